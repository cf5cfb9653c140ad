/*
 * Decodes a part-number record from a raw byte payload into a ten-character string. The init block
 * sets the PART_NUMBER_MODEL message type, then calls the ten parseDigit methods in order. Each
 * method pulls the next field through nextUint8Field and turns its numeric value into a Char.
 * mergeDigits then joins the ten characters into partNumber. The getter and toString only read
 * that buffer, so the value is fixed once construction ends.
 */
package com.tordevo.kawasaki.rideology.data.data_source.pdus.DataSource

import android.util.Log

import com.tordevo.kawasaki.rideology.data.data_source.pdus.BitIO
import com.tordevo.kawasaki.rideology.data.data_source.pdus.BitReader

class PduPartNumberModel @Throws(BitReader.BitReaderException::class) constructor(data: ByteArray) : PduDataSource(data) {

    /**
     * Each digit starts as the NUL character and keeps it if its read fails. These initializers
     * must stay above init, or they would run after parsing and wipe out the decoded values.
     */
    private var digit0x01: Char = 0.toChar()
    private var digit0x02: Char = 0.toChar()
    private var digit0x03: Char = 0.toChar()
    private var digit0x04: Char = 0.toChar()
    private var digit0x05: Char = 0.toChar()
    private var digit0x06: Char = 0.toChar()
    private var digit0x07: Char = 0.toChar()
    private var digit0x08: Char = 0.toChar()
    private var digit0x09: Char = 0.toChar()
    private var digit0x0A: Char = 0.toChar()

    /**
     * Declared before init so it already exists when mergeDigits appends to it; moving it below
     * init would leave it null during construction.
     */
    private val partNumber: StringBuffer = StringBuffer()

    init {
        messageType = MessageType(MessageType.MessageTypeEnum.PART_NUMBER_MODEL)
        parseDigit0x01()
        parseDigit0x02()
        parseDigit0x03()
        parseDigit0x04()
        parseDigit0x05()
        parseDigit0x06()
        parseDigit0x07()
        parseDigit0x08()
        parseDigit0x09()
        parseDigit0x0A()
        mergeDigits()
    }

    /**
     * Builds a new String from the buffer on each access. The result always has ten characters,
     * because mergeDigits appends one per digit even when a read failed.
     */
    val partNumberModel: String
        get() = partNumber.toString()

    /**
     * Like the other nine parseDigit methods, this converts the read value to the character with
     * that code, so a raw 65 becomes 'A'. A BitReaderException is printed and swallowed, so
     * construction goes on with the remaining digits.
     */
    private fun parseDigit0x01() {
        try {
            this.digit0x01 = nextUint8Field(digit0x01Config).toChar()
        } catch (e: BitReader.BitReaderException) {
            e.printStackTrace()
        }

    }

    private fun parseDigit0x02() {
        try {
            this.digit0x02 = nextUint8Field(digit0x02Config).toChar()
        } catch (e: BitReader.BitReaderException) {
            e.printStackTrace()
        }

    }

    private fun parseDigit0x03() {
        try {
            this.digit0x03 = nextUint8Field(digit0x03Config).toChar()
        } catch (e: BitReader.BitReaderException) {
            e.printStackTrace()
        }

    }

    private fun parseDigit0x04() {
        try {
            this.digit0x04 = nextUint8Field(digit0x04Config).toChar()
        } catch (e: BitReader.BitReaderException) {
            e.printStackTrace()
        }

    }

    private fun parseDigit0x05() {
        try {
            this.digit0x05 = nextUint8Field(digit0x05Config).toChar()
        } catch (e: BitReader.BitReaderException) {
            e.printStackTrace()
        }

    }

    private fun parseDigit0x06() {
        try {
            this.digit0x06 = nextUint8Field(digit0x06Config).toChar()
        } catch (e: BitReader.BitReaderException) {
            e.printStackTrace()
        }

    }

    private fun parseDigit0x07() {
        try {
            this.digit0x07 = nextUint8Field(digit0x07Config).toChar()
        } catch (e: BitReader.BitReaderException) {
            e.printStackTrace()
        }

    }

    private fun parseDigit0x08() {
        try {
            this.digit0x08 = nextUint8Field(digit0x08Config).toChar()
        } catch (e: BitReader.BitReaderException) {
            e.printStackTrace()
        }

    }

    private fun parseDigit0x09() {
        try {
            this.digit0x09 = nextUint8Field(digit0x09Config).toChar()
        } catch (e: BitReader.BitReaderException) {
            e.printStackTrace()
        }

    }

    private fun parseDigit0x0A() {
        try {
            this.digit0x0A = nextUint8Field(digit0x0AConfig).toChar()
        } catch (e: BitReader.BitReaderException) {
            e.printStackTrace()
        }

    }

    private fun mergeDigits() {
        partNumber.append(digit0x01)
        partNumber.append(digit0x02)
        partNumber.append(digit0x03)
        partNumber.append(digit0x04)
        partNumber.append(digit0x05)
        partNumber.append(digit0x06)
        partNumber.append(digit0x07)
        partNumber.append(digit0x08)
        partNumber.append(digit0x09)
        partNumber.append(digit0x0A)

        Log.i(TAG, "Part number: $partNumber")
    }

    override fun toString(): String {
        return partNumberModel
    }

    /**
     * All ten configs carry the same arguments, so every digit is decoded the same way and only
     * the order of the calls tells them apart.
     */
    companion object {
        private val TAG = "PduPartNumberModel"
        private val digit0x01Config = BitIO.FieldConfig(8, 0, 1.0f, 255.0f, 0.0f)
        private val digit0x02Config = BitIO.FieldConfig(8, 0, 1.0f, 255.0f, 0.0f)
        private val digit0x03Config = BitIO.FieldConfig(8, 0, 1.0f, 255.0f, 0.0f)
        private val digit0x04Config = BitIO.FieldConfig(8, 0, 1.0f, 255.0f, 0.0f)
        private val digit0x05Config = BitIO.FieldConfig(8, 0, 1.0f, 255.0f, 0.0f)
        private val digit0x06Config = BitIO.FieldConfig(8, 0, 1.0f, 255.0f, 0.0f)
        private val digit0x07Config = BitIO.FieldConfig(8, 0, 1.0f, 255.0f, 0.0f)
        private val digit0x08Config = BitIO.FieldConfig(8, 0, 1.0f, 255.0f, 0.0f)
        private val digit0x09Config = BitIO.FieldConfig(8, 0, 1.0f, 255.0f, 0.0f)
        private val digit0x0AConfig = BitIO.FieldConfig(8, 0, 1.0f, 255.0f, 0.0f)
    }
}
