/*
 * Shows the connected, paired and newly scanned BLE devices in a list and lets the user pick one.
 * ScanningPresenter reports devices through three callbacks. They merge devices into devices, skip
 * unnamed ones and repeats of an address already held, then hand the list to PairingAdapter.
 * startScanning runs on every onStart, on the refresh button and on each connection-state change.
 * Selections and back presses go to ScanningFragmentListener, and a location prompt can open the
 * system location settings.
 */
package com.tordevo.kawasaki.rideology.presentation.ui.fragments.ble_connection

import android.app.AlertDialog
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.tordevo.kawasaki.rideology.R
import com.tordevo.kawasaki.rideology.databinding.PairingFragmentBinding
import com.tordevo.kawasaki.rideology.domain.model.ble_connection.BLEConnectionState
import com.tordevo.kawasaki.rideology.domain.model.ble_connection.BLEDevice
import com.tordevo.kawasaki.rideology.presentation.presenters.ble_connection.ScanningPresenter
import com.tordevo.kawasaki.rideology.presentation.ui.adapters.ble_connection.PairingAdapter
import com.tordevo.kawasaki.rideology.presentation.ui.fragments.main.ToolBarViewListener
import com.tordevo.kawasaki.rideology.presentation.ui.views.ble_connection.MarginItemDecorator

class ScanningFragment : Fragment(), ScanningPresenter.View, ToolBarViewListener, PairingAdapter.Listener {
    /**
     * Created with the fragment and kept across view recreations; its view is attached in
     * initPresenter on each onStart.
     */
    private var mPresenter = ScanningPresenter()
    private var mListener: ScanningFragmentListener? = null

    private val mAdapter = PairingAdapter()
    /**
     * Kept for the fragment's lifetime: startScanning clears mAdapter but not this list, and every
     * repeat check reads this list.
     */
    private val devices: MutableList<BLEDevice> = mutableListOf()

