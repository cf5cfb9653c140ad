/*
 * Decodes a vehicle-settings payload into fifteen integer settings when the object is built, and
 * exposes them through VehicleSettingsInterface. The parent PduDataSource holds the bytes and the
 * read position, and init calls one parse method per setting in a fixed order. Each parse method
 * pulls the next field with nextUint8Field using its own FieldConfig from the companion. A read
 * that throws leaves the field at 255, and most parse methods log that value as unsupported. The
 * file name and comment strings are not taken from the payload: they come from whichever vehicle
 * model was last paired, read at the moment they are asked for.
 */
package com.tordevo.kawasaki.rideology.data.data_source.pdus.DataSource

import android.util.Log

import com.tordevo.kawasaki.rideology.data.data_source.ble_connection.VehicleModelDataSource
import com.tordevo.kawasaki.rideology.data.data_source.pdus.BitIO
import com.tordevo.kawasaki.rideology.data.data_source.pdus.BitReader
import com.tordevo.kawasaki.rideology.data.entities.ble_connection.VehicleModel
import com.tordevo.kawasaki.rideology.data.entities.vehicle_settings.VehicleSettingsInterface

class PduVehicleSettings(data: ByteArray) : PduDataSource(data), VehicleSettingsInterface {
    companion object {
        private const val TAG = "PduVehicleSettings"

        /**
         * There is one layout per setting, and every instance shares it. Each config is used by
         * exactly one parse method. Adding, removing or reordering a setting means editing this
         * list and the call order in init together.
         */
        private val ktrcConf = BitIO.FieldConfig(4, 0, 1f,4f, 0f)
        private val powerModeConf = BitIO.FieldConfig(4, 0, 1f, 3f, 0f)
        private val kqsConf = BitIO.FieldConfig(2, 2, 1f, 2f, 0f)
        private val kebcConf = BitIO.FieldConfig(2, 0, 1f, 2f, 0f)
        private val klcmConf = BitIO.FieldConfig(2, 0, 1f, 2f, 0f)
        private val loadAdjustmentConf = BitIO.FieldConfig(4, 1, 1f, 11f, 0f)
        private val preloadModeConf = BitIO.FieldConfig(3, 0, 1f, 3f, 0f)
        private val presetModeConf = BitIO.FieldConfig(3, 2, 1f, 4f, 0f)
        private val kecsModeConf = BitIO.FieldConfig(3, 0, 1f, 3f, 0f)
        private val frCompConf = BitIO.FieldConfig(4, 0, 1f, 11f, 0f)
        private val frTensConf = BitIO.FieldConfig(4, 0, 1f, 11f, 0f)
        private val rrCompConf = BitIO.FieldConfig(4, 0, 1f, 11f, 0f)
        private val rrTensConf = BitIO.FieldConfig(4, 0, 1f, 11f, 0f)
        private val riderModeConf = BitIO.FieldConfig(2, 0,1f, 2f, 0f)
        private val rainModeConf = BitIO.FieldConfig(2, 0,1f, 2f, 0f)
    }

    /**
     * Each parsed value starts at 255, which the parse methods treat as the value that was not
     * read. If nextUint8Field throws, the field keeps 255. The private setters let only this
     * class's parse methods change these fields.
     */
    var ktrc = 255
        private set
    var powerMode = 255
        private set
    var kqs = 255
        private set
    var kebc = 255
        private set
    var klcm = 255
        private set
    var loadAdjustment = 255
        private set
    var preloadMode = 255
        private set
    var presetMode = 255
        private set
    var kecsMode = 255
        private set
    var frComp = 255
        private set
    var frTens = 255
        private set
    var rrComp = 255
        private set
    var rrTens = 255
        private set
    var riderMode = 255
        private set
    var rainMode = 255
        private set

