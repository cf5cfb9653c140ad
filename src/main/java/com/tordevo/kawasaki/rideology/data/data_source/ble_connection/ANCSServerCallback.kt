/*
 * GATT server callback that handles descriptor writes against the server held in BLEManager, and
 * only logs the other requests before passing them to the base BluetoothGattServerCallback. For a
 * descriptor write, the incoming descriptor is resolved by its service, characteristic and
 * descriptor UUIDs into the server's own descriptor object, and the value is stored there. A
 * status response then goes back through BLEManager.gattServer to BLEManager.btDevice. The lookup
 * helpers read BLEManager.gattServer with !!, so these callbacks depend on that server having been
 * set.
 */
package com.tordevo.kawasaki.rideology.data.data_source.ble_connection

import android.Manifest
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattServerCallback
import android.bluetooth.BluetoothGattService
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log
import androidx.core.app.ActivityCompat
import com.tordevo.kawasaki.rideology.RideologyApp

class ANCSServerCallback : BluetoothGattServerCallback() {

    /**
     * Finds the server's own copy of a characteristic by its service and characteristic UUIDs. It
     * returns null when the server lacks the service, and getCharacteristic yields null when the
     * characteristic is absent.
     */
    private fun getGattServerCharacteristicFromCharacteristic(characteristic: BluetoothGattCharacteristic): BluetoothGattCharacteristic? {
        Log.i(TAG, "getGattServerCharacteristicFromCharacteristic")
        val serviceUUID = characteristic.service.uuid
        val characteristicUUID = characteristic.uuid

        val service: BluetoothGattService? = BLEManager.gattServer!!.getService(serviceUUID)
        if (service == null) {
            Log.i(TAG, "Service is null...so characteristic write failed")
            return null
        }

        return service.getCharacteristic(characteristicUUID)
    }

    /**
     * Walks service UUID, then characteristic UUID, then descriptor UUID on the server and returns
     * null at the first missing level. Callers therefore get the server's own descriptor rather
     * than the object handed in by the stack.
     */
    private fun getGattServerDescriptorFromDescriptor(descriptor: BluetoothGattDescriptor): BluetoothGattDescriptor? {
        Log.i(TAG, "getGattServerDescriptorFromDescriptor")
        val serviceUUID = descriptor.characteristic.service.uuid
        val characteristicUUID = descriptor.characteristic.uuid
        val descriptorUUID = descriptor.uuid

        val service: BluetoothGattService? = BLEManager.gattServer!!.getService(serviceUUID)
        if (service == null) {
            Log.i(TAG, "Service is null...so characteristic write failed")
            return null
        }

        val characteristic = service.getCharacteristic(characteristicUUID)
        if (characteristic == null) {
            Log.i(TAG, "Characteristic is null...so characteristic write failed")
            return null
        }

        return characteristic.getDescriptor(descriptorUUID)
    }

    override fun onDescriptorWriteRequest(
        device: BluetoothDevice?,
        requestId: Int,
        descriptor: BluetoothGattDescriptor?,
        preparedWrite: Boolean,
        responseNeeded: Boolean,
        offset: Int,
        value: ByteArray?
    ) {
        Log.i(TAG, "onDescriptorWriteRequest")
        if (descriptor != null) {
            // Status starts as the failure code and becomes STATUS_OK only when the descriptor was
            // found and the write starts at offset 0. A write at offset 20, for example, is not
            // stored and is answered with STATUS_NOK.
            var status = STATUS_NOK
            val gattServerChararacteristic =
                getGattServerDescriptorFromDescriptor(descriptor)
            if (gattServerChararacteristic != null && offset == 0) {
                gattServerChararacteristic.value = value
                status = STATUS_OK
            }
            if (responseNeeded) {
                println(
                    "Sending Response status: ${
                        if (status == STATUS_OK) "OK" else "NOK"
                    }"
                )

                // A response is sent only while the server exists and, from Android 12 (API 31)
                // onward, only if BLUETOOTH_CONNECT is granted. Otherwise nothing is sent even
                // though responseNeeded is true.
                if (BLEManager.gattServer != null && (Build.VERSION.SDK_INT < Build.VERSION_CODES.S || ActivityCompat.checkSelfPermission(
                        RideologyApp.instance.baseContext,
                        Manifest.permission.BLUETOOTH_CONNECT
                    ) == PackageManager.PERMISSION_GRANTED)
                ) {
                    // The response echoes the request's offset and value back with the chosen
                    // status.
                    BLEManager.gattServer!!.sendResponse(
                        BLEManager.btDevice,
                        requestId,
                        status,
                        offset,
                        value
                    )

                    Log.i(
                        TAG,
                        "Response sent to Descriptor requester: ${BLEManager.btDevice!!.address}"
                    )
                }
            }
        }
    }

    override fun onDescriptorReadRequest(
        device: BluetoothDevice?,
        requestId: Int,
        offset: Int,
        descriptor: BluetoothGattDescriptor?
    ) {
        Log.i(TAG, "onDescriptorReadRequest")
        // Read requests, execute-write, characteristic writes and state changes are only logged
        // and passed to the base BluetoothGattServerCallback, so this class sends no response for
        // them.
        super.onDescriptorReadRequest(device, requestId, offset, descriptor)
    }

    override fun onExecuteWrite(device: BluetoothDevice?, requestId: Int, execute: Boolean) {
        Log.i(TAG, "onExecuteWrite")
        super.onExecuteWrite(device, requestId, execute)
    }

    override fun onCharacteristicWriteRequest(
        device: BluetoothDevice?,
        requestId: Int,
        characteristic: BluetoothGattCharacteristic?,
        preparedWrite: Boolean,
        responseNeeded: Boolean,
        offset: Int,
        value: ByteArray
    ) {
        Log.i(TAG, "onCharacteristicWriteRequest")
        super.onCharacteristicWriteRequest(
            device,
            requestId,
            characteristic,
            preparedWrite,
            responseNeeded,
            offset,
            value
        )
    }

    override fun onConnectionStateChange(device: BluetoothDevice?, status: Int, newState: Int) {
        Log.i(TAG, "onConnectionStateChange")
        super.onConnectionStateChange(device, status, newState)
    }

    override fun onServiceAdded(status: Int, service: BluetoothGattService?) {
        Log.i(TAG, "onServiceAdded")
        super.onServiceAdded(status, service)
    }

    companion object {
        private const val TAG = "ANCSServerCallback"
        /**
         * STATUS_OK is the GATT success value, and STATUS_NOK is the code sent whenever a
         * descriptor write is not stored.
         */
        private const val STATUS_OK = 0
        private const val STATUS_NOK = 6
    }
}
