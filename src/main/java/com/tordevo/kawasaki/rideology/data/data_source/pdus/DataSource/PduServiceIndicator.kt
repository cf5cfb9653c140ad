/*
 * Decodes a service-indicator record into three groups of values: general service (notify flag,
 * day, month, year and distance), oil change (the same five) and rider setting (notify flag and
 * distance). The init block sets the message type and then calls the twelve parse methods in a
 * fixed order, since each nextUint8Field or nextUint16Field call takes the field after the
 * previous one. After each step it logs the stored value. Every parse method catches
 * BitReaderException itself, so a failed read leaves that field at its default and construction
 * continues. The ServiceIndicatorInterface getters only return the stored fields.
 */
package com.tordevo.kawasaki.rideology.data.data_source.pdus.DataSource

import android.util.Log

import com.tordevo.kawasaki.rideology.data.data_source.pdus.BitIO
import com.tordevo.kawasaki.rideology.data.data_source.pdus.BitReader
import com.tordevo.kawasaki.rideology.data.entities.vehicle_information.ServiceIndicatorInterface

class PduServiceIndicator @Throws(BitReader.BitReaderException::class) constructor(data: ByteArray) : PduDataSource(data), ServiceIndicatorInterface {

    /**
     * The three notify fields start at 0xff (255), which their parse methods also treat as
     * unsupported. A failed read keeps 255, so callers see that value through the getter.
     */
    private var khiServiceNotify: Int = 0xff
    /**
     * The other fields default to 0. Like the notify fields, these initializers run before init
     * because they are declared above it.
     */
    private var serviceDay: Int = 0
    private var serviceMonth: Int = 0
    private var serviceYear: Int = 0
    private var serviceDistance: Int = 0

    private var oilChangeNotify: Int = 0xff
    private var oilChangeDay: Int = 0
    private var oilChangeMonth: Int = 0
    private var oilChangeYear: Int = 0
    private var oilChangeDistance: Int = 0

    private var riderSettingNotify: Int = 0xff
    private var riderSettingDistance: Int = 0

    init {
        messageType = MessageType(MessageType.MessageTypeEnum.SERVICE_INDICATOR)
        // Each log line runs after its parse, so a failed read shows the default value in the log
        // rather than leaving a gap.
        parseKhiServiceNotify()
        Log.i(TAG, "parseKhiServiceNotify: " + this.khiServiceNotify)
        parseServiceDay()
        Log.i(TAG, "parseServiceDay: " + this.serviceDay)
        parseServiceMonth()
        Log.i(TAG, "parseServiceMonth: " + this.serviceMonth)
        parseServiceYear()
        Log.i(TAG, "parseServiceYear: " + this.serviceYear)
        parseServiceDistance()
        Log.i(TAG, "parseServiceDistance: " + this.serviceDistance)
        parseOilChangeNotify()
        Log.i(TAG, "parseOilChangeNotify: " + this.oilChangeNotify)
        parseOilChangeDay()
        Log.i(TAG, "parseOilChangeDay: " + this.oilChangeDay)
        parseOilChangeMonth()
        Log.i(TAG, "parseOilChangeMonth: " + this.oilChangeMonth)
        parseOilChangeYear()
        Log.i(TAG, "parseOilChangeYear: " + this.oilChangeYear)
        parseOilChangeDistance()
        Log.i(TAG, "parseOilChangeDistance: " + this.oilChangeDistance)
        parseRiderSettingNotify()
        Log.i(TAG, "parseRiderSettingNotify: " + this.riderSettingNotify)
        parseRiderSettingDistance()
        Log.i(TAG, "parseRiderSettingDistance: " + this.riderSettingDistance)
    }

    /**
     * The getters return the parsed fields as stored, with no range checks, so a notify getter may
     * return 255.
     */
    override fun getServiceNotifyValue(): Int {
            return  khiServiceNotify
        }
    override fun getServiceDayValue(): Int {
            return  serviceDay
        }
    override fun getServiceMonthValue(): Int {
            return  serviceMonth
        }
    override fun getServiceYearValue(): Int {
            return  serviceYear
        }
    override fun getServiceDistanceValue(): Int {
            return serviceDistance
        }
    override fun getOilChangeNotifyValue(): Int {
            return oilChangeNotify
        }
    override fun getOilChangeDayValue(): Int {
            return oilChangeDay
        }
    override fun getOilChangeMonthValue(): Int {
            return oilChangeMonth
        }
    override fun getOilChangeYearValue(): Int {
            return oilChangeYear
        }
    override fun getOilChangeDistanceValue(): Int {
            return oilChangeDistance
        }

