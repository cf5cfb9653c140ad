/*
 * Writes new general settings to the bike only after a fresh vehicle status shows it is stopped in
 * a safe state, then waits for the bike's confirmation. run checks the connection and calls
 * requestVehicleStatus, which subscribes to the status stream, writes a status request and starts
 * a 3000 ms timer. The first status is checked against the unit system stored in
 * GeneralSettingsRepository. It leads either to onBikeIsNotStopped or to sendGeneralSettings plus
 * requestGeneralSettings, which stores the settings the bike reports. The flags mProcessed,
 * mConfirmed and mProcessedGS each gate one subscription so it acts on a single PDU, and the timer
 * reports a timeout unless confirmation arrives first.
 */
package com.tordevo.kawasaki.rideology.domain.interactors.general_settings

import android.os.CountDownTimer
import android.util.Log

import com.tordevo.kawasaki.rideology.data.entities.ble_connection.VehicleStatus
import com.tordevo.kawasaki.rideology.data.data_source.ble_connection.ControlPointCharacteristicsManager
import com.tordevo.kawasaki.rideology.data.data_source.ble_connection.VehicleModelDataSource
import com.tordevo.kawasaki.rideology.data.data_source.pdus.ControlPoint.PduChangeGeneralSettings
import com.tordevo.kawasaki.rideology.data.data_source.pdus.ControlPoint.PduRequestVehicleStatus
import com.tordevo.kawasaki.rideology.data.entities.general_settings.GeneralSettingsInterface
import com.tordevo.kawasaki.rideology.data.repositories.ble_connection.BLEManagerDataRepository
import com.tordevo.kawasaki.rideology.data.repositories.general_settings.GeneralSettingsRepository
import com.tordevo.kawasaki.rideology.domain.executors.AbstractExecutor
import com.tordevo.kawasaki.rideology.domain.interactors.AbstractInteractor
import com.tordevo.kawasaki.rideology.domain.model.ble_connection.BLEConnectionState
import com.tordevo.kawasaki.rideology.domain.repositories.ble_connection.DataSourceCharacteristicManager

