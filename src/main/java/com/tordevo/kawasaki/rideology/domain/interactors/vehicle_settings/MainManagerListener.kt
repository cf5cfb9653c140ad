package com.tordevo.kawasaki.rideology.domain.interactors.vehicle_settings

/**
 * Lets the vehicle settings screen ask the main screen to show the tuning page.
 */
interface MainManagerListener {
    fun onChangeToTuningPage()
}
