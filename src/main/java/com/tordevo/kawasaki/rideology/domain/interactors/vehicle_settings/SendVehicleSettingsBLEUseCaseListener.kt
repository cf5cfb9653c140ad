/*
 * Mixes progress steps, such as requesting and processing vehicle status and settings or waiting
 * for the response, with end states: success, completion, access denied, timeouts and rejection,
 * which carries the cluster's own settings.
 */
package com.tordevo.kawasaki.rideology.domain.interactors.vehicle_settings

import com.tordevo.kawasaki.rideology.data.entities.vehicle_settings.VehicleSettingsInterface

/**
 * Steps and outcome of SendVehicleSettingsBLEUseCase.
 */
interface SendVehicleSettingsBLEUseCaseListener {
    fun onNoConnectionAvailableToSendVehicleSettings()
    fun onRequestingVehicleStatusToCluster()
    fun onProcessingVehicleStatus()
    fun onProcessingVehicleStatusResponse()
    fun onStopYourBikeToSendVehicleSettings()
    fun onRequestingVehicleSettingToCluster()
    fun onProcessingVehicleSettings()
    fun onVehicleSettingsRejected(clusterSettings: VehicleSettingsInterface)
    fun onVehicleSettingsSendSuccess()
    fun onWaitingForVehicleSettingsResponse()
    fun onWaitingForVehicleSettingsResponseTimeout()
    fun onProcessingVehicleSettingsResponse()
    fun onAccessDeniedResponse()
    fun onSendVehicleSettingsComplete()
    fun onVehicleSettingsTimeout()
}
