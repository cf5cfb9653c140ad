package com.tordevo.kawasaki.rideology.presentation.presenters.settings.privacy_policy

/**
 * Receives the document URL the presenter wants shown.
 */
interface PrivacyPolicyPresenterListener {
    fun onLoadUrl(url: String)
}
