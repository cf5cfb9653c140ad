/*
 * Pushes a stored vehicle settings file to the cluster over BLE in guarded steps and reports each
 * stage to a listener. The init block subscribes to general settings. run() then writes a general
 * settings request. That reply saves the settings and leads to a vehicle status request, and the
 * status reply must show a stopped, neutral vehicle before the cluster's current settings are
 * requested. Those settings are validated per model, merged with the selected file into a change
 * PDU, and written with the file name; a confirmation or an access-denied error then ends the
 * flow. All subscriptions share one CompositeDisposable that is disposed before each final
 * listener callback, the processed flags make each stage act once, and one three-second timer
 * guards the status and settings requests.
 */
package com.tordevo.kawasaki.rideology.domain.interactors.vehicle_settings

import android.os.CountDownTimer
import android.util.Log

import com.tordevo.kawasaki.rideology.data.data_source.ble_connection.ControlPointCharacteristicsManager
import com.tordevo.kawasaki.rideology.data.data_source.ble_connection.VehicleModelDataSource
import com.tordevo.kawasaki.rideology.data.data_source.pdus.ControlPoint.PduBikeSettingsFileName
import com.tordevo.kawasaki.rideology.data.data_source.pdus.ControlPoint.PduChangeVehicleSettings
import com.tordevo.kawasaki.rideology.data.data_source.pdus.ControlPoint.PduRequestVehicleStatus
import com.tordevo.kawasaki.rideology.data.data_source.pdus.DataSource.PduVehicleSettings
import com.tordevo.kawasaki.rideology.data.data_source.vehicle_settings.VehicleSettingsDataSource
import com.tordevo.kawasaki.rideology.data.entities.ble_connection.VehicleModel
import com.tordevo.kawasaki.rideology.data.entities.ble_connection.VehicleStatus
import com.tordevo.kawasaki.rideology.data.repositories.ble_connection.BLEManagerDataRepository
import com.tordevo.kawasaki.rideology.data.repositories.general_settings.GeneralSettingsRepository
import com.tordevo.kawasaki.rideology.data.repositories.vehicle_settings.VehicleSettingsRepository
import com.tordevo.kawasaki.rideology.domain.executors.AbstractExecutor
import com.tordevo.kawasaki.rideology.domain.interactors.AbstractInteractor
import com.tordevo.kawasaki.rideology.domain.model.ble_connection.BLEConnectionState
import com.tordevo.kawasaki.rideology.domain.repositories.ble_connection.DataSourceCharacteristicManager
import io.reactivex.disposables.CompositeDisposable

/**
 * Takes the model whose settings file is sent, the listener that receives every stage and outcome,
 * and the executor handed to AbstractInteractor.
 */
class SendVehicleSettingsBLEUseCase(model: VehicleModel, listener: SendVehicleSettingsBLEUseCaseListener, executor: AbstractExecutor) : AbstractInteractor(executor) {

    private val mListener: SendVehicleSettingsBLEUseCaseListener
    /**
     * Set by the first vehicle settings PDU, so only that one is validated and merged; a later
     * settings PDU goes to the response branch instead.
     */
    private var mSettingsProcessed = false
    /**
     * Set by the first vehicle status PDU, so only that one is checked against the speed,
     * throttle, gear and error limits.
     */
    private var mStatusProcessed = false
    /**
     * Guards the general settings handler, whose stream has no filter, so only the first PDU saves
     * settings and starts the status request.
     */
    private var mGSettingsProcessed = false
    /**
     * Set once a final response arrives (confirmation, access-denied error, or a repeated status
     * or settings PDU); every filter uses it to drop later PDUs.
     */
    private var mResponseProcessed = false
    /**
     * Model used to look up the settings file, to store user values on confirmation and for the
     * kebc rule; validation reads the last paired model instead.
     */
    private var mModel: VehicleModel
    // Released when the exchange ends, so no handler outlives it.
    private val mSubscriptions = CompositeDisposable()

    override fun className(): String {
        return TAG
    }

