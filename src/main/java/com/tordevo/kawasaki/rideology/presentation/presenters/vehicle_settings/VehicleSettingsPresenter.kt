/*
 * Connects a vehicle-settings screen to a group of use cases. Public methods build a use case for
 * the loaded VehicleModel and run it on VehicleSettingsExecutor.instance. Results come back
 * through the many listener interfaces this class implements. Callbacks never call mListener
 * themselves: they pack a result into a Message for mHandler, which passes it on to the view.
 * mModel, mCurrentSettings and mSelectedSettingsPosition are the shared state. Most create,
 * delete, edit and send calls do nothing until requestModel has led to onVehicleModelFound setting
 * mModel.
 */
package com.tordevo.kawasaki.rideology.presentation.presenters.vehicle_settings

import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Message
import android.util.Log

import com.tordevo.kawasaki.rideology.data.data_source.SharedPreferencesManager
import com.tordevo.kawasaki.rideology.data.data_source.ble_connection.BLEManager
import com.tordevo.kawasaki.rideology.data.data_source.vehicle_settings.VehicleSettings
import com.tordevo.kawasaki.rideology.data.entities.ble_connection.VehicleModel
import com.tordevo.kawasaki.rideology.data.entities.vehicle_settings.VehicleSettingsInterface
import com.tordevo.kawasaki.rideology.data.repositories.vehicle_settings.VehicleSettingsRepository
import com.tordevo.kawasaki.rideology.domain.executors.vehicle_settings.VehicleSettingsExecutor
import com.tordevo.kawasaki.rideology.domain.interactors.vehicle_information.GetVehicleModelDataBaseUseCase
import com.tordevo.kawasaki.rideology.domain.interactors.vehicle_information.GetVehicleModelDataBaseUseCaseListener
import com.tordevo.kawasaki.rideology.domain.interactors.vehicle_settings.CopyVehicleSettingsFileUseCase
import com.tordevo.kawasaki.rideology.domain.interactors.vehicle_settings.CopyVehicleSettingsFileUseCaseListener
import com.tordevo.kawasaki.rideology.domain.interactors.vehicle_settings.CreateVehicleSettingsFileUseCase
import com.tordevo.kawasaki.rideology.domain.interactors.vehicle_settings.CreateVehicleSettingsFileUseCaseListener
import com.tordevo.kawasaki.rideology.domain.interactors.vehicle_settings.DeleteVehicleSettingsFileUseCase
import com.tordevo.kawasaki.rideology.domain.interactors.vehicle_settings.DeleteVehicleSettingsFileUseCaseListener
import com.tordevo.kawasaki.rideology.domain.interactors.vehicle_settings.GetLastVehicleSettingsSelectedUseCaseListener
import com.tordevo.kawasaki.rideology.domain.interactors.vehicle_settings.GetVehicleSettingsBleUseCase
import com.tordevo.kawasaki.rideology.domain.interactors.vehicle_settings.GetVehicleSettingsBleUseCaseListener
import com.tordevo.kawasaki.rideology.domain.interactors.vehicle_settings.GetVehicleSettingsDBUseCase
import com.tordevo.kawasaki.rideology.domain.interactors.vehicle_settings.GetVehicleSettingsDBUseCaseListener
import com.tordevo.kawasaki.rideology.domain.interactors.vehicle_settings.MainManagerListener
import com.tordevo.kawasaki.rideology.domain.interactors.vehicle_settings.RenameVehicleSettingsFileUseCase
import com.tordevo.kawasaki.rideology.domain.interactors.vehicle_settings.RenameVehicleSettingsFileUseCaseListener
import com.tordevo.kawasaki.rideology.domain.interactors.vehicle_settings.SaveLastVehicleSettingsSelectedUseCase
import com.tordevo.kawasaki.rideology.domain.interactors.vehicle_settings.SaveLastVehicleSettingsSelectedUseCaseListener
import com.tordevo.kawasaki.rideology.domain.interactors.vehicle_settings.SendVehicleSettingsBLEUseCase
import com.tordevo.kawasaki.rideology.domain.interactors.vehicle_settings.SendVehicleSettingsBLEUseCaseListener
import com.tordevo.kawasaki.rideology.domain.interactors.vehicle_settings.UpdateVehicleSettingsDBUseCase
import com.tordevo.kawasaki.rideology.domain.interactors.vehicle_settings.UpdateVehicleSettingsDBUseCaseListener
import com.tordevo.kawasaki.rideology.domain.interactors.vehicle_settings.update_setting.UpdateVehicleSettingsFileCommentsUseCase
import com.tordevo.kawasaki.rideology.domain.interactors.vehicle_settings.update_setting.UpdateVehicleSettingsFileCommentsUseCaseListener
import com.tordevo.kawasaki.rideology.domain.interactors.vehicle_settings.update_setting.UpdateVehicleSettingsFileFrCompUseCase
import com.tordevo.kawasaki.rideology.domain.interactors.vehicle_settings.update_setting.UpdateVehicleSettingsFileFrCompUseCaseListener
import com.tordevo.kawasaki.rideology.domain.interactors.vehicle_settings.update_setting.UpdateVehicleSettingsFileFrTensUseCase
import com.tordevo.kawasaki.rideology.domain.interactors.vehicle_settings.update_setting.UpdateVehicleSettingsFileFrTensUseCaseListener
import com.tordevo.kawasaki.rideology.domain.interactors.vehicle_settings.update_setting.UpdateVehicleSettingsFileKEBCUseCase
import com.tordevo.kawasaki.rideology.domain.interactors.vehicle_settings.update_setting.UpdateVehicleSettingsFileKEBCUseCaseListener
import com.tordevo.kawasaki.rideology.domain.interactors.vehicle_settings.update_setting.UpdateVehicleSettingsFileKECSModeUseCase
import com.tordevo.kawasaki.rideology.domain.interactors.vehicle_settings.update_setting.UpdateVehicleSettingsFileKECSModeUseCaseListener
import com.tordevo.kawasaki.rideology.domain.interactors.vehicle_settings.update_setting.UpdateVehicleSettingsFileKLCMUseCase
import com.tordevo.kawasaki.rideology.domain.interactors.vehicle_settings.update_setting.UpdateVehicleSettingsFileKLCMUseCaseListener
import com.tordevo.kawasaki.rideology.domain.interactors.vehicle_settings.update_setting.UpdateVehicleSettingsFileKQSUseCase
import com.tordevo.kawasaki.rideology.domain.interactors.vehicle_settings.update_setting.UpdateVehicleSettingsFileKQSUseCaseListener
import com.tordevo.kawasaki.rideology.domain.interactors.vehicle_settings.update_setting.UpdateVehicleSettingsFileKTRCUseCase
import com.tordevo.kawasaki.rideology.domain.interactors.vehicle_settings.update_setting.UpdateVehicleSettingsFileKTRCUseCaseListener
import com.tordevo.kawasaki.rideology.domain.interactors.vehicle_settings.update_setting.UpdateVehicleSettingsFileLoadAdjustmentUseCase
import com.tordevo.kawasaki.rideology.domain.interactors.vehicle_settings.update_setting.UpdateVehicleSettingsFileLoadAdjustmentUseCaseListener
import com.tordevo.kawasaki.rideology.domain.interactors.vehicle_settings.update_setting.UpdateVehicleSettingsFilePositionUseCase
import com.tordevo.kawasaki.rideology.domain.interactors.vehicle_settings.update_setting.UpdateVehicleSettingsFilePositionUseCaseListener
import com.tordevo.kawasaki.rideology.domain.interactors.vehicle_settings.update_setting.UpdateVehicleSettingsFilePowerModeUseCase
import com.tordevo.kawasaki.rideology.domain.interactors.vehicle_settings.update_setting.UpdateVehicleSettingsFilePowerModeUseCaseListener
import com.tordevo.kawasaki.rideology.domain.interactors.vehicle_settings.update_setting.UpdateVehicleSettingsFilePreloadModeUseCase
import com.tordevo.kawasaki.rideology.domain.interactors.vehicle_settings.update_setting.UpdateVehicleSettingsFilePreloadModeUseCaseListener
import com.tordevo.kawasaki.rideology.domain.interactors.vehicle_settings.update_setting.UpdateVehicleSettingsFilePresetModeUseCaseListener
import com.tordevo.kawasaki.rideology.domain.interactors.vehicle_settings.update_setting.UpdateVehicleSettingsFileRainModeUseCase
import com.tordevo.kawasaki.rideology.domain.interactors.vehicle_settings.update_setting.UpdateVehicleSettingsFileRainModeUseCaseListener
import com.tordevo.kawasaki.rideology.domain.interactors.vehicle_settings.update_setting.UpdateVehicleSettingsFileRiderModeUseCase
import com.tordevo.kawasaki.rideology.domain.interactors.vehicle_settings.update_setting.UpdateVehicleSettingsFileRiderModeUseCaseListener
import com.tordevo.kawasaki.rideology.domain.interactors.vehicle_settings.update_setting.UpdateVehicleSettingsFileRrCompUseCase
import com.tordevo.kawasaki.rideology.domain.interactors.vehicle_settings.update_setting.UpdateVehicleSettingsFileRrCompUseCaseListener
import com.tordevo.kawasaki.rideology.domain.interactors.vehicle_settings.update_setting.UpdateVehicleSettingsFileRrTensUseCase
import com.tordevo.kawasaki.rideology.domain.interactors.vehicle_settings.update_setting.UpdateVehicleSettingsFileRrTensUseCaseListener
import com.tordevo.kawasaki.rideology.domain.model.ble_connection.BLEConnectionState
import com.tordevo.kawasaki.rideology.presentation.presenters.AbstractPresenter

import java.util.ArrayList

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/**
 * One object listens to every use case, so a callback cannot tell which call started it.
 * onVehicleSettingsFound, for example, answers the reloads started after a create, delete, rename,
 * copy, position change, stored download, completed send and model load. Use case callbacks only
 * post messages here. The view is touched only inside mHandler's callback.
 */
