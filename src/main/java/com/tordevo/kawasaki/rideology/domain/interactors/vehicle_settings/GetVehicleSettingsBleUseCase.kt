package com.tordevo.kawasaki.rideology.domain.interactors.vehicle_settings

import android.util.Log

import com.tordevo.kawasaki.rideology.data.data_source.ble_connection.ControlPointCharacteristicsManager
import com.tordevo.kawasaki.rideology.data.data_source.ble_connection.VehicleModelDataSource
import com.tordevo.kawasaki.rideology.data.data_source.pdus.ControlPoint.PduRequestVehicleStatus
import com.tordevo.kawasaki.rideology.data.data_source.pdus.DataSource.PduVehicleStatus
import com.tordevo.kawasaki.rideology.data.entities.ble_connection.VehicleModel
import com.tordevo.kawasaki.rideology.data.entities.ble_connection.VehicleStatus
import com.tordevo.kawasaki.rideology.data.repositories.ble_connection.BLEManagerDataRepository
import com.tordevo.kawasaki.rideology.data.repositories.general_settings.GeneralSettingsRepository
import com.tordevo.kawasaki.rideology.data.repositories.vehicle_settings.VehicleSettingsRepository
import com.tordevo.kawasaki.rideology.domain.executors.AbstractExecutor
import com.tordevo.kawasaki.rideology.domain.interactors.AbstractInteractor
import com.tordevo.kawasaki.rideology.domain.model.ble_connection.BLEConnectionState
import com.tordevo.kawasaki.rideology.domain.repositories.ble_connection.DataSourceCharacteristicManager

import io.reactivex.Observable
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

/**
 * Two-pass flow: settings are requested, the first stored callback requests the vehicle status, a
 * passing status requests settings again, and the second stored callback reports success.
 */
