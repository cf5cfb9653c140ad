/*
 * Callback the fragment invokes when its toolbar's left button is pressed.
 */
package com.tordevo.kawasaki.rideology.presentation.ui.fragments.legal_start_document

interface LegalStartDocumentFragmentListener {
    fun onBackFromTermsAndConditions()

}
