/*
 * Three outcomes of a manual refresh status check, each with its own callback and no payload.
 */
package com.tordevo.kawasaki.rideology.domain.interactors.vehicle_information

/**
 * Outcome of GetVehicleInfoManualRefreshStatusUseCase.
 */
interface GetVehicleInfoManualRefreshStatusUseCaseListener {
    fun onManualRefreshAllowed()
    fun onManualRefreshNotAllowed()
    fun onManualRefreshNotEnable()
}
