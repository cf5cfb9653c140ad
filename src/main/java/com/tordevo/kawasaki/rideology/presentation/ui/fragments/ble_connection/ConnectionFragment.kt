/*
 * Runs the BLE connection screen by swapping two child fragments, a scanning list and a device
 * screen, in one container. ConnectionPresenter calls back onShowScanningScreen or
 * onShowConnectionScreen, and those callbacks do the swap. The child fragments report user actions
 * here, and they are passed on to the presenter or, for back from scanning, to the outer Listener.
 * onCreateView must run before onResume, because it creates the presenter that onResume
 * dereferences with !!.
 */
package com.tordevo.kawasaki.rideology.presentation.ui.fragments.ble_connection

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.tordevo.kawasaki.rideology.R
import com.tordevo.kawasaki.rideology.domain.model.ble_connection.BLEDevice
import com.tordevo.kawasaki.rideology.presentation.presenters.ble_connection.ConnectionPresenter
import com.tordevo.kawasaki.rideology.presentation.presenters.ble_connection.ConnectionPresenterListener

class ConnectionFragment : Fragment(), ConnectionPresenterListener, ScanningFragmentListener,
    DeviceFragmentListener {
    /**
     * Set in onCreateView, so a new presenter is made each time the view is recreated.
     */
    private var mPresenter: ConnectionPresenter? = null
    private var mListener: Listener? = null

    /**
     * Both children are created once per ConnectionFragment, and every replace transaction re-adds
     * the same instance.
     */
    private val mFragmentScanning = ScanningFragment()
    private val mFragmentConnection = DeviceFragment()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        Log.i(TAG, "onCreateView")

        mPresenter = ConnectionPresenter()
        // Registers for callbacks before onResume calls into the presenter, so screen changes can
        // reach this fragment.
        mPresenter!!.setListener(this)
        mFragmentScanning.setListener(this)
        mFragmentConnection.setListener(this)
        return inflater.inflate(R.layout.connection_fragment, container, false)
    }

    override fun onStart() {
        Log.i(TAG, "onStart")
        super.onStart()
        initUserInterface()
    }

    override fun onResume() {
        Log.i(TAG, "onResume")
        super.onResume()
        mPresenter!!.onResume()
    }

    override fun onShowScanningScreen() {
        Log.i(TAG, "onShowScanningScreen")
        setScanningFragment()
    }

    override fun onShowConnectionScreen(device: BLEDevice) {
        Log.i(TAG, "onShowConnectionScreen")
        setConnectionFragment(device)
    }

    override fun onBlockNavigation() {
        Log.i(TAG, "onBlockNavigation")
    }

    override fun onUnblockNavigation() {
        Log.i(TAG, "onUnblockNavigation")
    }

    override fun onConnectTo(device: BLEDevice) {
        Log.i(TAG, "onConnectTo")
        // Hands the choice to the presenter instead of calling setConnectionFragment directly.
        mPresenter!!.showConnectionScreen(device)
    }

    override fun onBack() {
        Log.i(TAG, "onBack")
        // Does nothing if setListener was never called.
        mListener?.onBackToSettings()
    }

    override fun onBackFromConnection() {
        Log.i(TAG, "onBackFromConnection")
        mPresenter?.showScanningScreen()
    }

    fun setListener(listener: Listener) {
        mListener = listener
    }

    fun startScanning() {
        Log.i(TAG, "startScanning ")
        // The child clears its adapter and asks its presenter for devices again.
        mFragmentScanning.startScanning()
    }

    private fun initUserInterface() {
        Log.i(TAG, "onBackFromConnection")
    }

    private fun setScanningFragment() {
        Log.i(TAG, "setScanningFragment")
        childFragmentManager.beginTransaction().apply {
            val fragment: Fragment = mFragmentScanning
            // Replaces whatever fragment is in fragmentContainer; the tag lets the child manager
            // look it up later.
            replace(R.id.fragmentContainer, fragment, TAG_SCANNING)
            commit()
        }
    }

    private fun setConnectionFragment(device: BLEDevice) {
        Log.i(TAG, "setConnectionFragments (DeviceFragment)")
        // Set before the transaction is committed, so the child has the device when it builds its
        // view.
        mFragmentConnection.mDevice = device
        childFragmentManager.beginTransaction().apply {
            // Only enter and exit animations are given; the transaction is not added to the back
            // stack, so no pop animations are needed.
            setCustomAnimations(R.animator.slide_in_left_enter, R.animator.slide_in_left_exit)
            replace(R.id.fragmentContainer, mFragmentConnection, TAG_CONNECTION)
            commit()
        }
    }

    /**
     * Implemented by the host to leave the BLE screens when the user backs out of scanning.
     */
    interface Listener {
        fun onBackToSettings()
    }

    companion object {
        private const val TAG = "BLEConnectionFragment"
        private const val TAG_SCANNING = "TAG_SCANNING"
        private const val TAG_CONNECTION = "TAG_CONNECTION"
    }
}
