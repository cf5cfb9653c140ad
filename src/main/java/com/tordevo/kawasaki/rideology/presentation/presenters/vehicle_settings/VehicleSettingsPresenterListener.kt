/*
 * Defines the UI callbacks for the vehicle settings screen. These cover enabling or disabling
 * controls and updating the whole settings list, one setting or one value at a given position.
 * They also show the stop, waiting, rejected, complete, timeout, access denied and page
 * availability messages. The interface holds no state, and the caller decides the order of calls.
 */
package com.tordevo.kawasaki.rideology.presentation.presenters.vehicle_settings

import com.tordevo.kawasaki.rideology.data.entities.ble_connection.VehicleModel
import com.tordevo.kawasaki.rideology.data.entities.vehicle_settings.VehicleSettingsInterface

import java.util.ArrayList

/**
 * Listener for UI
 *
 * */
interface VehicleSettingsPresenterListener {
    fun onWaitingResponseTimeout()
    /**
     * Each Boolean drives its own control, so send, download and navigation can be enabled
     * separately.
     */
    fun onEnableVehicleSettingsUI(enableSend: Boolean, enableDownload: Boolean, enableNavigation: Boolean, selectedPosition: Int)
    fun onUpdateVehicleSettings(settings: ArrayList<VehicleSettingsInterface>, vehicleModel: VehicleModel, selectedPosition: Int)
    fun onUpdateLastSelectedPosition(selectedPosition: Int)
    fun onUpdateVehicleSetting(settings: VehicleSettingsInterface, selectedPosition: Int)
    fun onUpdateVehicleSettingValue(settings: VehicleSettingsInterface, valuePosition: Int)
    fun onDisableVehicleSettingsUI()
    fun onSetRiderModeEnable(settings: VehicleSettingsInterface?)
    /**
     * This takes an Int rather than a settings object, unlike the other setting callbacks.
     */
    fun onDeleteVehicleSettingsFile(settings: Int)
    fun onShowStopYourBike()
    fun onShowWaitingResponse()
    fun onShowSendSettingsRejected(settings: VehicleSettingsInterface)
    fun onShowSettingsComplete()
    fun onShowTimeOutMessage()
    fun onShowAccessDenied()
    fun onShowPageNotAvailable()
    fun onHidePageNotAvailable()
    fun onUpdateTransmisionButtonsState(enableDownload: Boolean, enableSend: Boolean)
}
