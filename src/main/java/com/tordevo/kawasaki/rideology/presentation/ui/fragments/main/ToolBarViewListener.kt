package com.tordevo.kawasaki.rideology.presentation.ui.fragments.main

/**
 * Taps on the enabled left and right actions of ToolBarView.
 */
interface ToolBarViewListener {
    fun onLeftClicked()
    fun onRightClicked()
}
