/*
 * Bound Android service that, when created, puts itself in the foreground with a notification and
 * then starts the separate NotificationService listener. Clients bind to it and get the running
 * instance through its binder. It asks the system to restart it if killed, and removes its
 * foreground notification when destroyed. The channel must exist before the notification that uses
 * it is built, so the order of steps in onCreate matters.
 */
package com.tordevo.kawasaki.rideology.presentation.presenters.notification_service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.Build
import android.util.Log

import androidx.core.app.NotificationCompat

import com.tordevo.kawasaki.rideology.R
import com.tordevo.kawasaki.rideology.RideologyApp

class MainNotificationService : Service() {

    companion object {
        private const val TAG = "MainNotificationService"
        private const val CHANNEL_ID = "NotificationServiceChannel"
        private const val CHANNEL_NAME = "Notification Service Channel"
        /**
         * Identifier passed to startForeground; stopForeground later removes the notification
         * posted under it.
         */
        private const val FOREGROUND_NOTIFICATION_ID = 2
    }

    private val binder = MainNotificationServiceBinder()

    override fun onCreate() {
        super.onCreate()
        Log.d(TAG, "onCreate")
        createNotificationChannel() // Create a Notification Channel first
        startNotificationService()  // Make the notification service instance and start it
    }

    override fun onBind(intent: Intent): MainNotificationServiceBinder {
        return binder
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // START_STICKY asks the system to recreate the service after it is killed. The intent can
        // then be null, which this method ignores.
        return START_STICKY
    }

    override fun onDestroy() {
        Log.i(TAG, "onDestroy")
        // API 24 added the flag form of stopForeground. Older releases take the boolean, where
        // true also removes the notification.
        if (Build.VERSION.SDK_INT >= 24) {
            stopForeground(STOP_FOREGROUND_REMOVE)
        } else stopForeground(true)
        stopSelf()
        super.onDestroy()
    }

    /**
     * Inner class, so it can hand the enclosing service instance to a client bound in the same
     * process.
     */
    inner class MainNotificationServiceBinder : Binder() {
        fun getService(): MainNotificationService {
            return this@MainNotificationService
        }
    }


    /**
     * Registers the channel and starts the service in the foreground. Below API 26 the whole body
     * is skipped, so on those releases the service stays an ordinary background service with no
     * notification.
     */
    private fun createNotificationChannel() {
        // NotificationChannel is only available on API 26+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            val channel = NotificationChannel(CHANNEL_ID, CHANNEL_NAME, importance)
            val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(channel)
            val notification = NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.device_bike)
                .setContentTitle(RideologyApp.instance.resources.getText(R.string.notificationServiceTitle).toString())
                .setContentText(RideologyApp.instance.resources.getText(R.string.notificationServiceText).toString())
                .setAutoCancel(true)
                .build()
            startForeground(FOREGROUND_NOTIFICATION_ID, notification)  // Start the service with notification
        }
    }

    private fun startNotificationService() {
        // Starts the listener service with an explicit intent through the application context. If
        // it is already running, this only delivers another onStartCommand.
        val notificationServiceIntent = Intent(application, NotificationService::class.java)
        Log.i(TAG, "Starting the service")
        application.startService(notificationServiceIntent)
    }
}
