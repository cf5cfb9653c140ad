/*
 * A RecyclerView adapter that lists BLE devices during pairing, showing each one as a card with
 * its name, a signal-strength icon and a bike image tinted by connection state. Devices come in
 * one at a time through addItem, which skips addresses it has already seen, or all at once through
 * the devices setter. clear empties both lists. Tapping a card passes that device to the Listener.
 */
package com.tordevo.kawasaki.rideology.presentation.ui.adapters.ble_connection

import android.annotation.SuppressLint
import android.graphics.Color
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.tordevo.kawasaki.rideology.R
import com.tordevo.kawasaki.rideology.databinding.DeviceCardviewBinding
import com.tordevo.kawasaki.rideology.domain.model.ble_connection.BLEDevice

class PairingAdapter :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Just set [devices] and the adapter will notify all items change
     */
    var devices = mutableListOf<BLEDevice>()
        @SuppressLint("NotifyDataSetChanged")
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * Addresses of devices accepted by addItem, used only to reject repeats; clear resets it
     * together with devices.
     */
    private val addresses = mutableListOf<String>()

    /**
     * Must be assigned before any card is tapped, since reading an unset lateinit property throws
     * UninitializedPropertyAccessException.
     */
    lateinit var listener: Listener

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Companion.ViewHolder =
        Companion.ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.device_cardview,
                parent, false)
        )

    override fun getItemCount(): Int = devices.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        Log.i(TAG, "onBindViewHolder")
        val iHolder1 = holder as Companion.ViewHolder
        iHolder1.name.text = devices[position].name
        iHolder1.name.isSelected = true
        // The click lambda captures the bound position and reads devices[position] at the moment
        // of the tap.
        iHolder1.cardView.setOnClickListener {
            Log.i(TAG, "ClickListener: ${devices[position]}")
            listener.onDeviceSelected(devices[position])
        }
        /**
         * Pick the signal icon matching the RSSI strength
         */
        val rssi = devices[position].rssi
        // Worked cases: rssi -30 or above gives the high icon, -50 gives medium because it is
        // below -30 and above -67, and -67 or lower falls to low.
        val signalIcon = when {
            rssi >= SIGNAL_AMAZING -> R.drawable.ic_signal_high
            rssi < SIGNAL_AMAZING && rssi > SIGNAL_VERY_GOOD -> R.drawable.ic_signal_medium
            else -> R.drawable.ic_signal_low
        }
        /**
         *Tint the bike image green when the device is connected, else white
         */
        if (devices[position].isConnected) {
            iHolder1.bikeImg.alpha = ALPHA_CONNECTED
            iHolder1.bikeImg.setColorFilter(Color.rgb(69, 176, 53))
        }
        else{
            iHolder1.bikeImg.alpha = ALPHA_DISCONNECTED
            iHolder1.bikeImg.setColorFilter(Color.rgb(255, 255, 255))
        }

        iHolder1.signal.setImageResource(signalIcon)
    }

    interface Listener {
        fun onDeviceSelected(device: BLEDevice)
    }

    fun clear() {
        devices.clear()
        addresses.clear()
        notifyDataSetChanged()
    }

    fun addItem(device: BLEDevice) {
        Log.i(TAG, "addItem: ${device.address}")
        Log.i(TAG, "addItem: addresses list:$addresses")
        // A second device with the same address is dropped, but the list is refreshed either way.
        if (!addresses.contains(device.address)) {
            addresses.add(device.address)
            devices.add(device)
        }
        notifyDataSetChanged()
    }

    companion object {
        const val TAG = "PairingAdapter"

        /**
         * RSSI thresholds in dBm; values nearer zero mean a stronger signal.
         */
        const val SIGNAL_VERY_GOOD = -67
        const val SIGNAL_AMAZING = -30

        const val ALPHA_DISCONNECTED = 0.2F
        const val ALPHA_CONNECTED = 1.0F

        class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            /**
             * Binds to the inflated device_cardview layout, so each holder looks up its child
             * views once rather than on every bind.
             */
            private val binding = DeviceCardviewBinding.bind(view)
            val cardView: ConstraintLayout = binding.cardViewDevice
            val name: TextView = binding.name
            val signal: ImageView = binding.signal
            val bikeImg: ImageView = binding.imageView2
        }
    }
}
