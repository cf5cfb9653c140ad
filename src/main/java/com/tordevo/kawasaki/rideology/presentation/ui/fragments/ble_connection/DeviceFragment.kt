/*
 * Shows one BLE device's details screen and reflects its connection state on the bike image, the
 * connect button and the delete-whitelist button. onCreateView inflates the binding and creates a
 * DevicePresenter, which then reports device data, name, model and state changes back through the
 * DevicePresenter.View callbacks. onStart rewires the click handlers and refreshes the name and
 * signal from mDevice. mDevice is the device that the connect button and the rename dialog act on,
 * and stateChanged compares its address with BLEManager's device before showing the connected
 * look. Going back, and the case where Bluetooth is off, are handed to the DeviceFragmentListener
 * given through setListener.
 */
package com.tordevo.kawasaki.rideology.presentation.ui.fragments.ble_connection

import android.app.AlertDialog
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.tordevo.kawasaki.rideology.R
import com.tordevo.kawasaki.rideology.data.data_source.ble_connection.BLEManager
import com.tordevo.kawasaki.rideology.data.data_source.ble_connection.VehicleModelDataSource
import com.tordevo.kawasaki.rideology.data.repositories.ble_connection.BLEManagerDataRepository
import com.tordevo.kawasaki.rideology.databinding.DeviceFragmentBinding
import com.tordevo.kawasaki.rideology.domain.model.ble_connection.BLEConnectionState
import com.tordevo.kawasaki.rideology.domain.model.ble_connection.BLEDevice
import com.tordevo.kawasaki.rideology.presentation.presenters.ble_connection.DevicePresenter
import com.tordevo.kawasaki.rideology.presentation.ui.activities.InfoFromPairingActivity
import com.tordevo.kawasaki.rideology.presentation.ui.fragments.main.ToolBarViewListener

class DeviceFragment : Fragment(), ToolBarViewListener, DevicePresenter.View {

    /**
     * Assigned in onCreateView; every view callback reads it, so none of them may run before the
     * view is inflated.
     */
    private lateinit var binding: DeviceFragmentBinding
    private lateinit var mPresenter: DevicePresenter
    /**
     * Written only by onCurrentDeviceFound; reading it before the presenter has called that
     * throws, because it is lateinit.
     */
    private lateinit var currentDevice : BLEDevice

    private var mListener: DeviceFragmentListener? = null
    /**
     * Public and nullable; updateBLEDevice skips null, so this class only ever replaces the value
     * and never clears it.
     */
    var mDevice: BLEDevice? = null

    companion object {
        private const val TAG = "DeviceFragment"
        /**
         * Used both as the postDelayed delay before the model name is written and as the fade-in
         * duration of the delete-whitelist button, in milliseconds.
         */
        private const val DELAY = 300L
        /**
         * Bike image opacity while connecting or disconnecting, between the disconnected 0.2 and
         * the connected 1.
         */
        private const val ALPHA_CHANGING = 0.6f
        private const val ALPHA_CONNECTED = 1f
        private const val ALPHA_DISCONNECTED = 0.2f
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        android.util.Log.i(TAG, "onCreateView")
        super.onCreateView(inflater, container, savedInstanceState)
        binding = DeviceFragmentBinding.inflate(inflater, container, false)
        // Runs after the binding exists because the presenter's callbacks write to binding views.
        initPresenter()
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // onStart runs each time the fragment becomes visible, so the listeners are set again and
        // the name and signal are read from whatever mDevice holds at that moment.
        initUserInterface()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        android.util.Log.i(TAG, "onActivityCreated")
        super.onActivityCreated(savedInstanceState)
    }

    override fun onLeftClicked() {
        android.util.Log.i(TAG, "onLeftClicked")
        onBackClicked()
    }

    override fun onRightClicked() {
        android.util.Log.i(TAG, "onRightClicked")
    }

    override fun onCurrentDeviceFound(device: BLEDevice) {
        currentDevice = device
    }

