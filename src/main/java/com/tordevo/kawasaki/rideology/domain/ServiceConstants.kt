package com.tordevo.kawasaki.rideology.domain

import java.util.UUID

/**
 * GATT identifiers. The ANCS ones are Apple's published Notification Center Service values and
 * UUID_CCCD is the standard Client Characteristic Configuration descriptor (0x2902); the app
 * serves ANCS itself so the vehicle can subscribe to phone notifications. The vehicle's own
 * service and characteristics (KHI CAN) are identified by the values below.
 */
object ServiceConstants {

    val ANCS_SERVICE_UUID: UUID = UUID.fromString("7905F431-B5CE-4E99-A40F-4B1E122D00D0")
    val ANCS_NOTIFICATION_SOURCE_UUID: UUID = UUID.fromString("9FBF120D-6301-42D9-8C58-25E699A21DBD")
    val ANCS_CONTROL_POINT_UUID: UUID = UUID.fromString("69D1D8F3-45E1-49A8-9821-9BBDFDAAD9D9")
    val ANCS_DATA_SOURCE_UUID: UUID = UUID.fromString("22EAC6E9-24D6-4BB5-BE44-B36ACE7C7BFB")

    val UUID_CCCD: UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")

    /** The vehicle's GATT service, holding the three characteristics below. */
    val BLE_KHICAN_SERVICE_UUID: UUID = UUID.fromString("fac61609-3716-4572-9fc4-7ffaf6a5caae")
    /** The service UUID the vehicle advertises; scans are filtered by it. */
    val BLE_KHICAN_SERVICE_UUID_ADV: UUID = UUID.fromString("46d7fd5d-6166-4628-9116-05d52ddb3ef1")
    /** Written by the app: the control-point PDUs (requests and changes). */
    val BLE_KHICAN_CHAR_CONTROL_POINT_UUID: UUID = UUID.fromString("79b26b48-94b7-4267-9a99-9a5204bcd308")
    /** Notified by the vehicle: the data source PDUs (information, settings, status, ...). */
    val BLE_KHICAN_CHAR_DATA_SOURCE_UUID: UUID = UUID.fromString("38802a31-ed8c-45f2-866b-e0447ea4b76b")
    /** Notified by the vehicle: the riding log PDUs. */
    val BLE_KHICAN_CHAR_DATA_SOURCE_HR_UUID: UUID = UUID.fromString("e2d339c0-26ef-413d-b50d-a879da1a221e")
}