class UpdateGeneralSettingsBleUseCase (settings: GeneralSettingsInterface,
                                  listener: UpdateGeneralSettingsBleUseCaseListener,
                                  executor: AbstractExecutor):
        AbstractInteractor(executor){

    companion object {
        private val TAG = "UpdateGrlSettingsBle_UC"
        private val TIMER_TIME_OUT = 3000L
        private val TIMER_INTERVAL = 100L
        /**
         * The throttle reading must be strictly below this value, and the gear position must equal
         * REQUIRED_GEAR_POSITION exactly.
         */
        private val MAX_THROTTLE_POSITION = 4.6874F
        private val REQUIRED_GEAR_POSITION = 0
    }

    private val mListener: UpdateGeneralSettingsBleUseCaseListener
    private var mSettings: GeneralSettingsInterface
    /**
     * Set once a settings PDU from a model other than 255 has been handled. It blocks every later
     * settings PDU.
     */
    private var mProcessedGS: Boolean = false
    /**
     * Set by the first confirmation PDU. The timer reads it to stop itself and to tell a real
     * timeout from a late finish.
     */
    private var mConfirmed: Boolean = false
    /**
     * Set after the first status has been judged, whether the change was allowed or not, so later
     * status PDUs are ignored. It stays false when the units are unknown or no settings are
     * stored.
     */
    private var mProcessed: Boolean = false

    /**
     * Started for each status request. After a change is sent it bounds the wait for confirmation,
     * because onTick cancels it within about 100 ms of mConfirmed becoming true.
     */
    private val mTimerStatus = object: CountDownTimer(TIMER_TIME_OUT, TIMER_INTERVAL) {
        override fun onFinish() {
            // Only reached if confirmation arrived after the last tick, and in that case no
            // timeout is reported.
            if (mConfirmed) {
                Log.e(TAG, "TimeOut with confirmation, this should not happen")
            } else {
                Log.i(TAG, "TimeOut")
                mListener.onUpdateGeneralSettingsTimeOut()
            }
        }

        override fun onTick(millisUntilFinished: Long) {
            Log.i(TAG, "Waiting Vehicle Status: millisUntilFinished= $millisUntilFinished")
            if (mConfirmed) {
                Log.i(TAG, "CANCELING TIMER")
                cancel()
            }
        }
    }

    // Construction
    init {
        mListener = listener
        mSettings = settings
    }

    override fun run() {
        Log.i(TAG, "run")
        // Makes sure that we are connected
        if (BLEManagerDataRepository.getConnectionState() == BLEConnectionState.CONNECTED) {
            requestVehicleStatus()
        } else {
            mListener.onNoConnectionForUpdate()
        }
    }

    private fun requestVehicleStatus() {
        Log.i(TAG, "requestVehicleStatus")
        DataSourceCharacteristicManager.rxPduVehicleStatus
                .asObservable()
                .filter { !mProcessed }
                .subscribe({status ->
                    val gsi = GeneralSettingsRepository.generalSettings.get()
                    // With no stored settings nothing happens here: mProcessed stays false and the
                    // timer runs on to onUpdateGeneralSettingsTimeOut.
                    if (gsi != null) {
                        // 0 = metric, 1 = imperial
                        when (gsi.getUnitDistanceAndSpeedValue()) {
                            0 -> {
                                // Cancelled before sendGeneralSettings, which starts the same
                                // timer again for the confirmation wait.
                                mTimerStatus.cancel()
                                Log.i(TAG, "Vehicle Status : Validation for METRIC units ")
                                if (
                                    status.getWheelSpeedValue() < VehicleStatus.MAX_SAFE_SPEED_WHEEL_KMH
                                    && status.getThrottlePositionValue() < MAX_THROTTLE_POSITION
                                    && status.getGearPositionValue() == REQUIRED_GEAR_POSITION
                                    && status.getFiEcuCommuncationErrorValue() == 0
                                ) {
                                    Log.i(TAG, "Vehicle Status : allowed = " + status.getWheelSpeedValue() + " km/h < 4.992676 km/h")
                                    // sendGeneralSettings re-enters requestVehicleStatus and adds
                                    // a second status subscription. Only the mProcessed assignment
                                    // after these calls stops that new subscription from judging
                                    // further statuses.
                                    sendGeneralSettings()
                                    requestGeneralSettings()
                                    mProcessed = true
                                } else {
                                    Log.e(TAG, "Vehicle Status : NOT allowed = " + status.getWheelSpeedValue() + " km/h > 4.992676 km/h")
                                    mListener.onBikeIsNotStopped()
                                    mProcessed = true
                                }
                            }
                            1 -> {
                                mTimerStatus.cancel()
                                Log.i(TAG, "Vehicle Status : Validation for IMPERIAL units ")
                                if (
                                        status.getWheelSpeedValue() < VehicleStatus.MAX_SAFE_SPEED_WHEEL_MPH
                                        && status.getThrottlePositionValue() < MAX_THROTTLE_POSITION
                                        && status.getGearPositionValue() == REQUIRED_GEAR_POSITION
                                        && status.getFiEcuCommuncationErrorValue() == 0
                                ) {
                                    Log.i(TAG, "Vehicle Status : allowed = " + status.getWheelSpeedValue() + " mph < 3.10686 mph")
                                    sendGeneralSettings()
                                    requestGeneralSettings()
                                    mProcessed = true
                                } else {
                                    Log.e(TAG, "Vehicle Status : NOT allowed = " + status.getWheelSpeedValue() + " mph > 3.10686 mph")
                                    mListener.onBikeIsNotStopped()
                                    mProcessed = true
                                }
                            }
                            else ->
                                Log.e(TAG, "Vehicle Status : Validation for UNKNOWN units ")
                        }
                    }
                })
        // The subscription above is made before the request is written, so the reply cannot arrive
        // unheard.
        ControlPointCharacteristicsManager.writePduRequestVehicleStatus(PduRequestVehicleStatus())
        mTimerStatus.start()
    }


    private fun sendGeneralSettings() {
        Log.i(TAG, "sendGeneralSettings")
        // Subscribed before the change PDU is written. The filter lets only the first confirmation
        // through, so each listener callback fires once.
        DataSourceCharacteristicManager.rxPduConfirmation
                .asObservable()
                .filter { !mConfirmed }
                .subscribe({
                    Log.i(TAG, "Change confirmed")
                    mConfirmed = true
                    mListener.onChangeGeneralSettingsConfirmed(mSettings)
                    mListener.onChangeGeneralSettingsSucceededMessage()
                })
        // Convert to PDU
        val settings = PduChangeGeneralSettings(
            mSettings.autosyncValue,
            mSettings.notifyCallAndMailValue,
            mSettings.dateFormatValue,
            mSettings.clockFormatValue,
            mSettings.dayValue,
            mSettings.monthValue,
            mSettings.yearValue,
            mSettings.hourValue,
            mSettings.minuteValue,
            mSettings.unitDistanceAndSpeedValue,
            mSettings.unitMilegeValue,
            mSettings.unitTemperatureValue,
            mSettings.unitPressureValue,
            mSettings.shiftLampValue,
            mSettings.frequencyRidingLogValue)
        // Send General Settings request
        ControlPointCharacteristicsManager.writePduChangeGeneralSettings(settings)
        // Writes a second status request and restarts mTimerStatus. Once the current handler sets
        // mProcessed, the new subscription ignores statuses, so the timer's lasting role is the
        // confirmation timeout.
        requestVehicleStatus()
    }


    // Stores the general settings reported by the bike for the last paired model.
    private fun requestGeneralSettings() {
        // This only listens on the stream; no settings request PDU is written here.
        DataSourceCharacteristicManager.rxPduGeneralSettings
                .asObservable()
                .filter { !mProcessedGS }
                .subscribe { settings ->
                    val currentVehicleModelConnected = VehicleModelDataSource.currentVehicleModelConnected
                    // 255 = unknown model
                    if (!(currentVehicleModelConnected != null && currentVehicleModelConnected.modelID == 255)) {
                        // Set before the paired-model check, so a PDU that arrives while no model
                        // is paired is dropped and not retried.
                        mProcessedGS = true
                        val vehicleModelPaired = VehicleModelDataSource.lastVehicleModelPaired
                        if (vehicleModelPaired != null) {
                            // currentVehicleModelConnected serves only the 255 check; the settings
                            // are keyed by lastVehicleModelPaired, which can be a different model.
                            GeneralSettingsRepository.updateGeneralSettingsFor(vehicleModelPaired, settings)
                        }
                    }
                }
    }

    // Class Name
    override fun className(): String {
        return "UpdateGeneralSettingsBleUseCase"
    }


}