    /**
     * Starts the exchange only when the connection state is CONNECTED. After that the general
     * settings reply drives the next step through the subscription made in init.
     */
    override fun run() {

        if (BLEManagerDataRepository.getConnectionState() == BLEConnectionState.CONNECTED) {
            requestGeneralSettings()
        } else {
            Log.e(TAG, "Not connected")
            // This also drops the general settings subscription from init; in RxJava 2 anything
            // later added to a disposed CompositeDisposable is disposed at once, so later stages
            // of this instance would not receive PDUs.
            mSubscriptions.dispose()
            mListener.onNoConnectionAvailableToSendVehicleSettings()
        }
    }

    /**
     * Subscribes to status PDUs first, then starts the timer, notifies the listener and writes the
     * request, so a reply arriving right after the write finds a handler.
     */
    private fun requestVehicleStatus() {
        Log.i(TAG, "requestVehicleStatus")
        mSubscriptions.add(DataSourceCharacteristicManager.rxPduVehicleStatus.asObservable()
                .filter { pduVehicleStatus -> !mStatusProcessed || !mResponseProcessed }
                .subscribe { pduVehicleStatus ->
                    if (!mStatusProcessed) {
                        mStatusProcessed = true
                        mTimerSettings.cancel()
                        mListener.onProcessingVehicleStatus()
                        // The unit saved from the general settings reply selects which speed limit
                        // applies; the check runs only when general settings are available.
                        val generalSettings = GeneralSettingsRepository.generalSettings.get()
                        if (generalSettings != null) {
                            // Each branch needs all four conditions: wheel speed strictly below
                            // the unit's limit, throttle strictly below MAX_THROTTLE_POSITION,
                            // gear position 0 and no FI ECU communication error. For example,
                            // metric, gear 0 and no error but throttle 5.0 fails the throttle
                            // test, and the listener is told to stop the bike.
                            when (generalSettings.getUnitDistanceAndSpeedValue()) {
                                0 -> {
                                    Log.i(TAG, "Processing Status Request: METRIC unit")
                                    val allowedVehicleSpeed = pduVehicleStatus.getWheelSpeedValue() < VehicleStatus.MAX_SAFE_SPEED_WHEEL_KMH
                                    val allowedThrottlePosition = pduVehicleStatus.getThrottlePositionValue() < MAX_THROTTLE_POSITION
                                    val allowedNeutralGear = pduVehicleStatus.getGearPositionValue() == 0
                                    val noFiEcuCommunicationError = pduVehicleStatus.getFiEcuCommuncationErrorValue() == 0
                                    if (allowedVehicleSpeed and allowedThrottlePosition and allowedNeutralGear and noFiEcuCommunicationError) {
                                        Log.i(TAG, "Vehicle Status : allowed = " + pduVehicleStatus.getWheelSpeedValue() + " km/h < 4.992676 km/h")
                                        requestVehicleSettings()
                                    } else {
                                        Log.e(TAG, "Vehicle Status : NOT allowed = " + pduVehicleStatus.getWheelSpeedValue() + " km/h > 4.992676 km/h")
                                        mSubscriptions.dispose()
                                        mListener.onStopYourBikeToSendVehicleSettings()
                                    }
                                }
                                1 -> {
                                    Log.i(TAG, "Processing Status Request: IMPERIAL unit")
                                    val allowedVehicleSpeed = pduVehicleStatus.getWheelSpeedValue() < VehicleStatus.MAX_SAFE_SPEED_WHEEL_MPH
                                    val allowedThrottlePosition = pduVehicleStatus.getThrottlePositionValue() < MAX_THROTTLE_POSITION
                                    val allowedNeutralGear = pduVehicleStatus.getGearPositionValue() == 0
                                    val noFiEcuCommunicationError = pduVehicleStatus.getFiEcuCommuncationErrorValue() == 0
                                    if (allowedVehicleSpeed and allowedThrottlePosition and allowedNeutralGear and noFiEcuCommunicationError) {
                                        Log.i(TAG, "Vehicle Status : allowed = " + pduVehicleStatus.getWheelSpeedValue() + " mph < 3.10686 mph")
                                        requestVehicleSettings()
                                    } else {
                                        Log.e(TAG, "Vehicle Status : NOT allowed = " + pduVehicleStatus.getWheelSpeedValue() + " mph > 3.10686 mph")
                                        mSubscriptions.dispose()
                                        mListener.onStopYourBikeToSendVehicleSettings()
                                    }
                                }
                                else -> Log.e(TAG, "Processing Status Request : UNKNOWN unit")
                            }
                        }
                    } else {
                        // A status PDU after the first one ends the whole exchange: the flag stops
                        // every filter, and all subscriptions, including the settings one, are
                        // disposed.
                        mResponseProcessed = true
                        mSubscriptions.dispose()
                        Log.e(TAG, "Processing Status Response")
                    }
                })
        mTimerSettings.start()
        mListener.onRequestingVehicleStatusToCluster()
        val request = PduRequestVehicleStatus()
        ControlPointCharacteristicsManager.writePduRequestVehicleStatus(request)
    }

