package com.tordevo.kawasaki.rideology.domain.interactors.ble_connection

/**
 * Outcome of ChangeClusterNameUseCase; source is passed back unchanged.
 */
interface ChangeClusterNameUseCaseListener {
    fun onNoConnectionAvailableToChangeClusterName()
    fun onClusterNameChangeCompleted(newName: String, source: Int)
}
