/*
 * Per-model service indicator access for callers that hold no Realm, unlike
 * ServiceIndicatorDataSourceInterface, whose methods take the realm to use.
 */
package com.tordevo.kawasaki.rideology.data.repositories.vehicle_information

import com.tordevo.kawasaki.rideology.data.entities.ble_connection.VehicleModel
import com.tordevo.kawasaki.rideology.data.entities.vehicle_information.ServiceIndicatorInterface

/**
 * Reads and stores the service indicator of each vehicle model.
 */
interface ServiceIndicatorRepositoryInterface {

    /**
     * Returns null when there is no indicator to give for the model.
     */
    fun getServiceIndicatorFor(model: VehicleModel): ServiceIndicatorInterface?

    fun updateServiceIndicatorFor(model: VehicleModel, indicator: ServiceIndicatorInterface): Boolean
}
