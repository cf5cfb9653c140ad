package com.tordevo.kawasaki.rideology.presentation.ui.fragments.settings.privacy_policy

/**
 * Back from the privacy policy page, and the user's answer to it.
 */
interface PrivacyPolicyFragmentListener {
    fun onBackFromPrivacyPolicy()
    fun onAcceptPrivacyPolicy()
    fun onDeclinePrivacyPolicy()
}
