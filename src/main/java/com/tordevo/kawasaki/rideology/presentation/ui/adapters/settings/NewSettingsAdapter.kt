/*
 * Builds a fixed ten-row settings list for a RecyclerView, in which each row's role comes from its
 * position alone rather than from a data list. getItemViewType maps positions to header, pairing
 * or item types, onCreateViewHolder inflates the matching layout, and onBindViewHolder fills in
 * text and click handling by position. The clear and rename rows start activities themselves,
 * while the pairing row and the other items report a SettingItem through Listener. The pairing
 * row's signal icon and device name come from state set by updateConnection, which rebinds only
 * that row.
 */
package com.tordevo.kawasaki.rideology.presentation.ui.adapters.settings

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.tordevo.kawasaki.rideology.R
import com.tordevo.kawasaki.rideology.RideologyApp
import com.tordevo.kawasaki.rideology.databinding.SettingsHeaderCardviewBinding
import com.tordevo.kawasaki.rideology.databinding.SettingsItemCardviewBinding
import com.tordevo.kawasaki.rideology.databinding.SettingsItemPairingCardviewBinding
import com.tordevo.kawasaki.rideology.domain.model.settings.SettingItem
import com.tordevo.kawasaki.rideology.presentation.ui.activities.InfoFromTutorialsActivity
import com.tordevo.kawasaki.rideology.presentation.ui.activities.RenameFromTutorialsActivity

/**
 * Holds no item list. The rows are fixed by the companion's position constants, and the host
 * supplies only a Listener and connection updates.
 */
