/*
 * Base for bit-level PDU readers. It records whether an instance reads or writes. FieldConfig
 * describes one packed field by its width in bits, the bits skipped before it, a resolution
 * multiplier and its min/max bounds.
 */
package com.tordevo.kawasaki.rideology.data.data_source.pdus

open class BitIO(val direction: BitIODirection) {

    enum class BitIODirection(val rawValue: Int) {
        READ(0),
        WRITE(1);

        override fun toString(): String {
            return when (rawValue) {
                0 -> "Read"
                1 -> "Write"
                else -> "Unknown"
            }
        }
    }

    class FieldConfig( bitsSizeConf: Int, bitsOffsetConf: Int, resolutionConf: Float, maxValueConf: Float, minValueConf: Float) {
        internal var bitsSize = bitsSizeConf
        internal var bitsOffset = bitsOffsetConf
        var resolution = resolutionConf
        var maxValue = maxValueConf
        var minValue = minValueConf

        // Bits taken by the field including its leading offset
        fun getBitsSize(): Int = bitsSize + bitsOffset

    }

    companion object {
        var MAX_DATA_SIZE = 18
    }
}