    override fun getRiderSettingNotifyValue(): Int {
            return riderSettingNotify
        }
    /**
     * Returns the distance read after the spacer field, not the rider-setting notify flag.
     */
    override fun getRiderSettingNotifyDistanceValue(): Int {
            return riderSettingDistance
        }

    /**
     * Always returns 0; nothing read from the payload feeds it.
     */
    override fun getIDValue(): Int {
            return 0
        }

    /**
     * tmp starts at 0xff, so a thrown read falls through to the same error log as a read that
     * returns 255 itself. The stored value is widened from Short to Int without change.
     */
    private fun parseKhiServiceNotify() {
        var tmp: Short = 0xff
        try {
            tmp = nextUint8Field(khiServiceNotifyConf)
        } catch (e: BitReader.BitReaderException) {
            e.printStackTrace()
        }

        this.khiServiceNotify = tmp.toInt()
        if (tmp == 0xff.toShort()) {
            Log.e(TAG, "$TAG -> ❌ERROR: value $khiServiceNotify not supported")
        }
    }

    private fun parseServiceDay() {
        var tmp = 0.toShort()
        try {
            tmp = nextUint8Field(serviceDayConf)
        } catch (e: BitReader.BitReaderException) {
            e.printStackTrace()
        }

        this.serviceDay = tmp.toInt()
    }

    private fun parseServiceMonth() {
        var tmp = 0.toShort()
        try {
            tmp = nextUint8Field(serviceMonthConf)
        } catch (e: BitReader.BitReaderException) {
            e.printStackTrace()
        }

        this.serviceMonth = tmp.toInt()
    }

    /**
     * The 2000 offset is added only inside the try, so a failed read leaves serviceYear at 0, not
     * 2000. For a successful read, the stored value minus 2000 is the raw field.
     */
    private fun parseServiceYear() {
        try {
            this.serviceYear = nextUint16Field(serviceYearConf) + 2000
        } catch (e: BitReader.BitReaderException) {
            e.printStackTrace()
        }
    }

    /**
     * Uses the 16-bit reader and stores its Int result directly; a failed read leaves 0.
     */
    private fun parseServiceDistance() {
        var tmp = 0
        try {
            tmp = nextUint16Field(serviceDistanceConf)
        } catch (e: BitReader.BitReaderException) {
            e.printStackTrace()
        }

        this.serviceDistance = tmp
    }

    /**
     * Same sentinel handling as parseKhiServiceNotify: a 255 from either a failed or a real read
     * is logged as unsupported but still stored.
     */
    private fun parseOilChangeNotify() {
        var tmp: Short = 0xff
        try {
            tmp = nextUint8Field(oilChangeNotifyConf)
        } catch (e: BitReader.BitReaderException) {
            e.printStackTrace()
        }

        this.oilChangeNotify = tmp.toInt()
        if (tmp == 0xff.toShort()) {
            Log.e(TAG, "$TAG.parseOilChangeNotify -> ❌ERROR: oil notify value $oilChangeNotify not supported")
        }
    }

    private fun parseOilChangeDay() {
        var tmp: Short = 0
        try {
            tmp = nextUint8Field(oilChangeDayConf)
        } catch (e: BitReader.BitReaderException) {
            e.printStackTrace()
        }

        this.oilChangeDay = tmp.toInt()
    }

    private fun parseOilChangeMonth() {
        var tmp: Short = 0
        try {
            tmp = nextUint8Field(oilChangeMonthConf)
        } catch (e: BitReader.BitReaderException) {
            e.printStackTrace()
        }

        this.oilChangeMonth = tmp.toInt()
    }

    /**
     * Same offset rule as parseServiceYear: oilChangeYear stays 0 if the read throws.
     */
    private fun parseOilChangeYear() {
        try {
            this.oilChangeYear = nextUint16Field(oilChangeYearConf) + 2000
        } catch (e: BitReader.BitReaderException) {
            e.printStackTrace()
        }
    }

