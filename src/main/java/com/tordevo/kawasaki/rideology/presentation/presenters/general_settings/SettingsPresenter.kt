/*
 * Stores the listener given to setListener and logs each call under TAG.
 */
package com.tordevo.kawasaki.rideology.presentation.presenters.general_settings

import android.util.Log

class SettingsPresenter {

    companion object {
        private const val TAG = "SettingsPresenter"
    }

    /**
     * Null until setListener runs; each later call replaces the previous listener.
     */
    private var mListener: SettingsPresenterListener? = null

    fun setListener(listener: SettingsPresenterListener) {
        Log.i(TAG, "setListener")
        mListener = listener
    }
}
