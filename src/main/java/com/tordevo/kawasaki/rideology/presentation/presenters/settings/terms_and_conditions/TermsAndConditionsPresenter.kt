/*
 * Works like the privacy policy presenter but reads the EULA URL from the legal repository.
 * reloadWebSite forwards that URL to the listener's onLoadUrl, getDocumentURL returns it as it is,
 * and the lifecycle callbacks only log. The listener is fixed at construction and no other state
 * is held.
 */
package com.tordevo.kawasaki.rideology.presentation.presenters.settings.terms_and_conditions

import android.os.Bundle
import android.util.Log

import com.tordevo.kawasaki.rideology.data.repositories.legal.LegalRepository
import com.tordevo.kawasaki.rideology.presentation.presenters.AbstractPresenter

/**
 * Presenter for Terms And Coditions View
 *
 * */
class TermsAndConditionsPresenter(
    private val legalRepository: LegalRepository,
    listener: TermsAndConditionsPresenterListener
) : AbstractPresenter() {
    companion object {
        private const val TAG = "TermsAndConditionsPr"
    }

    private val mListener: TermsAndConditionsPresenterListener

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
        val url = legalRepository.getEulaUrl()
        // When getEulaUrl returns null the listener is not notified, so the view keeps whatever
        // page it last loaded.
        url?.let {
            mListener.onLoadUrl(it)
        }
    }

    /**
     * The repository is queried again on every call, so this method does not depend on
     * reloadWebSite having run first.
     */
    fun getDocumentURL(): String? {
        return legalRepository.getEulaUrl()
    }
}