    /**
     * Its config has the same arguments as riderSettingDistanceConf. The stored value is the
     * reader's result as returned, with no further scaling in this method.
     */
    private fun parseOilChangeDistance() {
        var tmp = 0
        try {
            tmp = nextUint16Field(oilChangeDistanceConf)
        } catch (e: BitReader.BitReaderException) {
            e.printStackTrace()
        }

        this.oilChangeDistance = tmp
    }

    private fun parseRiderSettingNotify() {
        var tmp: Short = 0xff
        try {
            tmp = nextUint8Field(riderSettingNotifyConf)
        } catch (e: BitReader.BitReaderException) {
            e.printStackTrace()
        }

        this.riderSettingNotify = tmp.toInt()
        if (tmp == 0xff.toShort()) {
            Log.e(TAG, "$TAG.parseRiderSettingNotify -> ❌ERROR: rider setting value $riderSettingNotify not supported")
        }
    }

    /**
     * Both reads share one try, so if the spacer read throws, the distance read is skipped and
     * riderSettingDistance stays 0. The spacer's result is discarded.
     */
    private fun parseRiderSettingDistance() {
        var tmp = 0
        try {
            // skip the spacer bits before the distance field
            nextUint16Field(riderSettingSpace)
            tmp = nextUint16Field(riderSettingDistanceConf)
        } catch (e: BitReader.BitReaderException) {
            e.printStackTrace()
        }

        this.riderSettingDistance = tmp
    }

    /**
     * Multi-line dump of all twelve stored values, including any defaults left by failed reads.
     */
    override fun toString(): String {
        return "$TAG : { \n" +
                "\tkhiServiceNotify: $khiServiceNotify\n" +
                "\tserviceDay: $serviceDay\n" +
                "\tserviceMonth: $serviceMonth\n" +
                "\tserviceYear: $serviceYear\n" +
                "\tserviceDistance: $serviceDistance\n" +
                "\toilChangeNotify: $oilChangeNotify\n" +
                "\toilChangeDay: $oilChangeDay\n" +
                "\toilChangeMonth: $oilChangeMonth\n" +
                "\toilChangeYear: $oilChangeYear\n" +
                "\toilChangeDistance: $oilChangeDistance\n" +
                "\triderSettingNotify: $riderSettingNotify\n" +
                "\triderSettingDistance: $riderSettingDistance\n" +
                "} \n"
    }

    /**
     * Each config is used by one read in init's order. The three notify configs share arguments,
     * as do the service and oil day, month and year configs. oilChangeDistanceConf and
     * riderSettingDistanceConf match each other, while serviceDistanceConf differs.
     */
    companion object {
        private val TAG = "PduServiceIndicator"

        private val khiServiceNotifyConf = BitIO.FieldConfig(2, 1, 1.0f, 3.0f, 1.0f)
        private val serviceDayConf = BitIO.FieldConfig(5, 0, 1.0f, 31.0f, 1.0f)
        private val serviceMonthConf = BitIO.FieldConfig(4, 4, 1.0f, 12.0f, 1.0f)
        private val serviceYearConf = BitIO.FieldConfig(7, 1, 1.0f, 127.0f, 0.0f)
        private val serviceDistanceConf = BitIO.FieldConfig(20, 4, 1.0f, 999999.0f, 0.0f)

        private val oilChangeNotifyConf = BitIO.FieldConfig(2, 1, 1.0f, 3.0f, 1.0f)
        private val oilChangeDayConf = BitIO.FieldConfig(5, 0, 1.0f, 31.0f, 1.0f)
        private val oilChangeMonthConf = BitIO.FieldConfig(4, 4, 1.0f, 12.0f, 1.0f)
        private val oilChangeYearConf = BitIO.FieldConfig(7, 1, 1.0f, 127.0f, 0.0f)
        private val oilChangeDistanceConf = BitIO.FieldConfig(8, 0, 50.0f, 12000.0f, 0.0f)

        private val riderSettingNotifyConf = BitIO.FieldConfig(2, 1, 1.0f, 3.0f, 1.0f)
        private val riderSettingSpace = BitIO.FieldConfig(5, 0, 1.0f, 1.0f, 0.0f)
        private val riderSettingDistanceConf = BitIO.FieldConfig(8, 0, 50.0f, 12000.0f, 0.0f)

    }
}
