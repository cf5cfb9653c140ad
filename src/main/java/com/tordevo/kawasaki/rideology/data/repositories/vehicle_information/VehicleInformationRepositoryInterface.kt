/*
 * Declares the vehicle-information repository contract: get and update pairs keyed by VehicleModel
 * for information, feature order and status, plus a call that asks for vehicle information.
 */
package com.tordevo.kawasaki.rideology.data.repositories.vehicle_information

import com.tordevo.kawasaki.rideology.data.data_source.vehicle_information.VehicleInformationFeaturesOrder
import com.tordevo.kawasaki.rideology.data.entities.ble_connection.VehicleModel
import com.tordevo.kawasaki.rideology.data.entities.ble_connection.VehicleStatusInterface
import com.tordevo.kawasaki.rideology.data.entities.vehicle_information.VehicleInformationInterface
import java.util.HashMap

interface VehicleInformationRepositoryInterface {

    fun getVehicleInformationFor(model : VehicleModel): VehicleInformationInterface?
    fun updateVehicleInformationFor(model : VehicleModel, info : VehicleInformationInterface) : Boolean
    /**
     * The order is read as an Int-to-Int map, but updates take a VehicleInformationFeaturesOrder
     * instead of the raw map.
     */
    fun getVehicleInformationFeaturesOrderFor(model : VehicleModel): HashMap<Int,Int>?
    fun updateVehicleInformationFeaturesOrderFor(model: VehicleModel, order : VehicleInformationFeaturesOrder) : Boolean

    fun getVehicleStatus(model : VehicleModel): VehicleStatusInterface?
    fun updateVehicleStatus(model : VehicleModel, status: VehicleStatusInterface) : Boolean

    fun requestVehicleInformation()
}
