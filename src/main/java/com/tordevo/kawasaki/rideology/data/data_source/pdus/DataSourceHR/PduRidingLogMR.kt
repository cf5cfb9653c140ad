/*
 * Decodes one RIDING_LOG_MR packet into brake pressure and rear and front suspension stroke when
 * it is constructed. The init block stamps the wall-clock arrival time, then reads the three
 * fields in that order through the inherited next*Field readers with the companion configs. Each
 * step catches a BitReaderException, prints it and keeps that field's default of 0, so a failed
 * read still yields an object.
 */
package com.tordevo.kawasaki.rideology.data.data_source.pdus.DataSourceHR

import com.tordevo.kawasaki.rideology.data.data_source.pdus.BitIO
import com.tordevo.kawasaki.rideology.data.data_source.pdus.BitReader

import kotlin.math.roundToInt

class PduRidingLogMR @Throws(BitReader.BitReaderException::class) constructor(data: ByteArray) : PduDataSourceHR(data)
{
    private var arrivingTime : Long = 0
    private var brakePressure : Float = 0.0f // bar
    private var suspensionStrokeRr : Float = 0.0f // mm
    private var suspensionStrokeFr : Float = 0.0f  // mm

    companion object {
        private val brakePressureConf = BitIO.FieldConfig(9, 7, 50f / 256f, 50f, 0.0f);
        private val suspensionStrokeRrConf = BitIO.FieldConfig(16, 0, 1f / 64f, 511.98f, -512.0f);
        private val suspensionStrokeFrConf = BitIO.FieldConfig(16, 0, 1f / 64f, 511.98f, -512.0f);

    }

    init {
        // This replaces the UNKNOWN type set by the base class. The parse calls below must stay in
        // the order the fields appear in the data.
        messageType = MessageType(MessageType.MessageTypeEnum.RIDING_LOG_MR)

        storeArrivingTime()
        parseBrakePressure()
        parseSuspensionStrokeRr()
        parseSuspensionStrokeFr()
    }

    private fun storeArrivingTime() {
        this.arrivingTime = System.currentTimeMillis()
    }

    private fun parseBrakePressure() {
        try {
            // Rounds to the nearest whole bar: 12.6 stores 13.0, 12.4 stores 12.0, and a tie such
            // as 12.5 rounds up to 13.0.
            brakePressure = nextFloatField(brakePressureConf).roundToInt().toFloat()
        } catch (e: BitReaderException) {
            e.printStackTrace()
        }
    }

    private fun parseSuspensionStrokeRr() {
        try {
            suspensionStrokeRr = nextFloatField(suspensionStrokeRrConf)
        } catch (e: BitReaderException) {
            e.printStackTrace()
        }
    }

    private fun parseSuspensionStrokeFr() {
        try {
            suspensionStrokeFr = nextFloatField(suspensionStrokeFrConf)
        } catch (e: BitReaderException) {
            e.printStackTrace()
        }
    }

    override fun toString(): String {
        return "PduRidingLogMR : { \n" +
                "\tbrakePressure: " + brakePressure +
                "\n\tsuspensionStrokeRr: " + suspensionStrokeRr +
                "\n\tsuspensionStrokeFr: " + suspensionStrokeFr +
                "\n\t} \n"
    }
}
