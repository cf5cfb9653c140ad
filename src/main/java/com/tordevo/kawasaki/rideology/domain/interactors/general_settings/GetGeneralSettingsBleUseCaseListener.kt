/*
 * Three outcomes of a general settings request over BLE: no connection, not received, or received
 * and stored.
 */
package com.tordevo.kawasaki.rideology.domain.interactors.general_settings

/**
 * Outcome of GetGeneralSettingsBleUseCase.
 */
interface GetGeneralSettingsBleUseCaseListener {
    fun onNoConnectionAvailableForRequest()
    fun onGeneralSettingsNotReceived()
    fun onGeneralSettingsReceivedAndStored()
}