    /**
     * Entered only after a passing status check. Same order as the status request: subscribe,
     * notify, restart the shared timer, then write. The first settings PDU is the cluster's
     * current state and becomes the baseline that the file is compared against.
     */
    private fun requestVehicleSettings() {
        Log.i(TAG, "requestVehicleSettings")

        DataSourceCharacteristicManager.setToSendSettingsFlag(true)

        mSubscriptions.add(DataSourceCharacteristicManager.rxPduVehicleSettings.asObservable()
                .filter { pduVehicleSettings -> !mSettingsProcessed || !mResponseProcessed }
                .subscribe { pduVehicleSettings ->
                    if (!mSettingsProcessed) {
                        Log.i(TAG, "Processing Settings Request pduVehicleSettings $pduVehicleSettings")
                        mSettingsProcessed = true
                        mTimerSettings.cancel()
                        mListener.onProcessingVehicleSettings()
                        // validate settings
                        if (validateDataForCluster(pduVehicleSettings)) {
                            sendVehicleSettings(pduVehicleSettings)
                        } else {
                            Log.e(TAG, "INVALID SETTINGS: \nktrc         = ${pduVehicleSettings.ktrcValue}" +
                                    " \npower mode   = ${pduVehicleSettings.powerModeValue}" +
                                    " \nkqs          = ${pduVehicleSettings.kqsValue}" +
                                    " \nkebc         = ${pduVehicleSettings.kebcValue}" +
                                    " \nklcm         = ${pduVehicleSettings.klcmValue}" +
                                    " \nload adj.    = ${pduVehicleSettings.loadAdjustmentValue}" +
                                    " \npreload mode = ${pduVehicleSettings.preloadModeValue}" +
                                    " \npreset mode  = ${pduVehicleSettings.presetModeValue}" +
                                    " \nkecs mode    = ${pduVehicleSettings.kecsModeValue}" +
                                    " \nfr comp      = ${pduVehicleSettings.frCompValue}" +
                                    " \nfr tens      = ${pduVehicleSettings.frTensValue}" +
                                    " \nrr comp      = ${pduVehicleSettings.rrCompValue}" +
                                    " \nrr tens      = ${pduVehicleSettings.rrTensValue}" +
                                    " \nrider mode   = ${pduVehicleSettings.riderModeValue}" +
                                    " \nrain mode    = ${pduVehicleSettings.rainModeValue}  [NOT VALIDATED]\n")
                            mSubscriptions.dispose()
                            mListener.onVehicleSettingsRejected(pduVehicleSettings)
                        }
                    } else {
                        // A second settings PDU is treated as the final response and disposes
                        // every subscription.
                        mResponseProcessed = true
                        mSubscriptions.dispose()
                        Log.i(TAG, "Processing Settings Response")
                    }
                })
        mListener.onRequestingVehicleSettingToCluster()
        mTimerSettings.start()
        ControlPointCharacteristicsManager.writePduRequestVehicleSettings()
    }