    /**
     * Each branch sets the image alpha, the button's enabled flag, tint and label together, so no
     * look from the previous state is left behind.
     */
    override fun stateChanged(state: BLEConnectionState) {
        Log.d(TAG, "device fragment -> Connection State:  " + state)
        if (state == BLEConnectionState.CONNECTING) {
            binding.imageBike.alpha = ALPHA_CHANGING
            binding.connect.isEnabled = false
            binding.connect.backgroundTintList = ContextCompat.getColorStateList(requireContext(), R.color.colorButtonDark)
            binding.connect.setText(R.string.connecting)
        } else if (state == BLEConnectionState.CONNECTED) {
            // Compared with the device BLEManager holds now. If a different device is connected,
            // this screen keeps the disconnected look with the button disabled.
            if (BLEManager.device.get()?.address == mDevice?.address) {
                mDevice?.isConnected = true
                binding.imageBike.alpha = ALPHA_CONNECTED
                binding.imageBike.setColorFilter(Color.rgb(69, 176, 53))
                binding.connect.isEnabled = false
                binding.connect.backgroundTintList = ContextCompat.getColorStateList(requireContext(), R.color.colorButtonDark)
                binding.connect.setText(R.string.connected)
                // Reads lastVehicleModelPaired 300 ms later rather than at once, so the model name
                // shown is the value it holds at that point; a null model sets null text.
                Handler().postDelayed({
                    android.util.Log.i(TAG, "Update Bike model")
                    binding.model?.text = VehicleModelDataSource.lastVehicleModelPaired?.commercialName

                }, DELAY)
                showDeleteWhiteListButton()
                // Cleared only on the CONNECTED branch whose address matches mDevice.
                BLEManager.clickConnectByUser = false
            } else {
                binding.imageBike.alpha = ALPHA_DISCONNECTED
                binding.connect.isEnabled = false
                binding.connect.backgroundTintList = ContextCompat.getColorStateList(requireContext(), R.color.colorButtonDark)
                binding.connect.setText(R.string.connect)
                hideDeleteWhiteListButton()
            }
        } else if (state == BLEConnectionState.DISCONNECTING) {
            binding.imageBike.alpha = ALPHA_CHANGING
            binding.connect.isEnabled = false
            binding.connect.backgroundTintList = ContextCompat.getColorStateList(requireContext(), R.color.colorButtonDark)
            binding.connect.setText(R.string.disconnecting)
            hideDeleteWhiteListButton()
        } else if (state == BLEConnectionState.DISCONNECTED) {
            val bta = BluetoothAdapter.getDefaultAdapter()
            Log.e(TAG, "state " + state + " bta= " + bta)
            // With Bluetooth on, the button turns accent-coloured and becomes clickable again;
            // with it off, the screen is left through the listener instead.
            if (bta.isEnabled) {
                binding.imageBike.alpha = ALPHA_DISCONNECTED
                binding.connect.isEnabled = true
                binding.connect.backgroundTintList = ContextCompat.getColorStateList(requireContext(), R.color.colorAccent)
                binding.connect.setText(R.string.connect)
            } else {
                mListener?.onBackFromConnection()
            }
        }
    }

    override fun onNoConnectionAvailable() {
        android.util.Log.e(TAG, "onNoConnectionAvailable")
    }

    override fun onClusterNameChanged(newName: String) {
        android.util.Log.i(TAG, "onClusterNameChanged")
        binding.name.text = newName
    }

    /**
     * A null device is ignored, so an earlier mDevice stays in place.
     */
    override fun updateBLEDevice(device: BLEDevice?) {
        Log.i(TAG, "updateDevice device = ${device}")
        if (device != null) {
            mDevice = device
        }
    }

    override fun updateDeviceModel(stringModel: String) {
        binding.model.text = stringModel
    }

    override fun onConnectionSucceed() {
        android.util.Log.i(TAG, "onConnectionSucceed")
        onBackClicked()
    }

    fun setListener(listener: DeviceFragmentListener) {
        Log.i(TAG, "setListener")
        mListener = listener
    }

    /**
     * setView comes before the two requests so that anything they report back already has a view
     * to call.
     */
    private fun initPresenter() {
        mPresenter = DevicePresenter()
        mPresenter.setView(this)
        mPresenter.getCurrentDevice()
        mPresenter.observeConnectionState()
    }

    private fun initUserInterface() {
        android.util.Log.i(TAG, "initUserInterface")
        initToolBar()
        initName()
        initDeleteWhiteList()

        binding.name.text = mDevice?.name
        // The signal icon is set only when mDevice is already known by onStart.
        mDevice?.let { setSignalIcon(it.rssi) }

        binding.connect.setOnClickListener {
            // A tap does nothing when mDevice or its address is null; otherwise the presenter
            // connects by address.
            mDevice?.let { it1 ->
                it1.address?.let { address ->
                    mPresenter.connect(address)
                }
            }
        }

    }

    private fun initToolBar() {
        android.util.Log.i(TAG, "initToolBar")
        binding.toolBar.setListener(this)
        binding.toolBar.setTitle("Device")
        binding.toolBar.setLeftButton(R.drawable.ic_back)
    }

    private fun initName() {
        android.util.Log.i(TAG, "initName")
        binding.name.setOnClickListener {
            // Renaming needs both the repository's CONNECTED state and this device's isConnected
            // flag, which this class sets true only in the matching CONNECTED branch of
            // stateChanged.
            if (BLEManagerDataRepository.getConnectionState() == BLEConnectionState.CONNECTED && mDevice?.isConnected!!) {
                Log.i(TAG, "Change Name Active")
                showChangeNamePopUp()
            } else{
                Log.i(TAG, "Change Name Unactive")
            }
        }
    }

    private fun initDeleteWhiteList() {
        android.util.Log.i(TAG, "initDeleteWhiteList")
        binding.deleteWhiteList.setOnClickListener {
            context?.let {
                // The button opens InfoFromPairingActivity, not the confirm dialog defined below.
                startActivity(InfoFromPairingActivity.newIntent(it))
            }
        }
    }

    private fun onBackClicked() {
        android.util.Log.i(TAG, "onBackClicked")
        mListener?.onBackFromConnection()
    }

