/*
 * Shows the vehicle information screen: a header with connection state, device name, model name
 * and last connection date, above a reorderable list whose rows come from RiderInfoAdapter.
 * RiderInfoPresenter drives the data. The fragment forwards lifecycle events to it, and the
 * presenter answers through the RiderInfoPresenterListener callbacks, which feed the adapter and
 * rebuild the header. MainActivity reaches the fragment through the static listener set in
 * onCreate. A manual refresh starts with a pull on the swipe layout, goes to the presenter, and
 * ends when a data callback or a refusal callback clears the spinner. View access goes through the
 * nullable binding, so callbacks that arrive while no view exists still update the adapter but
 * leave the header unchanged.
 */
package com.tordevo.kawasaki.rideology.presentation.ui.fragments.vehicle_information

import android.app.AlertDialog
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tordevo.kawasaki.rideology.R
import com.tordevo.kawasaki.rideology.RideologyApp
import com.tordevo.kawasaki.rideology.data.data_source.ble_connection.BLEManager
import com.tordevo.kawasaki.rideology.data.data_source.ble_connection.VehicleModelDataSource
import com.tordevo.kawasaki.rideology.data.data_source.vehicle_information.ServiceIndicator
import com.tordevo.kawasaki.rideology.data.data_source.vehicle_information.VehicleInformation
import com.tordevo.kawasaki.rideology.data.entities.ble_connection.VehicleModel
import com.tordevo.kawasaki.rideology.data.entities.ble_connection.VehicleStatusInterface
import com.tordevo.kawasaki.rideology.data.entities.vehicle_information.ServiceIndicatorInterface
import com.tordevo.kawasaki.rideology.data.entities.vehicle_information.VehicleInformationInterface
import com.tordevo.kawasaki.rideology.databinding.NewRiderInfoFragmentBinding
import com.tordevo.kawasaki.rideology.domain.model.ble_connection.BLEConnectionState
import com.tordevo.kawasaki.rideology.domain.model.ble_connection.BLEDevice
import com.tordevo.kawasaki.rideology.presentation.presenters.vehicle_information.RiderInfoPresenter
import com.tordevo.kawasaki.rideology.presentation.presenters.vehicle_information.RiderInfoPresenterListener
import com.tordevo.kawasaki.rideology.presentation.ui.activities.main.MainActivity
import com.tordevo.kawasaki.rideology.presentation.ui.adapters.vehicle_information.RiderInfoAdapter
import com.tordevo.kawasaki.rideology.presentation.ui.adapters.vehicle_information.RiderInfoDragManagerAdapter
import com.tordevo.kawasaki.rideology.presentation.ui.fragments.main.ToolBarView
import com.tordevo.kawasaki.rideology.presentation.ui.views.vehicle_settings.VehicleSettingsFileListDecorator
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap

/**
 * Serves as the presenter's listener and as MainActivity's rider-info listener, so two callers
 * push updates into the same header and adapter.
 */
