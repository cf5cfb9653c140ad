/*
 * Records acceptance of the EULA or privacy policy version held in the injected LegalStateWeb, and
 * supplies the matching URL for display. The lifecycle callbacks only log.
 */
package com.tordevo.kawasaki.rideology.presentation.presenters.legal_start_document

import android.os.Bundle
import android.util.Log

import com.tordevo.kawasaki.rideology.data.entities.legal.LegalStateWeb
import com.tordevo.kawasaki.rideology.data.entities.main.LegalDocument
import com.tordevo.kawasaki.rideology.data.repositories.legal.LegalRepository
import com.tordevo.kawasaki.rideology.presentation.presenters.AbstractPresenter

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

private const val TAG = "EulaPresenter"

class LegalStartDocumentPresenter(private val legalState: LegalStateWeb,
                                  private val legalRepository: LegalRepository) : AbstractPresenter() {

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

    /**
     * Only Eula and PrivacyPolicy reach the repository; any other document emits true at once, so
     * callers see it as accepted.
     */
    fun acceptDocument(document: LegalDocument): Single<Boolean> {
        return when (document) {
            LegalDocument.Eula -> {
                legalRepository.acceptEulaVersion(legalState.eulaVersion)
            }
            LegalDocument.PrivacyPolicy -> {
                legalRepository.acceptPrivacyPolicyVersion(legalState.privacyPolicyVersion)
            }
            else -> {
                Single.just(true)
            }
        }.subscribeOn(Schedulers.io())
                .doOnSuccess { Log.d(TAG, "Accepted $document successfully = $it") }
                .doOnError { Log.e(TAG, "Accepted $document with error = $it") }
    }

    /**
     * Returns an empty string for any document other than Eula and PrivacyPolicy, so callers
     * should check for it before loading.
     */
    fun getUrl(document: LegalDocument): String {
        return when (document) {
            LegalDocument.Eula -> {
                legalState.eulaUrl
            }
            LegalDocument.PrivacyPolicy -> {
                legalState.privacyPolicyUrl
            }
            else -> ""
        }
    }
}