class GetVehicleSettingsBleUseCase(
        listener: GetVehicleSettingsBleUseCaseListener,
        executor: AbstractExecutor)
    : AbstractInteractor(executor), VehicleSettingsRepository.VehicleSettingsPDUListener {

    companion object {
        private const val TAG = "GetVehicleSettingsBleUC"
        // Required Behaviour:
        private const val REQUIRED_GEAR_POSITION = 0
        /**
         * Compared with strict less-than; a throttle value of exactly 4.6874 fails.
         */
        private const val MAX_THROTTLE_POSITION = 4.6874f
        // Timer configuration
        private const val TIMER_INTERVAL : Long = 1 // time interval
        private const val TIMER_TIME_OUT : Long = 3 // total time
    }

    // When Received response from both subscriptions
    private var mResponseProcessed : Boolean = false
    private var mStatusProcessed : Boolean = false

    // Subscription to the vehicle status stream
    private var mStatusSubscription : Disposable? = null

    override fun run() {
        Log.i(TAG, "run")
        // init request process
        counter = getCounterObservable()

        // Check the current connected model
        val vehicleModelToCheck = VehicleModelDataSource.currentVehicleModelConnected

        // Check connection (model ID 255 means no vehicle model is selected)
        if (BLEManagerDataRepository.getConnectionState() == BLEConnectionState.CONNECTED &&
                (vehicleModelToCheck == null || vehicleModelToCheck.modelID != 255)) {
            requestVehicleSettings()
        } else {
            mListener.onNoConnectionAvailableForRequest()
        }
    }

    /**
     * Called when the VehicleSettings are processed and stored from the PDU_
     *
     * @param selectedId Id of the vehicle settings file stored for the given model.
     * @param model The model for which the file is stored.
     */
    override fun onPDUReceivedAndStored(selectedId: Int, model: VehicleModel) {
        Log.i(TAG, "onPDUReceivedAndStored " + selectedId)
        // Cleared before the next request; requestVehicleSettings registers this listener again.
        VehicleSettingsRepository.cleanPDUListener()

        // mStatusProcessed tells the first stored callback from the second one after validation.
        if (!mStatusProcessed) {
            // Request the vehicle status
            requestVehicleStatus()
        } else {
            // Return success
            mStatusSubscription?.dispose()
            mListener.onVehicleSettingsStored(selectedId, model)
        }
    }

    /**
     * Nothing is reported here; the timer's timeout is the only notice while no status was
     * processed.
     */
    override fun onPDUReceivedAndNotStored() {
        Log.i(TAG, "onPDUReceivedAndNotStored")
        VehicleSettingsRepository.cleanPDUListener()
    }

    private fun requestVehicleStatus() {
        Log.i(TAG, "requestVehicleStatus")
        // First processed response will be processed, second will be ignored.
        // Register to retrieve the vehicle status at the correct response processing
        mStatusSubscription?.dispose()
        mStatusSubscription = DataSourceCharacteristicManager.rxPduVehicleStatus
                .asObservable()
                .filter { !mStatusProcessed || !mResponseProcessed }
                .subscribe { vehicleStatus: PduVehicleStatus ->
                    if (!mStatusProcessed) {
                        // Process the first status
                        Log.i(TAG, "Processing Status Request")
                        // Set before validating, so any later status goes to the response branch.
                        mStatusProcessed = true

                        // Check for the current unit of the settings
                        val generalSettings = GeneralSettingsRepository.generalSettings.get()

                        // Check the settings units (0: metric, 1: imperial)
                        if (generalSettings != null) {
                            // With null settings or a value other than 0 or 1, nothing further is
                            // requested or reported.
                            when (generalSettings.getUnitDistanceAndSpeedValue()) {
                                0 -> {
                                    // Check the values for the selected units
                                    Log.i(TAG, "Vehicle Status : Validation for METRIC units ")
                                    // All four checks must hold; the comparisons are strict, so a
                                    // speed equal to the limit is rejected. Non-short-circuit
                                    // `and` evaluates every getter.
                                    val isModelAllowedToSendAndUpdateSettings : Boolean =
                                            (vehicleStatus.getWheelSpeedValue() < VehicleStatus.MAX_SAFE_SPEED_WHEEL_KMH) and
                                                    (vehicleStatus.getThrottlePositionValue() < MAX_THROTTLE_POSITION) and
                                                    (vehicleStatus.getGearPositionValue() == REQUIRED_GEAR_POSITION) and
                                                    (vehicleStatus.getFiEcuCommuncationErrorValue() == 0)

                                    // Approval triggers the second settings request, whose stored
                                    // callback reports success.
                                    if (isModelAllowedToSendAndUpdateSettings) {
                                        // Approve the vehicle settings
                                        Log.i(TAG, "Vehicle Status : allowed = " + vehicleStatus.getWheelSpeedValue() + " km/h < 4.992676 km/h")

                                        // Send the Settings for being stored from the vehicle
                                        requestVehicleSettings()
                                    } else {
                                        // Reject the vehicle settings
                                        Log.e(TAG, "Vehicle Status : NOT allowed = " + vehicleStatus.getWheelSpeedValue() + " km/h > 4.992676 km/h")

                                        // Notify user
                                        mListener.onStopYourBikeToSendVehicleSettings()
                                    }
                                }
                                1 -> {
                                    Log.i(TAG, "Vehicle Status : Validation for IMPERIAL units ")
                                    // Check the values for the selected units
                                    val isModelAllowedToSendAndUpdateSettings : Boolean =
                                            (vehicleStatus.getWheelSpeedValue() < VehicleStatus.MAX_SAFE_SPEED_WHEEL_MPH) and
                                            (vehicleStatus.getThrottlePositionValue() < MAX_THROTTLE_POSITION) and
                                            (vehicleStatus.getGearPositionValue() == REQUIRED_GEAR_POSITION) and
                                            (vehicleStatus.getFiEcuCommuncationErrorValue() == 0)

                                    if (isModelAllowedToSendAndUpdateSettings) {
                                        // Approve the vehicle settings
                                        Log.i(TAG, "Vehicle Status : allowed = " + vehicleStatus.getWheelSpeedValue() + " mph < 3.10686 mph")

                                        // Send the Settings for being stored from the vehicle
                                        requestVehicleSettings()
                                    } else {
                                        // Reject the vehicle settings
                                        Log.e(TAG, "Vehicle Status : NOT allowed = " + vehicleStatus.getWheelSpeedValue() + " mph > 3.10686 mph")

                                        // Notify user
                                        mListener.onStopYourBikeToSendVehicleSettings()
                                    }
                                }
                                else -> {
                                    Log.e(TAG, "Vehicle Status : Validation for UNKNOWN units ")
                                }
                            }
                        }
                    } else {
                        // Process the second status
                        mResponseProcessed = true
                        // The second status is only logged.
                        Log.e(TAG, "Processing Status Response")
                    }
                }

        // Write to the control point to get the data
        ControlPointCharacteristicsManager.writePduRequestVehicleStatus(PduRequestVehicleStatus())
    }

    /**
     * Requests the vehicle settings from the vehicle
     */
    private fun requestVehicleSettings() {
        // Set the vehicle settings listener for successful or failed requests state
        VehicleSettingsRepository.setPDUListener(this)

        // Clean the data source to send settings
        DataSourceCharacteristicManager.setToSendSettingsFlag(false)

        // Write to the control point to get the data
        ControlPointCharacteristicsManager.writePduRequestVehicleSettings()
    }

    /**
     * interval emits 0, 1, 2, 3 at 1 s steps; takeWhile lets 0..2 through and completes on 3,
     * about 4 s after start. doFinally also runs if the counter is disposed early.
     */
    private fun getCounterObservable() : Disposable {
        return Observable.interval(TIMER_INTERVAL, TimeUnit.SECONDS)
                .doFinally {
                    Log.d(TAG, "TimeOut Processed? " + mStatusProcessed)
                    // Notify the time out when no status was processed
                    if (!mStatusProcessed) {
                        // Only the status flag is checked, so the timeout stays silent once a
                        // status has been handled, whatever its outcome.
                        mListener.onVehicleSettingsNotReceived()
                    }
                    // Dispose counter if it is created
                    counter?.dispose()
                }
                // Config the total Time
                .takeWhile { t -> Log.i(TAG, "takeWhile"); t < TIMER_TIME_OUT }
                // Log each tick
                .forEach {
                    Log.i(TAG, "For Each $it")
                }
    }

    override fun className(): String {
        return TAG
    }

    // Counter for take a required time
    var counter: Disposable? = null

    // Listener
    private val mListener = listener
}
