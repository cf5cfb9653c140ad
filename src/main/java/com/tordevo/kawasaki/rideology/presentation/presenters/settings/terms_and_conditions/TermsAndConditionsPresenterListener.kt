package com.tordevo.kawasaki.rideology.presentation.presenters.settings.terms_and_conditions

/**
 * Receives the document URL the presenter wants shown.
 */
interface TermsAndConditionsPresenterListener {
    fun onLoadUrl(url: String)
}
