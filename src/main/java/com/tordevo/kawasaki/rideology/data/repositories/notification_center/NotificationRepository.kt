package com.tordevo.kawasaki.rideology.data.repositories.notification_center

import android.service.notification.StatusBarNotification
import com.tordevo.kawasaki.rideology.data.data_source.ble_connection.BLEManager

/**
 * The phone's active notifications, as the notification listener last reported them, and the way
 * ANCS packets reach the vehicle.
 */
object NotificationRepository {

    @Volatile
    private var notificationList: Array<StatusBarNotification>? = null

    fun setNotificationList(notifications: Array<StatusBarNotification>?) {
        notificationList = notifications
    }

    /** Null until the listener has reported once. */
    fun getNotificationList(): Array<StatusBarNotification>? = notificationList

    /** Notifies the vehicle through the app's ANCS Notification Source characteristic. */
    fun sendANCSNotification(data: ByteArray) {
        BLEManager.writeANCS(data)
    }
}