    /**
     * Thresholds: -30 or higher is high, -31 to -66 is medium, -67 or lower is low; for example
     * -50 gives medium and -67 gives low.
     */
    private fun setSignalIcon(rssi: Int) {
        android.util.Log.i(TAG, "setSignalIcon: rssi= " + rssi)
        val id: Int
        if (rssi >= -30) {
            id = R.drawable.ic_signal_high
        } else if (rssi < -30 && rssi > -67) {
            id = R.drawable.ic_signal_medium
        } else {
            id = R.drawable.ic_signal_low
        }
        binding.imageSignal.setImageResource(id)
    }

    /**
     * On Yes the steps run in this order: notify the listener, ask the presenter to delete the
     * whitelisted device, open the system Bluetooth settings with request code 0, then dismiss the
     * dialog.
     */
    private fun showDeleteWhitelistDialog() {
        android.util.Log.i(TAG, "showDeleteWhitelistDialog")

        val dialog = AlertDialog.Builder(requireContext())
            .create()
        val inflater = activity?.layoutInflater
        val dialogLayout = inflater?.inflate(R.layout.device_clear_confirm_dialog_layout, null)

        val buttonNo = dialogLayout?.findViewById<Button>(R.id.buttonNo)
        buttonNo?.setOnClickListener {
            dialog.dismiss()
        }

        val buttonYes = dialogLayout?.findViewById<Button>(R.id.buttonYes)
        buttonYes?.setOnClickListener {
            mListener?.onBackFromConnection()
            mPresenter.deleteWhitelistCleanDevice()
            startActivityForResult(Intent(android.provider.Settings.ACTION_BLUETOOTH_SETTINGS), 0)
            dialog.dismiss()
        }

        dialog.setView(dialogLayout)
        dialog.show()
    }


    /**
     * The field starts with the current device name; append leaves the cursor after it.
     */
    private fun showChangeNamePopUp() {
        android.util.Log.i(TAG, "showChangeNamePopUp")
        var dialog = AlertDialog.Builder(requireContext())
            .create()

        val inflater = activity?.layoutInflater
        val dialogLayout = inflater?.inflate(R.layout.change_cluster_name_layout, null)
        val errorText = dialogLayout?.findViewById<TextView>(R.id.textMessage)
        val input = dialogLayout?.findViewById<EditText>(R.id.editTextName)
        val buttonCancel = dialogLayout?.findViewById<Button>(R.id.buttonCancel)
        val buttonOk = dialogLayout?.findViewById<Button>(R.id.buttonOk)

        input?.append(mDevice?.name)

        input?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Any error message is cleared as soon as the user edits the text.
                errorText?.text = ""
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })

        buttonCancel?.setOnClickListener {
            dialog.dismiss()
        }

        buttonOk?.setOnClickListener {
            // Surrounding whitespace is trimmed before validating, so a name of spaces only counts
            // as empty.
            val inputClusterName = input?.text.toString().trim()
            val isNameValid  = validateNewClusterName(inputClusterName)

            // Checked before the validator's result because an empty string also fails validation,
            // and each case needs its own message.
            if (inputClusterName.isEmpty()) {
                errorText?.text = getString(R.string.empty_name_not_allowed)
            } else if (isNameValid) {
                errorText?.text = ""
                // The name passed on is already trimmed; the second argument is the fixed value 2.
                mPresenter.changeClusterName(inputClusterName.toString().trim(), 2)
                dialog.dismiss()
            } else {
                errorText?.text = getString(R.string.special_characters_not_allowed)
            }
        }

        dialog.setView(dialogLayout)
        dialog.show()
    }

    private fun showDeleteWhiteListButton() {
        android.util.Log.i(TAG, "showDeleteWhiteListButton")
        // Starting at alpha 0 and animating to 1 over DELAY gives a 300 ms fade-in each time the
        // button is shown.
        binding.deleteWhiteList?.alpha = 0f
        binding.deleteWhiteList?.visibility = View.VISIBLE
        binding.deleteWhiteList?.animate()?.alpha(ALPHA_CONNECTED)?.setDuration(DELAY)
    }

    private fun hideDeleteWhiteListButton() {
        android.util.Log.i(TAG, "showDeleteWhiteListButton")
        // INVISIBLE hides the button but keeps its space in the layout.
        binding.deleteWhiteList.visibility = View.INVISIBLE
    }

    /**
     * Each character is tested against the Unicode Basic Latin block (U+0000 to U+007F); the first
     * character outside it stops the loop with false.
     */
    private fun validateNewClusterName(editText: String): Boolean {
        val regex = Regex("\\p{InBasic_Latin}")
        var valid = false


        for (i in editText) {
            if (regex.containsMatchIn(i.toString()) == false) {
                Log.i(TAG, "INVALID CHARACTER : " + i)
                valid = false
                break
            }
            else{
                Log.i(TAG, "VALID CHARACTER : " + i)
                valid = true
            }
        }

        // True only if every character passed, for example "Ninja 1" gives true and "Café" gives
        // false at é; an empty string never enters the loop and gives false.
        return valid
    }
}