    /**
     * These are kept apart from the parsed values above. The get...UserValue overrides return them
     * as plain Int, not Int?.
     */
    var ktrc_user = 255
        private set
    var powerMode_user = 255
        private set
    var kqs_user = 255
        private set
    var kebc_user = 255
        private set
    var klcm_user = 255
        private set
    var loadAdjustment_user = 255
        private set
    var preloadMode_user = 255
        private set
    var presetMode_user = 255
        private set
    var kecsMode_user = 255
        private set
    var frComp_user = 255
        private set
    var frTens_user = 255
        private set
    var rrComp_user = 255
        private set
    var rrTens_user = 255
        private set
    var riderMode_user = 255
        private set
    var rainMode_user = 255
        private set

    /**
     * The value is fixed at 6 for every instance and is not read from the payload. getVersionValue
     * and toString report it.
     */
    val version = 6L

    /**
     * Kotlin runs property initializers and init blocks in source order. Because the 255 defaults
     * are declared above this block, the parsed values are written after them. Moving this block
     * above the declarations would reset every setting to 255 after parsing. The reads take no
     * offset, so the call order below must match the field order in the payload.
     */
    init {
        Log.i(TAG, "init")
        messageType = PduDataSource.MessageType(PduDataSource.MessageType.MessageTypeEnum.VEHICLE_SETTINGS)

        parseKtrc()
        parsePowerMode()
        parseKqs()
        parseKebc()
        parseKlcm()

        parseLoadAdjustment()
        parsePreloadMode()
        parsePresetMode()
        parseKecsMode()

        parseFrComp()
        parseFrTens()
        parseRrComp()
        parseRrTens()

        parseRiderMode()
        parseRainMode()
    }

    /**
     * A BitReaderException is printed and swallowed, so the constructor always finishes even on a
     * short or malformed payload. The 255 check after the catch then reports a field that could
     * not be read.
     */
    private fun parseKtrc() {
        try {
            ktrc = nextUint8Field(ktrcConf).toInt()

        } catch (bitReaderException: BitReader.BitReaderException) {
            bitReaderException.printStackTrace()
        }
        if (ktrc == 255) {
            Log.e(TAG, "PduVehicleSettings.parseKtrc -> ❌ERROR: Ktrc value $ktrc not supported")
        }
    }

    private fun parsePowerMode() {
        try {
            powerMode = nextUint8Field(powerModeConf).toInt()

        } catch (bitReaderException: BitReader.BitReaderException) {
            bitReaderException.printStackTrace()
        }
        if (powerMode == 255) {
            Log.e(TAG, "PduVehicleSettings.parsePowerMode -> ❌ERROR: Power Mode value $powerMode not supported")
        }
    }

    private fun parseKqs() {
        try {
            kqs = nextUint8Field(kqsConf).toInt()

        } catch (bitReaderException: BitReader.BitReaderException) {
            bitReaderException.printStackTrace()
        }
        if (kqs == 255) {
            Log.e(TAG, "PduVehicleSettings.parseKqs -> ❌ERROR: Kqs value $kqs not supported")
        }
    }

    private fun parseKebc() {
        try {
            kebc = nextUint8Field(kebcConf).toInt()

        } catch (bitReaderException: BitReader.BitReaderException) {
            bitReaderException.printStackTrace()
        }
        if (kebc == 255) {
            Log.e(TAG, "PduVehicleSettings.parseKebc -> ❌ERROR: Kebc value $kebc not supported")
        }
    }

    /**
     * This method follows the same read-and-catch pattern as the others. It has no log line for
     * the 255 case, so a failure shows only as the printed stack trace.
     */
    private fun parseKlcm() {
        try {
            klcm = nextUint8Field(klcmConf).toInt()

        } catch (bitReaderException: BitReader.BitReaderException) {
            bitReaderException.printStackTrace()
        }
    }

    private fun parseLoadAdjustment() {
        try {
            loadAdjustment = nextUint8Field(loadAdjustmentConf).toInt()

        } catch (bitReaderException: BitReader.BitReaderException) {
            bitReaderException.printStackTrace()
        }
        if (loadAdjustment == 255) {
            Log.e(TAG, "PduVehicleSettings.parseLoadAdjustment -> ❌ERROR: load adjustment value $loadAdjustment not supported")
        }
    }

