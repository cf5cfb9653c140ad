/*
 * Runs the general settings screen for the paired vehicle. It reads settings over BLE, reloads
 * them from the database, and writes changes back as PduChangeGeneralSettings packets. A read runs
 * requestSettings → GetGeneralSettingsBleUseCase → onGeneralSettingsReceivedAndStored →
 * GetGeneralSettingsDbUseCase → onGeneralSettingsFound, which caches the result in
 * mGeneralSettings and posts it to mHandler. Every public update method needs that cache, because
 * each PDU copies the cached fields and swaps in the one being changed. Call and mail notification
 * changes first ask the vehicle for its status, and a CountDownTimer polls for the reply before
 * applyLoggingChanges calls the listener directly.
 */
package com.tordevo.kawasaki.rideology.presentation.presenters.general_settings

import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Message
import android.util.Log
import androidx.core.app.NotificationManagerCompat
import com.tordevo.kawasaki.rideology.RideologyApp
import com.tordevo.kawasaki.rideology.data.data_source.ble_connection.ControlPointCharacteristicsManager
import com.tordevo.kawasaki.rideology.data.data_source.ble_connection.VehicleModelDataSource
import com.tordevo.kawasaki.rideology.data.data_source.pdus.ControlPoint.PduChangeGeneralSettings
import com.tordevo.kawasaki.rideology.data.data_source.pdus.ControlPoint.PduRequestVehicleStatus
import com.tordevo.kawasaki.rideology.data.data_source.pdus.DataSource.PduVehicleStatus
import com.tordevo.kawasaki.rideology.data.entities.ble_connection.VehicleModel
import com.tordevo.kawasaki.rideology.data.entities.ble_connection.VehicleStatus
import com.tordevo.kawasaki.rideology.data.entities.general_settings.GeneralSettingsInterface
import com.tordevo.kawasaki.rideology.domain.executors.general_settings.GeneralSettingsExecutor
import com.tordevo.kawasaki.rideology.domain.interactors.general_settings.GetGeneralSettingsBleUseCase
import com.tordevo.kawasaki.rideology.domain.interactors.general_settings.GetGeneralSettingsBleUseCaseListener
import com.tordevo.kawasaki.rideology.domain.interactors.general_settings.GetGeneralSettingsDbUseCase
import com.tordevo.kawasaki.rideology.domain.interactors.general_settings.GetGeneralSettingsDbUseCaseListener
import com.tordevo.kawasaki.rideology.domain.interactors.general_settings.UpdateGeneralSettingsBleUseCase
import com.tordevo.kawasaki.rideology.domain.interactors.general_settings.UpdateGeneralSettingsBleUseCaseListener
import com.tordevo.kawasaki.rideology.domain.repositories.ble_connection.DataSourceCharacteristicManager
import com.tordevo.kawasaki.rideology.presentation.presenters.AbstractPresenter
import io.reactivex.disposables.Disposable
import java.util.Calendar

/**
 * Implements the three use-case listener interfaces, so one instance receives the database read,
 * BLE read and BLE update callbacks; each result ends at mListener, the view side.
 */