    /**
     * Each field passes when the cluster reported null or a non-zero value; a reported 0 fails it.
     * The last paired model's ID then picks which fields must pass. For example, ID 8 or 13 needs
     * ktrc, power mode, kqs, kebc and preset mode, so kebc 0 rejects it, while ID 5 ignores kebc.
     * IDs mapped to false, unlisted IDs and no paired model all reject, and rider and rain mode
     * are never checked.
     */
    private fun validateDataForCluster(pdu: PduVehicleSettings): Boolean {
        Log.i(TAG, "validateDataForCluster: $pdu ")
        val ktrcOk: Boolean = pdu.ktrcValue == null || pdu.ktrcValue!! != 0
        val powerModeOk: Boolean = pdu.powerModeValue == null || pdu.powerModeValue!! != 0
        val kqsOk: Boolean = pdu.kqsValue == null || pdu.kqsValue!! != 0
        val kebcOk: Boolean = pdu.kebcValue == null || pdu.kebcValue!! != 0
        val klcmOk: Boolean = pdu.klcmValue == null || pdu.klcmValue!! != 0
        val loadAdjustmentOk: Boolean = pdu.loadAdjustmentValue == null || pdu.loadAdjustmentValue!! != 0
        val preloadModeOk: Boolean = pdu.preloadModeValue == null || pdu.preloadModeValue!! != 0
        val presetModeOk: Boolean = pdu.presetModeValue == null || pdu.presetModeValue!! != 0
        val kecsModeOk: Boolean = pdu.kecsModeValue == null || pdu.kecsModeValue!! != 0
        val frCompOk: Boolean = pdu.frCompValue == null || pdu.frCompValue!! != 0
        val frTensOk: Boolean = pdu.frTensValue == null || pdu.frTensValue!! != 0
        val rrCompOk: Boolean = pdu.rrCompValue == null || pdu.rrCompValue!! != 0
        val rrTensOk: Boolean = pdu.rrTensValue == null || pdu.rrTensValue!! != 0

        return when (VehicleModelDataSource.lastVehicleModelPaired?.modelID) {
            0 -> ktrcOk and powerModeOk and kqsOk and kebcOk and loadAdjustmentOk and preloadModeOk and presetModeOk and kecsModeOk and frCompOk and frTensOk and rrCompOk and rrTensOk
            1 -> ktrcOk and powerModeOk and kqsOk and loadAdjustmentOk and preloadModeOk and presetModeOk and kecsModeOk and frCompOk and frTensOk and rrCompOk and rrTensOk
            2, 3, 4, 15, 16, 17, 18, 19, 20, 21, 22 -> false
            7, 12 -> ktrcOk and powerModeOk and kqsOk and presetModeOk and kecsModeOk and frCompOk and frTensOk and rrCompOk and rrTensOk
            8, 13 -> ktrcOk and powerModeOk and kqsOk and kebcOk and presetModeOk
            5, 6, 9, 10, 11, 14 -> ktrcOk and powerModeOk and kqsOk and presetModeOk
            else -> false
        }
    }

