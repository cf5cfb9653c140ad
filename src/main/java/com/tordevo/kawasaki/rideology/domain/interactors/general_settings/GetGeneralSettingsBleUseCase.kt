/*
 * Asks the connected bike for its general settings over BLE and saves the reply to the database,
 * reporting each outcome to mListener. A subscription to the settings PDU stream is opened at
 * construction and reopened by requestGeneralSettings whenever mDisposable is empty. run checks
 * the connection and model, starts a 3000 ms timer and writes the request PDU. The first PDU
 * cancels the timer, disposes the subscription and passes the settings to
 * UpdateGeneralSettingsDbUseCase. If the timer ends first, the subscription is dropped and
 * mListener gets onGeneralSettingsNotReceived.
 */
package com.tordevo.kawasaki.rideology.domain.interactors.general_settings

import android.os.CountDownTimer
import android.util.Log

import com.tordevo.kawasaki.rideology.data.data_source.ble_connection.ControlPointCharacteristicsManager
import com.tordevo.kawasaki.rideology.data.data_source.ble_connection.VehicleModelDataSource
import com.tordevo.kawasaki.rideology.data.entities.ble_connection.VehicleModel
import com.tordevo.kawasaki.rideology.data.entities.general_settings.GeneralSettingsInterface
import com.tordevo.kawasaki.rideology.data.repositories.ble_connection.BLEManagerDataRepository
import com.tordevo.kawasaki.rideology.domain.executors.AbstractExecutor
import com.tordevo.kawasaki.rideology.domain.executors.general_settings.GeneralSettingsExecutor
import com.tordevo.kawasaki.rideology.domain.interactors.AbstractInteractor
import com.tordevo.kawasaki.rideology.domain.model.ble_connection.BLEConnectionState
import com.tordevo.kawasaki.rideology.domain.repositories.ble_connection.DataSourceCharacteristicManager

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

class GetGeneralSettingsBleUseCase(listener: GetGeneralSettingsBleUseCaseListener,
                              executor: AbstractExecutor):
        AbstractInteractor(executor), UpdateGeneralSettingsDbUseCaseListener {
    companion object {
        private val TAG = "GetGeneralSettingBLE_UC"
        private val TIMER_TIME_OUT = 3000L
        private val TIMER_INTERVAL = 100L
    }

    private val mListener: GetGeneralSettingsBleUseCaseListener
    private val mDisposable: CompositeDisposable

    /**
     * Timeout for one request. onTick is empty, so only onFinish acts. Clearing mDisposable on
     * finish is what lets the next requestGeneralSettings call subscribe again.
     */
    private val mTimerSettings = object: CountDownTimer(TIMER_TIME_OUT, TIMER_INTERVAL) {
        override fun onFinish() {
            Log.i(TAG, "TimeOut")
            mDisposable.clear()
            mListener.onGeneralSettingsNotReceived()
        }

        override fun onTick(millisUntilFinished: Long) {}
    }

    init { 
        mListener = listener
        mDisposable = CompositeDisposable()
        // The subscription is made at construction, not in run(). The first settings PDU that
        // arrives from then on is saved, even one this instance did not request.
        subscribeToGeneralSettingsPdu()
    }

    override fun run() {
        Log.i(TAG, "run")
        // Makes sure that we have a connected model (255 = unknown model)
        val currentVehicleModelConnected =  VehicleModelDataSource.currentVehicleModelConnected
        // A null current model passes this check, so with a connection and no model known yet the
        // request is still sent. Only model 255 or a state other than CONNECTED leads to
        // onNoConnectionAvailableForRequest.
        if (
            (BLEManagerDataRepository.getConnectionState() == BLEConnectionState.CONNECTED)
            && !(currentVehicleModelConnected != null && currentVehicleModelConnected.modelID == 255)
            ) {
            requestGeneralSettings()
        } else {
            mListener.onNoConnectionAvailableForRequest()
        }
    }

    // Listener
    override fun onGeneralSettingsSavedInDb(setting: GeneralSettingsInterface, model: VehicleModel) {
        Log.i(TAG, "onGeneralSettingsSavedInDb")
        mListener.onGeneralSettingsReceivedAndStored()
    }

    /**
     * This is only logged, so mListener gets no callback. The timer was already cancelled when the
     * PDU arrived, so no timeout is reported either.
     */
    override fun onGeneralSettingsNotSavedInDB() {
        Log.e(TAG, "onGeneralSettingsNotSavedInDB")
    }
    // End Listener


    private fun requestGeneralSettings() {
        Log.i(TAG, "requestGeneralSettings")
        // Subscribes only when a reply or a timeout has cleared the previous subscription. While
        // the construction-time subscription is still open, a second one would save each PDU
        // twice.
        if (mDisposable.size() == 0) {
            subscribeToGeneralSettingsPdu()
        }
        mTimerSettings.start()
        ControlPointCharacteristicsManager.writePduRequestGeneralSettings()
    }

    private fun subscribeToGeneralSettingsPdu() {
        Log.i(TAG, "subscribeToGeneralSettingsPdu")

        DataSourceCharacteristicManager.rxPduGeneralSettings
                .asObservable()
                .subscribe({ settings ->
                    Log.i(TAG, "subscribeToGeneralSettingsPdu: Pdu Received: $settings")
                    mTimerSettings.cancel()
                    // Clearing here disposes this very subscription, so at most one PDU is handled
                    // per subscribe call.
                    mDisposable.clear()
                    saveReceivedData(settings)
                })
                .addTo(mDisposable)
    }

    private fun saveReceivedData(setting: GeneralSettingsInterface) {
        Log.i(TAG, "saveReceivedData")
        // Passing this as the listener routes the save result back to onGeneralSettingsSavedInDb
        // or onGeneralSettingsNotSavedInDB.
        UpdateGeneralSettingsDbUseCase(setting, this, GeneralSettingsExecutor.instance)
                .execute()
    }

    // Class Name
    override fun className(): String {
        return "GetGeneralSettingsBleUseCase"
    }
}
