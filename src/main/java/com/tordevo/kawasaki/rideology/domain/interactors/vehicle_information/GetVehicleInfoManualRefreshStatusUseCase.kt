/*
 * Decides whether a manual refresh of vehicle information may go ahead, by checking the
 * motorcycle's live state over a BLE exchange of two requests. Construction subscribes to the
 * general-settings and vehicle-status PDU streams; run then asks for general settings only when
 * the link is CONNECTED. The general-settings reply is saved against the last paired model and
 * triggers the vehicle-status request, and that reply is checked against the stored distance unit.
 * The outcome reaches the listener as allowed, not allowed or not enabled.
 */
package com.tordevo.kawasaki.rideology.domain.interactors.vehicle_information

import android.util.Log

import com.tordevo.kawasaki.rideology.data.data_source.ble_connection.ControlPointCharacteristicsManager
import com.tordevo.kawasaki.rideology.data.data_source.ble_connection.VehicleModelDataSource
import com.tordevo.kawasaki.rideology.data.data_source.pdus.ControlPoint.PduRequestVehicleStatus
import com.tordevo.kawasaki.rideology.data.repositories.ble_connection.BLEManagerDataRepository
import com.tordevo.kawasaki.rideology.data.repositories.general_settings.GeneralSettingsRepository
import com.tordevo.kawasaki.rideology.domain.executors.AbstractExecutor
import com.tordevo.kawasaki.rideology.domain.interactors.AbstractInteractor
import com.tordevo.kawasaki.rideology.domain.model.ble_connection.BLEConnectionState
import com.tordevo.kawasaki.rideology.domain.repositories.ble_connection.DataSourceCharacteristicManager