class RiderInfoFragment : Fragment(), RiderInfoPresenterListener, MainActivity.RiderInfoFragmentListener {
    /**
     * Set in onCreateView and cleared in onDestroyView. Every use is null-safe, so view updates
     * outside that window are silently skipped.
     */
    private var binding : NewRiderInfoFragmentBinding? = null
    /**
     * Built when the fragment object is constructed, before onCreate, with this fragment as its
     * listener.
     */
    private var mPresenter : RiderInfoPresenter = RiderInfoPresenter(this)
    /**
     * Last device reported by onCurrentDevice. setConnectionStateFor uses its name as the fallback
     * label when no custom name is stored.
     */
    private var device : BLEDevice? = null
    /**
     * Set by onUpdateVehicleModel and reset to null by onVehicleModelNotFound. It is reused
     * whenever the header is rebuilt from a disconnection or an external update.
     */
    private var mModel : VehicleModel? = null
    /**
     * Held as a field, so its data survives view recreation; it is reattached to the RecyclerView
     * whenever the model changes.
     */
    private var mAdapter :RiderInfoAdapter = RiderInfoAdapter()
    private val mFileListDecorator = VehicleSettingsFileListDecorator(8, 1)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Log.i(TAG,"onCreateView")
        super.onCreateView(inflater, container, savedInstanceState)
        // attachToRoot is false because the fragment framework adds the returned root to the
        // container itself.
        binding = NewRiderInfoFragmentBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Log.i(TAG,"onViewCreated")
        super.onViewCreated(view, savedInstanceState)
        // Runs after binding is set, because every init step reaches the views through binding.
        initUserInterface()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view references. Later presenter callbacks then reach only the adapter.
        binding = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mPresenter.onCreate(savedInstanceState)
        // Static slot overwritten by each newly created instance, so MainActivity calls updateInfo
        // and onLocationPermissionsGranted on the most recent one.
        MainActivity.riderInfoListener = this
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.onDestroy()
    }

    override fun onResume() {
        Log.i(TAG,"onResume")
        super.onResume()

        // Refreshes the data on every return to the foreground, not only on the first display.
        mPresenter.update()
    }

    override fun onStart() {
        Log.i(TAG,"onStart")
        super.onStart()
        // Started here and stopped in onStop, so periodic vehicle info polling runs only while the
        // fragment is visible.
        mPresenter.initVehicleInfoUpdateTimer()
    }

    override fun onStop() {
        Log.i(TAG,"onStop")
        super.onStop()
        mPresenter.stopVehicleInfoUpdateTimer()
    }

    /**
     * Always stores the device. The header label is written only when BLE is connected and the
     * device is non-null, and setConnectionStateFor can later replace it with a stored custom
     * name.
     */
    override fun onCurrentDevice(device: BLEDevice?) {

        Log.i(TAG,"onCurrentDevice: ${device?.name} : ${device?.address}")
        val isConnected = (BLEManager.state.get() == BLEConnectionState.CONNECTED)
        this.device = device

        if (isConnected && device != null) {
            binding?.tvAdvertisingName?.let {
                it.text = device.name
            }
        }
    }

    override fun onVehicleModelNotFound() {
        Log.i(TAG,"onVehicleModelNotReceived")
        // The model is unknown, so the header gets no model, while the list itself is switched to
        // VehicleModel(255).
        mModel = null
        setConnectionStateFor(BLEManager.state.get() == BLEConnectionState.CONNECTED, mModel)
        mAdapter.updateVehicleModel(VehicleModel(255))
        // Reassigning the adapter makes the RecyclerView rebind every row for the new model.
        binding?.recyclerView?.adapter = mAdapter
    }

    override fun onUpdateVehicleModel(model: VehicleModel) {
        // Stored before setConnectionStateFor runs, so a connected header records the last
        // connection date against this model.
        mModel = model
        Log.i(TAG, "onUpdateVehicleModel: model= ${model.modelID}")
        setConnectionStateFor(BLEManager.state.get() == BLEConnectionState.CONNECTED, mModel)
        mAdapter.updateVehicleModel(model)
        binding?.recyclerView?.adapter = mAdapter
    }

    override fun onServiceIndicatorNotFound() {
        Log.i(TAG,"onServiceIndicatorNotFound")
    }


    override fun onUpdateServiceIndicator(serviceIndicator: ServiceIndicatorInterface) {
        Log.i(TAG,"onUpdateServiceIndicator si=$serviceIndicator")
        // Any arriving data ends a pending manual refresh spinner.
        binding?.swipeRefreshLayout?.isRefreshing = false
        mAdapter.updateServiceIndicator(serviceIndicator)
    }

    override fun onVehicleInformationNotFound() {
        Log.i(TAG,"onVehicleInformationNotFound")
    }

    override fun onUpdateVehicleInformation(info: VehicleInformationInterface) {
        Log.i(TAG,"onUpdateVehicleInformation")
        binding?.swipeRefreshLayout?.isRefreshing = false
        // A null modelIDValue skips the date label. Otherwise the stored last connection date for
        // that model replaces whatever the header showed.
        info.modelIDValue?.toInt()?.let { updateLastConnectionDate(VehicleModel(it)) }
        mAdapter.updateVehicleInfo(info)
    }

    override fun onUpdateVehicleStatus(status: VehicleStatusInterface) {
        Log.i(TAG,"onUpdateVehicleStatus")
        binding?.swipeRefreshLayout?.isRefreshing = false
        mAdapter.updateVehicleStatus(status)
    }

    override fun onVehicleStatusNotFound() {
        Log.i(TAG,"onVehicleStatusNotFound")
    }


    override fun onUpdateVehicleInformationFeaturesOrder(order: HashMap<Int, Int>) {
        // The order map goes straight to the adapter, which owns row ordering.
        mAdapter.updateFeaturesOrder(order)
    }


    override fun onDisconnectionEvent() {
        Log.i(TAG, "onDisconnectionEvent: ${BLEManager.state.get()}  ")
        // Reads the live BLE state instead of assuming disconnected, so a quick reconnect still
        // renders as connected.
        setConnectionStateFor(BLEManager.state.get() == BLEConnectionState.CONNECTED, mModel)
    }

    override fun onUpdateUnitsAndFormat(distanceUnit: Int, mileageUnit: Int, dateFormat: Int, clockFormat: Int) {
        Log.i(TAG, "onUpdateUnitsAndFormat: "
                  +"distance= $distanceUnit, "
                  +"mileage= $mileageUnit, dateFormat= $dateFormat")
        // Update the adapter.
        mAdapter.updateUnitsAndFormats(distanceUnit, mileageUnit, dateFormat, clockFormat)
        // Update the UI label.
        VehicleModelDataSource.lastVehicleModelPaired?.let {
            // Re-renders the date label, because the adapter's getDateTimeFormat now follows the
            // new date and clock formats. When no model was ever paired, the label is left as is.
            updateLastConnectionDate(it)
        }
    }

    override fun onManualRefreshNotAllowed() {
        // User must be notified
        Log.i(TAG, "onManualRefreshNotAllowed")
        // The spinner is cleared first, or it would keep spinning behind the dialog.
        binding?.swipeRefreshLayout?.isRefreshing = false
        showManualRefreshNotAllowedDialog()
    }

    override fun onManualRefreshNotEnable() {
        // User must be notified
        Log.i(TAG, "onManualRefreshNotEnable")
        binding?.swipeRefreshLayout?.isRefreshing = false
        showManualRefreshNotEnableDialog()
    }

    override fun onShowDummyValues() {
        Log.i(TAG, "onShowDummyValues: ")
        // Uses the same callbacks as real data with fixed literal values, so it also clears the
        // spinner and may rewrite the date label through onUpdateVehicleInformation.
        onUpdateVehicleInformation(
            info= VehicleInformation(
                5,
                9999,
                5999,
                true,
                300,
                6,
                99.9f,
                199.9f,
                12.3f,
                199.0f,
                10.0f,
                20.0f,
                12.6f,
                1.0f
            )
        )
        onUpdateServiceIndicator(
            serviceIndicator= ServiceIndicator(
                5,
                2,
                31,
                12,
                2021,
                10000,
                2,
                31,
                6,
                2021,
                5000,
                2,
                8000
            )
        )
    }

    override fun onRequestEnableGPS() {
        Log.i(TAG, "onRequestEnableGPS")
        showEnableGPSDialog()
    }

    /**
     * initUserInterface
     * Initialize all ui (toolbar, recyclerview adapter, and refresh swipe layout) components
     */
    private fun initUserInterface() {
        Log.i(TAG, "initUserInterface")
        initToolbar()
        initRecyclerView()
        initSwipeRefreshLayout()
    }

    /**
     * initToolbar
     * setup the toolbar view to show title header.
     */
    private fun initToolbar() {
        binding?.let{
            // A missing toolbar ends initToolbar early; the return leaves the enclosing function,
            // not just the let.
            val toolBar : ToolBarView = it.toolBar ?: return
            toolBar.setTitle("Vehicle Information")
        }
    }

    /**
     * initRecyclerView
     * setup the recycler view to show all types of data
     */
    private fun initRecyclerView() {


        binding?.recyclerView?.layoutManager = LinearLayoutManager(context)
        binding?.recyclerView?.addItemDecoration(mFileListDecorator)


        // Drag handling is delegated to RiderInfoDragManagerAdapter, which works on the same
        // adapter instance the list shows.
        var helper = ItemTouchHelper(RiderInfoDragManagerAdapter(mAdapter, 3))
        helper.attachToRecyclerView(binding?.recyclerView)

        val scrollListener = object : RecyclerView.OnScrollListener() {}
        binding?.recyclerView?.addOnScrollListener(scrollListener)

        // Enable the swipe refresh only while the list is scrolled to its top position.
        binding?.recyclerView?.setOnTouchListener{ view, event->
            when(event.action) {
                MotionEvent.ACTION_DOWN-> {
                    val layoutManager = binding?.recyclerView?.getLayoutManager()
                    // The cast holds only because initRecyclerView installs a LinearLayoutManager
                    // above; another manager type would throw here.
                    val firstItem = (layoutManager as LinearLayoutManager)
                        .findFirstCompletelyVisibleItemPosition()
                    // 0 means the first row is fully visible, so the list is at its top and a
                    // downward pull should refresh. Returning true consumes this ACTION_DOWN
                    // before the RecyclerView's own touch handling.
                    if(firstItem == 0) {
                        binding?.swipeRefreshLayout?.isEnabled = true
                        view.parent?.parent?.requestDisallowInterceptTouchEvent(true)
                        return@setOnTouchListener true
                    }
                    else {
                        // Away from the top, refresh is disabled so a downward drag scrolls the
                        // list, and both ancestors are told not to steal the gesture.
                        binding?.swipeRefreshLayout?.isEnabled = false
                        view.parent?.requestDisallowInterceptTouchEvent(true)
                        view.parent?.parent?.requestDisallowInterceptTouchEvent(true)
                    }
                }
                MotionEvent.ACTION_UP -> {
                    // Re-Enable pager swipe when the scroll was released (Action Up)
                    view.parent?.requestDisallowInterceptTouchEvent(false)
                    view.parent?.parent?.requestDisallowInterceptTouchEvent(false)
                }
            }
            // Every other case returns false so the RecyclerView still handles its own scrolling.
            return@setOnTouchListener false
        }
    }

    /**
     * initSwipeRefreshLayout
     * initialize the control for manual refresh of vehicle information.
     */
    private fun initSwipeRefreshLayout() {
        Log.i(TAG, "initSwipeRefreshLayout: ")
        binding?.swipeRefreshLayout?.setOnTouchListener { view, event ->
            when(event.action) {
                MotionEvent.ACTION_DOWN-> {
                    Log.i(TAG, "onDisableParentPagerView")
                }
                MotionEvent.ACTION_UP -> {
                    Log.i(TAG, "onEnableParentPagerView")
                }
            }
            // Every event is forwarded to the layout's own handling and reported as consumed; the
            // ACTION_DOWN and ACTION_UP branches only log.
            view.onTouchEvent(event)
            true
        }
        // SwipeRefreshLayout takes this distance in pixels, so the pull needed is REFRESH_DISTANCE
        // pixels whatever the screen density.
        binding?.swipeRefreshLayout?.setDistanceToTriggerSync(REFRESH_DISTANCE)
        binding?.swipeRefreshLayout?.setOnRefreshListener {
            Log.i(TAG, "Refresh")
            // The spinner stays on until the presenter answers with a data update or with
            // onManualRefreshNotAllowed or onManualRefreshNotEnable, each of which clears it.
            binding?.swipeRefreshLayout?.isRefreshing = true
            mPresenter.requestStateForManualRefresh()
        }
    }

    /**
     * Rebuilds the whole header from the connection flag and model. A null model leaves the
     * commercial name empty and skips any date bookkeeping.
     */
    private fun setConnectionStateFor(connected: Boolean, model: VehicleModel?) {
        Log.i(TAG, "setConnectionStateFor: model= ${model?.commercialName} isConnected:= $connected")

        binding?.let{
            val unreachableColor = ContextCompat.getColor(RideologyApp.instance.baseContext,
                R.color.colorTextGray)
            it.tvAdvertisingName.isSelected = true

            //Shared preferences
            //Use shared preference to retrieve the name of the last used device
            val sharedPreference = RideologyApp.instance.applicationContext.getSharedPreferences("rideology_shared_preferences",
                Context.MODE_PRIVATE)

            if (connected) {
                val lastUsedDeviceName = sharedPreference.getString("shared_pref_device","")
                // The custom name key joins a fixed prefix and the last device name with a hyphen;
                // a last device "bike1" gives "share_pref_customName-bike1".
                val sharedPrefName = String.format("%s-%s","share_pref_customName",lastUsedDeviceName)
                val sharePrefDeviceName = sharedPreference.getString(sharedPrefName,"")
                Log.i(TAG, "setConnectionStateFor: Connected: sharePrefDeviceName= $sharePrefDeviceName deviceName = ${device?.name}")

                it.tvConnectionState.setText(R.string.connected)
                // An empty or missing custom name falls back to the BLE device name, which is null
                // if no device was reported yet.
                it.tvAdvertisingName.text = if(sharePrefDeviceName.isNullOrEmpty()) device?.name else sharePrefDeviceName
                it.tvCommercialName.text = model?.commercialName
                val color = ContextCompat.getColor(RideologyApp.instance.baseContext, R.color.colorAccent)
                val colorTextGray = ContextCompat.getColor(RideologyApp.instance.baseContext, R.color.colorWhite)
                it.tvConnectionState.setTextColor(color)
                it.tvAdvertisingName.setTextColor(colorTextGray)
                it.tvCommercialName.setTextColor(colorTextGray)
                it.tvUpdate.setTextColor(color)
                it.tvUpdate.text = activity?.getText(R.string.update)

                it.tvDate.setTextColor(ContextCompat.getColor(RideologyApp.instance.baseContext, R.color.colorWhite))
                // While connected, the label shows the current time in the adapter's format. When
                // a model is known, this moment is also saved as its last connection date, which
                // updateLastConnectionDate reads back later.
                val date = Date()

                val dateFormatted = mAdapter.getDateTimeFormat(date)
                model?.let { it1 -> VehicleModelDataSource.setLastConnectionDateFor(it1) }
                it.tvDate.text = dateFormatted
            }
            else {
                // Used only to tell a switched-off Bluetooth radio apart from a plain
                // disconnection in the state text.
                val blAdapter: BluetoothAdapter = BluetoothAdapter.getDefaultAdapter()

                // With no model, the date label keeps its previous text and colour. With a model,
                // it turns gray and shows the saved last connection date.
                model?.let {
                    binding?.tvDate?.setTextColor(unreachableColor)
                    updateLastConnectionDate(it)
                }

                it.tvConnectionState.setText(if(!blAdapter.isEnabled) R.string.bluetooth_off else R.string.disconnected)
                it.tvUpdate.text = activity?.getText(R.string.lastUpdate)

                // Same custom-name lookup as the connected branch, so the name stays stable across
                // connection changes.
                val lastUsedDeviceName = sharedPreference.getString("shared_pref_device","")
                val sharedPrefName = String.format("%s-%s","share_pref_customName",lastUsedDeviceName)
                val sharePrefDeviceName = sharedPreference.getString(sharedPrefName,"")
                it.tvAdvertisingName.text = if(sharePrefDeviceName.isNullOrEmpty()) device?.name else sharePrefDeviceName
                it.tvCommercialName.text = model?.commercialName

                val colorTextWhite = ContextCompat.getColor(RideologyApp.instance.baseContext,
                    R.color.colorTextWhite)
                it.tvConnectionState.setTextColor(colorTextWhite)
                it.tvUpdate.setTextColor(colorTextWhite)
                it.tvAdvertisingName.setTextColor(unreachableColor)
                it.tvCommercialName.setTextColor(unreachableColor)
            }
        }
    }

    private fun updateLastConnectionDate(model: VehicleModel) {
        Log.i(TAG, "updateLastConnectionDate: model= $model")
        // Reads the date saved by setConnectionStateFor for this model; null means none was ever
        // recorded and gives "N/A".
        val lastDate: String? = VehicleModelDataSource.getLastConnectionDateFor(model)
        if (lastDate != null) {
            // The stored text is parsed with this fixed pattern in the default locale, then
            // reformatted by the adapter to the user's date and clock settings. Text that does not
            // match makes parse throw a ParseException, which is not caught here.
            val format : DateFormat = SimpleDateFormat("dd/MM/yyy HH:mm")
            val date : Date = format.parse(lastDate)

            val dateTimeString = mAdapter.getDateTimeFormat(date)
            binding?.tvDate?.text = dateTimeString
        } else {
            binding?.tvDate?.text = "N/A"
        }

    }

    /**
     * showManualRefreshNotAllowedDialog
     * Displays a custom message(alert dialog) to the user indicating that the manual refresh
     * is not allowed.
     */
    private fun showManualRefreshNotAllowedDialog() {
        Log.i(TAG, "showManualRefreshNotAllowedDialog")
        // requireContext throws if the fragment is not attached when the presenter refuses a
        // refresh.
        val alertBuilder = AlertDialog.Builder(requireContext())
        val alert = alertBuilder.create()
        // Reuses a confirmation layout and hides its cancel button. INVISIBLE keeps the button's
        // space, so only OK is usable, and it just closes the dialog.
        val view = activity?.layoutInflater?.inflate(R.layout.delete_trip_log_confirmation_layout,
            null)

        val title: TextView? = view?.findViewById(R.id.textTitle)
        val buttonCancel: Button? = view?.findViewById(R.id.buttonCancel)
        val buttonOk: Button? = view?.findViewById(R.id.buttonOk)
        val message: TextView? = view?.findViewById(R.id.textMessage)


        buttonCancel?.visibility = View.INVISIBLE
        buttonOk?.setOnClickListener {
            alert.dismiss()
        }

        title?.text = activity?.getText(R.string.stopYourBike)
        message?.text = activity?.getText(R.string.beSureToHaveTheGearInNeutral)
        alert.setView(view)

        alert.show()
    }



    /**
     * showManualRefreshNotEnableDialog
     * Displays a custom message(alert dialog) to the user indicating that the vehicle position
     * could not be determined.
     */
    private fun showManualRefreshNotEnableDialog() {
        Log.i(TAG, "showManualRefreshNotAllowedDialog")
        // Same dialog construction as the not-allowed case; only the title and message text
        // differ.
        val alertBuilder = AlertDialog.Builder(requireContext())
        val alert = alertBuilder.create()
        val view = activity?.layoutInflater?.inflate(R.layout.delete_trip_log_confirmation_layout,
            null)

        val title: TextView? = view?.findViewById(R.id.textTitle)
        val buttonCancel: Button? = view?.findViewById(R.id.buttonCancel)
        val buttonOk: Button? = view?.findViewById(R.id.buttonOk)
        val message: TextView? = view?.findViewById(R.id.textMessage)


        buttonCancel?.visibility = View.INVISIBLE
        buttonOk?.setOnClickListener {
            alert.dismiss()
        }

        title?.text = activity?.getText(R.string.failedToDetermineVehiclePosition)
        message?.text = activity?.getText(R.string.checkConnectionOrAppVersion)
        alert.setView(view)

        alert.show()
    }

    /**
     * Registered as a property initializer so registration happens before the fragment is created,
     * as the Activity Result API requires. The result is only logged, and GPS state is not
     * rechecked on return.
     */
    private val startForResult: ActivityResultLauncher<Intent> = registerForActivityResult<Intent, ActivityResult>(
        ActivityResultContracts.StartActivityForResult()) { result ->
        Log.i(TAG, "registerForActivityResult resultCode: ${result.resultCode}")
    }

    private fun showEnableGPSDialog() {
        Log.i(TAG, "onShowStopConfirmationMessage:")
        // The dialog needs the host activity for its inflater. If the activity is null, nothing is
        // shown and only a log line is written.
        activity?.let { mainActivity ->
            val alertBuilder = AlertDialog.Builder(mainActivity)
            val alert = alertBuilder.create()
            val view : View? = mainActivity.layoutInflater?.inflate(R.layout.request_enable_gps_layout,
                null)
            val buttonCancel: Button? = view?.findViewById(R.id.buttonCancel)
            val buttonEnable: Button? = view?.findViewById(R.id.buttonEnable)


            buttonCancel?.setOnClickListener {
                Log.i(TAG, "Cancel enable location services")
                alert.dismiss()
            }
            buttonEnable?.setOnClickListener {
                Log.e(TAG, "Enable location services thru system settings")
                alert.dismiss()
                // Open system settings (and request feedback).
                val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                // Opens the system location settings through the launcher registered above.
                startForResult.launch(intent)

            }
            alert.setView(view)
            alert.show()
            // Leaves the function after showing the dialog, so the null-activity log below runs
            // only when there was no activity.
            return
        }
        Log.i(TAG, "onShowStopConfirmationMessage: Activity is null")
    }


    override fun onLocationPermissionsGranted() {
        // Requested permissions granted.
        Log.i(TAG, "onLocationPermissionsGranted")
        // After location permission, the presenter checks GPS, which can lead back to
        // onRequestEnableGPS and its dialog.
        mPresenter.checkGPSEnabled()
    }

    /**
     * Public entry for outside callers. It asks the presenter for fresh data, and the header is
     * rebuilt right away from the current BLE state and the last known model, without waiting for
     * the reply.
     */
    fun updateInfo() {
        Log.i(TAG, "updateInfo")
        mPresenter.update()
        setConnectionStateFor(BLEManager.state.get() == BLEConnectionState.CONNECTED, mModel)
    }


    companion object {
        private val TAG = "RiderInfoFragment"
        // The distance the user must pull down before they will trigger a refresh.
        private val REFRESH_DISTANCE = 56
        private val SETTINGS_LIST_TYPE = 1

    }
}
