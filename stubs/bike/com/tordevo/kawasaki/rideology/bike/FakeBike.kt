// A plain stand-in for the motorcycle (a BLE device these machines lack), driving Robolectric's
// Bluetooth shadows: it advertises, is bonded, accepts the app's GATT connection and answers the
// control-point PDUs the app writes from its own state, as a bike would.
package com.tordevo.kawasaki.rideology.bike

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import com.tordevo.kawasaki.rideology.data.data_source.pdus.ControlPoint.PduControlPoint
import com.tordevo.kawasaki.rideology.data.data_source.pdus.DataSource.PduDataSource
import com.tordevo.kawasaki.rideology.data.entities.ble_connection.VehicleModel
import com.tordevo.kawasaki.rideology.domain.ServiceConstants
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBluetoothAdapter
import org.robolectric.shadows.ShadowBluetoothDevice
import org.robolectric.shadows.ShadowBluetoothGatt
import org.robolectric.shadows.ShadowBluetoothLeScanner
import org.robolectric.shadows.ShadowLooper
import java.nio.ByteBuffer
import com.tordevo.kawasaki.rideology.bike.BikeLayout as L
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList
import com.tordevo.kawasaki.rideology.data.entities.ble_connection.Error as BikeError

private typealias Request = PduControlPoint.MessageType.MessageTypeEnum
private typealias Answer = PduDataSource.MessageType.MessageTypeEnum

/**
 * The bike. [install] puts it in range of the phone; its state below is what its answers carry,
 * and a test may change it at any time. What the app wrote to it is kept in the lists below.
 */
