package com.tordevo.kawasaki.rideology.presentation.presenters.vehicle_settings

import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow collector for close settings dialog after 2 minutes waiting for cluster response
 *
 * */
internal fun VehicleSettingsPresenter.waitingForResponseTimeoutCollector(): FlowCollector<Int> = object : FlowCollector<Int> {
    // The emitted value is ignored; any emission triggers the timeout handler.
    override suspend fun emit(value: Int) {
        onWaitingForVehicleSettingsResponseTimeout()
    }
}
