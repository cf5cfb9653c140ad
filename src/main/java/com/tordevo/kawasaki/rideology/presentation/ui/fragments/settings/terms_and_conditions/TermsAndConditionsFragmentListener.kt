package com.tordevo.kawasaki.rideology.presentation.ui.fragments.settings.terms_and_conditions

/**
 * Back from the terms and conditions page to its container.
 */
interface TermsAndConditionsFragmentListener {
    fun onBackFromTermsAndConditions()
}
