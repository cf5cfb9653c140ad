package com.tordevo.kawasaki.rideology.data.data_source.vehicle_information

import com.tordevo.kawasaki.rideology.data.entities.ble_connection.VehicleModel
import com.tordevo.kawasaki.rideology.data.entities.vehicle_information.ServiceIndicatorInterface
import io.realm.Realm

/**
 * Storage of a model's service indicator in the realm passed in.
 */
interface ServiceIndicatorDataSourceInterface {

    fun getServiceIndicatorFor(realm: Realm, model: VehicleModel): ServiceIndicatorInterface?

    fun updateServiceIndicatorFor(realm: Realm, indicator: ServiceIndicatorInterface): Boolean
}