class GeneralSettingsPresenter(private var mListener: GeneralSettingsPresenterListener) :
    AbstractPresenter(), GetGeneralSettingsDbUseCaseListener, GetGeneralSettingsBleUseCaseListener,
    UpdateGeneralSettingsBleUseCaseListener {

    /**
     * Rebuilt on every database read, so it only ever holds the latest query.
     */
    private var mInteractorDB: GetGeneralSettingsDbUseCase? = null
    /**
     * Built on the first BLE read and executed again for every later one.
     */
    private var mInteractorBLE: GetGeneralSettingsBleUseCase? = null

    /**
     * Captured when the presenter is constructed and refreshed by requestSettings; the database
     * read is skipped while it is null.
     */
    private var mModel: VehicleModel? = VehicleModelDataSource.lastVehicleModelPaired
    /**
     * Last settings loaded from the database; the update methods copy their unchanged fields from
     * here and only log while it is null.
     */
    private var mGeneralSettings: GeneralSettingsInterface? = null
    /**
     * Each validateVehicleStatus call assigns a new timer here.
     */
    private var mTimerStatus: CountDownTimer? = null
    /**
     * Vehicle status subscription; replaced on each notification request and disposed in
     * onDestroy.
     */
    private var mStatusSubscription: Disposable? = null
    /**
     * Turns true once a status PDU arrives after the current request; the timer's ticks poll it.
     */
    private var mProcess: Boolean = false
    /**
     * Result of the stopped-vehicle checks on the latest status PDU; it is only read once mProcess
     * is true.
     */
    private var mApplyLoggingChanges: Boolean = false
    /**
     * Set by the succeeded-change callback and consumed by the next WHAT_UPDATE_SETTING message,
     * which passes it to the listener and clears it.
     */
    private var mUpdateFromChange: Boolean = false

    /**
     * Handler(Callback) binds to the looper of the thread that builds the presenter, so use-case
     * callbacks reach mListener on that thread whichever thread delivers them.
     */
    private var mHandler: Handler = Handler(Handler.Callback { msg ->
        when (msg.what) {
            WHAT_UPDATE_SETTING -> {
                Log.i(TAG, "Handler: WHAT_UPDATE_SETTING, from update = $mUpdateFromChange")
                // Both senders of this code put settings in obj: onGeneralSettingsFound sends the
                // freshly loaded ones and onNoConnectionForUpdate sends the cached copy.
                mListener.onUpdateGeneralSettings(
                    msg.obj as GeneralSettingsInterface,
                    mUpdateFromChange
                )
                // Cleared after one use, so only the first settings refresh after a succeeded
                // change is flagged true.
                mUpdateFromChange = false
            }
            // The remaining branches ignore msg.obj and only trigger a listener message.
            WHAT_PAGE_NOT_AVAILABLE -> {
                Log.i(TAG, "Handler: WHAT_PAGE_NOT_AVAILABLE")
                mListener.onShowPageNotAvailable()
            }
            WHAT_TIMEOUT_MESSAGE -> {
                Log.i(TAG, "Handler: WHAT_TIMEOUT_MESSAGE")
                mListener.onShowTimeOutMessage()
            }
            WHAT_STOP_YOUR_BIKE -> {
                Log.i(TAG, "Handler: WHAT_STOP_YOUR_BIKE")
                mListener.onShowStopYourBike()
            }
            WHAT_FAIL_TO_DETERMINE_VEHICLE_MESSAGE -> {
                Log.i(TAG, "Handler: WHAT_TIMEOUT_GENERAL_SETTINGS_MESSAGE")
                mListener.onShowFailedToDetermineVehiclePosition()
            }
            WHAT_SEND_SETTINGS_SUCCEEDED_MESSAGE -> {
                Log.i(TAG, "Handler: WHAT_SEND_SETTINGS_SUCCEEDED_MESSAGE")
                mListener.onShowSettingsSucceeded()
            }
        }
        // Returning false lets the Handler also run its own handleMessage, which a plain Handler
        // leaves empty.
        false
    })

    /**
     * Apart from onDestroy, the lifecycle hooks only log; loading starts from requestSettings, not
     * from here.
     */
    override fun onCreate(savedInstanceState: Bundle?) {

        Log.i(TAG, "onCreate")
    }

    override fun onStart() {
        Log.i(TAG, "onStart")
    }

    override fun onResume() {
        Log.i(TAG, "onResume")
    }

    override fun onPause() {
        Log.i(TAG, "onPause")
    }

    override fun onStop() {
        Log.i(TAG, "onStop")
    }

    override fun onDestroy() {
        Log.i(TAG, "onDestroy")
        // Stops status PDUs from writing the flags after the screen is gone.
        mStatusSubscription?.dispose()
        mStatusSubscription = null
    }
    /**
     *
     * General Settings callback section
     */

    override fun onGeneralSettingsNotFound() {
        // Nothing reaches the listener when the database has no settings for the model, so the
        // view keeps what it showed.
        Log.i(TAG, "onGeneralSettingsNotFound")
    }

    override fun onGeneralSettingsFound(settings: GeneralSettingsInterface) {
        Log.i(TAG, "onGeneralSettingsFound: ")
        // Caching here enables the update methods, which all read from mGeneralSettings.
        mGeneralSettings = settings
        val message = Message()
        message.what = WHAT_UPDATE_SETTING
        message.obj = settings
        // Posted rather than called directly, so the listener runs on the handler's thread.
        mHandler.sendMessage(message)

    }

    /**
     * A BLE read without a connection shows the page-not-available state instead of settings.
     */
    override fun onNoConnectionAvailableForRequest() {
        Log.i(TAG, "onNoConnectionAvailableForRequest")
        mHandler.sendEmptyMessage(WHAT_PAGE_NOT_AVAILABLE)
    }

    override fun onGeneralSettingsNotReceived() {
        Log.i(TAG, "onGeneralSettingsNotReceived")
        val currentModel = VehicleModelDataSource.currentVehicleModelConnected
        // A null current model makes this comparison false, so the failure message is still
        // posted; only a connected model whose ID is 0xFF skips it.
        if (currentModel?.modelID == 0xFF) {
            return
        }

        mHandler.sendEmptyMessage(WHAT_FAIL_TO_DETERMINE_VEHICLE_MESSAGE)

    }

    override fun onGeneralSettingsReceivedAndStored() {
        Log.i(TAG, "onGeneralSettingsReceivedAndStored")
        // This callback carries no settings; they reach the screen only through this database
        // round trip and onGeneralSettingsFound.
        getGeneralSettingsFromDataBase()
    }

    /**
     *
     * Update General Settings callback section
     */

    override fun onUpdateGeneralSettingsTimeOut() {
        // The cached settings ride along in obj, but the handler's timeout branch only calls
        // onShowTimeOutMessage.
        Log.i(TAG, "onUpdateGeneralSettingsTimeOut")
        val message = Message()
        message.what = WHAT_TIMEOUT_MESSAGE
        message.obj = mGeneralSettings
        mHandler.sendMessage(message)
    }

    override fun onBikeIsNotStopped() {
        // This comes from the update use case, apart from the stop check the presenter runs itself
        // before notification changes.
        Log.i(TAG, "onBikeIsNotStopped")
        val message = Message()
        message.what = WHAT_STOP_YOUR_BIKE
        mHandler.sendMessage(message)
    }

    override fun onNoConnectionForUpdate() {
        Log.i(TAG, "onNoConnectionForUpdate")
        val message = Message()
        // Reusing WHAT_UPDATE_SETTING with the cached settings makes the view redraw the values it
        // had before the failed change.
        message.what = WHAT_UPDATE_SETTING
        message.obj = mGeneralSettings
        mHandler.sendMessage(message)
    }

    override fun onChangeGeneralSettingsConfirmed(settings: GeneralSettingsInterface) {
        Log.i(TAG, "onChangeGeneralSettingsConfirmed")
        // The settings argument is unused; the presenter rereads over BLE, so the view gets the
        // values that come back through the database.
        getGeneralSettingsFromBLE()
    }

    override fun onChangeGeneralSettingsSucceededMessage() {
        val message = Message()
        message.what = WHAT_SEND_SETTINGS_SUCCEEDED_MESSAGE
        message.obj = mGeneralSettings
        // Set before posting and not cleared by this message's branch; the next
        // WHAT_UPDATE_SETTING message consumes it.
        mUpdateFromChange = true
        mHandler.sendMessage(message)
    }

    fun requestSettings() {
        Log.i(TAG, "requestSettings")
        // Refreshing mModel here makes the later database read use the most recently paired model
        // instead of the one seen at construction.
        mModel = VehicleModelDataSource.lastVehicleModelPaired
        getGeneralSettingsFromBLE()
    }

    /**
     * Sends a full settings PDU in which only the shift lamp slot takes option; the unit and
     * format fields come from the cache.
     */
    fun updateShiftLamp(option: Int) {
        Log.i(TAG, "updateShiftLamp: option= $option")
        if (mGeneralSettings != null) {
            //Set Current Values
            val notification = mGeneralSettings!!.notifyCallAndMailValue
            val dateFormat = mGeneralSettings!!.dateFormatValue
            val clockFormat = mGeneralSettings!!.clockFormatValue
            val day = getCurrentDay()
            val month = getCurrentMonth()
            val year = getCurrentYear()
            val hour = getCurrentHour()
            val minute = getCurrentMinute()
            val distance = mGeneralSettings!!.unitDistanceAndSpeedValue
            val mileage = mGeneralSettings!!.unitMilegeValue
            val temperature = mGeneralSettings!!.unitTemperatureValue
            val pressure = mGeneralSettings!!.unitPressureValue
            val frequency = mGeneralSettings!!.frequencyRidingLogValue
            // Argument order matters: option sits in the shift lamp slot between pressure and
            // frequency. Every sender in this class uses the same order, with the first argument
            // fixed at 2.
            val pduSettings = PduChangeGeneralSettings(
                2,
                notification,
                dateFormat,
                clockFormat,
                day,
                month,
                year,
                hour,
                minute,
                distance,
                mileage,
                temperature,
                pressure,
                option,
                frequency
            )

            val interactor = UpdateGeneralSettingsBleUseCase(
                pduSettings,
                this,
                GeneralSettingsExecutor.instance
            )
            // Results come back through the update callbacks; mGeneralSettings stays as it was
            // until the settings are read again.
            interactor.execute()
        } else {
            Log.e(TAG, "updateShiftLamp: Error, Not available General Settings to compare")
        }


    }

    /**
     * Unlike the unit and format updates, notification toggles are not sent at once:
     * validateVehicleStatus checks the vehicle's status first, and applyLoggingChanges decides.
     */
    fun updateCallNotify(enable: Boolean) {
        Log.e(TAG, "updateCallNotify: enable= $enable")
        if (mGeneralSettings != null) {
            // The cache is needed here because the status check reads its mileage unit and the
            // later send copies its fields.
            validateVehicleStatus(CALL_NOTIFICATION_FUN, enable)
        } else {
            Log.e(TAG, "updateCallNotify: Error, Not available General Settings to compare")
        }
    }

    /**
     * Same path as updateCallNotify, with EMAIL_NOTIFICATION_FUN selecting the mail branch.
     */
    fun updateEmailNotify(enable: Boolean) {
        Log.e(TAG, "updateCallNotify: enable= $enable")
        if (mGeneralSettings != null) {
            validateVehicleStatus(EMAIL_NOTIFICATION_FUN, enable)
        } else {
            Log.e(TAG, "updateEmailNotify: Error, Not available General Settings to compare")
        }
    }

    /**
     * unit replaces unitDistanceAndSpeedValue, the tenth PDU argument.
     */
    fun updateUnitDistance(unit: Int) {
        Log.e(TAG, "updateUnitDistance: unit= $unit")
        if (mGeneralSettings != null) {
            //Set Current Values
            val notification = mGeneralSettings!!.notifyCallAndMailValue
            val dateFormat = mGeneralSettings!!.dateFormatValue
            val clockFormat = mGeneralSettings!!.clockFormatValue
            val day = getCurrentDay()
            val month = getCurrentMonth()
            val year = getCurrentYear()
            val hour = getCurrentHour()
            val minute = getCurrentMinute()
            val mileage = mGeneralSettings!!.unitMilegeValue
            val temperature = mGeneralSettings!!.unitTemperatureValue
            val pressure = mGeneralSettings!!.unitPressureValue
            val shiftLamp = mGeneralSettings!!.shiftLampValue
            val frequency = mGeneralSettings!!.frequencyRidingLogValue
            val pduSettings = PduChangeGeneralSettings(
                2,
                notification,
                dateFormat,
                clockFormat,
                day,
                month,
                year,
                hour,
                minute,
                unit,
                mileage,
                temperature,
                pressure,
                shiftLamp,
                frequency
            )
            val interactor = UpdateGeneralSettingsBleUseCase(
                pduSettings,
                this,
                GeneralSettingsExecutor.instance
            )
            interactor.execute()
        } else {
            Log.e(TAG, "updateUnitDistance: Error, Not available General Settings to compare")
        }
    }

    /**
     * unit goes into the mileage slot, the eleventh argument. validateVehicleStatus also reads the
     * cached mileage value to pick its speed limit, so that check follows this change only after
     * the settings are read again.
     */
    fun updateUnitMileage(unit: Int) {
        Log.e(TAG, "updateUnitMileage: unit= $unit")
        if (mGeneralSettings != null) {
            //Set Current Values
            val notification = mGeneralSettings!!.notifyCallAndMailValue
            val dateFormat = mGeneralSettings!!.dateFormatValue
            val clockFormat = mGeneralSettings!!.clockFormatValue
            val day = getCurrentDay()
            val month = getCurrentMonth()
            val year = getCurrentYear()
            val hour = getCurrentHour()
            val minute = getCurrentMinute()
            val distance = mGeneralSettings!!.unitDistanceAndSpeedValue
            val temperature = mGeneralSettings!!.unitTemperatureValue
            val pressure = mGeneralSettings!!.unitPressureValue
            val shiftLamp = mGeneralSettings!!.shiftLampValue
            val frequency = mGeneralSettings!!.frequencyRidingLogValue
            val pduSettings = PduChangeGeneralSettings(
                2,
                notification,
                dateFormat,
                clockFormat,
                day,
                month,
                year,
                hour,
                minute,
                distance,
                unit,
                temperature,
                pressure,
                shiftLamp,
                frequency
            )

            val interactor = UpdateGeneralSettingsBleUseCase(
                pduSettings,
                this,
                GeneralSettingsExecutor.instance
            )
            interactor.execute()
        } else {
            Log.e(TAG, "updateUnitMileage: Error, Not available General Settings to compare")
        }
    }

    /**
     * unit replaces the temperature, the twelfth argument.
     */
    fun updateUnitTemperature(unit: Int) {
        Log.e(TAG, "updateUnitTemperature: unit= $unit")
        if (mGeneralSettings != null) {
            //Set Current Values
            val notification = mGeneralSettings!!.notifyCallAndMailValue
            val dateFormat = mGeneralSettings!!.dateFormatValue
            val clockFormat = mGeneralSettings!!.clockFormatValue
            val day = getCurrentDay()
            val month = getCurrentMonth()
            val year = getCurrentYear()
            val hour = getCurrentHour()
            val minute = getCurrentMinute()
            val distance = mGeneralSettings!!.unitDistanceAndSpeedValue
            val mileage = mGeneralSettings!!.unitMilegeValue
            val pressure = mGeneralSettings!!.unitPressureValue
            val shiftLamp = mGeneralSettings!!.shiftLampValue
            val frequency = mGeneralSettings!!.frequencyRidingLogValue
            val pduSettings = PduChangeGeneralSettings(
                2,
                notification,
                dateFormat,
                clockFormat,
                day,
                month,
                year,
                hour,
                minute,
                distance,
                mileage,
                unit,
                pressure,
                shiftLamp,
                frequency
            )
            val interactor = UpdateGeneralSettingsBleUseCase(
                pduSettings,
                this,
                GeneralSettingsExecutor.instance
            )
            interactor.execute()
        } else {
            Log.e(TAG, "updateUnitTemperature: Error, Not available General Settings to compare")
        }

    }

    /**
     * format replaces dateFormatValue in the third slot.
     */
    fun updateDateFormat(format: Int) {
        Log.e(TAG, "updateDateFormat: format= $format")

        if (mGeneralSettings != null) {
            //Set Current Values
            val notification = mGeneralSettings!!.notifyCallAndMailValue
            val clockFormat = mGeneralSettings!!.clockFormatValue
            val day = getCurrentDay()
            val month = getCurrentMonth()
            val year = getCurrentYear()
            val hour = getCurrentHour()
            val minute = getCurrentMinute()
            val distance = mGeneralSettings!!.unitDistanceAndSpeedValue
            val mileage = mGeneralSettings!!.unitMilegeValue
            val temperature = mGeneralSettings!!.unitTemperatureValue
            val pressure = mGeneralSettings!!.unitPressureValue
            val shiftLamp = mGeneralSettings!!.shiftLampValue
            val frequency = mGeneralSettings!!.frequencyRidingLogValue
            val pduSettings = PduChangeGeneralSettings(
                2,
                notification,
                format,
                clockFormat,
                day,
                month,
                year,
                hour,
                minute,
                distance,
                mileage,
                temperature,
                pressure,
                shiftLamp,
                frequency
            )

            val interactor = UpdateGeneralSettingsBleUseCase(
                pduSettings,
                this,
                GeneralSettingsExecutor.instance
            )
            interactor.execute()
        } else {
            Log.e(TAG, "updateDateFormat: Error, Not available General Settings to compare")
        }
    }

    /**
     * format replaces clockFormatValue in the fourth slot.
     */
    fun updateClockFormat(format: Int) {
        Log.e(TAG, "updateClockFormat: format= $format")

        if (mGeneralSettings != null) {
            //Set Current Values
            val notification = mGeneralSettings!!.notifyCallAndMailValue
            val dateFormat = mGeneralSettings!!.dateFormatValue
            val day = getCurrentDay()
            val month = getCurrentMonth()
            val year = getCurrentYear()
            val hour = getCurrentHour()
            val minute = getCurrentMinute()
            val distance = mGeneralSettings!!.unitDistanceAndSpeedValue
            val mileage = mGeneralSettings!!.unitMilegeValue
            val temperature = mGeneralSettings!!.unitTemperatureValue
            val pressure = mGeneralSettings!!.unitPressureValue
            val shiftLamp = mGeneralSettings!!.shiftLampValue
            val frequency = mGeneralSettings!!.frequencyRidingLogValue
            val pduSettings = PduChangeGeneralSettings(
                2,
                notification,
                dateFormat,
                format,
                day,
                month,
                year,
                hour,
                minute,
                distance,
                mileage,
                temperature,
                pressure,
                shiftLamp,
                frequency
            )

            val interactor = UpdateGeneralSettingsBleUseCase(
                pduSettings,
                this,
                GeneralSettingsExecutor.instance
            )
            interactor.execute()
        } else {
            Log.e(TAG, "updateClockFormat: Error, Not available General Settings to compare")
        }

    }

    /**
     * The parameter takes the name the other senders use for the cached value, so the last PDU
     * argument here is the caller's frequency.
     */
    fun updateFrequency(frequency: Int) {
        Log.e(TAG, "updateFrequency: frequency= $frequency")

        if (mGeneralSettings != null) {
            //Set Current Values
            val notification = mGeneralSettings!!.notifyCallAndMailValue
            val dateFormat = mGeneralSettings!!.dateFormatValue
            val clockFormat = mGeneralSettings!!.clockFormatValue
            val day = getCurrentDay()
            val month = getCurrentMonth()
            val year = getCurrentYear()
            val hour = getCurrentHour()
            val minute = getCurrentMinute()
            val distance = mGeneralSettings!!.unitDistanceAndSpeedValue
            val mileage = mGeneralSettings!!.unitMilegeValue
            val temperature = mGeneralSettings!!.unitTemperatureValue
            val pressure = mGeneralSettings!!.unitPressureValue
            val shiftLamp = mGeneralSettings!!.shiftLampValue
            val pduSettings = PduChangeGeneralSettings(
                2,
                notification,
                dateFormat,
                clockFormat,
                day,
                month,
                year,
                hour,
                minute,
                distance,
                mileage,
                temperature,
                pressure,
                shiftLamp,
                frequency
            )

            val interactor = UpdateGeneralSettingsBleUseCase(
                pduSettings,
                this,
                GeneralSettingsExecutor.instance
            )
            interactor.execute()
        } else {
            Log.e(TAG, "updateFrequency: Error, Not available General Settings to compare")
        }

    }

    private fun getGeneralSettingsFromDataBase() {
        Log.i(TAG, "getGeneralSettingsFromDataBase: ${mModel?.modelID}")

        // Without a paired model the read is skipped silently and no settings callback follows.
        if (mModel != null) {
            mInteractorDB = GetGeneralSettingsDbUseCase(
                mModel!!,
                this,
                GeneralSettingsExecutor.instance
            )
            mInteractorDB!!.execute()
        }
    }

    private fun getGeneralSettingsFromBLE() {
        Log.i(TAG, "getGeneralSettingsFromBLE:")

        // Built once and then executed again on each request.
        if (mInteractorBLE == null) {
            mInteractorBLE =
                GetGeneralSettingsBleUseCase(this, GeneralSettingsExecutor.instance)
        }

        mInteractorBLE?.execute()
    }

    /**
     * Each of these getters takes its own Calendar.getInstance(), so the five date and time fields
     * are separate reads of the device clock in its default time zone.
     */
    private fun getCurrentDay(): Int {
        val calendar: Calendar = Calendar.getInstance()
        return calendar.get(Calendar.DAY_OF_MONTH)
    }

    private fun getCurrentMonth(): Int {
        val calendar: Calendar = Calendar.getInstance()
        // Calendar.MONTH counts from 0, so adding 1 gives 1 for January through 12 for December.
        return calendar.get(Calendar.MONTH) + 1
    }

    private fun getCurrentYear(): Int {
        val calendar: Calendar = Calendar.getInstance()
        return calendar.get(Calendar.YEAR) - 2000
    }

    /**
     * HOUR_OF_DAY gives 0 to 23 whatever clock format is sent in the same PDU.
     */
    private fun getCurrentHour(): Int {
        val calendar: Calendar = Calendar.getInstance()
        return calendar.get(Calendar.HOUR_OF_DAY)
    }

    private fun getCurrentMinute(): Int {
        val calendar: Calendar = Calendar.getInstance()
        return calendar.get(Calendar.MINUTE)
    }

    /**
     * Requests one vehicle status PDU and waits up to TIMER_TIME_OUT for it. The subscriber turns
     * the reply into mApplyLoggingChanges and raises mProcess. The timer, ticking every
     * TIMER_INTERVAL, hands both to applyLoggingChanges on the first tick that sees mProcess. If
     * no status arrives in time, onFinish ends the wait and no change or message follows.
     */
    private fun validateVehicleStatus(enumVal: Int, enable: Boolean) {
        // Cleared before subscribing, so a flag left by an earlier request cannot end the new wait
        // before a fresh status arrives.
        mProcess = false

        // Disposing the previous subscription keeps a single subscriber writing the flags.
        mStatusSubscription?.dispose()
        mStatusSubscription = DataSourceCharacteristicManager.rxPduVehicleStatus.asObservable()
            .subscribe { vehicleStatus: PduVehicleStatus? ->
                mApplyLoggingChanges = false
                mProcess = true
                val MAX_SPEED: Float
                // A cached mileage unit of 0 or 1 selects the km/h limit; any other value selects
                // the mph limit.
                val metric = mGeneralSettings!!.unitMilegeValue

                MAX_SPEED = if (metric == 0 || metric == 1) {
                    VehicleStatus.MAX_SAFE_SPEED_WHEEL_KMH
                } else {
                    VehicleStatus.MAX_SAFE_SPEED_WHEEL_MPH
                }

                // All four checks must pass: speed below the limit, throttle below
                // MAX_THROTTLE_POSITION, gear value 0 and ECU error value 0. For example, a reply
                // with gear 0 and speed under the limit but an error value of 1 leaves the flag
                // false, so the change is refused.
                if (vehicleStatus?.wheelSpeedValue!! < MAX_SPEED
                    && vehicleStatus!!.throttlePositionValue < MAX_THROTTLE_POSITION
                    && vehicleStatus!!.gearPositionValue == 0
                    && vehicleStatus!!.fiEcuCommuncationErrorValue == 0
                ) {
                    mApplyLoggingChanges = true

                }
            }
        // Requested once the subscriber is in place, so an early reply is not missed.
        ControlPointCharacteristicsManager.writePduRequestVehicleStatus(PduRequestVehicleStatus())

        // 3000 ms with 100 ms ticks gives about 30 polls of mProcess.
        mTimerStatus = object : CountDownTimer(TIMER_TIME_OUT, TIMER_INTERVAL) {
            override fun onTick(p0: Long) {
                Log.i(TAG, "Waiting Vehicle Status is process :  $mProcess")
                // The first tick after the status arrives ends the wait; later status emissions
                // still update the flags but no longer reach applyLoggingChanges.
                if (mProcess) {
                    Log.i(TAG, "CANCELING TIMER")
                    cancel()
                    applyLoggingChanges(mApplyLoggingChanges, enable, enumVal)
                }
            }

            // Reached only when no status arrived within the timeout; the request is dropped
            // without telling the listener.
            override fun onFinish() {
                Log.i(TAG, "onFinish")
                cancel()
            }
        }

        // Started after the status request is written, so the timeout counts from the request.
        mTimerStatus?.start()
    }

    /**
     * applyChanges is the stopped-vehicle result, enable is the wanted state, and enumVal picks
     * the mail or call branch; any other enumVal does nothing.
     */
    private fun applyLoggingChanges(applyChanges: Boolean, enable: Boolean, enumVal: Int) {

        when (enumVal) {
            EMAIL_NOTIFICATION_FUN -> {
                // Turning a notification on needs the app's notification access; turning it off is
                // sent directly.
                if (applyChanges) {
                    if (enable) {
                        if (!validateNotificationSettings()) {
                            // Neither callback sends a PDU: the first opens the system
                            // notification settings, and the second redraws the view from the
                            // cached settings with the change flag set.
                            mListener.onShowNotificationDialog(
                                {
                                    mListener.openNotificationSetting()
                                },
                                { mListener.onUpdateGeneralSettings(mGeneralSettings!!, true) }
                            )
                        } else {
                            changeEmailNotification(enable)
                        }


                    } else {
                        changeEmailNotification(enable)
                    }
                } else {
                    // Refused because the vehicle checks failed: the view gets the stored settings
                    // back, then is told to ask the rider to stop.
                    mListener.onUpdateGeneralSettings(mGeneralSettings!!, true)
                    mListener.onShowStopYourBike()
                }
            }
            // Same decision tree as the mail branch, ending in changeCallNotification.
            CALL_NOTIFICATION_FUN -> {
                if (applyChanges) {
                    if (enable) {
                        if (!validateNotificationSettings()) {

                            mListener.onShowNotificationDialog(
                                {
                                    mListener.openNotificationSetting()
                                },
                                { mListener.onUpdateGeneralSettings(mGeneralSettings!!, true) }
                            )
                        } else {
                            changeCallNotification(enable)
                        }
                    } else {
                        changeCallNotification(enable)
                    }
                } else {
                    mListener.onUpdateGeneralSettings(mGeneralSettings!!, true)
                    mListener.onShowStopYourBike()
                }
            }

        }

    }

    /**
     * Derives the new combined call and mail value from the cached one and sends it with every
     * other field copied from the cache.
     */
    private fun changeCallNotification(enable: Boolean) {
        Log.i(TAG, "changeCallNotification : $enable")

        // Bit 0 of the notification value is the call flag, bit 1 the mail flag
        val newCallValue = when (enable) {

            true -> {
                // Setting bit 0: 0 or 1 gives 1, and 2 or 3 gives 3. For example, mail-only 2
                // becomes 3 and keeps the mail bit. Values outside 0 to 3 are sent unchanged.
                when (mGeneralSettings!!.notifyCallAndMailValue) {
                    0,
                    1 -> {
                        1
                    }

                    2,
                    3 -> {
                        3

                    }
                    else -> mGeneralSettings!!.notifyCallAndMailValue
                }

            }

            false -> {
                // Clearing bit 0: 1 gives 0, and 2 or 3 gives 2; a 0 reaches else and stays 0.
                when (mGeneralSettings!!.notifyCallAndMailValue) {
                    1 -> {
                        0
                    }

                    2,
                    3 -> {
                        2

                    }
                    else ->
                        mGeneralSettings!!.notifyCallAndMailValue
                }

            }
        }

        // As in the other senders, the date and time fields stamp the phone's current clock.
        // The PDU carries the year as an offset from 2000, as getCurrentYear gives it.
        val dateFormat = mGeneralSettings!!.dateFormatValue
        val clockFormat = mGeneralSettings!!.clockFormatValue
        val day = getCurrentDay()
        val month = getCurrentMonth()
        val year = getCurrentYear()
        val hour = getCurrentHour()
        val minute = getCurrentMinute()
        val distance = mGeneralSettings!!.unitDistanceAndSpeedValue
        val mileage = mGeneralSettings!!.unitMilegeValue
        val temperature = mGeneralSettings!!.unitTemperatureValue
        val pressure = mGeneralSettings!!.unitPressureValue
        val shiftLamp = mGeneralSettings!!.shiftLampValue
        val frequency = mGeneralSettings!!.frequencyRidingLogValue
        // newCallValue takes the notification slot, the second argument.
        val pduSettings = PduChangeGeneralSettings(
            2,
            newCallValue,
            dateFormat,
            clockFormat,
            day,
            month,
            year,
            hour,
            minute,
            distance,
            mileage,
            temperature,
            pressure,
            shiftLamp,
            frequency
        )
        val interactor = UpdateGeneralSettingsBleUseCase(
            pduSettings,
            this,
            GeneralSettingsExecutor.instance
        )
        interactor.execute()


    }

    /**
     * Mirror of changeCallNotification, acting on bit 1 instead of bit 0.
     */
    private fun changeEmailNotification(enable: Boolean) {
        Log.i(TAG, "changeEmailNotification : $enable")
        val newMailValue = when (enable) {

            true -> {
                // Setting bit 1: 0 gives 2 and 1 gives 3, while 2 and 3 stay as they are. For
                // example, call-only 1 becomes 3.
                when (mGeneralSettings!!.notifyCallAndMailValue) {
                    0 -> {
                        2
                    }

                    1 -> {
                        3

                    }
                    2 -> {
                        2
                    }
                    3 -> {
                        3
                    }
                    else -> mGeneralSettings!!.notifyCallAndMailValue
                }

            }

            false -> {
                // Clearing bit 1: 2 gives 0 and 3 gives 1, keeping the call bit; 0 and 1 reach
                // else and stay.
                when (mGeneralSettings!!.notifyCallAndMailValue) {
                    2 -> {
                        0
                    }
                    3 -> {
                        1
                    }
                    else -> mGeneralSettings!!.notifyCallAndMailValue
                }

            }
        }

        val dateFormat = mGeneralSettings!!.dateFormatValue
        val clockFormat = mGeneralSettings!!.clockFormatValue
        val day = getCurrentDay()
        val month = getCurrentMonth()
        val year = getCurrentYear()
        val hour = getCurrentHour()
        val minute = getCurrentMinute()
        val distance = mGeneralSettings!!.unitDistanceAndSpeedValue
        val mileage = mGeneralSettings!!.unitMilegeValue
        val temperature = mGeneralSettings!!.unitTemperatureValue
        val pressure = mGeneralSettings!!.unitPressureValue
        val shiftLamp = mGeneralSettings!!.shiftLampValue
        val frequency = mGeneralSettings!!.frequencyRidingLogValue
        val pduSettings = PduChangeGeneralSettings(
            2,
            newMailValue,
            dateFormat,
            clockFormat,
            day,
            month,
            year,
            hour,
            minute,
            distance,
            mileage,
            temperature,
            pressure,
            shiftLamp,
            frequency
        )
        val interactor = UpdateGeneralSettingsBleUseCase(
            pduSettings,
            this,
            GeneralSettingsExecutor.instance
        )
        interactor.execute()
    }

    companion object {

        /**
         * Reports whether this app's package is among the enabled notification listener packages,
         * that is, whether notification access is granted; it sits in the companion so it can be
         * called without a presenter.
         */
        fun validateNotificationSettings(): Boolean {
            Log.i(TAG, "validateNotificationSettings")

            val context = RideologyApp.instance.applicationContext
            val packageName: String? = context?.packageName
            val listeners: Set<String> = NotificationManagerCompat.getEnabledListenerPackages(context!!)

            if (listeners.contains(packageName)) {
                Log.i(TAG, "Notification enable")
                return true
            } else {
                Log.i(TAG, "Please Enable Notification Access")
                return false
            }

        }

        /**
         * Definitions
         */
        private const val TAG = "GeneralSettingPresenter"
        /**
         * Upper bound, in milliseconds, on the wait for a vehicle status reply.
         */
        private const val TIMER_TIME_OUT: Long = 3000
        /**
         * Poll interval for mProcess, in milliseconds.
         */
        private const val TIMER_INTERVAL: Long = 100
        /**
         * The throttle reading must be strictly below this for a notification change to go
         * through.
         */
        private const val MAX_THROTTLE_POSITION = 4.6874f

        /**
         * Selectors passed through validateVehicleStatus to applyLoggingChanges; only these two
         * values have a branch there.
         */
        private const val EMAIL_NOTIFICATION_FUN = 12
        private const val CALL_NOTIFICATION_FUN = 13
        /**
         * Message.what codes for mHandler; each must stay distinct, since the callback switches on
         * them.
         */
        private const val WHAT_UPDATE_SETTING = 1
        private const val WHAT_PAGE_NOT_AVAILABLE = 2
        private const val WHAT_TIMEOUT_MESSAGE = 3
        private const val WHAT_STOP_YOUR_BIKE = 4
        private const val WHAT_FAIL_TO_DETERMINE_VEHICLE_MESSAGE = 5
        private const val WHAT_SEND_SETTINGS_SUCCEEDED_MESSAGE = 6

    }
}