class FakeBike private constructor(
    private val context: Context,
    val device: BluetoothDevice,
    name: String,
    /** A VehicleModel.MODEL_ID_*; its part number answers the vehicle-model request. */
    @Volatile var modelId: Int,
) {
    val address: String get() = device.address

    /** The name the bike advertises; an advertising-name PDU changes it. */
    @Volatile var name: String = name
        set(value) {
            field = value
            Shadow.extract<ShadowBluetoothDevice>(device).setName(value)
        }

    // Vehicle information
    @Volatile var odometer = 12345
    @Volatile var tripA = 123.4f
    @Volatile var tripB = 56.7f
    @Volatile var avgGasMileage = 18.5f
    @Volatile var maxLeanAngleLeft = 32
    @Volatile var maxLeanAngleRight = 30
    @Volatile var totalTime = 250
    @Volatile var rangeSymbol = false
    @Volatile var fuelGauge = 5
    @Volatile var range = 240
    @Volatile var avgSpeed = 48

    // Vehicle status
    @Volatile var wheelSpeed = 0f
    @Volatile var fiEcuCommunicationError = 0
    @Volatile var gearPosition = 0
    @Volatile var throttlePosition = 0f
    @Volatile var batteryVoltage = 12.6f

    // General settings (year is the full year)
    @Volatile var autosync = 1
    @Volatile var notifyCallAndMail = 1
    @Volatile var dateFormat = 0
    @Volatile var clockFormat = 0
    @Volatile var day = 1
    @Volatile var month = 6
    @Volatile var year = 2024
    @Volatile var hour = 12
    @Volatile var minute = 30
    @Volatile var unitDistanceAndSpeed = 0
    @Volatile var unitMileage = 0
    @Volatile var unitTemperature = 0
    @Volatile var unitPressure = 0
    @Volatile var shiftLamp = 10
    @Volatile var frequencyRidingLog = 0

    // Vehicle settings
    @Volatile var ktrc = 1
    @Volatile var powerMode = 0
    @Volatile var kqs = 1
    @Volatile var kebc = 0
    @Volatile var klcm = 0
    @Volatile var loadAdjustment = 0
    @Volatile var preloadMode = 0
    @Volatile var presetMode = 0
    @Volatile var kecsMode = 0
    @Volatile var frComp = 5
    @Volatile var frTens = 5
    @Volatile var rrComp = 5
    @Volatile var rrTens = 5
    @Volatile var riderMode = 0
    @Volatile var rainMode = 0

    // Service indicator (years are full years; the distances travel in steps of 50)
    @Volatile var serviceNotify = 1
    @Volatile var serviceDay = 1
    @Volatile var serviceMonth = 3
    @Volatile var serviceYear = 2025
    @Volatile var serviceDistance = 6000
    @Volatile var oilChangeNotify = 1
    @Volatile var oilChangeDay = 15
    @Volatile var oilChangeMonth = 9
    @Volatile var oilChangeYear = 2025
    @Volatile var oilChangeDistance = 3000
    @Volatile var riderSettingNotify = 1
    @Volatile var riderSettingDistance = 1000

    /** When true, change-general-settings and change-vehicle-settings PDUs get an access-denied error. */
    @Volatile var refuseChanges = false

    /** How long the bike takes to answer a control-point PDU (over a real link, some tens of ms). */
    @Volatile var answerDelayMillis = 0L

    /** Request type codes the bike takes but does not answer, as when its answer is lost. */
    val unanswered: MutableSet<Int> = java.util.concurrent.CopyOnWriteArraySet()

    // What the app wrote
    /** Every control-point PDU, as written. */
    val controlPointWrites: MutableList<ByteArray> = CopyOnWriteArrayList()
    val advertisingNames: MutableList<String> = CopyOnWriteArrayList()
    val phoneNames: MutableList<String> = CopyOnWriteArrayList()
    val settingsFileNames: MutableList<String> = CopyOnWriteArrayList()
    /** One list of twelve counts per notify-icon PDU (Other, InCall, MisCall, Voicemail, Social,
     *  Schedule, Email, News, Fitness, Business, Location, Entertainment). */
    val notifyIcons: MutableList<List<Int>> = CopyOnWriteArrayList()
    @Volatile var whiteListDeletions = 0
        private set
    /** GATT connections the bike has accepted. */
    @Volatile var connections = 0
        private set

    @Volatile private var gatt: BluetoothGatt? = null
    @Volatile private var appCallback: BluetoothGattCallback? = null
    @Volatile private var dataSource: BluetoothGattCharacteristic? = null

    /** The request types the app has written, in order. */
    val requests: List<Int> get() = controlPointWrites.map { it[0].toInt() and 0xFF }

    val isConnected: Boolean
        get() = gatt?.let { Shadow.extract<ShadowBluetoothGatt>(it).isConnected } ?: false

    /** The bike drops the link, as when it goes out of range or its ignition goes off. */
    fun dropLink() {
        gatt?.let { Shadow.extract<ShadowBluetoothGatt>(it).notifyDisconnection(address) }
    }

    /** The phone's Bluetooth goes off: the link drops and the adapter reports STATE_OFF. */
    fun bluetoothOff() {
        adapterShadow().setEnabled(false)
        dropLink()
        broadcastAdapterState(BluetoothAdapter.STATE_OFF, BluetoothAdapter.STATE_ON)
    }

    /** The phone's Bluetooth comes back on. */
    fun bluetoothOn() {
        adapterShadow().setEnabled(true)
        broadcastAdapterState(BluetoothAdapter.STATE_ON, BluetoothAdapter.STATE_OFF)
    }

    /** Sends the service indicator unasked (it also follows each vehicle-information answer). */
    fun sendServiceIndicator() = send(Answer.SERVICE_INDICATOR, serviceIndicatorPayload())

    private fun broadcastAdapterState(state: Int, previous: Int) {
        context.sendBroadcast(
            Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_STATE, state)
                .putExtra(BluetoothAdapter.EXTRA_PREVIOUS_STATE, previous)
        )
        if (Looper.myLooper() == Looper.getMainLooper()) ShadowLooper.idleMainLooper()
    }

    private fun adapterShadow(): ShadowBluetoothAdapter =
        Shadow.extract(BluetoothAdapter.getDefaultAdapter())

    // The app's connectGatt reaches here: the bike offers its service and accepts the link.
    private fun onNewGatt(newGatt: BluetoothGatt) {
        val shadowGatt = Shadow.extract<ShadowBluetoothGatt>(newGatt)
        val callback = shadowGatt.gattCallback
        val service = BluetoothGattService(ServiceConstants.BLE_KHICAN_SERVICE_UUID, BluetoothGattService.SERVICE_TYPE_PRIMARY)
        service.addCharacteristic(
            BluetoothGattCharacteristic(
                ServiceConstants.BLE_KHICAN_CHAR_CONTROL_POINT_UUID,
                BluetoothGattCharacteristic.PROPERTY_WRITE or BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE,
                BluetoothGattCharacteristic.PERMISSION_WRITE
            )
        )
        val source = notifying(ServiceConstants.BLE_KHICAN_CHAR_DATA_SOURCE_UUID)
        val sourceHr = notifying(ServiceConstants.BLE_KHICAN_CHAR_DATA_SOURCE_HR_UUID)
        service.addCharacteristic(source)
        service.addCharacteristic(sourceHr)
        shadowGatt.addDiscoverableService(service)
        shadowGatt.allowCharacteristicNotification(source)
        shadowGatt.allowCharacteristicNotification(sourceHr)
        shadowGatt.setGattCallback(Forwarding(callback))
        gatt = newGatt
        appCallback = callback
        dataSource = source
        connections++
        shadowGatt.notifyConnection(address)
    }

    private fun notifying(uuid: UUID) = BluetoothGattCharacteristic(
        uuid, BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ
    ).apply {
        addDescriptor(
            BluetoothGattDescriptor(
                ServiceConstants.UUID_CCCD,
                BluetoothGattDescriptor.PERMISSION_READ or BluetoothGattDescriptor.PERMISSION_WRITE
            )
        )
    }

    /** Hands each callback on to the app's, and answers what the app writes to the control point. */
    private inner class Forwarding(private val app: BluetoothGattCallback) : BluetoothGattCallback() {
        override fun onCharacteristicWrite(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int) {
            app.onCharacteristicWrite(gatt, characteristic, status)
            if (status == BluetoothGatt.GATT_SUCCESS &&
                characteristic.uuid == ServiceConstants.BLE_KHICAN_CHAR_CONTROL_POINT_UUID) {
                // The bike's answer is built and delivered on this same thread, just after the
                // app's write callback returns, and answerDelayMillis blocks that thread while it
                // waits. Over a real BLE link, the peripheral's notification arrives later as a
                // separate callback from the Bluetooth stack.
                characteristic.value?.copyOf()?.let { Thread.sleep(answerDelayMillis); onControlPoint(it) }
            }
        }

        override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) =
            app.onConnectionStateChange(gatt, status, newState)

        override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) = app.onServicesDiscovered(gatt, status)

        @Deprecated("Deprecated in Java")
        override fun onCharacteristicRead(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int) =
            app.onCharacteristicRead(gatt, characteristic, status)

        override fun onCharacteristicRead(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, value: ByteArray, status: Int) =
            app.onCharacteristicRead(gatt, characteristic, value, status)

        @Deprecated("Deprecated in Java")
        override fun onCharacteristicChanged(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic) =
            app.onCharacteristicChanged(gatt, characteristic)

        override fun onCharacteristicChanged(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, value: ByteArray) =
            app.onCharacteristicChanged(gatt, characteristic, value)

        @Deprecated("Deprecated in Java")
        override fun onDescriptorRead(gatt: BluetoothGatt, descriptor: BluetoothGattDescriptor, status: Int) =
            app.onDescriptorRead(gatt, descriptor, status)

        override fun onDescriptorRead(gatt: BluetoothGatt, descriptor: BluetoothGattDescriptor, status: Int, value: ByteArray) =
            app.onDescriptorRead(gatt, descriptor, status, value)

        override fun onDescriptorWrite(gatt: BluetoothGatt, descriptor: BluetoothGattDescriptor, status: Int) =
            app.onDescriptorWrite(gatt, descriptor, status)

        override fun onReliableWriteCompleted(gatt: BluetoothGatt, status: Int) = app.onReliableWriteCompleted(gatt, status)

        override fun onReadRemoteRssi(gatt: BluetoothGatt, rssi: Int, status: Int) = app.onReadRemoteRssi(gatt, rssi, status)

        override fun onMtuChanged(gatt: BluetoothGatt, mtu: Int, status: Int) = app.onMtuChanged(gatt, mtu, status)

        override fun onPhyUpdate(gatt: BluetoothGatt, txPhy: Int, rxPhy: Int, status: Int) = app.onPhyUpdate(gatt, txPhy, rxPhy, status)

        override fun onPhyRead(gatt: BluetoothGatt, txPhy: Int, rxPhy: Int, status: Int) = app.onPhyRead(gatt, txPhy, rxPhy, status)

        override fun onServiceChanged(gatt: BluetoothGatt) = app.onServiceChanged(gatt)
    }

    // ---- The bike's answers ----

    private fun onControlPoint(pdu: ByteArray) {
        controlPointWrites.add(pdu)
        if (pdu.isEmpty()) return
        val code = pdu[0].toInt() and 0xFF
        if (code in unanswered) return
        when (Request.values().firstOrNull { it.rawValue == code }) {
            Request.REQUEST_VEHICLE_MODEL -> send(Answer.PART_NUMBER_MODEL, partNumberPayload())
            Request.REQUEST_VEHICLE_INFO -> {
                send(Answer.VEHICLE_INFORMATION, vehicleInformationPayload())
                send(Answer.SERVICE_INDICATOR, serviceIndicatorPayload())
            }
            Request.REQUEST_VEHICLE_STATUS -> send(Answer.VEHICLE_STATUS, vehicleStatusPayload())
            Request.REQUEST_GENERAL_SETTINGS -> send(Answer.GENERAL_SETTINGS, generalSettingsPayload())
            Request.REQUEST_VEHICLE_SETTINGS -> send(Answer.VEHICLE_SETTINGS, vehicleSettingsPayload())
            Request.CHANGE_GENERAL_SETTINGS -> change(code) { applyGeneralSettings(BikeBitScanner(pdu.copyOfRange(2, pdu.size))) }
            Request.CHANGE_VEHICLE_SETTINGS -> change(code) { applyVehicleSettings(BikeBitScanner(pdu.copyOfRange(2, pdu.size))) }
            Request.ADVERTISING_NAME -> {
                val newName = text(pdu, 2, pdu.size - 2, Charsets.UTF_8)
                advertisingNames.add(newName)
                name = newName
            }
            Request.PHONE_NAME -> phoneNames.add(text(pdu, 2, pdu[1].toInt() and 0xFF, Charsets.ISO_8859_1))
            Request.BIKE_SETTINGS_FILE_NAME -> settingsFileNames.add(text(pdu, 2, pdu.size - 2, Charsets.UTF_8))
            Request.DELETE_WHITE_LIST -> whiteListDeletions++
            Request.NOTIFY_ICON_CONTROLLER -> notifyIcons.add((2 until minOf(pdu.size, 14)).map { pdu[it].toInt() and 0x7F })
            else -> {}
        }
    }

    private fun change(code: Int, apply: () -> Unit) {
        if (refuseChanges) {
            send(Answer.ERROR, byteArrayOf(BikeError.ACCESS_DENIED.toByte()))
        } else {
            apply()
            send(Answer.CONFIRMATION, byteArrayOf(code.toByte()))
        }
    }

    /** Text of at most [length] bytes from [start], ending at the first zero byte. */
    private fun text(pdu: ByteArray, start: Int, length: Int, charset: java.nio.charset.Charset): String {
        val end = minOf(pdu.size, start + maxOf(length, 0))
        var stop = start
        while (stop < end && pdu[stop] != 0.toByte()) stop++
        return if (stop <= start) "" else String(pdu, start, stop - start, charset)
    }

    /** A data-source frame: the type, the length that type carries, then the payload. */
    private fun send(type: Answer, payload: ByteArray) {
        val length = PduDataSource.MessageType(type).expectedLength()
        val frame = ByteBuffer.allocate(2 + length).put(type.rawValue.toByte()).put(length.toByte())
            .put(payload, 0, minOf(payload.size, length)).array()
        val target = gatt ?: return
        val characteristic = dataSource ?: return
        val callback = appCallback ?: return
        if (!Shadow.extract<ShadowBluetoothGatt>(target).isConnected) return
        characteristic.value = frame
        // The frame goes straight to the app's callback whether or not the app has written the
        // notification descriptor (CCCD) added in notifying. A real BLE peripheral only sends
        // notifications to a client that has enabled them through that descriptor.
        callback.onCharacteristicChanged(target, characteristic, frame)
    }

    private fun partNumberPayload(): ByteArray {
        val writer = BikeBitWriter(10)
        partNumberOf(modelId).forEach { writer.put(it.code, L.partNumberChar) }
        return writer.bytes
    }

    private fun vehicleInformationPayload(): ByteArray {
        return BikeBitWriter(18)
            .put(odometer, L.odometer)
            .put(tripA, L.tripA)
            .put(tripB, L.tripB)
            .put(avgGasMileage, L.avgGasMileage)
            .put(maxLeanAngleLeft, L.maxLeanAngleLeft)
            .put(maxLeanAngleRight, L.maxLeanAngleRight)
            .put(totalTime, L.totalTime)
            .put(if (rangeSymbol) 1 else 0, L.rangeSymbol)
            .put(fuelGauge, L.fuelGauge)
            .put(range, L.range)
            .put(avgSpeed, L.avgSpeed)
            .bytes
    }

    private fun vehicleStatusPayload(): ByteArray {
        return BikeBitWriter(5)
            .put(wheelSpeed, L.wheelSpeed)
            .put(fiEcuCommunicationError, L.fiEcuCommunicationError)
            .put(gearPosition, L.gearPosition)
            .put(throttlePosition, L.throttlePosition)
            .put(batteryVoltage, L.batteryVoltage)
            .bytes
    }

    private fun generalSettingsPayload(): ByteArray {
        return BikeBitWriter(9)
            .put(autosync, L.autosync)
            .put(notifyCallAndMail, L.notifyCallAndMail)
            .put(dateFormat, L.dateFormat)
            .put(clockFormat, L.clockFormat)
            .put(day, L.day)
            .put(month, L.month)
            .put(year - L.FIRST_YEAR, L.year)
            .put(hour, L.hour)
            .put(minute, L.minute)
            .put(unitDistanceAndSpeed, L.unitDistanceAndSpeed)
            .put(unitMileage, L.unitMileage)
            .put(unitTemperature, L.unitTemperature)
            .put(unitPressure, L.unitPressure)
            .put(shiftLamp, L.shiftLamp)
            .put(frequencyRidingLog, L.frequencyRidingLog)
            .bytes
    }

    private fun applyGeneralSettings(scanner: BikeBitScanner) {
        autosync = scanner.nextInt(L.autosync)
        notifyCallAndMail = scanner.nextInt(L.notifyCallAndMail)
        dateFormat = scanner.nextInt(L.dateFormat)
        clockFormat = scanner.nextInt(L.clockFormat)
        day = scanner.nextInt(L.day)
        month = scanner.nextInt(L.month)
        year = L.FIRST_YEAR + scanner.nextInt(L.year)
        hour = scanner.nextInt(L.hour)
        minute = scanner.nextInt(L.minute)
        unitDistanceAndSpeed = scanner.nextInt(L.unitDistanceAndSpeed)
        unitMileage = scanner.nextInt(L.unitMileage)
        unitTemperature = scanner.nextInt(L.unitTemperature)
        unitPressure = scanner.nextInt(L.unitPressure)
        shiftLamp = scanner.nextInt(L.shiftLamp)
        frequencyRidingLog = scanner.nextInt(L.frequencyRidingLog)
    }

    private fun vehicleSettingsPayload(): ByteArray {
        return BikeBitWriter(7)
            .put(ktrc, L.ktrc)
            .put(powerMode, L.powerMode)
            .put(kqs, L.kqs)
            .put(kebc, L.kebc)
            .put(klcm, L.klcm)
            .put(loadAdjustment, L.loadAdjustment)
            .put(preloadMode, L.preloadMode)
            .put(presetMode, L.presetMode)
            .put(kecsMode, L.kecsMode)
            .put(frComp, L.frComp)
            .put(frTens, L.frTens)
            .put(rrComp, L.rrComp)
            .put(rrTens, L.rrTens)
            .put(riderMode, L.riderMode)
            .put(rainMode, L.rainMode)
            .bytes
    }

    /** A field sent as 0 is left as it is: the app sends 0 for what it does not change. */
    private fun applyVehicleSettings(scanner: BikeBitScanner) {
        ktrc = scanner.nextInt(L.ktrc).takeIf { it != 0 } ?: ktrc
        powerMode = scanner.nextInt(L.powerMode).takeIf { it != 0 } ?: powerMode
        kqs = scanner.nextInt(L.kqs).takeIf { it != 0 } ?: kqs
        kebc = scanner.nextInt(L.kebc).takeIf { it != 0 } ?: kebc
        klcm = scanner.nextInt(L.klcm).takeIf { it != 0 } ?: klcm
        loadAdjustment = scanner.nextInt(L.loadAdjustment).takeIf { it != 0 } ?: loadAdjustment
        preloadMode = scanner.nextInt(L.preloadMode).takeIf { it != 0 } ?: preloadMode
        presetMode = scanner.nextInt(L.presetMode).takeIf { it != 0 } ?: presetMode
        kecsMode = scanner.nextInt(L.kecsMode).takeIf { it != 0 } ?: kecsMode
        frComp = scanner.nextInt(L.frComp).takeIf { it != 0 } ?: frComp
        frTens = scanner.nextInt(L.frTens).takeIf { it != 0 } ?: frTens
        rrComp = scanner.nextInt(L.rrComp).takeIf { it != 0 } ?: rrComp
        rrTens = scanner.nextInt(L.rrTens).takeIf { it != 0 } ?: rrTens
        riderMode = scanner.nextInt(L.riderMode).takeIf { it != 0 } ?: riderMode
        rainMode = scanner.nextInt(L.rainMode).takeIf { it != 0 } ?: rainMode
    }

    private fun serviceIndicatorPayload(): ByteArray {
        return BikeBitWriter(12)
            .put(serviceNotify, L.notify)
            .put(serviceDay, L.indicatorDay)
            .put(serviceMonth, L.indicatorMonth)
            .put(serviceYear - L.FIRST_YEAR, L.indicatorYear)
            .put(serviceDistance, L.serviceDistance)
            .put(oilChangeNotify, L.notify)
            .put(oilChangeDay, L.indicatorDay)
            .put(oilChangeMonth, L.indicatorMonth)
            .put(oilChangeYear - L.FIRST_YEAR, L.indicatorYear)
            .put(oilChangeDistance, L.oilChangeDistance)
            .put(riderSettingNotify, L.notify)
            .put(0, L.riderSettingSpacer)
            .put(riderSettingDistance, L.riderSettingDistance)
            .bytes
    }

    companion object {
        const val DEFAULT_ADDRESS = "00:11:22:33:44:55"
        const val DEFAULT_NAME = "Bike-55"

        /**
         * Puts a bike in range of the phone: the adapter on, the bike bonded and advertising the
         * vehicle service with [name] at [rssi], and ready to accept the app's connection.
         */
        @JvmStatic
        fun install(
            context: Context = RuntimeEnvironment.getApplication(),
            model: Int = VehicleModel.MODEL_ID_F,
            name: String = DEFAULT_NAME,
            address: String = DEFAULT_ADDRESS,
            rssi: Int = -60,
        ): FakeBike {
            val adapter = BluetoothAdapter.getDefaultAdapter()
            val adapterShadow = Shadow.extract<ShadowBluetoothAdapter>(adapter)
            adapterShadow.setEnabled(true)
            val device = adapter.getRemoteDevice(address)
            val bike = FakeBike(context, device, name, model)
            val deviceShadow = Shadow.extract<ShadowBluetoothDevice>(device)
            deviceShadow.setName(name)
            deviceShadow.setBondState(BluetoothDevice.BOND_BONDED)
            deviceShadow.setGattConnectionInterceptor { bike.onNewGatt(it) }
            adapterShadow.setBondedDevices(adapter.bondedDevices.orEmpty() + device)
            val record = ScanRecord.parseFromBytes(advertisement(name))
            Shadow.extract<ShadowBluetoothLeScanner>(adapter.bluetoothLeScanner)
                .addScanResult(ScanResult(device, record, rssi, SystemClock.elapsedRealtimeNanos()))
            return bike
        }

        /** Flags, the complete list of 128-bit service UUIDs (the vehicle's), the complete name. */
        private fun advertisement(name: String): ByteArray {
            val uuid = ServiceConstants.BLE_KHICAN_SERVICE_UUID_ADV
            val nameBytes = name.toByteArray(Charsets.UTF_8)
            return ByteBuffer.allocate(3 + 18 + 2 + nameBytes.size)
                .put(byteArrayOf(2, 0x01, 0x06))
                .put(byteArrayOf(17, 0x07))
                .put(ByteBuffer.allocate(16).order(java.nio.ByteOrder.LITTLE_ENDIAN)
                    .putLong(uuid.leastSignificantBits).putLong(uuid.mostSignificantBits).array())
                .put(byteArrayOf((1 + nameBytes.size).toByte(), 0x09))
                .put(nameBytes)
                .array()
        }

        /** One part number the app knows per model; others get one it doesn't know. */
        fun partNumberOf(modelId: Int): String = when (modelId) {
            VehicleModel.MODEL_ID_A -> "25031-0891"
            VehicleModel.MODEL_ID_B -> "25031-0818"
            VehicleModel.MODEL_ID_C -> "25031-0843"
            VehicleModel.MODEL_ID_D -> "E7FE0-0227"
            VehicleModel.MODEL_ID_E -> "9AE60-0237"
            VehicleModel.MODEL_ID_F -> "6DE80-0243"
            VehicleModel.MODEL_ID_G -> "89EF0-0240"
            VehicleModel.MODEL_ID_H -> "6DE81-0280"
            VehicleModel.MODEL_ID_I -> "8D9B0-0272"
            VehicleModel.MODEL_ID_J -> "25031-0940"
            VehicleModel.MODEL_ID_K -> "6DE82-0243"
            VehicleModel.MODEL_ID_L -> "89EF1-0240"
            VehicleModel.MODEL_ID_M -> "6DE84-0280"
            VehicleModel.MODEL_ID_N -> "8D9B1-0272"
            VehicleModel.MODEL_ID_O -> "76B90-0290"
            VehicleModel.MODEL_ID_P -> "9F6D0-0297"
            VehicleModel.MODEL_ID_Q -> "8B6A0-0294"
            VehicleModel.MODEL_ID_R -> "9AE61-0310"
            VehicleModel.MODEL_ID_S -> "E7FD0-0328"
            VehicleModel.MODEL_ID_T -> "AA660-0347"
            VehicleModel.MODEL_ID_U -> "EEFD0-0355"
            VehicleModel.MODEL_ID_V -> "A6EA0-0353"
            VehicleModel.MODEL_ID_W -> "A6EA0-0326"
            else -> "00000-0000"
        }
    }
}