    /**
     * Assigned in onCreateView; initToolBar and initRecyclerView read it afterwards from
     * onViewCreated.
     */
    private lateinit var binding: PairingFragmentBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        Log.i(TAG, "onCreateView")
        super.onCreateView(inflater, container, savedInstanceState)
        binding = PairingFragmentBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Log.i(TAG, "onViewCreated")
        super.onViewCreated(view, savedInstanceState)
        initUserInterface()
    }

    override fun onStart() {
        Log.i(TAG, "onStart")
        super.onStart()
        // setView must come before startScanning so the presenter has a view to report results to.
        initPresenter()
        startScanning()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        Log.i(TAG, "onActivityCreated")
        super.onActivityCreated(savedInstanceState)
    }

    fun setListener(listener: ScanningFragmentListener) {
        Log.i(TAG, "setListener")
        mListener = listener
    }

    override fun onRightClicked() {
        Log.i(TAG, "onRightClicked")
        startScanning()
    }

    override fun onLeftClicked() {
        // Throws if setListener was never called.
        mListener!!.onBack()
    }

    override fun onStateChanged(state: BLEConnectionState) {
        Log.e(TAG, "onStateChanged: $state")
        // Any state change restarts the whole scan sequence, which clears the adapter first.
        startScanning()
    }

    override fun onConnectedDeviceFound(device: BLEDevice) {
        Log.e(TAG, "onConnectedDeviceFound: ${device.name} : ${device.isConnected}")
        // Connected devices are added only while the default Bluetooth adapter is enabled; scanned
        // and paired devices are not checked this way.
        if (BluetoothAdapter.getDefaultAdapter().isEnabled) {
            var found = false
            // Linear search by address: a device whose address is already listed is ignored, even
            // if its name differs.
            for (element in devices) {
                if (element.address == device.address) found = true
            }
            if (!found && !device.name.isNullOrEmpty()) {
                devices.add(device)
                // The same mutable list is given to the adapter again after each addition.
                mAdapter.devices = devices
            }
        }
    }

    /**
     * The parameter shadows the field, so the field is reached as this.devices.
     */
    override fun onPairedDevicesFound(devices: List<BLEDevice>) {
        Log.e(TAG, "onPairedDevicesFound: ${devices.size}")
        devices.forEach {
            var found = false
            this.devices.forEach { device ->
                if (device.address == it.address)
                    found = true
            }
            if (!found && !it.name.isNullOrEmpty()) {
                this.devices.add(it)
                // Runs once per new device, inside the loop, not once after it.
                mAdapter.devices = this.devices
            }
        }
    }

    override fun onDeviceFound(device: BLEDevice) {
        Log.e(TAG, "onDeviceFound: ${device.name}")
        var found = false
        for (element in devices) {
            if (element.address == device.address) found = true
        }
        if (!found && !device.name.isNullOrEmpty()) {
            Log.e(TAG, "device: $device")
            devices.add(device)
            mAdapter.devices = devices
        }
    }

    override fun onError(error: String) {
        Log.e(TAG, error)
    }

    /**
     * Order: clear the adapter, check location, fetch connected devices, fetch paired devices,
     * then scan.
     */
    fun startScanning() {
        Log.i(TAG, "startScanning")
        mAdapter.clear()
        mPresenter.checkLocationEnabled()
        mPresenter.getConnectedDevices()
        mPresenter.getPairDevices()
        mPresenter.startScanning()
    }

    override fun onRequestEnableGPS() {
        Log.i(TAG, "onRequestEnableGPS")
        showEnableGPSDialog()
    }

    private fun initPresenter() {
        // Called on each onStart, so observeConnectionState is requested again every time the
        // fragment starts.
        mPresenter.setView(this)
        mPresenter.observeConnectionState()
    }

    private fun initUserInterface() {
        Log.i(TAG, "initUserInterface")
        initToolBar()
        initRecyclerView()
    }

    private fun initToolBar() {
        Log.i(TAG, "initToolBar")
        binding.apply {
            toolBar.setTitle("Pairing")
            toolBar.setLeftButton(R.drawable.ic_back)
            toolBar.setRightButton(R.drawable.ic_refresh)
            // The toolbar's right (refresh) button restarts scanning, and its left (back) button
            // goes to the listener.
            toolBar.setListener(this@ScanningFragment)
        }
    }

    private fun initRecyclerView() {
        mAdapter.listener = this

        binding.recyclerView.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(this@ScanningFragment.context)
            addItemDecoration(MarginItemDecorator(32))
            adapter = mAdapter
        }
    }

    /**
     * Registered as a property initializer, so registration happens while the fragment is created,
     * as the Activity Result API requires; the result is only logged.
     */
    private val startForResult =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            Log.i(TAG, "registerForActivityResult resultCode: ${result.resultCode}")
        }

    private fun showEnableGPSDialog() {
        Log.i(TAG, "onShowStopConfirmationMessage")
        val activity = activity
        // Shows the dialog only while the fragment is attached to an activity.
        if (activity != null) {
            val context = activity
            val dialog = AlertDialog.Builder(context).create()
            val inflater = LayoutInflater.from(context)
            // Inflated with a null root because the dialog supplies the parent through setView.
            val view: View? = inflater.inflate(R.layout.request_enable_gps_layout, null)
            val buttonCancel = view?.findViewById<View>(R.id.buttonCancel) as Button?
            val buttonEnable = view?.findViewById<View>(R.id.buttonEnable) as Button?
            buttonCancel?.setOnClickListener(View.OnClickListener {
                Log.i(TAG, "Cancel enable location services")
                dialog.dismiss()
            })
            buttonEnable?.setOnClickListener(View.OnClickListener {
                Log.e(TAG, "Enable location services thru system settings")
                dialog.dismiss()
                val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                // Opens the system location settings; nothing here reads the settings state when
                // the user comes back.
                startForResult.launch(intent)
            })
            dialog.setView(view)
            dialog.show()
        }
        Log.i(TAG, "onShowStopConfirmationMessage: Activity is null")
    }

    /**
     * Called by PairingAdapter when a row is chosen; does nothing if no listener is set.
     */
    override fun onDeviceSelected(device: BLEDevice) {
        Log.i(TAG, "onDeviceSelected ${device.name}")
        mListener?.onConnectTo(device)
    }

    companion object {
        private const val TAG = "ScanningFragment"
        private const val CUSTOM_NAME = "share_pref_customName"
    }
}