    /**
     * Builds the change PDU field by field from the selected file, compared against the cluster's
     * current values in pdu. Each field takes the file's user value, replaced by the file's stored
     * value when the user value is 255 or equals it. The result is sent as 0 when it matches the
     * cluster or when the preset rules exclude it. Returns without sending when no file id or no
     * file is found.
     */
    private fun sendVehicleSettings(pdu: PduVehicleSettings) {
        var selectedFileId: Int?
        selectedFileId = VehicleSettingsRepository.getLastVehicleSettingsFileSelectedID(mModel)
        // A repository id of -1 selects file 0; any other id, or none, is replaced by the data
        // source's id for the same model. So repository 5 yields the data source value, and
        // repository -1 yields 0.
        selectedFileId = if (selectedFileId == null || selectedFileId != -1) VehicleSettingsDataSource.getLastVehicleSettingsFileSelectedID(mModel) else 0
        Log.i(TAG, "selectedFileId: $selectedFileId")
        if (selectedFileId == null) return
        val mNewSettings = VehicleSettingsRepository.getVehicleSettingsFile(mModel, selectedFileId)
        Log.i(TAG, "mNewSettings: $mNewSettings")
        if (mNewSettings == null) return
        var presetMode: Int?
        presetMode = if (mNewSettings.presetModeValue != null && mNewSettings.presetModeValue == 4 && mNewSettings.presetModeUserValue == 255) 4 else mNewSettings.presetModeValue
        if (mNewSettings.presetModeUserValue == 4) presetMode = 4

        Log.i(TAG, "sendVehicleSettings: File id: " + mNewSettings.id + " , File Position: " + mNewSettings.settingPosition)

        //KTRC
        var ktrc = mNewSettings.ktrcUserValue
        // Worked example: user 255 with stored 2 gives 2; user 3 with stored 2 keeps 3; user 3
        // with stored null keeps 3; user 255 with stored null keeps 255 until the 255-to-0 step
        // near the end.
        if (mNewSettings.ktrcUserValue == 255 ||
                mNewSettings.ktrcUserValue != null && mNewSettings.ktrcUserValue == mNewSettings.ktrcValue) {
            ktrc = mNewSettings.ktrcValue ?: mNewSettings.ktrcUserValue
        }
        // ktrc and power mode survive only when presetMode is 4, 5, 6 or 7 and they differ from
        // the cluster; any other preset, including null, clears both.
        val updateKTRC = presetMode == 4 || presetMode == 5 || presetMode == 6 || presetMode == 7
        if (!updateKTRC || pdu.ktrcValue != null && pdu.ktrcValue == ktrc)
            ktrc = 0

        //POWER MODE
        var powerMode = mNewSettings.powerModeUserValue
        if (mNewSettings.powerModeUserValue == 255 ||
                mNewSettings.powerModeUserValue != null && mNewSettings.powerModeUserValue == mNewSettings.powerModeValue) {
            powerMode = mNewSettings.powerModeValue ?: mNewSettings.powerModeUserValue
        }
        if (!updateKTRC || pdu.powerModeValue != null && pdu.powerModeValue == powerMode)
            powerMode = 0

        //KQS
        var kqs = mNewSettings.kqsUserValue
        if (mNewSettings.kqsUserValue == 255 ||
                mNewSettings.kqsUserValue != null && mNewSettings.kqsUserValue == mNewSettings.kqsValue) {
            kqs = mNewSettings.kqsValue ?: mNewSettings.kqsUserValue
        }
        // kqs, load adjustment, preload mode, rider mode and rain mode follow only the match rule,
        // whatever the preset.
        if (pdu.kqsValue != null && pdu.kqsValue == kqs)
            kqs = 0

        //KEBC
        var kebc = mNewSettings.kebcUserValue
        if (mNewSettings.kebcUserValue == 255 ||
                mNewSettings.kebcUserValue != null && mNewSettings.kebcUserValue == mNewSettings.kebcValue) {
            kebc = mNewSettings.kebcValue ?: mNewSettings.kebcUserValue
        }
        val kebcValue2 = if (pdu.kebcValue != null && pdu.kebcValue == 2) 2 else pdu.kebcValue
        // The cluster's kebc is compared as reported, so cluster 2 with file 2 sends 0.
        if (kebcValue2 != null && kebcValue2 == kebc)
            kebc = 0
        // A kebc of 2 is sent as 3 on every model except ID 8. For example, file 2, cluster 1 and
        // model 12 send 3.
        if (kebc == 2 && mModel.modelID != 8)
            kebc = 3

        //Load Adjustment
        var loadAdjustment = mNewSettings.loadAdjustmentUserValue
        if (mNewSettings.loadAdjustmentUserValue == 255 ||
                mNewSettings.loadAdjustmentUserValue != null && mNewSettings.loadAdjustmentUserValue == mNewSettings.loadAdjustmentValue) {
            loadAdjustment = mNewSettings.loadAdjustmentValue ?: mNewSettings.loadAdjustmentUserValue
        }
        if (pdu.loadAdjustmentValue != null && pdu.loadAdjustmentValue == loadAdjustment)
            loadAdjustment = 0

        //preload mode
        var preloadMode = mNewSettings.preloadModeUserValue
        if (mNewSettings.preloadModeUserValue == 255 ||
                mNewSettings.preloadModeUserValue != null && mNewSettings.preloadModeUserValue == mNewSettings.preloadModeValue) {
            preloadMode = mNewSettings.preloadModeValue ?: mNewSettings.preloadModeUserValue
        }
        if (pdu.preloadModeValue != null && pdu.preloadModeValue == preloadMode)
            preloadMode = 0

        //preset mode
        Log.i(TAG, "Presert Mode: Old: " + pdu.presetModeValue + ", New: " + mNewSettings.presetModeUserValue)
        var presetModeTmp = mNewSettings.presetModeUserValue
        if (mNewSettings.presetModeUserValue == 255 ||
                mNewSettings.presetModeUserValue != null && mNewSettings.presetModeUserValue == mNewSettings.presetModeValue) {
            presetModeTmp = mNewSettings.presetModeValue ?: mNewSettings.presetModeUserValue
        }
        // preset mode requested by the file, before it is cleared for being unchanged
        val newPresetMode = presetModeTmp
        // Only presetModeTmp is cleared on a match; newPresetMode keeps the requested preset so
        // the PDU form below can still be chosen from it.
        if (pdu.presetModeValue != null && pdu.presetModeValue == presetModeTmp)
            presetModeTmp = 0

        //kecs mode
        var kecsMode = mNewSettings.kecsModeUserValue
        if (mNewSettings.kecsModeUserValue == 255 ||
                mNewSettings.kecsModeUserValue != null && mNewSettings.kecsModeUserValue == mNewSettings.kecsModeValue) {
            kecsMode = mNewSettings.kecsModeValue ?: mNewSettings.kecsModeUserValue
        }
        // KECS mode and the four suspension values also need presetMode 4; with any other preset
        // or none they are cleared even when they differ from the cluster.
        if (pdu.kecsModeValue != null && pdu.kecsModeValue == kecsMode || presetMode == null || presetMode != 4)
            kecsMode = 0

        //fr comp
        var frComp = mNewSettings.frCompUserValue
        if (mNewSettings.frCompUserValue == 255 ||
                mNewSettings.frCompUserValue != null && mNewSettings.frCompUserValue == mNewSettings.frCompValue) {
            frComp = mNewSettings.frCompValue ?: mNewSettings.frCompUserValue
        }
        if (pdu.frCompValue != null && pdu.frCompValue == frComp || presetMode == null || presetMode != 4)
            frComp = 0

        //fr tens
        var frTens = mNewSettings.frTensUserValue
        if (mNewSettings.frTensUserValue == 255 ||
                mNewSettings.frTensUserValue != null && mNewSettings.frTensUserValue == mNewSettings.frTensValue) {
            frTens = mNewSettings.frTensValue ?: mNewSettings.frTensUserValue
        }
        if (pdu.frTensValue != null && pdu.frTensValue == frTens || presetMode == null || presetMode != 4)
            frTens = 0

        //rr comp
        var rrComp = mNewSettings.rrCompUserValue
        if (mNewSettings.rrCompUserValue == 255 ||
                mNewSettings.rrCompUserValue != null && mNewSettings.rrCompUserValue == mNewSettings.rrCompValue) {
            rrComp = mNewSettings.rrCompValue ?: mNewSettings.rrCompUserValue
        }
        if (pdu.rrCompValue != null && pdu.rrCompValue == rrComp || presetMode == null || presetMode != 4)
            rrComp = 0

        //rr tens
        var rrTens = mNewSettings.rrTensUserValue
        if (mNewSettings.rrTensUserValue == 255 ||
                mNewSettings.rrTensUserValue != null && mNewSettings.rrTensUserValue == mNewSettings.rrTensValue) {
            rrTens = mNewSettings.rrTensValue ?: mNewSettings.rrTensUserValue
        }
        if (pdu.rrTensValue != null && pdu.rrTensValue == rrTens || presetMode == null || presetMode != 4)
            rrTens = 0

        //rider mode
        var riderMode = mNewSettings.riderModeUserValue
        if (mNewSettings.riderModeUserValue == 255 ||
                mNewSettings.riderModeUserValue != null && mNewSettings.riderModeUserValue == mNewSettings.riderModeValue) {
            riderMode = mNewSettings.riderModeValue ?: mNewSettings.riderModeUserValue
        }
        if (pdu.riderModeValue != null && pdu.riderModeValue == riderMode)
            riderMode = 0

        //rain mode
        var rainMode = mNewSettings.rainModeUserValue
        if (mNewSettings.rainModeUserValue == 255 ||
                mNewSettings.rainModeUserValue != null && mNewSettings.rainModeUserValue == mNewSettings.rainModeValue) {
            rainMode = mNewSettings.rainModeValue ?: mNewSettings.rainModeUserValue
        }
        if (pdu.rainModeValue != null && pdu.rainModeValue == rainMode)
            rainMode = 0

        //UNDEFINED (255) values are sent as 0
        if (ktrc == 255) ktrc = 0
        // These checks run after all match checks, so a 255 that got through them (user 255 with
        // no stored value) still goes out as 0.
        if (powerMode == 255) powerMode = 0
        if (kqs == 255) kqs = 0
        if (kebc == 255) kebc = 0
        if (loadAdjustment == 255) loadAdjustment = 0
        if (preloadMode == 255) preloadMode = 0
        if (presetModeTmp == 255) presetModeTmp = 0
        if (kecsMode == 255) kecsMode = 0
        if (frComp == 255) frComp = 0
        if (frTens == 255) frTens = 0
        if (rrComp == 255) rrComp = 0
        if (rrTens == 255) rrTens = 0
        if (riderMode == 255) riderMode = 0
        if (rainMode == 255) rainMode = 0

        // send settings
        var newPdu: PduChangeVehicleSettings

        // The full PDU is used when preset 4 is requested, even if the cluster is already in it
        // and presetModeTmp was cleared. Otherwise KECS and all suspension fields are forced to 0,
        // and KTRC and power mode too unless the file asks for preset mode 5, 6 or 7. The fifth
        // field is 0 in both forms.
        val sendKTRC = newPresetMode in 5..7
        // For example, file preset 6 with cluster preset 6 gives presetModeTmp 0 and newPresetMode
        // 6, so the short form is used: ktrc and power mode come from the file, and KECS and
        // suspension are zeros.
        newPdu = if (presetModeTmp == 4 || newPresetMode == 4)
            PduChangeVehicleSettings(
                    ktrc, powerMode, kqs, kebc, 0, loadAdjustment, preloadMode, presetModeTmp,
                    kecsMode, frComp, frTens, rrComp, rrTens, riderMode, rainMode)
        else
            PduChangeVehicleSettings(
                    if (sendKTRC) ktrc else 0, if (sendKTRC) powerMode else 0, kqs, kebc, 0, loadAdjustment, preloadMode, presetModeTmp,
                    0, 0, 0, 0, 0, riderMode, rainMode)

        Log.i(TAG, "SENDING SETTINGS: Formed pdu: $newPdu")
        // Error and confirmation handlers are registered before the change PDU is written, so a
        // reply that follows the write has a handler.
        subscribeToError()
        subscribeToConfirmation(mModel, mNewSettings.id)
        ControlPointCharacteristicsManager.writePduChangeVehicleSettings(newPdu)
        val pduSettingFileName = PduBikeSettingsFileName(" " + mNewSettings.fileNameValue)
        ControlPointCharacteristicsManager.writePduBikeSettingsFileName(pduSettingFileName)
        // Success here means only that the PDUs were written; the cluster's answer arrives later
        // through subscribeToConfirmation or subscribeToError.
        mListener.onVehicleSettingsSendSuccess()
        mListener.onWaitingForVehicleSettingsResponse()
    }

