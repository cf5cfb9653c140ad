package com.tordevo.kawasaki.rideology.presentation.ui.adapters.vehicle_settings

/**
 * Requests from the settings table to edit a value of the file with the given id; each passes the
 * value the row shows now.
 */
interface VehicleSettingsAdapterListener {
    fun onRidingModeChangeFrom(ridingMode: Int, id: Int)
    fun onPowerChangeFrom(power: Int, id: Int)
    fun onKTRCChangeFrom(ktrc: Int, id: Int)
    fun onKECSChangeFrom(kecs: Int, id: Int)
    fun onFrTensChangeFrom(frTens: Int, id: Int)
    fun onFrCompChangeFrom(frComp: Int, id: Int)
    fun onRrTensChangeFrom(rrTens: Int, id: Int)
    fun onRrCompChangeFrom(rrComp: Int, id: Int)
    fun onPayloadModeChangeFrom(payloadMode: Int, id: Int)
    fun onLoadAdjustmentChangeFrom(loadAdjustment: Int, id: Int)
    fun onCommentsChangeFor(comments: String, id: Int)
    fun onKQSSwitchChangeFrom(kqsEnable: Boolean, id: Int)
    fun onKEBCSwitchChangeFrom(kebcEnable: Boolean, id: Int)
}
