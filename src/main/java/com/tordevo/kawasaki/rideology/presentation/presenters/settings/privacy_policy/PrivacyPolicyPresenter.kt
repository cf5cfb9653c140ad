/*
 * Logs each lifecycle callback and otherwise does nothing in them. The view calls reloadWebSite to
 * fetch the privacy policy URL from the legal repository and pass it to the listener, or calls
 * getDocumentURL to read the same URL directly. The presenter keeps no state beyond the listener
 * set at construction, so these calls can come in any order.
 */
package com.tordevo.kawasaki.rideology.presentation.presenters.settings.privacy_policy

import android.os.Bundle
import android.util.Log

import com.tordevo.kawasaki.rideology.data.repositories.legal.LegalRepository
import com.tordevo.kawasaki.rideology.presentation.presenters.AbstractPresenter

/**
 * Presenter for Privacy Policy View
 *
 * */
class PrivacyPolicyPresenter(
    private val legalRepository: LegalRepository,
    listener: PrivacyPolicyPresenterListener
) : AbstractPresenter() {
    companion object {
        private const val TAG = "PrivacyPolicyPresenter"
    }

    private var mListener: PrivacyPolicyPresenterListener

    init {
        mListener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        Log.i(TAG, "onCreate")
    }

    override fun onStart() {
        Log.i(TAG, "onStart")
    }

    override fun onResume() {
        Log.i(TAG, "onResume")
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

    fun reloadWebSite(){
        Log.i(TAG, "reloadWebSite")
        val url = legalRepository.getPrivacyPolicyUrl()
        // A null URL is dropped silently: the listener gets no onLoadUrl call and no error signal.
        url?.let {
            mListener.onLoadUrl(it)
        }
    }

    fun getDocumentURL(): String? {
        return legalRepository.getPrivacyPolicyUrl()
    }
}