    /**
     * Only error code 0x03 ends the exchange; other error PDUs are ignored and the handlers keep
     * waiting.
     */
    private fun subscribeToError() {
        Log.i(TAG, "subscribeToError")
        mSubscriptions.add(DataSourceCharacteristicManager.rxPduError.asObservable()
                .filter { pduError -> !mResponseProcessed }
                .subscribe { pduError ->
                    if (pduError.errorCode == 0x03) { // Access Denied
                        mResponseProcessed = true
                        mSubscriptions.dispose()
                        Log.e(TAG, "Change Vehicle Settings Rejected")
                        mListener.onAccessDeniedResponse()
                    }
                })
    }

    /**
     * The first confirmation PDU is taken as acceptance of the change. The file's user values are
     * stored for the model only when the file had an id, and the listener is told of completion
     * either way.
     */
    private fun subscribeToConfirmation(model: VehicleModel, id: Int?) {
        Log.i(TAG, "subscribeToConfirmation")
        mSubscriptions.add(DataSourceCharacteristicManager.rxPduConfirmation.asObservable()
                .filter { pduConfirmation -> !mResponseProcessed }
                .subscribe { pduconfirmation ->
                    mResponseProcessed = true
                    mSubscriptions.dispose()
                    if (id != null) VehicleSettingsRepository.storeUserValues(model, id)
                    Log.i(TAG, "Change Vehicle Settings Confirmed")
                    mListener.onSendVehicleSettingsComplete()
                })
    }