    private fun parsePreloadMode() {
        try {
            preloadMode = nextUint8Field(preloadModeConf).toInt()

        } catch (bitReaderException: BitReader.BitReaderException) {
            bitReaderException.printStackTrace()
        }

        if (preloadMode == 255) {
            Log.e(TAG, "PduVehicleSettings.parsePreloadMode -> ❌ERROR: Preload Mode value $preloadMode not supported")
        }
    }

    private fun parsePresetMode() {
        try {
            presetMode = nextUint8Field(presetModeConf).toInt()

        } catch (bitReaderException: BitReader.BitReaderException) {
            bitReaderException.printStackTrace()
        }

        if (presetMode == 255) {
            Log.e(TAG, "PduVehicleSettings.parsePresetMode -> ❌ERROR: Preset Mode value $presetMode not supported")
        }
    }

    private fun parseKecsMode() {
        try {
            kecsMode = nextUint8Field(kecsModeConf).toInt()

        } catch (bitReaderException: BitReader.BitReaderException) {
            bitReaderException.printStackTrace()
        }
        if (kecsMode == 255) {
            Log.e(TAG, "PduVehicleSettings.parseKecsMode -> ❌ERROR: Kecs value $kecsMode not supported")
        }
    }

    private fun parseFrComp() {
        try {
            frComp = nextUint8Field(frCompConf).toInt()

        } catch (bitReaderException: BitReader.BitReaderException) {
            bitReaderException.printStackTrace()
        }
        if (frComp == 255) {
            Log.e(TAG, "PduVehicleSettings.parseFrComp -> ❌ERROR: Front Comp value $frComp not supported")
        }
    }

    private fun parseFrTens() {
        try {
            frTens = nextUint8Field(frTensConf).toInt()

        } catch (bitReaderException: BitReader.BitReaderException) {
            bitReaderException.printStackTrace()
        }
        if (frTens == 255) {
            Log.e(TAG, "PduVehicleSettings.parseFrTens -> ❌ERROR: Front Tens value $frTens not supported")
        }
    }

    private fun parseRrComp() {
        try {
            rrComp = nextUint8Field(rrCompConf).toInt()

        } catch (bitReaderException: BitReader.BitReaderException) {
            bitReaderException.printStackTrace()
        }
        if (rrComp == 255) {
            Log.e(TAG, "PduVehicleSettings.parseFrTens -> ❌ERROR: Rear Comp value $rrComp not supported")
        }
    }

    private fun parseRrTens() {
        try {
            rrTens = nextUint8Field(rrTensConf).toInt()

        } catch (bitReaderException: BitReader.BitReaderException) {
            bitReaderException.printStackTrace()
        }
        if (rrTens == 255) {
            Log.e(TAG, "PduVehicleSettings.parseFrTens -> ❌ERROR: Rear Tens value $rrTens not supported")
        }
    }

    private fun parseRiderMode() {
        try {
            riderMode = nextUint8Field(riderModeConf).toInt()

        } catch (bitReaderException: BitReader.BitReaderException) {
            bitReaderException.printStackTrace()
        }
        if (riderMode == 255) {
            Log.e(TAG, "PduVehicleSettings.parseRiderMode -> ❌ERROR: Rider Mode value $riderMode not supported")
        }
    }

    private fun parseRainMode() {
        try {
            rainMode = nextUint8Field(rainModeConf).toInt()

        } catch (bitReaderException: BitReader.BitReaderException) {
            bitReaderException.printStackTrace()
        }
        if (rainMode == 255) {
            Log.e(TAG, "PduVehicleSettings.parseRainMode -> ❌ERROR: Rain Mode value $rainMode not supported")
        }
    }

    /**
     * Both methods return null, because nothing from the payload fills an ID or a setting
     * position. Callers that go through VehicleSettingsInterface must accept null here.
     */
    override fun getID(): Int? {
        return null
    }

    override fun getSettingPosition(): Int? {
        return null

    }


    /**
     * The parsed getters return a non-null field through an Int? signature. A setting that failed
     * to read therefore shows up as 255, not as null.
     */
    override fun getKTRCValue(): Int? {
        return this.ktrc
    }

    override fun getPowerModeValue(): Int? {
        return this.powerMode
    }

