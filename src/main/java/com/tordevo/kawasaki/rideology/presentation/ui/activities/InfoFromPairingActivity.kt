/*
 * Shows the information screen reached from pairing, which gives two paths: clear devices right
 * away through the DevicePresenter, or start the clear-devices tutorial. The tutorial is launched
 * with its pairing flag set to true, so it ends on DoneFromPairingActivity. The activity acts as
 * the presenter's view, yet all of its view callbacks are empty. Both buttons finish this screen.
 */
package com.tordevo.kawasaki.rideology.presentation.ui.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.tordevo.kawasaki.rideology.databinding.InfoFromPairingActivityBinding
import com.tordevo.kawasaki.rideology.domain.model.ble_connection.BLEConnectionState
import com.tordevo.kawasaki.rideology.domain.model.ble_connection.BLEDevice
import com.tordevo.kawasaki.rideology.presentation.presenters.ble_connection.DevicePresenter

class InfoFromPairingActivity : AppCompatActivity(), DevicePresenter.View {

    private lateinit var binding: InfoFromPairingActivityBinding

    private var presenter = DevicePresenter()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = InfoFromPairingActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Set before the click handlers run, so the presenter has its view attached when
        // deleteWhitelistCleanDevice is called.
        presenter.setView(this)

        binding.btnClearDevices.setOnClickListener {
            // The screen closes right after this call, without waiting for any callback.
            presenter.deleteWhitelistCleanDevice()
            finish()
        }

        binding.btnStart.setOnClickListener {
            // Passing true makes the tutorial's finishActivity open DoneFromPairingActivity, and
            // finishing here keeps this screen out of the back stack.
            startActivity(ClearDevicesTutorialActivity.newIntent(this, true))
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
        fun newIntent(context: Context): Intent = Intent(context, InfoFromPairingActivity::class.java)
    }
}
