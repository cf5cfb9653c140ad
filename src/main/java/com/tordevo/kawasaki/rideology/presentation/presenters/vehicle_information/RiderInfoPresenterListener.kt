/*
 * Declares the callbacks a rider info presenter uses to drive its view. Vehicle information,
 * model, status and service indicator each have a not-found and an update method. Further calls
 * signal disconnection, refused or disabled manual refresh, GPS requests, units and the order of
 * features. The interface holds no state, and which calls arrive and in what order is up to the
 * code that calls them.
 */
package com.tordevo.kawasaki.rideology.presentation.presenters.vehicle_information

import com.tordevo.kawasaki.rideology.data.entities.ble_connection.VehicleModel
import com.tordevo.kawasaki.rideology.data.entities.ble_connection.VehicleStatusInterface
import com.tordevo.kawasaki.rideology.data.entities.vehicle_information.ServiceIndicatorInterface
import com.tordevo.kawasaki.rideology.data.entities.vehicle_information.VehicleInformationInterface
import com.tordevo.kawasaki.rideology.domain.model.ble_connection.BLEDevice

import java.util.HashMap

interface RiderInfoPresenterListener {
    fun onVehicleInformationNotFound()
    fun onVehicleModelNotFound()
    fun onVehicleStatusNotFound()
    fun onServiceIndicatorNotFound()
    fun onManualRefreshNotAllowed()
    fun onUpdateVehicleInformationFeaturesOrder(featureOrder: HashMap<Int, Int>)
    fun onUpdateVehicleInformation(vehicleInformation: VehicleInformationInterface)
    fun onUpdateVehicleModel(vehicleModel: VehicleModel)
    fun onUpdateVehicleStatus(vehicleStatus: VehicleStatusInterface)
    fun onUpdateServiceIndicator(serviceIndicator: ServiceIndicatorInterface)
    fun onDisconnectionEvent()
    /**
     * The four units and formats arrive as plain Int codes, so the view has to map each code to a
     * display form itself.
     */
    fun onUpdateUnitsAndFormat(distanceUnit: Int, fuelConsumUnit: Int, dateFormat: Int, timeFormat: Int)
    fun onShowDummyValues()
    fun onCurrentDevice(currentDevice: BLEDevice?)
    fun onRequestEnableGPS()
    fun onManualRefreshNotEnable()
}
