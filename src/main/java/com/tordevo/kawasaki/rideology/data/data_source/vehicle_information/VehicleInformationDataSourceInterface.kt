/*
 * Per-model vehicle information, running status and feature order, each with a nullable getter and
 * a Boolean update; no method here takes a Realm.
 */
package com.tordevo.kawasaki.rideology.data.data_source.vehicle_information

import com.tordevo.kawasaki.rideology.data.entities.ble_connection.VehicleModel
import com.tordevo.kawasaki.rideology.data.entities.ble_connection.VehicleStatusInterface
import com.tordevo.kawasaki.rideology.data.entities.vehicle_information.VehicleInformationInterface
import java.util.HashMap

/**
 * Storage of a model's vehicle information, status and information feature order.
 */
interface VehicleInformationDataSourceInterface {

    fun getVehicleInformationFor(model: VehicleModel): VehicleInformationInterface?

    fun updateVehicleInformation(model: VehicleModel, information: VehicleInformationInterface): Boolean

    fun getVehicleStatus(model: VehicleModel): VehicleStatusInterface?

    fun updateVehicleStatus(model: VehicleModel, status: VehicleStatusInterface): Boolean

    /**
     * A feature's id here, e.g. 10 for the odometer or 17 for trip A, is the one
     * VehicleInformationFeaturesOrder.orderMap pairs with its field.
     */
    fun getVehicleInformationFeaturesOrder(model: VehicleModel): HashMap<Int, Int>?

    fun updateVehicleInformationFeaturesOrder(model: VehicleModel, featureList: HashMap<Int, Int>): Boolean

    /**
     * Non-null, unlike the stored order, so it can stand in when
     * getVehicleInformationFeaturesOrder returns null.
     */
    fun getVehicleInformationDefaultFeaturesOrder(model: VehicleModel): HashMap<Int, Int>
}
