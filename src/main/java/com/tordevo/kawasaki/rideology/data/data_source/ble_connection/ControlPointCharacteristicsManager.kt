/*
 * Singleton that builds control-point PDUs and sends their bytes through BLEManager.write. Each
 * public method wraps one request or command. Some build the PDU from arguments, some take a ready
 * PDU from the caller, and the general-settings request and white-list deletion reuse one instance
 * created with the object. Every method ends in writeValue, so writes reach BLEManager in the
 * order the methods are called.
 */
package com.tordevo.kawasaki.rideology.data.data_source.ble_connection

import android.util.Log
import com.tordevo.kawasaki.rideology.data.data_source.pdus.ControlPoint.PduAdvertisingName
import com.tordevo.kawasaki.rideology.data.data_source.pdus.ControlPoint.PduBikeSettingsFileName
import com.tordevo.kawasaki.rideology.data.data_source.pdus.ControlPoint.PduChangeGeneralSettings
import com.tordevo.kawasaki.rideology.data.data_source.pdus.ControlPoint.PduChangeVehicleSettings
import com.tordevo.kawasaki.rideology.data.data_source.pdus.ControlPoint.PduDeleteWhiteList
import com.tordevo.kawasaki.rideology.data.data_source.pdus.ControlPoint.PduNotifyIconController
import com.tordevo.kawasaki.rideology.data.data_source.pdus.ControlPoint.PduPhoneName
import com.tordevo.kawasaki.rideology.data.data_source.pdus.ControlPoint.PduRequestGeneralSettings
import com.tordevo.kawasaki.rideology.data.data_source.pdus.ControlPoint.PduRequestVehicleInformation
import com.tordevo.kawasaki.rideology.data.data_source.pdus.ControlPoint.PduRequestVehicleModel
import com.tordevo.kawasaki.rideology.data.data_source.pdus.ControlPoint.PduRequestVehicleSettings
import com.tordevo.kawasaki.rideology.data.data_source.pdus.ControlPoint.PduRequestVehicleStatus
import com.tordevo.kawasaki.rideology.data.entities.general_settings.GeneralSettingsInterface

/**
 * Control point characteristic handler
 *
 */
object ControlPointCharacteristicsManager {
    private const val TAG = "ControlPointCharacteristicsManager"
    /**
     * Created once when the object initialises and shared by every call to
     * writePduRequestGeneralSettings; pduDeleteWhiteList is reused the same way.
     */
    private val pduRequestGeneralSettings = PduRequestGeneralSettings()
    private val pduDeleteWhiteList = PduDeleteWhiteList()

    /**
     * Single exit point to the BLE layer. It logs the bytes with contentToString, for example [1,
     * 2], rather than an array reference.
     */
    private fun writeValue(data: ByteArray) {
        Log.d(TAG, "writeValue: ${data.contentToString()}")
        BLEManager.write(data)
    }

    /**
     * Builds a new change PDU from the settings on each call, so callers pass settings rather than
     * encoded bytes.
     */
    fun writePduChangeGeneralSettings(settings: GeneralSettingsInterface) {
        Log.d(TAG, "writePduChangeGeneralSettings: ")
        val pdu = PduChangeGeneralSettings(settings)
        writeValue(pdu.getPdu())
    }

    fun writePduChangeVehicleSettings(pdu: PduChangeVehicleSettings) {
        Log.d(
            TAG,
            "writePduChangeVehicleSettings: pdu= $pdu"
        )
        writeValue(pdu.getPdu())
    }

    fun writePduBikeSettingsFileName(pdu: PduBikeSettingsFileName) {
        Log.i(
            TAG,
            "writePduBikeSettingsFileName: name= ${pdu.getPdu()}"
        )
        writeValue(pdu.getPdu())
    }

    fun writePduRequestGeneralSettings() {
        Log.d(TAG, "writePduRequestGeneralSettings: ")
        writeValue(pduRequestGeneralSettings.getPdu())
    }

    fun writePduRequestVehicleSettings() {
        Log.d(TAG, "writePduRequestVehicleSettings: ")
        val pdu = PduRequestVehicleSettings()
        writeValue(pdu.getPdu())
    }

    /**
     * The vehicle information, model and status requests take a prebuilt PDU, so the caller
     * decides its contents. This method only logs and writes it.
     */
    fun writePduRequestVehicleInformation(pdu: PduRequestVehicleInformation) {
        Log.d(TAG, "writePduRequestVehicleInformation: ")

        writeValue(pdu.getPdu())
    }

    fun writePduRequestVehicleModel(pdu: PduRequestVehicleModel) {
        Log.d(TAG, "writePduRequestVehicleModel: ")

        writeValue(pdu.getPdu())
    }

    fun writePduRequestVehicleStatus(pdu: PduRequestVehicleStatus) {
        Log.d(TAG, "writePduRequestVehicleStatus: ")

        writeValue(pdu.getPdu())
    }

    fun writeDeleteWhiteList() {
        Log.i(TAG, "writeDeleteWhiteList")

        writeValue(pduDeleteWhiteList.getPdu())
    }

    /**
     * A new PduPhoneName is built with no arguments, so no name is passed in from here.
     */
    fun writePhoneName() {
        Log.i(TAG, "writePhoneName")

        writeValue(PduPhoneName().getPdu())
    }

    /**
     * The new name goes straight into PduAdvertisingName. No length or content check happens here,
     * so even an empty string is written.
     */
    fun writePduAdvertisingName(newName: String){
        Log.i(TAG, "writePduAdvertisingName: newName: $newName")

        writeValue(PduAdvertisingName(newName).getPdu())
    }

    fun writePduNotifyIcon(
        notifyNumberOther: Int,
        notifyNumberInCall: Int,
        notifyNumberMisCall: Int,
        notifyNumberVoicemail: Int,
        notifyNumberSocial: Int,
        notifyNumberSchedule: Int,
        notifyNumberEmail: Int,
        notifyNumberNews: Int,
        notifyNumberFitness: Int,
        notifyNumberBusiness: Int,
        notifyNumberLocation: Int,
        notifyNumberEntertainment: Int,
    ) {
        Log.i(TAG, "writePduNotifyIcon")

        // The twelve counts are passed to PduNotifyIconController positionally, from other to
        // entertainment. Swapping two arguments here would send a count in the wrong position.
        writeValue(
            PduNotifyIconController(
            notifyNumberOther,
            notifyNumberInCall,
            notifyNumberMisCall,
            notifyNumberVoicemail,
            notifyNumberSocial,
            notifyNumberSchedule,
            notifyNumberEmail,
            notifyNumberNews,
            notifyNumberFitness,
            notifyNumberBusiness,
            notifyNumberLocation,
            notifyNumberEntertainment
            ).getPdu()
        )
    }
}