    /**
     * One timer serves both request stages. Ticks do nothing, and if it is not cancelled within
     * TIMER_TIME_OUT it disposes every subscription and reports a timeout.
     */
    private val mTimerSettings: CountDownTimer = object : CountDownTimer(TIMER_TIME_OUT, TIMER_INTERVAL) {
        override fun onTick(millisUntilFinished: Long) {}
        override fun onFinish() {
            Log.i(TAG, "TimeOut")
            mSubscriptions.dispose()
            mListener.onVehicleSettingsTimeout()
        }
    }

    /**
     * Subscribed from init, before run() writes the request, so the reply is not missed. Settings
     * are saved under the last paired model and skipped if there is none. The status request
     * follows either way, after the save, and its handler reads the unit from
     * GeneralSettingsRepository.
     */
    private fun subscribeToGeneralSettings() {
        Log.i(TAG, "subscribeToGeneralSettings")
        mSubscriptions.add(DataSourceCharacteristicManager.rxPduGeneralSettings.asObservable()
                .subscribe { pduGeneralSettings ->
                    if (!mGSettingsProcessed) {
                        mGSettingsProcessed = true
                        val model = VehicleModelDataSource.lastVehicleModelPaired
                        if (model != null) {
                            Log.i(TAG, "Saving General Settings")
                            GeneralSettingsRepository.updateGeneralSettingsFor(model, pduGeneralSettings)
                        }
                        requestVehicleStatus()
                    }
                })
    }

    /**
     * Only writes the request; the reply is handled by the subscription made in init.
     */
    private fun requestGeneralSettings() {
        Log.i(TAG, "Requesting Genera Settings")
        ControlPointCharacteristicsManager.writePduRequestGeneralSettings()
    }

    companion object {
        private const val TAG = "SendVehicleSettingBleUC"

        //Constants
        private const val TIMER_TIME_OUT: Long = 3000
        private const val TIMER_INTERVAL: Long = 100
        private const val REQUIRED_GEAR_POSITION = 0
        /**
         * Upper bound for throttle position, compared with a strict less-than in both unit
         * branches.
         */
        private const val MAX_THROTTLE_POSITION = 4.6874f
    }

    /**
     * Runs after all property initializers because it comes last, so mSubscriptions and
     * mTimerSettings already exist, and mListener and mModel are set just before
     * subscribeToGeneralSettings is called.
     */
    init {
        mListener = listener
        mModel = model
        subscribeToGeneralSettings()
    }
}
