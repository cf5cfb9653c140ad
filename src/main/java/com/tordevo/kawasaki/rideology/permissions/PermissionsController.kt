package com.tordevo.kawasaki.rideology.permissions

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.Snackbar
import com.tordevo.kawasaki.rideology.R

/**
 * The runtime permissions the app asks for: Bluetooth scan and connect (Android 12+), location
 * (which BLE scans need), the phone state (calls shown on the vehicle) and, on Android 13+,
 * posting notifications.
 */
class PermissionsController {

    /** The runtime permissions the app needs on this device's Android version. */
    fun getPermissions(): Array<String> {
        val permissions = arrayListOf(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_PHONE_STATE
        )
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            permissions.add(Manifest.permission.BLUETOOTH_SCAN)
            permissions.add(Manifest.permission.BLUETOOTH_CONNECT)
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissions.add(Manifest.permission.POST_NOTIFICATIONS)
        }
        return permissions.toTypedArray()
    }

    /**
     * Called for a [permission] the user denied: explains on [view] what it is needed for. While
     * the system may still ask, the action asks again; once it may not, the action opens the
     * app's system settings page.
     */
    fun checkPermissions(activity: Activity, view: View, permission: String) {
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) return

        val snackbar = Snackbar.make(view, explanationFor(permission), Snackbar.LENGTH_LONG)
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
            snackbar.setAction(R.string.permission_allow) {
                ActivityCompat.requestPermissions(activity, arrayOf(permission), REQUEST_CODE_PERMISSION)
            }
        } else {
            snackbar.setAction(R.string.settings_title) {
                activity.startActivity(
                    Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null))
                )
            }
        }
        snackbar.show()
    }

    /** True when the app may use a Bluetooth connection; before Android 12 that needs no grant. */
    fun checkBluetoothConnectPermissionGranted(context: Context): Boolean {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.S ||
            ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED
    }

    fun checkPhoneStatePermissionGranted(context: Context): Boolean {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED
    }

    private fun explanationFor(permission: String): Int {
        return when (permission) {
            Manifest.permission.READ_PHONE_STATE -> R.string.permission_phone_explanation
            Manifest.permission.POST_NOTIFICATIONS -> R.string.permission_notifications_explanation
            else -> R.string.permission_bluetooth_explanation
        }
    }

    companion object {
        private const val REQUEST_CODE_PERMISSION = 1
    }
}
