/*
 * Shows the settings list in a RecyclerView and forwards item clicks to an outer Listener that is
 * set through setListener. The adapter is created when the fragment is constructed. A presenter is
 * created on each resume and pushes device and connection changes into that adapter through the
 * View callbacks. On each start, a one-shot global layout listener on the separately inflated
 * pairing card sets its name field to the card width minus its other parts and a fixed allowance.
 * onStop removes that listener if it has not already fired.
 */
package com.tordevo.kawasaki.rideology.presentation.ui.fragments.settings

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tordevo.kawasaki.rideology.data.data_source.ble_connection.BLEManager
import com.tordevo.kawasaki.rideology.databinding.NewSettingsFragmentBinding
import com.tordevo.kawasaki.rideology.databinding.SettingsItemPairingCardviewBinding
import com.tordevo.kawasaki.rideology.domain.model.ble_connection.BLEDevice
import com.tordevo.kawasaki.rideology.domain.model.settings.SettingItem
import com.tordevo.kawasaki.rideology.presentation.presenters.settings.NewSettingsPresenter
import com.tordevo.kawasaki.rideology.presentation.ui.adapters.settings.NewSettingsAdapter

class SettingsFragment: Fragment(), NewSettingsAdapter.Listener, NewSettingsPresenter.View {

    /**
     * Built in init, so it exists before any view and keeps its state when the view is recreated.
     */
    private lateinit var mAdapter: NewSettingsAdapter
    private lateinit var recyclerView: RecyclerView

    /**
     * Replaced by a new instance on every onResume and stays null until the first resume.
     */
    private var newSettingsPresenter: NewSettingsPresenter? = null

    /**
     * Stays null until setListener is called, so clicks before then are dropped.
     */
    private var mListener: Listener? = null

    private lateinit var binding: NewSettingsFragmentBinding
    private lateinit var bidingCarParing: SettingsItemPairingCardviewBinding
    /**
     * Kept so onStop can unregister the listener if no layout pass ran after onStart.
     */
    private var pairingLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    init {
        // Runs at construction, so onCreateView and the presenter callbacks always find an
        // adapter.
        mAdapter = NewSettingsAdapter(listener = this)
    }

    /**
     * Fixed pixel allowance subtracted from the card width when sizing the name field.
     */
    val MARGINS_AND_ADJUST = 350 // px

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Log.i(TAG, "onCreateView")

        super.onCreateView(inflater, container, savedInstanceState)

        binding = NewSettingsFragmentBinding.inflate(inflater, container, false)
        bidingCarParing = SettingsItemPairingCardviewBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onStart(){
        super.onStart()

        // Registered again on every onStart, so each start recomputes the name width once.
        bidingCarParing.root.viewTreeObserver.addOnGlobalLayoutListener(
            object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    Log.i(TAG, "onGlobalLayout")

                    // Example: title 200, signal 50 and next icon 40 plus 350 gives 640, so a 1000
                    // px card leaves a name width of 360.
                    val width:Int = bidingCarParing.titlePairing.width + bidingCarParing.signal.width + bidingCarParing.imageNext.width + MARGINS_AND_ADJUST

                    bidingCarParing.name.width =  bidingCarParing.cardViewPairing.width - width

                    // Removing itself makes the listener one-shot; setting the width triggers
                    // another layout pass that would otherwise run this again.
                    bidingCarParing.root.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            }.also { pairingLayoutListener = it }
        )

        initUserInterface()
    }

    override fun onResume(){
        super.onResume()

        initPresenter()
    }

    override fun onStop() {
        pairingLayoutListener?.let { bidingCarParing.root.viewTreeObserver.removeOnGlobalLayoutListener(it) }
        pairingLayoutListener = null

        super.onStop()
    }

    override fun onItemClicked(item: SettingItem) {
        mListener?.onItemClicked(item)
    }

    override fun showDevice(device: BLEDevice) {
        // The device name is shown as the adapter's description.
        mAdapter.description = device.name
    }

    override fun onConnectionStabilised() {
        Log.i(TAG, "onConnectionStabilised")

        // Both values come from the shared BLEManager.device reference through separate get()
        // calls, and each is null if no device is held.
        val rssi:Int? = BLEManager.device.get()?.rssi
        val name:String? = BLEManager.device.get()?.name

        mAdapter.updateConnection(rssi = rssi, connectedTo = name)
    }

    override fun onConnectionLost() {
        Log.i(TAG, "onConnectionLost")

        // Same adapter call as onConnectionStabilised, but with both values null.
        mAdapter.updateConnection(rssi = null, connectedTo = null)
    }

    fun setListener(listener: Listener) {
        mListener = listener
    }

    private fun initUserInterface() {
        initToolbar()
        initRecyclerView()
    }

    private fun initPresenter(){
        // A new presenter on every resume; the earlier one gets no further calls from here.
        newSettingsPresenter = NewSettingsPresenter()

        newSettingsPresenter?.setView(view = this)
    }

    private fun initToolbar() {
        binding.toolBar.setTitle("Settings")
    }

    private fun initRecyclerView() {
        recyclerView = binding.recyclerView

        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = mAdapter
    }

    /**
     * Implemented by the host to receive clicks relayed by onItemClicked.
     */
    interface Listener{
        fun onItemClicked(item: SettingItem)
    }

    //region Companion object
    companion object{
        private const val TAG = "SettingsFragment"
    }
    //endregion
}