class GetVehicleInfoManualRefreshStatusUseCase(private val mListener: GetVehicleInfoManualRefreshStatusUseCaseListener,
                                               executor: AbstractExecutor): AbstractInteractor(executor) {

    /**
     * Each threshold is compared with a strict less-than, so a reading equal to the limit is
     * rejected.
     */
    companion object {
        private const val TAG = "GetManualRefreshStat_UC"
        /**
         * Compared with the PDU's gear value by equality; the existing comments treat 0 as
         * neutral.
         */
        private const val REQUIRED_GEAR_POSITION = 0
        private const val MAX_THROTTLE_POSITION: Float = 4.6874F
        private const val MAX_WHEEL_SPEED_METRIC: Float = 4.992676F
        private const val MAX_WHEEL_SPEED_IMPERIAL: Float = 3.10686F
    }

    /**
     * Set on the first general-settings PDU so its handler runs at most once per instance.
     */
    private var mProcessedGS: Boolean = false
    /**
     * Set on the first vehicle-status PDU so its handler runs at most once per instance.
     */
    private var mProcessedVS: Boolean = false

    /**
     * Subscribing here means both handlers exist before run sends any request.
     */
    init {
        Log.i(TAG, "run")
        subscribeVehicleStatus()
        subscribeGeneralSettings()
    }

    override fun className(): String {
        return TAG
    }

    /**
     * When connected, run only sends the first request and reports nothing itself; the result
     * comes later from subscribeVehicleStatus.
     */
    override fun run() {
        Log.i(TAG, "run")
        if(BLEManagerDataRepository.getConnectionState() == BLEConnectionState.CONNECTED) {
            Log.i(TAG, "Requesting General Settings")
            ControlPointCharacteristicsManager.writePduRequestGeneralSettings()
        }
        else{
            Log.i(TAG, "Not Connected")
            mListener.onManualRefreshNotEnable()
        }
    }



    /**
     * Takes only the first vehicle-status PDU. It reads the unit from GeneralSettingsRepository,
     * which subscribeGeneralSettings fills first. If no settings are stored, it only logs, and the
     * listener gets no callback.
     */
    private fun subscribeVehicleStatus(){
        DataSourceCharacteristicManager.rxPduVehicleStatus.asObservable()
                .take(1)
                .subscribe{ pdu ->
                    if(!mProcessedVS){
                        mProcessedVS = true
                        GeneralSettingsRepository.generalSettings.get()?.let{
                            Log.i(TAG, "Processing Vehicle Status: ${it.unitDistanceAndSpeedValue}")
                            // 0 = metric, 1 = imperial, 255 = unknown distance unit
                            when (it.unitDistanceAndSpeedValue) {
                                // Metric example: speed 3.0 < 4.992676, throttle 2.0 < 4.6874,
                                // gear 0 and error value 0x00 give allowed. The same values with
                                // gear 1 give not allowed.
                                0 -> {
                                    Log.i(TAG, "Vehicle Status : Validation for METRIC units ")

                                    val matchRequiredDataValues:Boolean = ((pdu.wheelSpeedValue < MAX_WHEEL_SPEED_METRIC)   // Vehicle Velocity [km/h]
                                            and (pdu.throttlePositionValue <  MAX_THROTTLE_POSITION)            // Throttle Position
                                            and (pdu.gearPositionValue ==  REQUIRED_GEAR_POSITION))            // 0 = Gear is Neutral [/]

                                    // True only when the FI ECU communication error value is
                                    // exactly 0x00, despite the name.
                                    val matchAnyEcuCommunicationError:Boolean = (pdu.fiEcuCommuncationErrorValue==0x00)   // FI Component Error = NO ERROR reported [/]

                                    // All four conditions must hold; any single failure sends
                                    // onManualRefreshNotAllowed.
                                    if(matchRequiredDataValues and matchAnyEcuCommunicationError ){
                                        Log.i(TAG, "Vehicle Status : allowed = ${pdu.wheelSpeedValue} km/h < $MAX_WHEEL_SPEED_METRIC km/h")
                                        mListener.onManualRefreshAllowed()
                                    }
                                    else{
                                        Log.e(TAG, "Vehicle Status : NOT allowed = ${pdu.wheelSpeedValue} km/h > $MAX_WHEEL_SPEED_METRIC km/h")
                                        mListener.onManualRefreshNotAllowed()
                                    }
                                }
                                // Same checks as the metric branch, but speed must be below the
                                // smaller imperial limit, so 3.5 passes in metric and fails here.
                                1 -> {
                                    Log.i(TAG, "Vehicle Status : Validation for IMPERIAL units ")

                                    val matchRequiredDataValues:Boolean = ((pdu.wheelSpeedValue < MAX_WHEEL_SPEED_IMPERIAL)   // Vehicle Velocity [mph]
                                            and (pdu.throttlePositionValue < MAX_THROTTLE_POSITION)             // Throttle Position
                                            and (pdu.gearPositionValue == REQUIRED_GEAR_POSITION))              // 0 = Gear is Neutral [/]

                                    val matchAnyEcuCommunicationError:Boolean = (pdu.fiEcuCommuncationErrorValue==0x00)   // FI Component Error = NO ERROR reported [/]

                                    if(matchRequiredDataValues and matchAnyEcuCommunicationError ){
                                        Log.i(TAG, "Vehicle Status : allowed = ${pdu.wheelSpeedValue} mph < $MAX_WHEEL_SPEED_IMPERIAL mph")
                                        mListener.onManualRefreshAllowed()
                                    }
                                    else{
                                        Log.e(TAG, "Vehicle Status : NOT allowed = ${pdu.wheelSpeedValue} mph > $MAX_WHEEL_SPEED_IMPERIAL mph")
                                        mListener.onManualRefreshNotAllowed()
                                    }
                                }
                                // A unit value other than 0, 1 or 255 matches no branch, and no
                                // listener callback is made.
                                255 -> {
                                    Log.i(TAG, "Vehicle Status : NOT allowed = UNKNOWN distance unit")
                                    mListener.onManualRefreshNotAllowed()
                                }
                            }
                        }?: Log.i(TAG, "Vehicle Status : NOT GENERAL SETTINGS")
                    }
                }
    }

    /**
     * Takes only the first general-settings PDU and links the two steps: the settings are stored
     * first, then vehicle status is requested. That order lets the status handler read the unit.
     */
    private fun subscribeGeneralSettings(){
        DataSourceCharacteristicManager.rxPduGeneralSettings.asObservable()
                .take(1)
                .subscribe { pdu -> 
                    if(!mProcessedGS){
                        mProcessedGS = true
                        // With no paired model, nothing is saved or requested, so no listener
                        // callback follows for this run.
                        VehicleModelDataSource.lastVehicleModelPaired?.let{
                            Log.i(TAG, "Saving General Settings: ${GeneralSettingsRepository.updateGeneralSettingsFor(it, pdu)}")
                            Log.i(TAG, "Requesting Vehicle Status")
                            ControlPointCharacteristicsManager.writePduRequestVehicleStatus(PduRequestVehicleStatus())
                        }
                    }
                }
    }


}
