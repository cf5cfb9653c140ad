/*
 * Notification-listener service that passes status-bar activity into the app. Each posted or
 * removed notification is sent as an in-package broadcast carrying the action, the source package
 * and the post time. After that, the full list of active notifications is pushed to
 * NotificationRepository. On creation it registers NotificationReceiver for that broadcast and
 * sets up a call-state listener: TelephonyCallback on API 31+, but only when the phone-state
 * permission is granted, otherwise the older PhoneStateListener. onDestroy undoes both
 * registrations using the same API split.
 */
package com.tordevo.kawasaki.rideology.presentation.presenters.notification_service

import android.annotation.SuppressLint
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.service.notification.NotificationListenerService
import android.service.notification.StatusBarNotification
import android.telephony.PhoneStateListener
import android.telephony.TelephonyCallback
import android.telephony.TelephonyManager
import android.util.Log

import com.tordevo.kawasaki.rideology.data.repositories.notification_center.CallStateChangeHelper
import com.tordevo.kawasaki.rideology.data.repositories.notification_center.CallStateListener
import com.tordevo.kawasaki.rideology.data.repositories.notification_center.NotificationReceiver
import com.tordevo.kawasaki.rideology.data.repositories.notification_center.NotificationRepository
import com.tordevo.kawasaki.rideology.permissions.PermissionsController

class NotificationService : NotificationListenerService() {

    private val permissionController = PermissionsController()

    // Holds the TelephonyCallback registered on API 31+ so it can be unregistered in onDestroy.
    private var telephonyCallback: Any? = null

    @SuppressLint("StaticFieldLeak")
    companion object {
        const val TAG = "NotificationService"

        /**
         * Kept in the companion, so it is shared across instances. onCreate assigns it before
         * registering, and onDestroy unregisters whichever instance was assigned last.
         */
        private lateinit var mReceiver: NotificationReceiver
        private const val NOTIFICATION_PACKAGE = "notification_package"
        private const val NOTIFICATION_ID = "notification_id"
        private const val NOTIFICATION_ACTION = "notification_action"
        /**
         * Values of the action extra, which let the receiver tell a posted notification from a
         * removed one.
         */
        private const val NOTIFICATION_ACTION_POSTED = 0
        private const val NOTIFICATION_ACTION_REMOVED = 1
    }

    override fun onCreate() {
        super.onCreate()
        Log.i(TAG, "onCreate")
        initTelephonyManagerAndReceiver()
    }

    /**
     * A restart hint for the system. This matters only when the service is also started
     * explicitly, as MainNotificationService does; otherwise the system binds the listener.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Log.i(TAG, "onStartCommand: ")
        return START_STICKY
    }

    override fun onDestroy() {
        Log.i(TAG, "onDestroy")
        unregisterReceiver(mReceiver)
        val manager = getSystemService(TELEPHONY_SERVICE) as TelephonyManager
        // Mirrors the branch in initTelephonyManagerAndReceiver. On API 31+ telephonyCallback is
        // null if permission was denied, so the as? cast with let skips unregistering when nothing
        // was registered.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            (telephonyCallback as? TelephonyCallback)?.let { manager.unregisterTelephonyCallback(it) }
            telephonyCallback = null
        } else {
            // LISTEN_NONE ends every subscription that CallStateListener holds on this manager.
            manager.listen(CallStateListener, PhoneStateListener.LISTEN_NONE)
        }
        stopSelf()
        super.onDestroy()
    }

    override fun onNotificationPosted(sbn: StatusBarNotification?) {
        Log.i(TAG, "onNotificationPosted: ")
        // Setting the package keeps the broadcast inside this app, which matches the not-exported
        // registration. The post time is sent under the ID key, and both extras are null when sbn
        // is null.
        val i = Intent("jp.co.khi.NOTIFICATION_LISTENER")
        i.setPackage(packageName)
        i.putExtra(NOTIFICATION_ACTION, NOTIFICATION_ACTION_POSTED)
        i.putExtra(NOTIFICATION_PACKAGE, sbn?.packageName)
        i.putExtra(NOTIFICATION_ID, sbn?.postTime)
        sendBroadcast(i)
        // After the broadcast, the repository gets a fresh snapshot of all active notifications,
        // not just the one that changed.
        getActiveBarNotifications()
        super.onNotificationPosted(sbn)
    }

    override fun onNotificationRemoved(sbn: StatusBarNotification?) {
        Log.i(TAG, "onNotificationRemoved: ")
        val i = Intent("jp.co.khi.NOTIFICATION_LISTENER")
        i.setPackage(packageName)
        i.putExtra(NOTIFICATION_ACTION, NOTIFICATION_ACTION_REMOVED)
        i.putExtra(NOTIFICATION_PACKAGE, sbn?.packageName)
        i.putExtra(NOTIFICATION_ID, sbn?.postTime)
        sendBroadcast(i)
        getActiveBarNotifications()
        super.onNotificationRemoved(sbn)
    }

    /**
     * Overridden only to log. The activeNotifications property read in getActiveBarNotifications
     * dispatches to this override.
     */
    override fun getActiveNotifications(): Array<StatusBarNotification> {
        Log.i(TAG, "getActiveNotifications: ")
        return super.getActiveNotifications()
    }

    private fun getActiveBarNotifications() {
        Log.i(TAG, "getActiveBarNotifications: ")
        val notifications = activeNotifications
        Log.i(TAG, "Active Notifications= $notifications")
        // Passes the whole array on every post or removal.
        NotificationRepository.setNotificationList(notifications)
    }

    private fun initTelephonyManagerAndReceiver() {
        Log.i(TAG, "initTelephonyManagerAndReceiver ")
        val intentFilter = IntentFilter()
        val manager = getSystemService(TELEPHONY_SERVICE) as TelephonyManager
        mReceiver = NotificationReceiver()
        intentFilter.addAction("jp.co.khi.NOTIFICATION_LISTENER")
        // From API 33 the receiver is registered as not exported, so only broadcasts from this app
        // reach it.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(mReceiver, intentFilter, RECEIVER_NOT_EXPORTED)
        } else {
            registerReceiver(mReceiver, intentFilter)
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // If the phone-state permission is missing on API 31+, nothing is registered and
            // telephonyCallback stays null.
            if (permissionController.checkPhoneStatePermissionGranted(applicationContext)) {
                val callback = object : TelephonyCallback(), TelephonyCallback.CallStateListener {
                    override fun onCallStateChanged(state: Int) {
                        CallStateChangeHelper.callStateChange(state)
                    }
                }
                // Stored so that onDestroy can unregister this exact object.
                telephonyCallback = callback
                // The main executor delivers call-state changes on the main thread.
                manager.registerTelephonyCallback(
                    applicationContext.mainExecutor,
                    callback)
            }
        } else {
            manager.listen(CallStateListener, PhoneStateListener.LISTEN_CALL_STATE)  // Register Call State Listener
        }
    }
}
