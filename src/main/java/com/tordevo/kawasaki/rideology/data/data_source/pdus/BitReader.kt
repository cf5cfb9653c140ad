/*
 * Reads fields most-significant-bit first from a byte array of at most 18 bytes, through one
 * shared cursor, so the next*Field calls must follow the order the fields sit in the data. Each
 * call skips conf.bitsOffset bits and gathers conf.bitsSize bits into a Long via nextBits. It then
 * scales that by conf.resolution, converts it to the caller's integer or float type, and hands it
 * to validateValue, which logs it beside conf's bounds. Input longer than the limit fails at
 * construction with DataExceedSupportedSize.
 */
package com.tordevo.kawasaki.rideology.data.data_source.pdus

import android.util.Log

open class BitReader @Throws(BitReader.BitReaderException::class) constructor(data: ByteArray) : BitIO(BitIODirection.READ) {

    private var availableBits = data.size * BITS_IN_A_BYTE
    private var usedBits = 0
    private var usedBytes = 0

    protected var data = data

    init {
        if (data.size> DATA_MAX_SIZE)
            throw BitReaderException(BitReaderException.BitReaderExceptionType.DataExceedSupportedSize)
    }

    class BitReaderException : Exception {
        val exceptionType: BitReaderExceptionType
        private var exceptionValue: Float? = null

        enum class BitReaderExceptionType(val rawValue: Int) {
            FieldGreaterThanMax(0),
            FieldLowerThanMin(1),
            DataExceedSupportedSize(2),
            RestrictedValueError(3);

            override fun toString(): String {
                return when (rawValue) {
                    0 -> "BitReaderException.fieldGreaterThanMax: "
                    1 -> "BitReaderException.fieldLowerThanMin: "
                    2 -> "BitReaderException.dataExceedSupportedSize: "
                    3 -> "BitReaderException.restrictedValueError: "
                    else -> "Unknown: "
                }
            }
        }

        constructor(exceptionType: BitReaderExceptionType) : super(exceptionType.toString()) {
            this.exceptionType = exceptionType
        }

        /**
         * The message is the type's label followed by the value, e.g. FieldGreaterThanMax with
         * 12.5 gives "BitReaderException.fieldGreaterThanMax: 12.5".
         */
        constructor(
            exceptionType: BitReaderExceptionType, value: Float
        ) : super(exceptionType.toString() + value.toString()) {
            this.exceptionType = exceptionType
            exceptionValue = value
        }
    }

    @Throws(BitReaderException::class)
    fun nextFloatField( conf: FieldConfig): Float {
        val value = nextBits(conf.bitsSize, conf.bitsOffset) * conf.resolution
        validateValue(value, conf)

        return value
    }

    @Throws(BitReaderException::class)
    fun nextUint8Field(conf: FieldConfig): Short {
        // Scaling is done in Float and then truncated toward zero: raw 7 with resolution 0.5 gives
        // 3.5, stored as 3.
        val value = (nextBits(conf.bitsSize, conf.bitsOffset).toShort() * conf.resolution).toInt().toShort()
        validateValue(value.toFloat(), conf)
        return value
    }

    @Throws(BitReaderException::class)
    fun nextUint16Field(conf: FieldConfig): Int {
        val value = (nextBits(conf.bitsSize, conf.bitsOffset).toInt() * conf.resolution).toInt()
        validateValue(value.toFloat(), conf)

        return value
    }

    @Throws(BitReaderException::class)
    fun nextUint32Field(conf: FieldConfig): Long {
        val value = (nextBits( conf.bitsSize, conf.bitsOffset) * conf.resolution).toLong()
        validateValue(value.toFloat(), conf)

        return value
    }

    /**
     * Bits within a byte are taken from most to least significant. usedBytes is recomputed after
     * the skip and bumped at each byte boundary. Example: byte 0b10110000, offset 0, 3 bits yields
     * 1, 0, 1, so 5. Reading past the last byte throws ArrayIndexOutOfBoundsException.
     */
    private fun nextBits(numberOfBits: Int, offset: Int): Long {
        var value = 0L
        usedBits += offset
        usedBytes = usedBits / BITS_IN_A_BYTE
        for (i in 0 until numberOfBits) {
            // The shifted mask keeps only the bit under the cursor, which also strips sign
            // extension from negative bytes, and the right shift moves that bit down to bit 0.
            val valueOfCurrentBit: Long = (data[usedBytes].toShort().toInt() and (MASK shr (usedBits % BITS_IN_A_BYTE))).toShort().toLong() shr (BITS_IN_A_BYTE - (usedBits % BITS_IN_A_BYTE) - 1)
            if (i != 0)
                value = value shl 1
            value += valueOfCurrentBit

            usedBits++
            if (usedBits % BITS_IN_A_BYTE == 0)
                usedBytes++
        }

        return value
    }

    @Throws(BitReaderException::class)
    private fun validateValue( value: Float,  conf: FieldConfig) {
        Log.i(TAG, "validateValue: value= $value, max= ${conf.maxValue}, min= ${conf.minValue}")
    }

    companion object {
        private const val TAG = "BitReader"
        private const val BITS_IN_A_BYTE = 8
        private const val FIRST_BIT = 0
        private const val DATA_MAX_SIZE = 18

        private const val MASK = 0b10000000
    }
}
