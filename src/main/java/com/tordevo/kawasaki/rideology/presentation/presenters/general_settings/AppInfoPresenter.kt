/*
 * Routes the app-info screen's menu choices to a listener, and on the first resume opens the About
 * screen by itself. The listener must be set before that first onResume, or the automatic call
 * does nothing.
 */
package com.tordevo.kawasaki.rideology.presentation.presenters.general_settings

import android.os.Bundle
import android.util.Log

import com.tordevo.kawasaki.rideology.presentation.presenters.AbstractPresenter

class AppInfoPresenter : AbstractPresenter() {

    private var mListener: AppInfoPresenterListener? = null
    /**
     * Cleared only after determineInitialScreen returns, so the automatic About call passes true
     * and every later user selection passes false.
     */
    private var mFirstLaunch = true

    override fun onCreate(savedInstanceState: Bundle?) {
        Log.i(TAG, "onCreate")
    }

    override fun onStart() {
        Log.i(TAG, "onStart")
    }

    override fun onResume() {
        Log.i(TAG, "onResume")
        if (mFirstLaunch) {
            determineInitialScreen()
            mFirstLaunch = false
        }
    }

    override fun onPause() {
        Log.i(TAG, "onPause")
    }

    override fun onStop() {
        Log.i(TAG, "onStop")
    }

    override fun onDestroy() {
        Log.i(TAG, "onDestroy")
    }

    fun setListener(listener: AppInfoPresenterListener) {
        Log.i(TAG, "setListener")
        mListener = listener
    }

    fun setAboutSelected() {
        Log.i(TAG, "setAboutSelected")
        // With no listener set, the safe call skips the selection without any error.
        mListener?.onShowAboutScreen(mFirstLaunch)
    }

    fun setManualSelected() {
        Log.i(TAG, "setManualSelected")
        mListener?.onShowManualScreen()
    }

    fun setPrivacyPolicySelected() {
        Log.i(TAG, "setPrivacyPolicySelected")
        mListener?.onShowPrivacyPolicyScreen()
    }

    fun determineInitialScreen() {
        Log.i(TAG, "determineInitialScreen")

        setAboutSelected()
    }

    companion object {
        private const val TAG = "AppInfoPresenter"
    }
}