    override fun getKQSValue(): Int? {
        return this.kqs
    }

    override fun getKEBCValue(): Int? {
        return this.kebc
    }

    override fun getKLCMValue(): Int? {
        return this.klcm
    }

    override fun getLoadAdjustmentValue(): Int? {
        return loadAdjustment
    }

    override fun getPreloadModeValue(): Int? {
        return preloadMode
    }

    override fun getPresetModeValue(): Int? {
        return presetMode
    }

    override fun getKECSModeValue(): Int? {
        return kecsMode
    }

    override fun getFrCompValue(): Int? {
        return frComp
    }

    override fun getFrTensValue(): Int? {
        return frTens
    }

    override fun getRrCompValue(): Int? {
        return rrComp
    }

    override fun getRrTensValue(): Int? {
        return rrTens
    }

    override fun getRiderModeValue(): Int? {
        return riderMode
    }

    override fun getRainModeValue(): Int? {
        return rainMode
    }

    /**
     * These return the _user fields without any parsing or conversion.
     */
    override fun getKTRCUserValue(): Int {
        return this.ktrc_user
    }

    override fun getPowerModeUserValue(): Int {
        return this.powerMode_user
    }

    override fun getKQSUserValue(): Int {
        return this.kqs_user
    }

    override fun getKEBCUserValue(): Int {
        return this.kebc_user
    }

    override fun getKLCMUserValue(): Int {
        return this.klcm_user
    }

    override fun getLoadAdjustmentUserValue(): Int {
        return loadAdjustment_user
    }

    override fun getPreloadModeUserValue(): Int {
        return preloadMode_user
    }

    override fun getPresetModeUserValue(): Int {
        return presetMode_user
    }

    override fun getKECSModeUserValue(): Int {
        return kecsMode_user
    }

    override fun getFrCompUserValue(): Int {
        return frComp_user
    }

    override fun getFrTensUserValue(): Int {
        return frTens_user
    }

    override fun getRrCompUserValue(): Int {
        return rrComp_user
    }

    override fun getRrTensUserValue(): Int {
        return rrTens_user
    }

    override fun getRiderModeUserValue(): Int {
        return riderMode_user
    }

    override fun getRainModeUserValue(): Int {
        return rainMode_user
    }

    override fun getVersionValue(): Long {
        return version
    }

    /**
     * The name is built at call time from the shared lastVehicleModelPaired, not from the payload.
     * Two calls on the same instance can return different text if another model is paired in
     * between. With no paired model, the fallback is the plain name.
     */
    override fun getFileNameValue(): String {
        val vehicleModel: VehicleModel? = VehicleModelDataSource.lastVehicleModelPaired
        return if (vehicleModel != null) {
            "Settings for ${vehicleModel.commercialName}"
        } else {
            "Settings"
        }
    }

    /**
     * This uses the same lookup and null fallback as getFileNameValue, with different text.
     */
    override fun getCommentsValue(): String {
        val vehicleModel: VehicleModel? = VehicleModelDataSource.lastVehicleModelPaired
        return if (vehicleModel != null) {
            "Comment example for ${vehicleModel.commercialName}"
        } else {
            "Comment example"
        }
    }

    /**
     * This builds a multi-line dump for logging, one tab-indented line per setting. The version
     * appears last, with no tab.
     */
    override fun toString(): String {
        return ("PduVehicleSettings: { \n"
                + "\tktrc: " + ktrc
                + "\n\tpowerMode: " + powerMode
                + "\n\tkqs: " + kqs
                + "\n\tkebc: " + kebc
                + "\n\tloadAdjustment: " + loadAdjustment
                + "\n\tpreloadMode: " + preloadMode
                + "\n\tpresetMode: " + presetMode
                + "\n\tkecsMode: " + kecsMode
                + "\n\tfrComp: " + frComp
                + "\n\tfrTens: " + frTens
                + "\n\trrComp: " + rrComp
                + "\n\trrTens: " + rrTens
                + "\n\triderMode: " + riderMode
                + "\n\trainMode: " + rainMode
                + "\nversion: " + version
                + "\n}\n")
    }
}