class VehicleSettingsPresenter : AbstractPresenter(),
    GetVehicleModelDataBaseUseCaseListener,
    GetVehicleSettingsBleUseCaseListener,
    UpdateVehicleSettingsDBUseCaseListener,
    GetVehicleSettingsDBUseCaseListener,
    CreateVehicleSettingsFileUseCaseListener,
    DeleteVehicleSettingsFileUseCaseListener,
    RenameVehicleSettingsFileUseCaseListener,
    CopyVehicleSettingsFileUseCaseListener,
    UpdateVehicleSettingsFileCommentsUseCaseListener,
    UpdateVehicleSettingsFileFrCompUseCaseListener,
    UpdateVehicleSettingsFileFrTensUseCaseListener,
    UpdateVehicleSettingsFileKEBCUseCaseListener,
    UpdateVehicleSettingsFileKECSModeUseCaseListener,
    UpdateVehicleSettingsFileKLCMUseCaseListener,
    UpdateVehicleSettingsFileKQSUseCaseListener,
    UpdateVehicleSettingsFileKTRCUseCaseListener,
    UpdateVehicleSettingsFileLoadAdjustmentUseCaseListener,
    UpdateVehicleSettingsFilePowerModeUseCaseListener,
    UpdateVehicleSettingsFilePreloadModeUseCaseListener,
    UpdateVehicleSettingsFilePresetModeUseCaseListener,
    UpdateVehicleSettingsFileRainModeUseCaseListener,
    UpdateVehicleSettingsFileRiderModeUseCaseListener,
    UpdateVehicleSettingsFileRrCompUseCaseListener,
    UpdateVehicleSettingsFileRrTensUseCaseListener,
    UpdateVehicleSettingsFilePositionUseCaseListener,
    SaveLastVehicleSettingsSelectedUseCaseListener,
    GetLastVehicleSettingsSelectedUseCaseListener,
    SendVehicleSettingsBLEUseCaseListener {

    /**
     * Null until setListener runs. Every handler branch that reaches the view first checks it. A
     * message handled while it is null is dropped, not held, so anything posted before setListener
     * never reaches the view.
     */
    private var mListener: VehicleSettingsPresenterListener? = null
    /**
     * The snapshot that every per-field *UpdatedFor callback copies when it builds the next
     * settings object. It is written by onVehicleSettingsFound, by the handler through
     * setCurrentSettings, and by any outside caller of setCurrentSettings.
     */
    private var mCurrentSettings: VehicleSettingsInterface? = null
    /**
     * Assigned only in onVehicleModelFound. Nothing in this class sets it back to null, so after a
     * BLE disconnect it still holds the last model loaded.
     */
    private var mModel: VehicleModel? = null
    /**
     * Starts at 0 and changes only in onLastVehicleSettingsSelectedFound. It is read only when a
     * reload comes back with INVALID_FIELD as the selected position.
     */
    private var mSelectedSettingsPosition: Int = 0

    companion object {
        private const val TAG = "VehicleSettingPresenter"
        /**
         * Used both as a list index and as the position saved after a delete.
         */
        private const val FIRST_POSITION: Int = 0
        /**
         * Passed as selectedPos to mean that no explicit position was requested. For example,
         * getVehicleSettingsFromDB(model, -1) makes onVehicleSettingsFound fall back to
         * mSelectedSettingsPosition. The handler then shows such a list at FIRST_POSITION.
         */
        private const val INVALID_FIELD: Int = -1

        /**
         * Message codes for mHandler. Each code has its own contract for obj, arg1 and arg2, set
         * by the method that posts it, so a sender and its handler branch must change together.
         * The values must stay distinct, because the handler's when takes the first match.
         */
        private const val WHAT_UPDATE_SETTING = 1
        private const val WHAT_DELETE_SETTING = 2
        private const val WHAT_PAGE_NOT_AVAILABLE = 3
        private const val WHAT_TIMEOUT_MESSAGE = 4
        private const val WHAT_STOP_YOUR_BIKE = 5
        private const val WHAT_VEHICLE_SETTINGS_REJECTED = 6
        private const val WHAT_WAITING_RESPONSE = 7
        private const val WHAT_ACCESS_DENIED = 8
        private const val WHAT_SETTINGS_COMPLETE = 9
        private const val WHAT_UPDATE_ACTION_BUTTONS = 10
        private const val WHAT_UPDATE_SETTING_VALUE = 11
        private const val WHAT_UPDATE_PRESET: Int = 12
        private const val WHAT_DISABLE_VEHICLE_SETTINGS_INTERFACE = 13
        private const val WHAT_ENABLE_VEHICLE_SETTINGS_INTERFACE = 14
        private const val WHAT_UPDATE_SELECTED_POSITION = 15
        private const val WHAT_PAGE_AVAILABLE = 16
        private const val WHAT_WAITING_RESPONSE_TIMEOUT = 17

        /**
         * Indices into the Boolean array carried by WHAT_ENABLE_VEHICLE_SETTINGS_INTERFACE. Every
         * sender builds the array as send, download, navigation, so reordering these constants
         * without changing the senders would swap the flags.
         */
        private const val ENABLE_SEND = 0
        private const val ENABLE_DOWNLOAD = 1
        private const val ENABLE_NAVIGATION = 2

        /**
         * Field numbers carried in arg2 of WHAT_UPDATE_SETTING_VALUE and passed to
         * onUpdateVehicleSettingValue. COMMENTS is the one value for which the handler skips that
         * call.
         */
        private const val RIDING_MODE = 1
        private const val POWER_MODE = 2
        private const val KTRC = 3
        private const val KECS_MODE = 4
        private const val FR_TENS = 5
        private const val FR_COMP = 6
        private const val RR_TENS = 7
        private const val RR_COMP = 8
        private const val PAYLOAD_MODE = 9
        private const val LOAD_ADJ = 10
        private const val RIDING_SUPPORT = 11
        private const val KQS = 12
        private const val KEBC = 13
        private const val COMMENTS = 14
        /**
         * A model's modelID is appended to this prefix, giving one stored key per model.
         */
        private const val KEY_LAST_SELECTED_SETTINGS_ID = "LAST_SELECTED_SETTINGS_ID"

        /**
         * Lives in the companion object, so one value is shared by every presenter instance and
         * outlasts any single one. It is assigned from outside this class. Only the access-denied
         * and settings-complete branches use it, to call onChangeToTuningPage.
         */
        var mainListener: MainManagerListener? = null

    }

    /**
     * Handler(Callback) with no Looper argument binds to Looper.myLooper() of the thread that
     * builds the presenter, and throws if that thread has no Looper. Every callback below posts
     * here, so view calls always run on that thread whichever thread the use case answered on. The
     * property is declared above init so it already exists when the BLE subscription first posts.
     */
    private var mHandler: Handler = Handler(
        Handler.Callback { msg ->
            when (msg.what) {
                // Contract: obj is the full settings list and arg1 is the selected position or
                // INVALID_FIELD. The unchecked cast relies on onVehicleSettingsFound being the
                // only sender.
                WHAT_UPDATE_SETTING -> {
                    Log.i(TAG, "handler: WHAT_UPDATE_SETTING" + " mModel = " + mModel?.commercialName)
                    val vSettings = msg.obj as ArrayList<VehicleSettingsInterface>
                    // Converts "no explicit position" into the first row. A reload started with
                    // -1, for example after create, rename or copy, is shown at position 0.
                    if (msg.arg1 == INVALID_FIELD) {
                        msg.arg1 = FIRST_POSITION
                    }
                    // Both are required because the view callback takes a non-null model. If no
                    // model has been loaded, the list is dropped without a view update.
                    if (mListener != null && mModel != null) {
                        mListener!!.onUpdateVehicleSettings(vSettings, mModel!!, msg.arg1)
                    }
                }
                WHAT_DELETE_SETTING -> {
                    Log.i(TAG, "handler: WHAT_DELETE_SETTING");
                    // obj is the id of the deleted file, boxed as an Int by
                    // onSuccessDeleteVehicleSettingsFile.
                    val mHeaderID: Int = msg.obj as Int;
                    if (mListener != null) {
                        mListener!!.onDeleteVehicleSettingsFile(mHeaderID);
                    }
                }
                WHAT_PAGE_NOT_AVAILABLE -> {
                    Log.i(TAG, "Handler: WHAT_PAGE_NOT_AVAILABLE")
                    if (mListener != null) {
                        mListener!!.onShowPageNotAvailable()
                    }
                }
                WHAT_TIMEOUT_MESSAGE -> {
                    Log.i(TAG, "Handler: WHAT_TIMEOUT_MESSAGE")
                    if (mListener != null) {
                        mListener!!.onShowTimeOutMessage()
                    }
                }
                WHAT_STOP_YOUR_BIKE -> {
                    Log.i(TAG, "Handler: WHAT_STOP_YOUR_BIKE ")
                    if (mListener != null) {
                        mListener!!.onShowStopYourBike()
                    }
                }
                WHAT_VEHICLE_SETTINGS_REJECTED -> {
                    Log.i(TAG, "Handler: WHAT_VEHICLE_SETTINGS_REJECTED ")
                    // obj holds the settings the other side refused, handed to the view unchanged
                    // so it can show them.
                    val mClusterSettings: VehicleSettingsInterface = msg.obj as VehicleSettingsInterface
                    if (mListener != null) {
                        mListener!!.onShowSendSettingsRejected(mClusterSettings)
                    }
                }
                WHAT_WAITING_RESPONSE -> {
                    Log.i(TAG, "Handler: WHAT_WAITING_RESPONSE  ")
                    if (mListener != null) {
                        mListener!!.onShowWaitingResponse()
                    }
                }
                // Shows the denial in the view and also asks the shared mainListener to change to
                // the tuning page. Each of the two is skipped on its own if it is null.
                WHAT_ACCESS_DENIED -> {
                    Log.i(TAG, "Handler: WHAT_ACCESS_DENIED")
                    if (mListener != null) {
                        mListener!!.onShowAccessDenied()
                    }
                    if (mainListener != null) {
                        mainListener!!.onChangeToTuningPage()
                    }
                }
                // A finished send does the same two things as a denial: it notifies the view, then
                // mainListener changes page.
                WHAT_SETTINGS_COMPLETE -> {
                    Log.i(TAG, "Handler: WHAT_SETTINGS_COMPLETE")
                    if (mListener != null) {
                        mListener!!.onShowSettingsComplete()
                    }
                    if (mainListener != null) {
                        mainListener!!.onChangeToTuningPage()
                    }
                }
                // Contract: obj is the rebuilt settings, arg1 is the header ID of the edited file
                // and arg2 is the field number. Every per-field *UpdatedFor callback posts it.
                WHAT_UPDATE_SETTING_VALUE -> {
                    Log.i(TAG, "handler: WHAT_UPDATE_SETTING_VALUE")
                    val mSettings: VehicleSettingsInterface = msg.obj as VehicleSettingsInterface
                    val mFieldID: Int = msg.arg1
                    val mFieldNumber: Int = msg.arg2
                    Log.i(TAG, "handler: WHAT_UPDATE_SETTING_VALUE $mSettings")
                    if (mListener != null) {
                        // The snapshot is stored before the view is notified, so view code that
                        // calls back into the presenter sees the new values. This happens only
                        // when a listener is set. Without one, mCurrentSettings keeps the older
                        // snapshot, and the next field edit is built on top of it.
                        setCurrentSettings(mSettings)
                        // A comment change refreshes only the file entry through
                        // onUpdateVehicleSetting, not a setting value row.
                        if (mFieldNumber != COMMENTS){
                            mListener!!.onUpdateVehicleSettingValue(mSettings, mFieldNumber)
                        }
                        mListener!!.onUpdateVehicleSetting(mSettings, mFieldID)
                    }
                }
                // Contract: only obj is set. The header ID comes from settings.getID(), and the !!
                // throws NullPointerException if that ID is null. The field number is always
                // RIDING_MODE, and the view is also told to re-enable rider mode for these
                // settings.
                WHAT_UPDATE_PRESET -> {
                    Log.i(TAG, "handler: WHAT_UPDATE_PRESET")
                    val mSettings: VehicleSettingsInterface = msg.obj as VehicleSettingsInterface
                    if (mListener != null) {
                        setCurrentSettings(mSettings)
                        mListener!!.onSetRiderModeEnable(mSettings)
                        mListener!!.onUpdateVehicleSettingValue(mSettings, RIDING_MODE)
                        mListener!!.onUpdateVehicleSetting(mSettings, mSettings.getID()!!)
                    }
                }
                WHAT_DISABLE_VEHICLE_SETTINGS_INTERFACE -> {
                    Log.i(TAG, "Handler: WHAT_DISABLE_VEHICLE_SETTINGS_INTERFACE");
                    if (mListener != null) {
                        mListener!!.onDisableVehicleSettingsUI();
                    }
                }
                WHAT_ENABLE_VEHICLE_SETTINGS_INTERFACE -> {
                    Log.i(TAG, "Handler: WHAT_ENABLE_VEHICLE_SETTINGS_INTERFACE");
                    // obj follows the ENABLE_* order. arg1 is the model ID, or 0 when no model is
                    // loaded, so the view receives 0 in that case.
                    val mEnableStates: Array<Boolean> = msg.obj as Array<Boolean>;
                    val mModelID: Int = msg.arg1;
                    if (mListener != null) {
                        mListener!!.onEnableVehicleSettingsUI(mEnableStates[ENABLE_SEND], mEnableStates[ENABLE_DOWNLOAD], mEnableStates[ENABLE_NAVIGATION], mModelID);
                    }
                }
                WHAT_UPDATE_SELECTED_POSITION -> {
                    Log.i(TAG, "Handler: WHAT_UPDATE_SELECTED_POSITION");
                    // obj is the position as a boxed Int. Both the found and not-found callbacks
                    // for the last selected file send it.
                    val mSelectedPos: Int = msg.obj as Int;
                    if (mListener != null) {
                        mListener!!.onUpdateLastSelectedPosition(mSelectedPos);
                    }
                }
                WHAT_PAGE_AVAILABLE -> {
                    Log.i(TAG, "Handler: WHAT_PAGE_NOT_AVAILABLE")
                    if (mListener != null) {
                        mListener!!.onHidePageNotAvailable()
                    }
                }
                WHAT_WAITING_RESPONSE_TIMEOUT -> {
                    Log.i(TAG, "Handler: WHAT_WAITING_RESPONSE_TIMEOUT  ")
                    if (mListener != null) {
                        mListener!!.onWaitingResponseTimeout()
                    }
                }
            }
            // Returning false lets the Handler go on to its own handleMessage. For a plain Handler
            // built this way that does nothing more.
            false
    })

    init {
        // Runs on every connection state change. CONNECTED starts the full reload through
        // requestModel, and onVehicleModelFound then recomputes all three flags. DISCONNECTED
        // turns send and download off but keeps navigation as the model table gives it. Other
        // states are ignored. For example, with model 7 loaded, a disconnect posts [false, false,
        // true] with arg1 7.
        BLEManager.state.asObservable().subscribe {
            Log.i(TAG, "BLE Manager state observable.");
            if(it == BLEConnectionState.CONNECTED){
                requestModel();
            } else if(it == BLEConnectionState.DISCONNECTED){
                val mMessage: Message = Message();
                var mSendEnable: Boolean = false;
                var mDownloadEnable: Boolean = false;
                // With no model loaded, getNavigationEnableState gets null and returns false, so
                // all three flags go out false.
                val mNavigationEnable: Boolean = getNavigationEnableState(mModel);
                val mEnableStates: Array<Boolean?> = arrayOf(mSendEnable, mDownloadEnable, mNavigationEnable);
                mMessage.what = WHAT_ENABLE_VEHICLE_SETTINGS_INTERFACE;
                mMessage.obj = mEnableStates;
                mMessage.arg1 = if (mModel != null) mModel!!.modelID else 0;
                mHandler.sendMessage(mMessage);
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        Log.i(TAG, "onCreate")
        // Each emission starts the same chain as onResume: model, then settings list. Every call
        // to onCreate adds another subscription, so each later emission would then reload once per
        // subscription.
        VehicleSettingsRepository.rxVehicleSettingsStored.asObservable().subscribe {
            Log.i(TAG, "Data Requested by Rx");
            requestModel()
        }
    }

    override fun onStart() {
        Log.i(TAG, "onStart")
    }

    /**
     * Reloads the model and its settings every time the screen resumes, so changes made elsewhere
     * are picked up.
     */
    override fun onResume() {
        Log.i(TAG, "onResume")
        requestModel()
    }

    override fun onPause() {
        Log.i(TAG, "onPause")
    }

    override fun onStop() {
        Log.i(TAG, "onStop")
    }

    override fun onDestroy() {
        Log.i(TAG, "onDestroy")
    }

    /**
     * Disables the settings UI and leaves mModel as it was. No settings load is started.
     */
    override fun onVehicleModelNotFound() {
        Log.i(TAG, "onVehicleModelNotFound")
        mHandler.sendEmptyMessage(WHAT_DISABLE_VEHICLE_SETTINGS_INTERFACE)
    }

    /**
     * Starts a settings load with -1, so the selection falls back to mSelectedSettingsPosition. It
     * also posts the enable flags. Send and download are looked up only if BLE reports CONNECTED
     * at this moment and are false otherwise; navigation is always looked up. For example, model 3
     * while connected gives [false, true, false], and while not connected [false, false, false].
     */
    override fun onVehicleModelFound(model: VehicleModel) {
        Log.i(TAG, "onVehicleModelFound: model= " + model.modelID)
        val mMessage: Message = Message();
        var mSendEnable: Boolean = false;
        var mDownloadEnable: Boolean = false;
        mModel = model;
        getVehicleSettingsFromDB(mModel!!, -1);
        if(BLEManager.state.get() == BLEConnectionState.CONNECTED){
            mSendEnable = getSendEnableState(mModel);
            mDownloadEnable = getDownloadEnableState(mModel);
        }
        val mNavigationEnable: Boolean = getNavigationEnableState(mModel);
        val mEnableStates: Array<Boolean> = arrayOf(mSendEnable, mDownloadEnable, mNavigationEnable);
        mMessage.what = WHAT_ENABLE_VEHICLE_SETTINGS_INTERFACE;
        mMessage.obj = mEnableStates;
        // mModel was assigned a few lines above, so the else branch cannot be taken here and arg1
        // is always model.modelID.
        mMessage.arg1 = if (mModel != null) mModel!!.modelID else 0;
        mHandler.sendMessage(mMessage);

    }

    override fun onVehicleSettingsNotFound() {
        Log.i(TAG, "onVehicleSettingsNotFound")
    }

    /**
     * Both branches index the list directly. An empty list, or an index past its end, throws
     * IndexOutOfBoundsException before anything is posted. For example, with 3 files and
     * selectedPos 1, mCurrentSettings becomes settings[1] and the view is told position 1. With
     * selectedPos -1 and mSelectedSettingsPosition 2, mCurrentSettings becomes settings[2], and
     * the handler shows the list at position 0.
     */
    override fun onVehicleSettingsFound(settings: ArrayList<VehicleSettingsInterface>, selectedPos: Int) {
        Log.i(TAG, "onVehicleSettingsFound SelPos: " + selectedPos)
        if(selectedPos == INVALID_FIELD){
            mCurrentSettings = settings[mSelectedSettingsPosition];
        } else{
            mCurrentSettings = settings[selectedPos];
        }
        var mMessage: Message = Message()
        mMessage.what = WHAT_UPDATE_SETTING
        mMessage.obj = settings
        // The raw value is sent; turning -1 into FIRST_POSITION happens only in the handler.
        mMessage.arg1 = selectedPos
        mHandler.sendMessage(mMessage)
    }

    /**
     * Reached when a download finds no connection to ask over. The settings UI is disabled instead
     * of waiting for data.
     */
    override fun onNoConnectionAvailableForRequest() {
        Log.i(TAG, "onNoConnectionAvailableForRequest")
        mHandler.sendEmptyMessage(WHAT_DISABLE_VEHICLE_SETTINGS_INTERFACE)
    }

    /**
     * A download that got no data shows the same timeout message as onVehicleSettingsTimeout.
     */
    override fun onVehicleSettingsNotReceived() {
        Log.i(TAG, "onVehicleSettingsNotReceived")
        mHandler.sendEmptyMessage(WHAT_TIMEOUT_MESSAGE)
    }

/**
Calls the use case to update the vehicle settings file in the database. No message is sent to the main thread.
 */
    override fun onVehicleSettingsReceived(settings: VehicleSettingsInterface, model: VehicleModel) {
        Log.i(TAG, "onVehicleSettingsReceived model = " + model.commercialName)
        // The received settings are wrapped in a new VehicleSettings before storing. The stored
        // model is the field mModel, not the model argument, and mModel!! throws
        // NullPointerException if no model has been loaded yet.
        var mVehicleSettings: VehicleSettingsInterface = VehicleSettings(settings, 0, 0)
        UpdateVehicleSettingsDBUseCase(
            mVehicleSettings,
            mModel!!,
            this,
            VehicleSettingsExecutor.instance
        ).execute()
    }

    /**
     * The fileId returned by the store is passed where getVehicleSettingsFromDB expects the
     * selected position. Nothing is reloaded if mModel is null.
     */
    override fun onVehicleSettingsStored(fileId: Int, model: VehicleModel) {
        if (mModel != null) {
            getVehicleSettingsFromDB(mModel!!, fileId);
        }
    }

    override fun onDefaultVehicleSettingsFileCreated() {
        Log.i(TAG, "onInitialDefaultVehicleSettingsFileCreated")
    }

    override fun onDefaultVehicleSettingsUpdated(settings: VehicleSettingsInterface) {
        Log.i(TAG, "onDefaultVehicleSettingsUpdated")
    }

    /**
     * A new file is shown by a full reload with -1, so the view is told position 0 and the file
     * list includes the new entry.
     */
    override fun onSuccessCreateVehicleSettingsFile(vs: VehicleSettingsInterface, model: VehicleModel) {
        Log.i(TAG, "onSuccessCreateVehicleSettingsFile")
        getVehicleSettingsFromDB(model, INVALID_FIELD)
    }

    override fun onErrorCreateVehicleSettingsFile() {
        Log.i(TAG, "onErrorCreateVehicleSettingsFile")
    }

    /**
     * The order is: tell the view which id was removed, save FIRST_POSITION as the last selected
     * file, then reload with FIRST_POSITION so that settings[0] becomes mCurrentSettings. The save
     * uses the field mModel!! and the reload uses the model argument.
     */
    override fun onSuccessDeleteVehicleSettingsFile(deletedId: Int, model: VehicleModel) {
        Log.i(TAG, "onSuccessDeleteVehicleSettingsFile")
        var mMsg: Message = Message()
        mMsg.what = WHAT_DELETE_SETTING
        mMsg.obj = deletedId
        mHandler.sendMessage(mMsg)

        setSelectedVehicleSettingsFilePosition(FIRST_POSITION, mModel!!)
        getVehicleSettingsFromDB(model, FIRST_POSITION)
    }

    override fun onErrorDeleteVehicleSettingsFile(model: VehicleModel) {
        Log.i(TAG, "onErrorDeleteVehicleSettingsFile")
    }

    override fun onVehicleSettingsNameUpdatedFail() {}

    /**
     * The parameter named mModel shadows the field here, so the reload uses the model the rename
     * use case reports.
     */
    override fun onVehicleSettingsNameUpdatedFor(mModel: VehicleModel, mHeaderID: Int, mNewName: String) {
        getVehicleSettingsFromDB(mModel, INVALID_FIELD)
    }

    override fun onErrorVehicleSettingsFileCopy() {}

    /**
     * A successful copy reloads with -1, so the view is told position 0.
     */
    override fun onSuccessVehicleSettingsFileCopy(model: VehicleModel) {
        getVehicleSettingsFromDB(model, INVALID_FIELD)
    }

    /**
     * Builds the next snapshot from mCurrentSettings with the positional 35-argument constructor:
     * ID, position, 15 current values, file name, comments, 15 user values, then version. Only
     * argument 20, the KTRC user value, is replaced by newValue. Nothing happens if
     * mCurrentSettings is null. A non-integer newValue makes toInt throw NumberFormatException.
     * Neighbouring arguments of the same type would still compile if swapped, so the order must
     * match the constructor exactly.
     */
    override fun onVehicleSettingsKTRCUpdatedFor(mModel: VehicleModel, mHeaderID: Int, newValue: String) {
        Log.i(TAG, "onVehicleSettingsKTRCUpdatedFor")
        var mVehicleSettings: VehicleSettingsInterface? = null
        if (mCurrentSettings != null) {
            mVehicleSettings = VehicleSettings(
                mCurrentSettings!!.getID(),
                mCurrentSettings!!.getSettingPosition(),
                mCurrentSettings!!.getKTRCValue(),
                mCurrentSettings!!.getPowerModeValue(),
                mCurrentSettings!!.getKQSValue(),
                mCurrentSettings!!.getKEBCValue(),
                mCurrentSettings!!.getKLCMValue(),
                mCurrentSettings!!.getLoadAdjustmentValue(),
                mCurrentSettings!!.getPreloadModeValue(),
                mCurrentSettings!!.getPresetModeValue(),
                mCurrentSettings!!.getKECSModeValue(),
                mCurrentSettings!!.getFrCompValue(),
                mCurrentSettings!!.getFrTensValue(),
                mCurrentSettings!!.getRrCompValue(),
                mCurrentSettings!!.getRrTensValue(),
                mCurrentSettings!!.getRiderModeValue(),
                mCurrentSettings!!.getRainModeValue(),
                mCurrentSettings!!.getFileNameValue(),
                mCurrentSettings!!.getCommentsValue(),
                newValue.toInt(),
                mCurrentSettings!!.getPowerModeUserValue(),
                mCurrentSettings!!.getKQSUserValue(),
                mCurrentSettings!!.getKEBCUserValue(),
                mCurrentSettings!!.getKLCMUserValue(),
                mCurrentSettings!!.getLoadAdjustmentUserValue(),
                mCurrentSettings!!.getPreloadModeUserValue(),
                mCurrentSettings!!.getPresetModeUserValue(),
                mCurrentSettings!!.getKECSModeUserValue(),
                mCurrentSettings!!.getFrCompUserValue(),
                mCurrentSettings!!.getFrTensUserValue(),
                mCurrentSettings!!.getRrCompUserValue(),
                mCurrentSettings!!.getRrTensUserValue(),
                mCurrentSettings!!.getRiderModeUserValue(),
                mCurrentSettings!!.getRainModeUserValue(),
                mCurrentSettings!!.getVersionValue()
            )
            // arg1 carries the header ID and arg2 carries KTRC. When the handler runs, this object
            // becomes mCurrentSettings. A second field callback that runs before then is still
            // built on the earlier snapshot.
            var mMessage: Message = Message()
            mMessage.what = WHAT_UPDATE_SETTING_VALUE
            mMessage.arg1 = mHeaderID
            mMessage.arg2 = KTRC
            mMessage.obj = mVehicleSettings
            mHandler.sendMessage(mMessage)
        }
    }

    override fun onVehicleSettingsKTRCUpdatedFail() {
        Log.i(TAG, "onVehicleSettingsKTRCUpdatedFail")
    }

    override fun onVehicleSettingsKQSUpdatedFor(mModel: VehicleModel, mHeaderID: Int, newValue: String) {
        Log.i(TAG, "onVehicleSettingsKQSUpdatedFor KQSValue= $newValue mCurrentSettings=$mCurrentSettings")
        var mVehicleSettings: VehicleSettingsInterface? = null
        if (mCurrentSettings != null) {
            // Same copy as the KTRC callback, except that argument 22, the KQS user value, takes
            // newValue.toInt(). The current values in arguments 3 to 17 are copied unchanged.
            mVehicleSettings = VehicleSettings(
                mCurrentSettings!!.getID(),
                mCurrentSettings!!.getSettingPosition(),
                mCurrentSettings!!.getKTRCValue(),
                mCurrentSettings!!.getPowerModeValue(),
                mCurrentSettings!!.getKQSValue(),
                mCurrentSettings!!.getKEBCValue(),
                mCurrentSettings!!.getKLCMValue(),
                mCurrentSettings!!.getLoadAdjustmentValue(),
                mCurrentSettings!!.getPreloadModeValue(),
                mCurrentSettings!!.getPresetModeValue(),
                mCurrentSettings!!.getKECSModeValue(),
                mCurrentSettings!!.getFrCompValue(),
                mCurrentSettings!!.getFrTensValue(),
                mCurrentSettings!!.getRrCompValue(),
                mCurrentSettings!!.getRrTensValue(),
                mCurrentSettings!!.getRiderModeValue(),
                mCurrentSettings!!.getRainModeValue(),
                mCurrentSettings!!.getFileNameValue(),
                mCurrentSettings!!.getCommentsValue(),
                mCurrentSettings!!.getKTRCUserValue(),
                mCurrentSettings!!.getPowerModeUserValue(),
                newValue.toInt(),
                mCurrentSettings!!.getKEBCUserValue(),
                mCurrentSettings!!.getKLCMUserValue(),
                mCurrentSettings!!.getLoadAdjustmentUserValue(),
                mCurrentSettings!!.getPreloadModeUserValue(),
                mCurrentSettings!!.getPresetModeUserValue(),
                mCurrentSettings!!.getKECSModeUserValue(),
                mCurrentSettings!!.getFrCompUserValue(),
                mCurrentSettings!!.getFrTensUserValue(),
                mCurrentSettings!!.getRrCompUserValue(),
                mCurrentSettings!!.getRrTensUserValue(),
                mCurrentSettings!!.getRiderModeUserValue(),
                mCurrentSettings!!.getRainModeUserValue(),
                mCurrentSettings!!.getVersionValue()
            )
            var mMessage: Message = Message()
            mMessage.what = WHAT_UPDATE_SETTING_VALUE
            // Sets arg2 before arg1, but the handler reads both fields independently, so the order
            // of these assignments does not matter.
            mMessage.arg2 = KQS
            mMessage.arg1 = mHeaderID
            mMessage.obj = mVehicleSettings
            mHandler.sendMessage(mMessage)
        }
    }

    override fun onVehicleSettingsKQSUpdatedFail() {
        Log.i(TAG, "onVehicleSettingsKQSUpdatedFail")
    }

    override fun onVehicleSettingsKEBCUpdatedFor(mModel: VehicleModel, mHeaderID: Int, newValue: String) {
        Log.i(TAG, "onVehicleSettingsKEBCUpdatedFor KEBC_value= $newValue mCurrentSettings=$mCurrentSettings")
        var mVehicleSettings: VehicleSettingsInterface? = null
        if (mCurrentSettings != null) {
            // Copies mCurrentSettings and replaces only argument 23, the KEBC user value, with the
            // parsed newValue.
            mVehicleSettings = VehicleSettings(
                mCurrentSettings!!.getID(),
                mCurrentSettings!!.getSettingPosition(),
                mCurrentSettings!!.getKTRCValue(),
                mCurrentSettings!!.getPowerModeValue(),
                mCurrentSettings!!.getKQSValue(),
                mCurrentSettings!!.getKEBCValue(),
                mCurrentSettings!!.getKLCMValue(),
                mCurrentSettings!!.getLoadAdjustmentValue(),
                mCurrentSettings!!.getPreloadModeValue(),
                mCurrentSettings!!.getPresetModeValue(),
                mCurrentSettings!!.getKECSModeValue(),
                mCurrentSettings!!.getFrCompValue(),
                mCurrentSettings!!.getFrTensValue(),
                mCurrentSettings!!.getRrCompValue(),
                mCurrentSettings!!.getRrTensValue(),
                mCurrentSettings!!.getRiderModeValue(),
                mCurrentSettings!!.getRainModeValue(),
                mCurrentSettings!!.getFileNameValue(),
                mCurrentSettings!!.getCommentsValue(),
                mCurrentSettings!!.getKTRCUserValue(),
                mCurrentSettings!!.getPowerModeUserValue(),
                mCurrentSettings!!.getKQSUserValue(),
                newValue.toInt(),
                mCurrentSettings!!.getKLCMUserValue(),
                mCurrentSettings!!.getLoadAdjustmentUserValue(),
                mCurrentSettings!!.getPreloadModeUserValue(),
                mCurrentSettings!!.getPresetModeUserValue(),
                mCurrentSettings!!.getKECSModeUserValue(),
                mCurrentSettings!!.getFrCompUserValue(),
                mCurrentSettings!!.getFrTensUserValue(),
                mCurrentSettings!!.getRrCompUserValue(),
                mCurrentSettings!!.getRrTensUserValue(),
                mCurrentSettings!!.getRiderModeUserValue(),
                mCurrentSettings!!.getRainModeUserValue(),
                mCurrentSettings!!.getVersionValue()
            )
            var mMessage: Message = Message()
            mMessage.what = WHAT_UPDATE_SETTING_VALUE
            mMessage.arg1 = mHeaderID
            mMessage.arg2 = KEBC
            mMessage.obj = mVehicleSettings
            mHandler.sendMessage(mMessage)
        }
    }

    override fun onVehicleSettingsKEBCUpdatedFail() {
        Log.i(TAG, "onVehicleSettingsKEBCUpdatedFail")
    }

    override fun onVehicleSettingsKLCMUpdatedFor(mModel: VehicleModel, mHeaderID: Int, newValue: String) {}

    override fun onVehicleSettingsKLCMUpdatedFail() {
        Log.i(TAG, "onVehicleSettingsKLCMUpdatedFail")
    }

    override fun onVehicleSettingsFrCompUpdatedFor(mModel: VehicleModel, mHeaderID: Int, newValue: String) {
        Log.i(TAG, "onVehicleSettingsFrCompUpdatedFor")
        var mVehicleSettings: VehicleSettingsInterface? = null
        if (mCurrentSettings != null) {
            // Copies mCurrentSettings and replaces only argument 29, the front compression user
            // value, with the parsed newValue.
            mVehicleSettings = VehicleSettings(
                mCurrentSettings!!.getID(),
                mCurrentSettings!!.getSettingPosition(),
                mCurrentSettings!!.getKTRCValue(),
                mCurrentSettings!!.getPowerModeValue(),
                mCurrentSettings!!.getKQSValue(),
                mCurrentSettings!!.getKEBCValue(),
                mCurrentSettings!!.getKLCMValue(),
                mCurrentSettings!!.getLoadAdjustmentValue(),
                mCurrentSettings!!.getPreloadModeValue(),
                mCurrentSettings!!.getPresetModeValue(),
                mCurrentSettings!!.getKECSModeValue(),
                mCurrentSettings!!.getFrCompValue(),
                mCurrentSettings!!.getFrTensValue(),
                mCurrentSettings!!.getRrCompValue(),
                mCurrentSettings!!.getRrTensValue(),
                mCurrentSettings!!.getRiderModeValue(),
                mCurrentSettings!!.getRainModeValue(),
                mCurrentSettings!!.getFileNameValue(),
                mCurrentSettings!!.getCommentsValue(),
                mCurrentSettings!!.getKTRCUserValue(),
                mCurrentSettings!!.getPowerModeUserValue(),
                mCurrentSettings!!.getKQSUserValue(),
                mCurrentSettings!!.getKEBCUserValue(),
                mCurrentSettings!!.getKLCMUserValue(),
                mCurrentSettings!!.getLoadAdjustmentUserValue(),
                mCurrentSettings!!.getPreloadModeUserValue(),
                mCurrentSettings!!.getPresetModeUserValue(),
                mCurrentSettings!!.getKECSModeUserValue(),
                newValue.toInt(),
                mCurrentSettings!!.getFrTensUserValue(),
                mCurrentSettings!!.getRrCompUserValue(),
                mCurrentSettings!!.getRrTensUserValue(),
                mCurrentSettings!!.getRiderModeUserValue(),
                mCurrentSettings!!.getRainModeUserValue(),
                mCurrentSettings!!.getVersionValue()
            )
            var mMessage: Message = Message()
            mMessage.what = WHAT_UPDATE_SETTING_VALUE
            mMessage.arg1 = mHeaderID
            // The handler passes FR_COMP to onUpdateVehicleSettingValue, so only that row has to
            // refresh its value.
            mMessage.arg2 = FR_COMP
            mMessage.obj = mVehicleSettings
            mHandler.sendMessage(mMessage)
        }
    }

    override fun onVehicleSettingsFrCompUpdatedFail() {
        Log.i(TAG, "onVehicleSettingsFrCompUpdatedFail")
    }

    override fun onVehicleSettingsFrTensUpdatedFor(mModel: VehicleModel, mHeaderID: Int, newValue: String) {
        Log.i(TAG, "onVehicleSettingsFrTensUpdatedFor")
        var mVehicleSettings: VehicleSettingsInterface? = null
        if (mCurrentSettings != null) {
            // Copies mCurrentSettings and replaces only argument 30, the front tension user value,
            // with the parsed newValue.
            mVehicleSettings = VehicleSettings(
                mCurrentSettings!!.getID(),
                mCurrentSettings!!.getSettingPosition(),
                mCurrentSettings!!.getKTRCValue(),
                mCurrentSettings!!.getPowerModeValue(),
                mCurrentSettings!!.getKQSValue(),
                mCurrentSettings!!.getKEBCValue(),
                mCurrentSettings!!.getKLCMValue(),
                mCurrentSettings!!.getLoadAdjustmentValue(),
                mCurrentSettings!!.getPreloadModeValue(),
                mCurrentSettings!!.getPresetModeValue(),
                mCurrentSettings!!.getKECSModeValue(),
                mCurrentSettings!!.getFrCompValue(),
                mCurrentSettings!!.getFrTensValue(),
                mCurrentSettings!!.getRrCompValue(),
                mCurrentSettings!!.getRrTensValue(),
                mCurrentSettings!!.getRiderModeValue(),
                mCurrentSettings!!.getRainModeValue(),
                mCurrentSettings!!.getFileNameValue(),
                mCurrentSettings!!.getCommentsValue(),
                mCurrentSettings!!.getKTRCUserValue(),
                mCurrentSettings!!.getPowerModeUserValue(),
                mCurrentSettings!!.getKQSUserValue(),
                mCurrentSettings!!.getKEBCUserValue(),
                mCurrentSettings!!.getKLCMUserValue(),
                mCurrentSettings!!.getLoadAdjustmentUserValue(),
                mCurrentSettings!!.getPreloadModeUserValue(),
                mCurrentSettings!!.getPresetModeUserValue(),
                mCurrentSettings!!.getKECSModeUserValue(),
                mCurrentSettings!!.getFrCompUserValue(),
                newValue.toInt(),
                mCurrentSettings!!.getRrCompUserValue(),
                mCurrentSettings!!.getRrTensUserValue(),
                mCurrentSettings!!.getRiderModeUserValue(),
                mCurrentSettings!!.getRainModeUserValue(),
                mCurrentSettings!!.getVersionValue()
            )
            var mMessage: Message = Message()
            mMessage.what = WHAT_UPDATE_SETTING_VALUE
            mMessage.arg1 = mHeaderID
            mMessage.arg2 = FR_TENS
            mMessage.obj = mVehicleSettings
            mHandler.sendMessage(mMessage)
        }
    }

    override fun onVehicleSettingsFrTensUpdatedFail() {
        Log.i(TAG, "onVehicleSettingsFrTensUpdatedFail")
    }

    override fun onVehicleSettingsRrCompUpdatedFor(mModel: VehicleModel, mHeaderID: Int, newValue: String) {
        Log.i(TAG, "onVehicleSettingsRrCompUpdatedFor")
        var mVehicleSettings: VehicleSettingsInterface? = null
        if (mCurrentSettings != null) {
            // Copies mCurrentSettings and replaces only argument 31, the rear compression user
            // value, with the parsed newValue.
            mVehicleSettings = VehicleSettings(
                mCurrentSettings!!.getID(),
                mCurrentSettings!!.getSettingPosition(),
                mCurrentSettings!!.getKTRCValue(),
                mCurrentSettings!!.getPowerModeValue(),
                mCurrentSettings!!.getKQSValue(),
                mCurrentSettings!!.getKEBCValue(),
                mCurrentSettings!!.getKLCMValue(),
                mCurrentSettings!!.getLoadAdjustmentValue(),
                mCurrentSettings!!.getPreloadModeValue(),
                mCurrentSettings!!.getPresetModeValue(),
                mCurrentSettings!!.getKECSModeValue(),
                mCurrentSettings!!.getFrCompValue(),
                mCurrentSettings!!.getFrTensValue(),
                mCurrentSettings!!.getRrCompValue(),
                mCurrentSettings!!.getRrTensValue(),
                mCurrentSettings!!.getRiderModeValue(),
                mCurrentSettings!!.getRainModeValue(),
                mCurrentSettings!!.getFileNameValue(),
                mCurrentSettings!!.getCommentsValue(),
                mCurrentSettings!!.getKTRCUserValue(),
                mCurrentSettings!!.getPowerModeUserValue(),
                mCurrentSettings!!.getKQSUserValue(),
                mCurrentSettings!!.getKEBCUserValue(),
                mCurrentSettings!!.getKLCMUserValue(),
                mCurrentSettings!!.getLoadAdjustmentUserValue(),
                mCurrentSettings!!.getPreloadModeUserValue(),
                mCurrentSettings!!.getPresetModeUserValue(),
                mCurrentSettings!!.getKECSModeUserValue(),
                mCurrentSettings!!.getFrCompUserValue(),
                mCurrentSettings!!.getFrTensUserValue(),
                newValue.toInt(),
                mCurrentSettings!!.getRrTensUserValue(),
                mCurrentSettings!!.getRiderModeUserValue(),
                mCurrentSettings!!.getRainModeUserValue(),
                mCurrentSettings!!.getVersionValue()
            )
            var mMessage: Message = Message()
            mMessage.what = WHAT_UPDATE_SETTING_VALUE
            mMessage.arg1 = mHeaderID
            mMessage.arg2 = RR_COMP
            mMessage.obj = mVehicleSettings
            mHandler.sendMessage(mMessage)
        }
    }

    override fun onVehicleSettingsRrCompUpdatedFail() {
        Log.i(TAG, "onVehicleSettingsRrCompUpdatedFail")
    }

    override fun onVehicleSettingsRrTensUpdatedFor(mModel: VehicleModel, mHeaderID: Int, newValue: String) {
        Log.i(TAG, "onVehicleSettingsRrTensUpdatedFor")
        var mVehicleSettings: VehicleSettingsInterface? = null
        if (mCurrentSettings != null) {
            // Copies mCurrentSettings and replaces only argument 32, the rear tension user value,
            // with the parsed newValue.
            mVehicleSettings = VehicleSettings(
                mCurrentSettings!!.getID(),
                mCurrentSettings!!.getSettingPosition(),
                mCurrentSettings!!.getKTRCValue(),
                mCurrentSettings!!.getPowerModeValue(),
                mCurrentSettings!!.getKQSValue(),
                mCurrentSettings!!.getKEBCValue(),
                mCurrentSettings!!.getKLCMValue(),
                mCurrentSettings!!.getLoadAdjustmentValue(),
                mCurrentSettings!!.getPreloadModeValue(),
                mCurrentSettings!!.getPresetModeValue(),
                mCurrentSettings!!.getKECSModeValue(),
                mCurrentSettings!!.getFrCompValue(),
                mCurrentSettings!!.getFrTensValue(),
                mCurrentSettings!!.getRrCompValue(),
                mCurrentSettings!!.getRrTensValue(),
                mCurrentSettings!!.getRiderModeValue(),
                mCurrentSettings!!.getRainModeValue(),
                mCurrentSettings!!.getFileNameValue(),
                mCurrentSettings!!.getCommentsValue(),
                mCurrentSettings!!.getKTRCUserValue(),
                mCurrentSettings!!.getPowerModeUserValue(),
                mCurrentSettings!!.getKQSUserValue(),
                mCurrentSettings!!.getKEBCUserValue(),
                mCurrentSettings!!.getKLCMUserValue(),
                mCurrentSettings!!.getLoadAdjustmentUserValue(),
                mCurrentSettings!!.getPreloadModeUserValue(),
                mCurrentSettings!!.getPresetModeUserValue(),
                mCurrentSettings!!.getKECSModeUserValue(),
                mCurrentSettings!!.getFrCompUserValue(),
                mCurrentSettings!!.getFrTensUserValue(),
                mCurrentSettings!!.getRrCompUserValue(),
                newValue.toInt(),
                mCurrentSettings!!.getRiderModeUserValue(),
                mCurrentSettings!!.getRainModeUserValue(),
                mCurrentSettings!!.getVersionValue()
            )
            var mMessage: Message = Message()
            mMessage.what = WHAT_UPDATE_SETTING_VALUE
            mMessage.arg1 = mHeaderID
            mMessage.arg2 = RR_TENS
            mMessage.obj = mVehicleSettings
            mHandler.sendMessage(mMessage)
        }
    }

    override fun onVehicleSettingsRrTensUpdatedFail() {
        Log.i(TAG, "onVehicleSettingsRrTensUpdatedFail")
    }

    override fun onVehicleSettingsCommentsUpdatedFor(mModel: VehicleModel, mHeaderID: Int, newValue: String) {
        Log.i(TAG, "onVehicleSettingsCommentsUpdatedFor")
        var mVehicleSettings: VehicleSettingsInterface? = null
        if (mCurrentSettings != null) {
            // Argument 19, the comments text, is replaced by newValue as a string with no toInt.
            // Any text is accepted, and every numeric user value is copied unchanged.
            mVehicleSettings = VehicleSettings(
                mCurrentSettings!!.getID(),
                mCurrentSettings!!.getSettingPosition(),
                mCurrentSettings!!.getKTRCValue(),
                mCurrentSettings!!.getPowerModeValue(),
                mCurrentSettings!!.getKQSValue(),
                mCurrentSettings!!.getKEBCValue(),
                mCurrentSettings!!.getKLCMValue(),
                mCurrentSettings!!.getLoadAdjustmentValue(),
                mCurrentSettings!!.getPreloadModeValue(),
                mCurrentSettings!!.getPresetModeValue(),
                mCurrentSettings!!.getKECSModeValue(),
                mCurrentSettings!!.getFrCompValue(),
                mCurrentSettings!!.getFrTensValue(),
                mCurrentSettings!!.getRrCompValue(),
                mCurrentSettings!!.getRrTensValue(),
                mCurrentSettings!!.getRiderModeValue(),
                mCurrentSettings!!.getRainModeValue(),
                mCurrentSettings!!.getFileNameValue(),
                newValue,
                mCurrentSettings!!.getKTRCUserValue(),
                mCurrentSettings!!.getPowerModeUserValue(),
                mCurrentSettings!!.getKQSUserValue(),
                mCurrentSettings!!.getKEBCUserValue(),
                mCurrentSettings!!.getKLCMUserValue(),
                mCurrentSettings!!.getLoadAdjustmentUserValue(),
                mCurrentSettings!!.getPreloadModeUserValue(),
                mCurrentSettings!!.getPresetModeUserValue(),
                mCurrentSettings!!.getKECSModeUserValue(),
                mCurrentSettings!!.getFrCompUserValue(),
                mCurrentSettings!!.getFrTensUserValue(),
                mCurrentSettings!!.getRrCompUserValue(),
                mCurrentSettings!!.getRrTensUserValue(),
                mCurrentSettings!!.getRiderModeUserValue(),
                mCurrentSettings!!.getRainModeUserValue(),
                mCurrentSettings!!.getVersionValue()
            )
            var mMessage: Message = Message()
            mMessage.what = WHAT_UPDATE_SETTING_VALUE
            mMessage.arg1 = mHeaderID
            // COMMENTS makes the handler skip onUpdateVehicleSettingValue and call only
            // onUpdateVehicleSetting.
            mMessage.arg2 = COMMENTS
            mMessage.obj = mVehicleSettings
            mHandler.sendMessage(mMessage)
        }
    }

    override fun onVehicleSettingsCommentsUpdatedFail() {
        Log.i(TAG, "onVehicleSettingsCommentsUpdatedFail")
    }

    override fun onVehicleSettingsKECSModeUpdatedFor(mModel: VehicleModel, mHeaderID: Int, newValue: String) {
        Log.i(TAG, "onVehicleSettingsKECSModeUpdatedFor")
        var mVehicleSettings: VehicleSettingsInterface? = null
        if (mCurrentSettings != null) {
            // Copies mCurrentSettings and replaces only argument 28, the KECS mode user value,
            // with the parsed newValue.
            mVehicleSettings = VehicleSettings(
                mCurrentSettings!!.getID(),
                mCurrentSettings!!.getSettingPosition(),
                mCurrentSettings!!.getKTRCValue(),
                mCurrentSettings!!.getPowerModeValue(),
                mCurrentSettings!!.getKQSValue(),
                mCurrentSettings!!.getKEBCValue(),
                mCurrentSettings!!.getKLCMValue(),
                mCurrentSettings!!.getLoadAdjustmentValue(),
                mCurrentSettings!!.getPreloadModeValue(),
                mCurrentSettings!!.getPresetModeValue(),
                mCurrentSettings!!.getKECSModeValue(),
                mCurrentSettings!!.getFrCompValue(),
                mCurrentSettings!!.getFrTensValue(),
                mCurrentSettings!!.getRrCompValue(),
                mCurrentSettings!!.getRrTensValue(),
                mCurrentSettings!!.getRiderModeValue(),
                mCurrentSettings!!.getRainModeValue(),
                mCurrentSettings!!.getFileNameValue(),
                mCurrentSettings!!.getCommentsValue(),
                mCurrentSettings!!.getKTRCUserValue(),
                mCurrentSettings!!.getPowerModeUserValue(),
                mCurrentSettings!!.getKQSUserValue(),
                mCurrentSettings!!.getKEBCUserValue(),
                mCurrentSettings!!.getKLCMUserValue(),
                mCurrentSettings!!.getLoadAdjustmentUserValue(),
                mCurrentSettings!!.getPreloadModeUserValue(),
                mCurrentSettings!!.getPresetModeUserValue(),
                newValue.toInt(),
                mCurrentSettings!!.getFrCompUserValue(),
                mCurrentSettings!!.getFrTensUserValue(),
                mCurrentSettings!!.getRrCompUserValue(),
                mCurrentSettings!!.getRrTensUserValue(),
                mCurrentSettings!!.getRiderModeUserValue(),
                mCurrentSettings!!.getRainModeUserValue(),
                mCurrentSettings!!.getVersionValue()
            )
            var mMessage: Message = Message()
            mMessage.what = WHAT_UPDATE_SETTING_VALUE
            mMessage.arg2 = KECS_MODE
            mMessage.arg1 = mHeaderID
            mMessage.obj = mVehicleSettings
            mHandler.sendMessage(mMessage)
        }
    }

    override fun onVehicleSettingsKECSModeUpdatedFail() {
        Log.i(TAG, "onVehicleSettingsKECSModeUpdatedFail")
    }

    override fun onVehicleSettingsRainModeUpdatedFor(mModel: VehicleModel, mHeaderID: Int, newValue: String) {}

    override fun onVehicleSettingsRainModeUpdatedFail() {
        Log.i(TAG, "onVehicleSettingsRainModeUpdatedFail")
    }

    override fun onVehicleSettingsPowerModeUpdatedFor(mModel: VehicleModel, mHeaderID: Int, newValue: String) {
        Log.i(TAG, "onVehicleSettingsPowerModeUpdatedFor")
        var mVehicleSettings: VehicleSettingsInterface? = null
        if (mCurrentSettings != null) {
            // Copies mCurrentSettings and replaces only argument 21, the power mode user value,
            // with the parsed newValue.
            mVehicleSettings = VehicleSettings(
                mCurrentSettings!!.getID(),
                mCurrentSettings!!.getSettingPosition(),
                mCurrentSettings!!.getKTRCValue(),
                mCurrentSettings!!.getPowerModeValue(),
                mCurrentSettings!!.getKQSValue(),
                mCurrentSettings!!.getKEBCValue(),
                mCurrentSettings!!.getKLCMValue(),
                mCurrentSettings!!.getLoadAdjustmentValue(),
                mCurrentSettings!!.getPreloadModeValue(),
                mCurrentSettings!!.getPresetModeValue(),
                mCurrentSettings!!.getKECSModeValue(),
                mCurrentSettings!!.getFrCompValue(),
                mCurrentSettings!!.getFrTensValue(),
                mCurrentSettings!!.getRrCompValue(),
                mCurrentSettings!!.getRrTensValue(),
                mCurrentSettings!!.getRiderModeValue(),
                mCurrentSettings!!.getRainModeValue(),
                mCurrentSettings!!.getFileNameValue(),
                mCurrentSettings!!.getCommentsValue(),
                mCurrentSettings!!.getKTRCUserValue(),
                newValue.toInt(),
                mCurrentSettings!!.getKQSUserValue(),
                mCurrentSettings!!.getKEBCUserValue(),
                mCurrentSettings!!.getKLCMUserValue(),
                mCurrentSettings!!.getLoadAdjustmentUserValue(),
                mCurrentSettings!!.getPreloadModeUserValue(),
                mCurrentSettings!!.getPresetModeUserValue(),
                mCurrentSettings!!.getKECSModeUserValue(),
                mCurrentSettings!!.getFrCompUserValue(),
                mCurrentSettings!!.getFrTensUserValue(),
                mCurrentSettings!!.getRrCompUserValue(),
                mCurrentSettings!!.getRrTensUserValue(),
                mCurrentSettings!!.getRiderModeUserValue(),
                mCurrentSettings!!.getRainModeUserValue(),
                mCurrentSettings!!.getVersionValue()
            )
            var mMessage: Message = Message()
            mMessage.what = WHAT_UPDATE_SETTING_VALUE
            mMessage.arg1 = mHeaderID
            mMessage.arg2 = POWER_MODE
            mMessage.obj = mVehicleSettings
            mHandler.sendMessage(mMessage)
        }
    }

    override fun onVehicleSettingsPowerModeUpdatedFail() {
        Log.i(TAG, "onVehicleSettingsPowerModeUpdatedFail")
    }

    /**
     * Unlike the per-field callbacks, this takes the complete settings object from the use case
     * instead of rebuilding from mCurrentSettings. mHeaderID is not put in the message; the
     * handler reads the ID from settings.getID().
     */
    override fun onVehicleSettingsRiderModeUpdatedFor(mModel: VehicleModel, mHeaderID: Int, settings: VehicleSettingsInterface) {
        Log.i(TAG, "onVehicleSettingsRiderModeUpdatedFor $settings")
        var mMessage: Message = Message()
        mMessage.what = WHAT_UPDATE_PRESET
        mMessage.obj = settings
        mHandler.sendMessage(mMessage)
    }

    override fun onVehicleSettingsRiderModeUpdatedFail() {
        Log.i(TAG, "onVehicleSettingsRiderModeUpdatedFail")
    }

    /*****
     * Reloads the settings from the database for the updated selected position.
     * @param mModel current vehicle model
     * @param selectedPos selected settings position
     */
    override fun onVehicleSettingsPositionUpdatedFor(mModel: VehicleModel, selectedPos: Int) {
        // The shadowing mModel parameter is the model the position use case reports. selectedPos
        // becomes the index that onVehicleSettingsFound reads.
        Log.i(TAG, "onVehicleSettingsPositionUpdatedFor $selectedPos")
        getVehicleSettingsFromDB(mModel, selectedPos)
    }

    override fun onVehicleSettingsPresetModeUpdatedFor(mModel: VehicleModel, mHeaderID: Int, newValue: String) {
        Log.i(TAG, "onVehicleSettingsPresetModeUpdatedFor")
        var mVehicleSettings: VehicleSettingsInterface? = null
        if (mCurrentSettings != null) {
            // Copies mCurrentSettings and replaces only argument 27, the preset mode user value,
            // with the parsed newValue.
            mVehicleSettings = VehicleSettings(
                mCurrentSettings!!.getID(),
                mCurrentSettings!!.getSettingPosition(),
                mCurrentSettings!!.getKTRCValue(),
                mCurrentSettings!!.getPowerModeValue(),
                mCurrentSettings!!.getKQSValue(),
                mCurrentSettings!!.getKEBCValue(),
                mCurrentSettings!!.getKLCMValue(),
                mCurrentSettings!!.getLoadAdjustmentValue(),
                mCurrentSettings!!.getPreloadModeValue(),
                mCurrentSettings!!.getPresetModeValue(),
                mCurrentSettings!!.getKECSModeValue(),
                mCurrentSettings!!.getFrCompValue(),
                mCurrentSettings!!.getFrTensValue(),
                mCurrentSettings!!.getRrCompValue(),
                mCurrentSettings!!.getRrTensValue(),
                mCurrentSettings!!.getRiderModeValue(),
                mCurrentSettings!!.getRainModeValue(),
                mCurrentSettings!!.getFileNameValue(),
                mCurrentSettings!!.getCommentsValue(),
                mCurrentSettings!!.getKTRCUserValue(),
                mCurrentSettings!!.getPowerModeUserValue(),
                mCurrentSettings!!.getKQSUserValue(),
                mCurrentSettings!!.getKEBCUserValue(),
                mCurrentSettings!!.getKLCMUserValue(),
                mCurrentSettings!!.getLoadAdjustmentUserValue(),
                mCurrentSettings!!.getPreloadModeUserValue(),
                newValue.toInt(),
                mCurrentSettings!!.getKECSModeUserValue(),
                mCurrentSettings!!.getFrCompUserValue(),
                mCurrentSettings!!.getFrTensUserValue(),
                mCurrentSettings!!.getRrCompUserValue(),
                mCurrentSettings!!.getRrTensUserValue(),
                mCurrentSettings!!.getRiderModeUserValue(),
                mCurrentSettings!!.getRainModeUserValue(),
                mCurrentSettings!!.getVersionValue()
            )
            var mMessage: Message = Message()
            mMessage.what = WHAT_UPDATE_SETTING_VALUE
            mMessage.arg1 = mHeaderID
            // A preset change is reported under the field number RIDING_MODE, the same number the
            // WHAT_UPDATE_PRESET branch uses.
            mMessage.arg2 = RIDING_MODE
            mMessage.obj = mVehicleSettings
            mHandler.sendMessage(mMessage)
        }
    }

    override fun onVehicleSettingsPresetModeUpdatedFail() {
        Log.i(TAG, "onVehicleSettingsPresetModeUpdatedFail")
    }

    override fun onVehicleSettingsPreloadModeUpdatedFor(mModel: VehicleModel, mHeaderID: Int, newValue: String) {
        Log.i(TAG, "onVehicleSettingsPreloadModeUpdatedFor")
        var mVehicleSettings: VehicleSettingsInterface? = null
        if (mCurrentSettings != null) {
            // Copies mCurrentSettings and replaces only argument 26, the preload mode user value,
            // with the parsed newValue.
            mVehicleSettings = VehicleSettings(
                mCurrentSettings!!.getID(),
                mCurrentSettings!!.getSettingPosition(),
                mCurrentSettings!!.getKTRCValue(),
                mCurrentSettings!!.getPowerModeValue(),
                mCurrentSettings!!.getKQSValue(),
                mCurrentSettings!!.getKEBCValue(),
                mCurrentSettings!!.getKLCMValue(),
                mCurrentSettings!!.getLoadAdjustmentValue(),
                mCurrentSettings!!.getPreloadModeValue(),
                mCurrentSettings!!.getPresetModeValue(),
                mCurrentSettings!!.getKECSModeValue(),
                mCurrentSettings!!.getFrCompValue(),
                mCurrentSettings!!.getFrTensValue(),
                mCurrentSettings!!.getRrCompValue(),
                mCurrentSettings!!.getRrTensValue(),
                mCurrentSettings!!.getRiderModeValue(),
                mCurrentSettings!!.getRainModeValue(),
                mCurrentSettings!!.getFileNameValue(),
                mCurrentSettings!!.getCommentsValue(),
                mCurrentSettings!!.getKTRCUserValue(),
                mCurrentSettings!!.getPowerModeUserValue(),
                mCurrentSettings!!.getKQSUserValue(),
                mCurrentSettings!!.getKEBCUserValue(),
                mCurrentSettings!!.getKLCMUserValue(),
                mCurrentSettings!!.getLoadAdjustmentUserValue(),
                newValue.toInt(),
                mCurrentSettings!!.getPresetModeUserValue(),
                mCurrentSettings!!.getKECSModeUserValue(),
                mCurrentSettings!!.getFrCompUserValue(),
                mCurrentSettings!!.getFrTensUserValue(),
                mCurrentSettings!!.getRrCompUserValue(),
                mCurrentSettings!!.getRrTensUserValue(),
                mCurrentSettings!!.getRiderModeUserValue(),
                mCurrentSettings!!.getRainModeUserValue(),
                mCurrentSettings!!.getVersionValue()
            )
            var mMessage: Message = Message()
            mMessage.what = WHAT_UPDATE_SETTING_VALUE
            mMessage.arg1 = mHeaderID
            // Preload changes are reported to the view under the field number PAYLOAD_MODE.
            mMessage.arg2 = PAYLOAD_MODE
            mMessage.obj = mVehicleSettings
            mHandler.sendMessage(mMessage)
        }
    }

    override fun onVehicleSettingsPreloadModeUpdatedFail() {
        Log.i(TAG, "onVehicleSettingsPreloadModeUpdatedFail")
    }

    override fun onVehicleSettingsLoadAdjustmentUpdatedFor(mModel: VehicleModel, mHeaderID: Int, newValue: String) {
        Log.i(TAG, "onVehicleSettingsLoadAdjustmentUpdatedFor")
        var mVehicleSettings: VehicleSettingsInterface? = null
        if (mCurrentSettings != null) {
            // Copies mCurrentSettings and replaces only argument 25, the load adjustment user
            // value, with the parsed newValue.
            mVehicleSettings = VehicleSettings(
                mCurrentSettings!!.getID(),
                mCurrentSettings!!.getSettingPosition(),
                mCurrentSettings!!.getKTRCValue(),
                mCurrentSettings!!.getPowerModeValue(),
                mCurrentSettings!!.getKQSValue(),
                mCurrentSettings!!.getKEBCValue(),
                mCurrentSettings!!.getKLCMValue(),
                mCurrentSettings!!.getLoadAdjustmentValue(),
                mCurrentSettings!!.getPreloadModeValue(),
                mCurrentSettings!!.getPresetModeValue(),
                mCurrentSettings!!.getKECSModeValue(),
                mCurrentSettings!!.getFrCompValue(),
                mCurrentSettings!!.getFrTensValue(),
                mCurrentSettings!!.getRrCompValue(),
                mCurrentSettings!!.getRrTensValue(),
                mCurrentSettings!!.getRiderModeValue(),
                mCurrentSettings!!.getRainModeValue(),
                mCurrentSettings!!.getFileNameValue(),
                mCurrentSettings!!.getCommentsValue(),
                mCurrentSettings!!.getKTRCUserValue(),
                mCurrentSettings!!.getPowerModeUserValue(),
                mCurrentSettings!!.getKQSUserValue(),
                mCurrentSettings!!.getKEBCUserValue(),
                mCurrentSettings!!.getKLCMUserValue(),
                newValue.toInt(),
                mCurrentSettings!!.getPreloadModeUserValue(),
                mCurrentSettings!!.getPresetModeUserValue(),
                mCurrentSettings!!.getKECSModeUserValue(),
                mCurrentSettings!!.getFrCompUserValue(),
                mCurrentSettings!!.getFrTensUserValue(),
                mCurrentSettings!!.getRrCompUserValue(),
                mCurrentSettings!!.getRrTensUserValue(),
                mCurrentSettings!!.getRiderModeUserValue(),
                mCurrentSettings!!.getRainModeUserValue(),
                mCurrentSettings!!.getVersionValue()
            )
            var mMessage: Message = Message()
            mMessage.what = WHAT_UPDATE_SETTING_VALUE
            mMessage.arg1 = mHeaderID
            mMessage.arg2 = LOAD_ADJ
            mMessage.obj = mVehicleSettings
            mHandler.sendMessage(mMessage)
        }
    }

    override fun onVehicleSettingsLoadAdjustmentUpdatedFail() {
        Log.i(TAG, "onVehicleSettingsLoadAdjustmentUpdatedFail")
    }

    override fun onVehicleSettingsPositionUpdatedFail() {
        Log.i(TAG, "onVehicleSettingsPositionUpdatedFail")
    }

    override fun onLastVehicleSettingsSelectedFound(position: Int) {
        //Get the updated position to update the view
        Log.i(TAG, "onLastVehicleSettingsSelectedFound")
        // Stored so that later reloads requested with INVALID_FIELD choose mCurrentSettings from
        // this index.
        mSelectedSettingsPosition = position
        var mMessage: Message = Message()
        mMessage.what = WHAT_UPDATE_SELECTED_POSITION
        mMessage.obj = position
        mHandler.sendMessage(mMessage)
    }

    override fun onLastVehicleSettingsSelectedNotFound() {
        Log.i(TAG, "onLastVehicleSettingsSelectedNotFound")
        //Falls back to the first position in the view
        var mMessage: Message = Message()
        mMessage.what = WHAT_UPDATE_SELECTED_POSITION
        // Only the view is moved to 0. mSelectedSettingsPosition keeps its current value, which is
        // 0 unless a position was found earlier.
        mMessage.obj = 0
        mHandler.sendMessage(mMessage)
    }

    override fun onSuccessSaveLastVehicleSettingsSelected() {
        Log.i(TAG, "onSuccessSaveLastVehicleSettingsSelected")
    }

    override fun onSuccessSaveLastVehicleSettingsSelectedByMove() {
    }

    override fun onErrorSaveLastVehicleSettingsSelected() {
        Log.i(TAG, "onErrorSaveLastVehicleSettingsSelected")
    }

    /**
     * The send could not start for lack of a connection, so the view is told the page is not
     * available.
     */
    override fun onNoConnectionAvailableToSendVehicleSettings() {
        Log.e(TAG, "onNoConnectionAvailableToSendVehicleSettings")
        var mMessage: Message = Message()
        mMessage.what = WHAT_PAGE_NOT_AVAILABLE
        mHandler.sendMessage(mMessage)
    }

    override fun onRequestingVehicleStatusToCluster() {
        Log.i(TAG, "onRequestingVehicleStatusToCluster")
    }

    override fun onProcessingVehicleStatus() {
        Log.i(TAG, "onProcessingVehicleStatus")
    }

    override fun onVehicleSettingsTimeout() {
        Log.e(TAG, "onVehicleSettingsTimeout")
        // A send timeout uses the same view message as a download that received no data.
        var mMessage: Message = Message()
        mMessage.what = WHAT_TIMEOUT_MESSAGE
        mHandler.sendMessage(mMessage)
    }

    override fun onStopYourBikeToSendVehicleSettings() {
        Log.i(TAG, "onStopYourBikeToSendVehicleSettings")
        // The send was refused until the vehicle stops, and the view shows that notice.
        var mMessage: Message = Message()
        mMessage.what = WHAT_STOP_YOUR_BIKE
        mHandler.sendMessage(mMessage)
    }

    override fun onRequestingVehicleSettingToCluster() {
        Log.i(TAG, "onRequestingVehicleSettingToCluster")
    }

    override fun onProcessingVehicleSettings() {
        Log.i(TAG, "onProcessingVehicleSettings")
    }

    override fun onVehicleSettingsRejected(clusterSettings: VehicleSettingsInterface) {
        Log.e(TAG, "onVehicleSettingsRejected")
        //pass the settings refused by the cluster to the view
        var mMessage: Message = Message()
        mMessage.what = WHAT_VEHICLE_SETTINGS_REJECTED
        mMessage.obj = clusterSettings
        mHandler.sendMessage(mMessage)
    }

    override fun onVehicleSettingsSendSuccess() {
        Log.i(TAG, "onVehicleSettingsSendSuccess")
    }

    /**
     * The view shows its waiting state. The matching timeout message comes from
     * onWaitingForVehicleSettingsResponseTimeout.
     */
    override fun onWaitingForVehicleSettingsResponse() {
        Log.i(TAG, "onWaitingForVehicleSettingsResponse")
        var mMessage: Message = Message()
        mMessage.what = WHAT_WAITING_RESPONSE
        mHandler.sendMessage(mMessage)
    }

    /**
     * Called both as a use case callback and by initCloseWaitForResponseTimer when its countdown
     * ends. The view can therefore get this message from either source, or from both.
     */
    override fun onWaitingForVehicleSettingsResponseTimeout() {
        Log.i(TAG, "finish 2 minutes timeout")
        var mMessage: Message = Message()
        mMessage.what = WHAT_WAITING_RESPONSE_TIMEOUT
        mHandler.sendMessage(mMessage)
    }

    override fun onProcessingVehicleSettingsResponse() {
        Log.i(TAG, "onProcessingVehicleSettingsResponse")
    }

    override fun onProcessingVehicleStatusResponse() {
        Log.i(TAG, "onProcessingVehicleStatusResponse")
    }

    /**
     * Posts WHAT_ACCESS_DENIED, which also asks mainListener to change page.
     */
    override fun onAccessDeniedResponse() {
        Log.i(TAG, "onAccessDeniedResponse")
        var mMessage: Message = Message()
        mMessage.what = WHAT_ACCESS_DENIED
        mHandler.sendMessage(mMessage)
    }

    override fun onSendVehicleSettingsComplete() {
        Log.i(TAG, "onSendVehicleSettingsComplete")
        //Reload the settings from the database.
        if (mModel != null) {
            // The reload starts before the completion message is posted. Without a loaded model,
            // only the completion message goes out.
            getVehicleSettingsFromDB(mModel!!, INVALID_FIELD)
        }
        var mMessage: Message = Message()
        mMessage.what = WHAT_SETTINGS_COMPLETE
        mHandler.sendMessage(mMessage)
    }

    /**
     * Should be called before results are expected, because the handler discards messages that
     * arrive while no listener is set.
     */
    fun setListener(listener: VehicleSettingsPresenterListener) {
        Log.i(TAG, "setListener")
        mListener = listener
    }

    /**
     * Entry point of the load chain: the model lookup answers in onVehicleModelFound, which then
     * loads the settings list.
     */
    fun requestModel() {
        Log.i(TAG, "requestModel")
        getModelFromDB()
    }

    /**
     * The literal arguments are passed to the use case unchanged. Success reloads the list with
     * INVALID_FIELD, and errors are only logged.
     */
    fun createVehicleSettingsFile() {
        if (mModel != null) {
            Log.i(TAG, "createVehicleSettingsFile for model: " + mModel!!.commercialName)
            CreateVehicleSettingsFileUseCase(
                mModel!!,
                4,
                "New file",
                "New file without comment",
                this,
                VehicleSettingsExecutor.instance
            ).execute()
        }
    }

    /**
     * On success the view is told the deleted id, position 0 is saved and the list reloads at
     * position 0. Errors are only logged.
     */
    fun deleteVehicleSettingsFile(id: Int) {
        if (mModel != null) {
            Log.i(TAG, "deleteVehicleSettingsFile $id")
            DeleteVehicleSettingsFileUseCase(
                id,
                this,
                mModel!!,
                VehicleSettingsExecutor.instance
            ).execute()
        }
    }

    /**
     * Takes its model from the caller and does not check mModel, so it runs even before a model is
     * loaded. Success reloads with -1.
     */
    fun updateNameFor(model: VehicleModel, headerID: Int, newName: String) {
        Log.i(TAG, "updateNameFor: $headerID new name: $newName")
        RenameVehicleSettingsFileUseCase(
            newName,
            model,
            headerID,
            this,
            VehicleSettingsExecutor.instance
        ).execute()
    }

    /**
     * Sends both the preset and the rider value in one use case. Success comes back as a full
     * settings object in onVehicleSettingsRiderModeUpdatedFor.
     */
    fun updateRiderMode(presetValue: String, riderValue: String, id: Int) {
        if (mModel != null) {
            UpdateVehicleSettingsFileRiderModeUseCase(
                presetValue,
                riderValue,
                mModel!!,
                id,
                this,
                VehicleSettingsExecutor.instance
            ).execute()
        }
    }

    /**
     * Like the other single-value updates, this passes the value as a string with mModel and the
     * file id. The result comes back in the matching *UpdatedFor or *UpdatedFail callback.
     */
    fun updateRainMode(newValue: String, id: Int) {
        if (mModel != null) {
            UpdateVehicleSettingsFileRainModeUseCase(
                newValue,
                mModel!!,
                id,
                this,
                VehicleSettingsExecutor.instance
            ).execute()
        }
    }

    /**
     * Success is handled by onVehicleSettingsPowerModeUpdatedFor, which rebuilds the snapshot with
     * argument 21 replaced.
     */
    fun updatePowerMode(newValue: String, id: Int) {
        if (mModel != null) {
            UpdateVehicleSettingsFilePowerModeUseCase(
                newValue,
                mModel!!,
                id,
                this,
                VehicleSettingsExecutor.instance
            ).execute()
        }
    }

    /**
     * Success is handled by onVehicleSettingsKTRCUpdatedFor. The value must be integer text for
     * that callback's toInt to succeed.
     */
    fun updateKTRCUse(newValue: String, id: Int) {
        if (mModel != null) {
            UpdateVehicleSettingsFileKTRCUseCase(
                newValue,
                mModel!!,
                id,
                this,
                VehicleSettingsExecutor.instance
            ).execute()
        }
    }

    /**
     * Success is handled by onVehicleSettingsKECSModeUpdatedFor, which reports KECS_MODE to the
     * view.
     */
    fun updateKECSMode(newValue: String, id: Int) {
        if (mModel != null) {
            UpdateVehicleSettingsFileKECSModeUseCase(
                newValue,
                mModel!!,
                id,
                this,
                VehicleSettingsExecutor.instance
            ).execute()
        }
    }

    /**
     * The four suspension setters below differ only in the use case they build. Each success
     * callback replaces a different user value argument, 29 to 32.
     */
    fun updateFrComp(newValue: String, id: Int) {
        if (mModel != null) {
            UpdateVehicleSettingsFileFrCompUseCase(
                newValue,
                mModel!!,
                id,
                this,
                VehicleSettingsExecutor.instance
            ).execute()
        }
    }

    fun updateFrTens(newValue: String, id: Int) {
        if (mModel != null) {
            UpdateVehicleSettingsFileFrTensUseCase(
                newValue,
                mModel!!,
                id,
                this,
                VehicleSettingsExecutor.instance
            ).execute()
        }
    }

    fun updateRrComp(newValue: String, id: Int) {
        if (mModel != null) {
            UpdateVehicleSettingsFileRrCompUseCase(
                newValue,
                mModel!!,
                id,
                this,
                VehicleSettingsExecutor.instance
            ).execute()
        }
    }

    fun updateRrTens(newValue: String, id: Int) {
        if (mModel != null) {
            UpdateVehicleSettingsFileRrTensUseCase(
                newValue,
                mModel!!,
                id,
                this,
                VehicleSettingsExecutor.instance
            ).execute()
        }
    }

    /**
     * Success is reported to the view under PAYLOAD_MODE.
     */
    fun updatePreloadMode(newValue: String, id: Int) {
        if (mModel != null) {
            UpdateVehicleSettingsFilePreloadModeUseCase(
                newValue,
                mModel!!,
                id,
                this,
                VehicleSettingsExecutor.instance
            ).execute()
        }
    }

    /**
     * Success is handled by onVehicleSettingsLoadAdjustmentUpdatedFor, which replaces argument 25.
     */
    fun updateLoadAdjustment(newValue: String, id: Int) {
        if (mModel != null) {
            UpdateVehicleSettingsFileLoadAdjustmentUseCase(
                newValue,
                mModel!!,
                id,
                this,
                VehicleSettingsExecutor.instance
            ).execute()
        }
    }

    /**
     * Success is handled by onVehicleSettingsKQSUpdatedFor, which replaces argument 22.
     */
    fun updateKQS(newValue: String, id: Int) {
        if (mModel != null) {
            UpdateVehicleSettingsFileKQSUseCase(
                newValue,
                mModel!!,
                id,
                this,
                VehicleSettingsExecutor.instance
            ).execute()
        }
    }

    /**
     * Success is handled by onVehicleSettingsKEBCUpdatedFor, which replaces argument 23.
     */
    fun updateKEBC(newValue: String, id: Int) {
        if (mModel != null) {
            UpdateVehicleSettingsFileKEBCUseCase(
                newValue,
                mModel!!,
                id,
                this,
                VehicleSettingsExecutor.instance
            ).execute()
        }
    }

    /**
     * Moves a file from fromPos to toPos. On success the list reloads with the selected position
     * the use case reports back, which then picks mCurrentSettings.
     */
    fun updatePositions(fromPos: Int, toPos: Int, selectedPosition: Int) {
        Log.i(TAG, "updatePositions: $selectedPosition")
        if (mModel != null) {
            UpdateVehicleSettingsFilePositionUseCase(
                fromPos, toPos, selectedPosition,
                mModel!!,
                this,
                VehicleSettingsExecutor.instance
            ).execute()
        }
    }

    /**
     * The value goes to the use case, but onVehicleSettingsKLCMUpdatedFor posts nothing, so the
     * view gets no refresh message from this update.
     */
    fun updateKLCM(newValue: String, id: Int) {
        if (mModel != null) {
            UpdateVehicleSettingsFileKLCMUseCase(
                newValue,
                mModel!!,
                id,
                this,
                VehicleSettingsExecutor.instance
            ).execute()
        }
    }

    /**
     * Any string is accepted, since the comments callback does not parse it.
     */
    fun updateComments(newValue: String, id: Int) {
        if (mModel != null) {
            UpdateVehicleSettingsFileCommentsUseCase(
                newValue,
                mModel!!,
                id,
                this,
                VehicleSettingsExecutor.instance
            ).execute()
        }
    }

    /**
     * Copies a settings file of the given model.
     * After the copy the settings are requested again from the database.
     * @param model current vehicle model
     * @param oldId id of the file to copy
     */
    fun copyFile(model: VehicleModel, oldId: Int) {
        Log.i(TAG, "copyFile")
        // Like updateNameFor, it does not check mModel and uses the caller's model.
        CopyVehicleSettingsFileUseCase(model, oldId, this, VehicleSettingsExecutor.instance)
            .execute()
    }

    fun downloadSettings() {
        Log.i(TAG, "downloadSettings")
        // Download path: onVehicleSettingsReceived stores the data, onVehicleSettingsStored
        // reloads the list. Failures end in onNoConnectionAvailableForRequest or
        // onVehicleSettingsNotReceived.
        GetVehicleSettingsBleUseCase(this, VehicleSettingsExecutor.instance).execute()
    }

    /**
     * Creates and execute the SendVehicleSettingsBLEUseCase
     */
    fun sendSettings() {
        // The use case is given only the model. mCurrentSettings appears in the log but is not
        // passed, and progress and results come back through the send callbacks above.
        Log.i(TAG, "sendSettings " + mCurrentSettings)
        if (mModel != null) {
            val useCase = SendVehicleSettingsBLEUseCase(
                mModel!!, this, VehicleSettingsExecutor.instance
            )
            useCase.execute()
        }
    }

    /**
     * Public, so a view that calls it changes the snapshot that the next per-field callback copies
     * from.
     */
    fun setCurrentSettings(settings: VehicleSettingsInterface) {
        Log.i(TAG, "setCurrentSettings $settings")
        mCurrentSettings = settings
    }

    /**
     * The delete callback also calls this with FIRST_POSITION. Its result callbacks only log.
     */
    fun setSelectedVehicleSettingsFilePosition(position: Int, model: VehicleModel) {
        Log.i(TAG, "setSelectedVehicleSettingsFilePosition")
        SaveLastVehicleSettingsSelectedUseCase(
            position, model,
            this, VehicleSettingsExecutor.instance
        ).execute()
    }

    fun setSelectedFileID(id: Int, model: VehicleModel) {
        Log.i(TAG, "setSelectedFileID: $id")
        // Writes directly instead of through a use case. For example, modelID 7 and id 12 store 12
        // under "LAST_SELECTED_SETTINGS_ID7".
        SharedPreferencesManager.save(KEY_LAST_SELECTED_SETTINGS_ID + model.modelID, id)
    }

    fun initCloseWaitForResponseTimer() {
        Log.i(TAG, "initVehicleInfoUpdateTimer")
        // Each call starts its own coroutine and its own two-minute countdown. Calling it twice
        // therefore produces two timeout messages. The collector ignores the 0 ticks and reacts
        // only to the final 1.
        CoroutineScope(Dispatchers.Main).launch {
            closeDialogAfter2Minutes().collect {
                if (it == 1) {
                    onWaitingForVehicleSettingsResponseTimeout()
                }
            }
        }
    }

    /**
     * Gets the model name from data source
     */
    private fun getModelFromDB() {
        Log.i(TAG, "getModelFromDB")
        // The result arrives in onVehicleModelFound or onVehicleModelNotFound.
        GetVehicleModelDataBaseUseCase(this, VehicleSettingsExecutor.instance).execute()
    }

    /**
     * selectedPos is either a list index or INVALID_FIELD. It comes back unchanged as the
     * selectedPos of onVehicleSettingsFound.
     */
    private fun getVehicleSettingsFromDB(model: VehicleModel, selectedPos: Int) {
        Log.i(TAG, "getVehicleSettingsFromDB: $selectedPos")
        GetVehicleSettingsDBUseCase(
            model,
            selectedPos, this, VehicleSettingsExecutor.instance
        ).execute()
    }

    /**
     * A null model makes mModelID null, which falls to else and gives false; so does any id
     * outside 0 to 22. For example, ids 1 and 9 give true, and ids 3 and 18 give false.
     */
    private fun getSendEnableState(model: VehicleModel?): Boolean {
        val mModelID: Int? = model?.modelID
        var mSendEnableState: Boolean = false
        when (mModelID) {
            0, 1 -> {
                mSendEnableState = true;
            }
            2, 3, 4 -> {
                mSendEnableState = false;
            }
            5, 6, 7, 8, 9, 10, 11, 12, 13, 14 -> {
                mSendEnableState = true;
            }
            15, 16, 17, 18, 19, 20, 21, 22 -> {
                mSendEnableState = false;
            }
            else -> {}
        }
        return mSendEnableState
    }

    /**
     * True for ids 0 to 3 and 5 to 20; false for 4, 21, 22, null and any other id. For example, 3
     * gives true and 21 gives false.
     */
    private fun getDownloadEnableState(model: VehicleModel?): Boolean {
        val mModelID: Int? = model?.modelID
        var mDownloadEnableState: Boolean = false;
        when (mModelID) {
            0, 1, 2, 3 -> {
                mDownloadEnableState = true;
            }
            4 -> {
                mDownloadEnableState = false;
            }
            5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20 -> {
                mDownloadEnableState = true;
            }
            21, 22 -> {
                mDownloadEnableState = false;
            }
            else -> {}
        }
        return mDownloadEnableState
    }

    /**
     * Gives the same result as getSendEnableState for every id: true for 0, 1 and 5 to 14, false
     * otherwise.
     */
    private fun getNavigationEnableState(model: VehicleModel?): Boolean {
        val mModelID: Int? = model?.modelID
        var mNavigationEnableState: Boolean = false
        when (mModelID) {
            0, 1 -> {
                mNavigationEnableState = true;
            }
            2, 3, 4 -> {
                mNavigationEnableState = false;
            }
            5, 6, 7, 8, 9, 10, 11, 12, 13, 14 -> {
                mNavigationEnableState = true;
            }
            15, 16, 17, 18, 19, 20, 21, 22 -> {
                mNavigationEnableState = false;
            }
            else -> {}
        }
        return mNavigationEnableState
    }

    // Emits 0 on every tick and 1 when the two minutes are over
    private fun closeDialogAfter2Minutes(): Flow<Int> =
        callbackFlow {
            // Runs 120 000 ms with a 1000 ms interval, sending 0 on roughly each second and 1 when
            // it finishes. trySend is used because onTick and onFinish are plain callbacks that
            // cannot suspend.
            val timer = object : CountDownTimer(120_000L, 1000) {
                override fun onFinish() {
                    trySend(1)
                }

                override fun onTick(millisUntilFinished: Long) {
                    trySend(0)
                }
            }
            // The timer is built and started inside the flow body. That body runs in the
            // collector's coroutine on Dispatchers.Main, so the timer's callbacks run on the main
            // Looper.
            timer.start()
            // When the collecting coroutine is cancelled, the channel closes and this cancels the
            // countdown, so no further values are sent.
            awaitClose { timer.cancel() }
        }
}
