/*
 * Shows the closing screen of the tutorial reached from pairing, where the user either asks the
 * DevicePresenter to clear devices or declines. Both buttons close the screen. The activity
 * registers itself as the presenter's view, but every view callback it implements is empty, so
 * presenter updates change nothing on this screen.
 */
package com.tordevo.kawasaki.rideology.presentation.ui.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.tordevo.kawasaki.rideology.databinding.DoneFromPairingActivityBinding
import com.tordevo.kawasaki.rideology.domain.model.ble_connection.BLEConnectionState
import com.tordevo.kawasaki.rideology.domain.model.ble_connection.BLEDevice
import com.tordevo.kawasaki.rideology.presentation.presenters.ble_connection.DevicePresenter

class DoneFromPairingActivity : AppCompatActivity(), DevicePresenter.View {

    private lateinit var binding: DoneFromPairingActivityBinding

    /**
     * Each activity instance builds its own presenter.
     */
    private var presenter = DevicePresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DoneFromPairingActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Attaching the view here, before any click handler can run, means the presenter has its
        // view in place by the time the clear request is made.
        presenter.setView(this)

        binding.btnClearDevices.setOnClickListener {
            // finish runs as soon as this call returns, with no wait for any presenter callback.
            presenter.deleteWhitelistCleanDevice()
            finish()
        }

        binding.btnDontClearDevices.setOnClickListener {
            finish()
        }
    }

    override fun updateBLEDevice(device: BLEDevice?) {}
    override fun updateDeviceModel(stringModel: String) {}
    override fun stateChanged(state: BLEConnectionState) {}
    override fun onClusterNameChanged(newName: String) {}
    override fun onNoConnectionAvailable() {}
    override fun onCurrentDeviceFound(device: BLEDevice) {}
    override fun onConnectionSucceed() {}

    companion object {
        fun newIntent(context: Context): Intent = Intent(context, DoneFromPairingActivity::class.java)
    }
}
