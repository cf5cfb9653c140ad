/*
 * Receives telephony call-state callbacks, logs each state by name and hands the integer state to
 * CallStateChangeHelper, which acts on it.
 */
package com.tordevo.kawasaki.rideology.data.repositories.notification_center

import android.telephony.PhoneStateListener
import android.util.Log

object CallStateListener : PhoneStateListener() {
    private val CALL_ID = 1
    private val TAG = "CallStateListener"
    private var prev_state = -1

    override fun onCallStateChanged(state:Int, incomingNumber:String?)
    {
            Log.i(TAG, "onCallStateChanged "+callStateToString(state))

            CallStateChangeHelper.callStateChange(state)
    }

    private fun callStateToString(state:Int):String
    {
        Log.i(TAG, "callStateToString ")
        // The numbers match the TelephonyManager constants for IDLE, RINGING and OFFHOOK; any
        // other value reads as UNKNOWN_STATE.
        when(state){
            0->{ return "CALL_STATE_IDLE"}
            1 ->{ return "CALL_STATE_RINGING"}
            2 ->{ return "CALL_STATE_OFFHOOK"}
        }
        return "UNKNOWN_STATE"
    }

    }
