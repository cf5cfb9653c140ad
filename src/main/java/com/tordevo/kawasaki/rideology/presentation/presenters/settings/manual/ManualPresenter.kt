/*
 * Stores the ManualPresenterListener given to setListener and logs each call under TAG.
 */
package com.tordevo.kawasaki.rideology.presentation.presenters.settings.manual

import android.util.Log

class ManualPresenter {

    companion object {
        private const val TAG = "ManualPresenter"
    }

    /**
     * Null before setListener runs; each later call replaces the previous listener.
     */
    private var mListener: ManualPresenterListener? = null

    fun setListener(listener: ManualPresenterListener) {
        Log.i(TAG, "setListener")
        mListener = listener
    }
}
