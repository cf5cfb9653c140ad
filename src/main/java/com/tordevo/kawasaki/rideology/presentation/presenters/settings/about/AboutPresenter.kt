/*
 * Stores the AboutPresenterListener given to setListener and logs each call under TAG.
 */
package com.tordevo.kawasaki.rideology.presentation.presenters.settings.about

import android.util.Log

class AboutPresenter {

    companion object {
        private const val TAG = "AboutPresenter"
    }

    /**
     * Null until setListener runs; a later call overwrites it.
     */
    private var mListener: AboutPresenterListener? = null

    fun setListener(listener: AboutPresenterListener) {
        Log.i(TAG, "setListener")
        mListener = listener
    }
}