class NewSettingsAdapter(
    private val listener: Listener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Name of the connected device. Null hides the name on the pairing row.
     */
    private var connectedTo: String? = null
    /**
     * Last RSSI passed to updateConnection. Null hides the signal icon.
     */
    private var signalLevel: Int? = null
    var description = ""
        set(value) {
            field = value
            // Every assignment rebinds all rows, not just one.
            notifyDataSetChanged()
        }
    private var pairedDevice: TextView? = null

    /**
     * Position 1 is the only pairing row, and positions 3, 4, 6, 7 and 9 fall to TYPE_ITEM. These
     * lists must stay in step with the HEADER_ and ITEM_ constants, or a row would get a holder
     * whose bind branch sets no text.
     */
    override fun getItemViewType(position: Int): Int = when (position) {
        0, 2, 5, 8 -> TYPE_HEADER
        1 -> TYPE_PAIRING
        else -> TYPE_ITEM
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (viewType) {
            TYPE_HEADER -> {
                val view = LayoutInflater.from(parent.context).inflate(
                    R.layout.settings_header_cardview,
                    parent,
                    false
                )
                return HeaderViewHolder(view)
            }
            TYPE_PAIRING -> {
                val view = LayoutInflater.from(parent.context).inflate(
                    R.layout.settings_item_pairing_cardview,
                    parent,
                    false
                )
                return ItemPairingHolder(view)
            }
            TYPE_ITEM -> {
                val view = LayoutInflater.from(parent.context).inflate(
                    R.layout.settings_item_cardview,
                    parent,
                    false
                )
                return ItemViewHolder(view)
            }
        }
        // Reached only for a view type outside the three constants, and falls back to the pairing
        // layout.
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.settings_item_pairing_cardview,
            parent,
            false
        )
        return ItemPairingHolder(view)
    }

    /**
     * Ten rows, covering positions 0 through 9.
     */
    override fun getItemCount(): Int = TOTAL_HOLDERS
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Binding dispatches on the holder's class, and each branch returns, so only one branch
        // runs per row.
        if (holder is HeaderViewHolder) {
            when (position) {
                HEADER_PAIRING -> holder.header.text =
                    RideologyApp.instance.getText(R.string.pairing)
                HEADER_TUTORIALS -> holder.header.text =
                    RideologyApp.instance.getText(R.string.tutorials)
                HEADER_LEGAL -> holder.header.text =
                    RideologyApp.instance.getText(R.string.legal)
                HEADER_ABOUT -> holder.header.text =
                    RideologyApp.instance.getText(R.string.about)
            }
            return
        }
        if (holder is ItemViewHolder) {
            // Applies the same tint value the pairing row gives its arrow.
            holder.imgArrow.setColorFilter(-0x777778)
            when (position) {
                ITEM_CLEAR -> holder.title.setText(RideologyApp.instance.getText(R.string.clearDevices))
                ITEM_RENAME -> holder.title.setText(RideologyApp.instance.getText(R.string.renameDevice))
                ITEM_ABOUT_APPLICATION -> holder.title.setText(RideologyApp.instance.getText(R.string.aboutApplication))
                ITEM_MANUAL -> holder.title.setText(RideologyApp.instance.getText(R.string.manual))
                ITEM_PRIVACY_POLICY -> holder.title.setText(RideologyApp.instance.getText(R.string.privacyPolicy))
                ITEM_TERMS_AND_CONDITIONS -> holder.title.setText(RideologyApp.instance.getText(R.string.termsAndCondition))
            }
            // The lambda captures the position it was bound at, which matches the row because the
            // row count and order never change. Clear and rename open their activities from the
            // clicked view's context. The other rows rewrite their title and hand a SettingItem to
            // the listener.
            holder.cardView.setOnClickListener {
                when (position) {
                    ITEM_CLEAR -> it.context.startActivity(
                        InfoFromTutorialsActivity.newIntent(
                            it.context
                        )
                    )
                    ITEM_RENAME -> it.context.startActivity(
                        RenameFromTutorialsActivity.newIntent(
                            it.context
                        )
                    )
                    ITEM_ABOUT_APPLICATION -> {
                        holder.title.setText(RideologyApp.instance.getText(R.string.aboutApplication))
                        listener.onItemClicked(SettingItem.ABOUT)
                    }

                    ITEM_MANUAL -> {
                        holder.title.setText(RideologyApp.instance.getText(R.string.manual))
                        listener.onItemClicked(SettingItem.MANUAL)
                    }

                    ITEM_PRIVACY_POLICY -> {
                        holder.title.setText(RideologyApp.instance.getText(R.string.privacyPolicy))
                        listener.onItemClicked(SettingItem.PRIVACY_POLICY)
                    }

                    ITEM_TERMS_AND_CONDITIONS -> {
                        holder.title.setText(RideologyApp.instance.getText(R.string.termsAndCondition))
                        listener.onItemClicked(SettingItem.TERMS_CONDITIONS)
                    }
                }
            }
            return
        }
        if (holder is ItemPairingHolder) {
            holder.titlePairing.setText(RideologyApp.instance.getText(R.string.vehiclePairing))
            holder.cardViewPairing.setOnClickListener {
                listener.onItemClicked(SettingItem.VEHICLE_PAIRING)
            }
            holder.imgNext.setColorFilter(-0x777778)
            // With a signal level, the icon is shown and setSignal picks its drawable. With null,
            // the icon is INVISIBLE rather than GONE, so it keeps its space and the row layout
            // does not shift.
            signalLevel?.let {
                holder.signal.visibility = ImageView.VISIBLE
                holder.setSignal(it)
            } ?: run {
                holder.signal.visibility = ImageView.INVISIBLE
            }
            // A connected name also marks the row as selected and is kept in pairedDevice.
            connectedTo?.let {
                holder.name.visibility = TextView.VISIBLE
                holder.name.text = connectedTo
                holder.itemView.isSelected = true
                pairedDevice = holder.name
            } ?: run {
                holder.name.visibility = TextView.INVISIBLE
            }
        }
    }


    /**
     * Either value may be null to show that part as disconnected. Position 1 is the pairing row,
     * so only that row rebinds. For example, updateConnection(-50, "Bike") shows the medium icon
     * and the name.
     */
    fun updateConnection(rssi: Int?, connectedTo: String?) {
        Log.i(TAG, "updateConnection: rssi= $rssi, connectedTo= $connectedTo")
        signalLevel = rssi
        this.connectedTo = connectedTo
        notifyItemChanged(1)
    }

    companion object {
        private const val TAG = "NewSettingsAdapter"

        private const val TOTAL_HOLDERS = 10

        private const val TYPE_HEADER = 1
        private const val TYPE_PAIRING = 2
        private const val TYPE_ITEM = 3

        /**
         * Header positions. They must match the header cases in getItemViewType.
         */
        private const val HEADER_PAIRING = 0
        private const val HEADER_TUTORIALS = 2
        private const val HEADER_LEGAL = 5
        private const val HEADER_ABOUT = 8

        private const val ITEM_VEHICLE_PAIRING = 1 //tohle je tady zbytecne
        /**
         * Row positions for the clear, rename, legal and manual items. getItemViewType sends each
         * of these to its TYPE_ITEM branch.
         */
        private const val ITEM_CLEAR = 3
        private const val ITEM_RENAME = 4
        private const val ITEM_TERMS_AND_CONDITIONS = 6
        private const val ITEM_PRIVACY_POLICY = 7
        private const val ITEM_MANUAL = 9
        private const val ITEM_ABOUT_APPLICATION = 255

        /**
         * Wraps the header layout through view binding and exposes only its title text.
         */
        class HeaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            private val binding = SettingsHeaderCardviewBinding.bind(view)
            val header: TextView = binding.header
        }

        /**
         * Exposes the plain item row's card, title, description and arrow views. The card is the
         * click target set in onBindViewHolder.
         */
        class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            private val binding = SettingsItemCardviewBinding.bind(view)
            val cardView: ConstraintLayout = binding.cardView
            val title: TextView = binding.title
            val description: TextView = binding.description
            val imgArrow: ImageView = binding.imgArrow
        }

        /**
         * Holds the pairing row's views, including the signal icon that setSignal updates.
         */
        class ItemPairingHolder(view: View) : RecyclerView.ViewHolder(view) {
            private val binding = SettingsItemPairingCardviewBinding.bind(view)
            val cardViewPairing: ConstraintLayout = binding.cardViewPairing
            val titlePairing: TextView = binding.titlePairing
            val signal: ImageView = binding.signal
            val name: TextView = binding.name
            val imgNext: ImageView = binding.imageNext

            fun setSignal(rssi: Int) {
                // Uses three bands: -30 or above is high, values strictly between -67 and -30 are
                // medium, and -67 or below is low. For example, -30 gives high, -50 gives medium
                // and -67 gives low.
                val resId = if (rssi >= -30) {
                    R.drawable.ic_signal_high
                } else {
                    if (rssi < -30 && rssi > -67) {
                        R.drawable.ic_signal_medium
                    } else {
                        R.drawable.ic_signal_low
                    }
                }
                signal.setImageResource(resId)
            }
        }
    }

    /**
     * Receives the SettingItem for the pairing row and for the items the adapter does not open
     * itself. Clear and rename start their activities without calling it.
     */
    interface Listener {
        fun onItemClicked(item: SettingItem)
    }
}
