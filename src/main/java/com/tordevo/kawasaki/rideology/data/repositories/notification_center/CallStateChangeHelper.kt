package com.tordevo.kawasaki.rideology.data.repositories.notification_center

import android.telephony.TelephonyManager
import android.util.Log

import com.tordevo.kawasaki.rideology.domain.executors.general_settings.GeneralSettingsExecutor
import com.tordevo.kawasaki.rideology.domain.interactors.notification_center.AddIncomingCallNotificationUseCase
import com.tordevo.kawasaki.rideology.domain.interactors.notification_center.ResetIncomingCallNotificationUseCase

/**
 * Handles phone call state changes: counts an incoming call when the phone rings and resets the
 * incoming call notification when the phone becomes idle.
 */
object CallStateChangeHelper {

    private val TAG = "CallStateChangeHelper"
    private val CALL_ID = 1
    private var prev_state = -1


    /**
     * RINGING adds an incoming call and IDLE resets the incoming-call notification for CALL_ID.
     * OFFHOOK is recorded in prev_state.
     */
    public fun callStateChange(state:Int)
    {
        Log.i(TAG, "callStateChange")
        when (state) {
            TelephonyManager.CALL_STATE_IDLE -> {
                // A new use case is built for each idle event.
                val uc = ResetIncomingCallNotificationUseCase(CALL_ID, GeneralSettingsExecutor.instance)
                uc.execute()
            }
            TelephonyManager.CALL_STATE_RINGING -> {
                AddIncomingCallNotificationUseCase(CALL_ID, GeneralSettingsExecutor.instance).execute()
            }
            TelephonyManager.CALL_STATE_OFFHOOK -> {
                Log.d(TAG,  "CALL_STATE_OFFHOOK")
                prev_state = state
            }
        }
    }

}
