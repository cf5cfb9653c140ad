/*
 * GetServiceIndicatorUseCase calls onServiceIndicatorFound with a non-null repository result and
 * onServiceIndicatorNotFound when the repository returns null.
 */
package com.tordevo.kawasaki.rideology.domain.interactors.vehicle_information

import com.tordevo.kawasaki.rideology.data.entities.vehicle_information.ServiceIndicatorInterface

/**
 * Outcome of GetServiceIndicatorUseCase.
 */
interface GetServiceIndicatorUseCaseListener {
    fun onServiceIndicatorFound(serviceIndicatorInterface: ServiceIndicatorInterface)
    fun onServiceIndicatorNotFound()
}
