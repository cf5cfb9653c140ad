// A plain stand-in for the motorcycle (a BLE device these machines lack), driving Robolectric's
// Bluetooth shadows. This file holds the bike's side of the PDU bit layout: fields packed
// MSB-first, each as offset bits (skipped) then size bits holding value / resolution.
package com.tordevo.kawasaki.rideology.bike

/** One packed field: [offset] bits skipped, then [size] bits holding value / [resolution]. */
internal class BikeField(val size: Int, val offset: Int = 0, val resolution: Float = 1f)

/**
 * Packs fields into [size] bytes in wire order. The position moves as a reader's does: the offset
 * bits are added to the bit count, and the byte index moves on only when a field bit fills a byte.
 */
internal class BikeBitWriter(size: Int) {
    val bytes = ByteArray(size)
    private var usedBits = 0
    private var usedBytes = 0

    fun put(value: Number, field: BikeField): BikeBitWriter {
        val raw = Math.round(value.toDouble() / field.resolution)
        usedBits += field.offset
        for (i in field.size - 1 downTo 0) {
            if ((raw shr i) and 1L == 1L) {
                bytes[usedBytes] = (bytes[usedBytes].toInt() or (0x80 shr (usedBits % 8))).toByte()
            }
            usedBits++
            if (usedBits % 8 == 0) usedBytes++
        }
        return this
    }
}

/** Takes fields out of [data] in wire order, the writer's layout read back; gives raw * resolution. */
internal class BikeBitScanner(private val data: ByteArray) {
    private var usedBits = 0
    private var usedBytes = 0

    fun next(field: BikeField): Float {
        var raw = 0L
        usedBits += field.offset
        repeat(field.size) {
            val bit = (data[usedBytes].toInt() shr (7 - usedBits % 8)) and 1
            raw = (raw shl 1) or bit.toLong()
            usedBits++
            if (usedBits % 8 == 0) usedBytes++
        }
        return raw * field.resolution
    }

    fun nextInt(field: BikeField): Int = Math.round(next(field))
}

/** The bike's field layouts, per data-source PDU, in wire order. */
internal object BikeLayout {
    // Vehicle information (18 bytes)
    val odometer = BikeField(20, 4)
    val tripA = BikeField(17, 7, 0.1f)
    val tripB = BikeField(17, 7, 0.1f)
    val avgGasMileage = BikeField(12, 4, 0.1f)
    val maxLeanAngleLeft = BikeField(7, 1)
    val maxLeanAngleRight = BikeField(7, 1)
    val totalTime = BikeField(13, 3)
    val rangeSymbol = BikeField(1, 2)
    val fuelGauge = BikeField(3)
    val range = BikeField(10)
    val avgSpeed = BikeField(8)

    // Vehicle status (4 bytes)
    val wheelSpeed = BikeField(15, 1, 0.012207031f)
    val fiEcuCommunicationError = BikeField(1, 4)
    val gearPosition = BikeField(3)
    val throttlePosition = BikeField(8, 0, 0.78125f)
    val batteryVoltage = BikeField(8, 0, 0.1f)

    // General settings (9 bytes; the change-general-settings PDU carries the same layout)
    val autosync = BikeField(2)
    val notifyCallAndMail = BikeField(2)
    val dateFormat = BikeField(2)
    val clockFormat = BikeField(2)
    val day = BikeField(5, 3)
    val month = BikeField(4, 4)
    val year = BikeField(7, 1)
    val hour = BikeField(5, 3)
    val minute = BikeField(6, 2)
    val unitDistanceAndSpeed = BikeField(1, 3)
    val unitMileage = BikeField(2)
    val unitTemperature = BikeField(1)
    val unitPressure = BikeField(1)
    val shiftLamp = BikeField(7, 1)
    val frequencyRidingLog = BikeField(4)

    // Vehicle settings (7 bytes; the change-vehicle-settings PDU carries the same layout)
    val ktrc = BikeField(4)
    val powerMode = BikeField(4)
    val kqs = BikeField(2, 2)
    val kebc = BikeField(2)
    val klcm = BikeField(2)
    val loadAdjustment = BikeField(4, 1)
    val preloadMode = BikeField(3)
    val presetMode = BikeField(3, 2)
    val kecsMode = BikeField(3)
    val frComp = BikeField(4)
    val frTens = BikeField(4)
    val rrComp = BikeField(4)
    val rrTens = BikeField(4)
    val riderMode = BikeField(2)
    val rainMode = BikeField(2)

    // Service indicator (12 bytes)
    val notify = BikeField(2, 1)
    val indicatorDay = BikeField(5)
    val indicatorMonth = BikeField(4, 4)
    val indicatorYear = BikeField(7, 1)
    val serviceDistance = BikeField(20, 4)
    val oilChangeDistance = BikeField(8, 0, 50f)
    val riderSettingSpacer = BikeField(5)
    val riderSettingDistance = BikeField(8, 0, 50f)

    // Part number: ten one-byte characters
    val partNumberChar = BikeField(8)

    /** Years travel as an offset from this one. */
    const val FIRST_YEAR = 2000
}
