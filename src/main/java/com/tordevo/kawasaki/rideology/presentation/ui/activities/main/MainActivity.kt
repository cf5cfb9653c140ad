/*
 * Hosts the app's three main screens in a ViewPager that is steered by a bottom navigation bar,
 * and binds to MainNotificationService for its lifetime. Bottom-bar taps go to MainPresenter, and
 * the MainPresenterListener callbacks (onShowVehicleInfo, onShowTuning, onShowSettings) move the
 * pager, whose page-change listener in turn keeps the bar's selection in step. onCreate inflates
 * the binding, asks for permissions, builds the UI and then the presenter, so later lifecycle
 * callbacks can dereference mPresenter. The service is bound with auto-create, promoted to a
 * started foreground service once connected, and both unbound and stopped in onDestroy.
 */
package com.tordevo.kawasaki.rideology.presentation.ui.activities.main

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.util.Log
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.ViewPager
import com.tordevo.kawasaki.rideology.R
import com.tordevo.kawasaki.rideology.databinding.ActivityMainBinding
import com.tordevo.kawasaki.rideology.permissions.PermissionsController
import com.tordevo.kawasaki.rideology.presentation.presenters.main.MainPresenter
import com.tordevo.kawasaki.rideology.presentation.presenters.main.MainPresenterListener
import com.tordevo.kawasaki.rideology.presentation.presenters.notification_service.MainNotificationService
import com.tordevo.kawasaki.rideology.presentation.ui.adapters.main.MainAdapter
import com.tordevo.kawasaki.rideology.presentation.ui.fragments.general_settings.SettingsFragmentListener
import com.tordevo.kawasaki.rideology.presentation.ui.fragments.settings.SettingsContainerFragmentListener

/**
 * Acts as the presenter's listener and as the listener for the settings fragments, which the
 * adapter receives in initViewPager.
 */
class MainActivity : AppCompatActivity(), MainPresenterListener,
    SettingsFragmentListener, SettingsContainerFragmentListener {

    private lateinit var binding: ActivityMainBinding

    // Controllers
    private val permissionController = PermissionsController()

    // Presenter
    private var mPresenter: MainPresenter? = null

    // ViewPager components
    private val mAdapter = MainAdapter(supportFragmentManager)
    /**
     * Returned from the bottom-bar listener, so while false a tap neither reaches the presenter
     * nor changes the bar's highlighted item.
     */
    private var mNavigationEnabled = true

    // Service
    private var service: MainNotificationService? = null
    /**
     * True only between onServiceConnected and onServiceDisconnected.
     */
    private var bound = false

    override fun onCreate(savedInstanceState: Bundle?) {

        Log.i(TAG, "onCreate MainActivity")

        super.onCreate(savedInstanceState)

        // The binding must exist before initUserInterface and before any permission result
        // arrives, because both read binding.viewPager.
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Check necessary permissions
        requestMultiplePermissions.launch(permissionController.getPermissions())

        // Init user interface
        initUserInterface()

        // Init presenter
        initPresenter()
        // initPresenter must run first; onStart and onResume also assume the presenter was created
        // here, because they use the same non-null assertion.
        mPresenter!!.onCreate(savedInstanceState)

        bindMainNotificationService()

    }

    override fun onStart() {
        Log.i(TAG, "onStart")
        super.onStart()
        mPresenter!!.onStart()
    }

    override fun onResume() {
        Log.i(TAG, "onResume")
        super.onResume()
        mPresenter!!.onResume()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
                PERMISSION_REQUEST_CAMERA -> {
                // The permission array for this request is indexed with camera at
                // PERMISSION_CAMERA (0) and storage at PERMISSION_STORAGE (1); a grant is only
                // logged.
                if (grantResults.isNotEmpty() && grantResults[PERMISSION_CAMERA] == PackageManager.PERMISSION_GRANTED &&
                    grantResults[PERMISSION_STORAGE] == PackageManager.PERMISSION_GRANTED) {
                    Log.i(TAG, "Permission granted")
                }
            }

            PERMISSION_REQUEST_GALLERY -> {
                if (grantResults.isNotEmpty() && grantResults[PERMISSION_CAMERA] == PackageManager.PERMISSION_GRANTED &&
                    grantResults[PERMISSION_STORAGE] == PackageManager.PERMISSION_GRANTED) {
                    Log.i(TAG, "Permission granted")
                }
            }

            PERMISSION_REQUEST_LOCATION -> {
                if (grantResults.isNotEmpty() && grantResults[PERMISSION_LOCATION] == PackageManager.PERMISSION_GRANTED) {
                    // The listener is a static companion field set from outside this class, so the
                    // safe call does nothing when no rider-info screen has registered.
                    riderInfoListener?.onLocationPermissionsGranted()
                }
            }
        }
    }

    override fun onDestroy() {
        Log.i(TAG, "onDestroy Main Activity")

        unbindMainNotificationService()
        // A service that is both bound and started stays alive until it is unbound and also
        // stopped, so both calls are needed to end it.
        stopService(Intent(this, MainNotificationService::class.java))
        super.onDestroy()
    }

    override fun onBackPressed() {
        // Do nothing
    }

    override fun onShowVehicleInfo() {
        Log.i(TAG, "onShowVehicleInfo")
        // Update info and show the first page
        mAdapter.fragmentRiderInfo.updateInfo()
        // Page indexes 0, 1 and 2 match the position mapping in onPageSelected.
        binding.viewPager.currentItem = 0
    }

    override fun onShowTuning() {
        Log.i(TAG, "onShowTunning")
        binding.viewPager.currentItem = 1
    }

    override fun onShowSettings() {
        Log.i(TAG, "onShowSettings")
        binding.viewPager.currentItem = 2
    }

    override fun requestEnableBLE() {
        val intent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
        // The result is handled by the requestPermission callback, which calls setupBLE only on
        // RESULT_OK; if the user declines, nothing further happens.
        requestPermission.launch(intent)
    }

    override fun onBlockNavigation() {
        Log.i(TAG, "onBlockNavigation")
    }

    override fun onUnblockNavigation() {
        Log.i(TAG, "onUnblockNavigation")
    }

    override fun onSelectVehicleInformation() {
        Log.i(TAG, "onSelectVehicleInformation: ${R.id.nav_vehicle_info}")
        // Setting selectedItemId normally fires the item-selected listener, so this also routes
        // through the presenter while navigation is enabled.
        binding.bottomBar?.selectedItemId = R.id.nav_vehicle_info
    }

    override fun onBlockNavigationFromSettings() {
        Log.i(TAG, "onBlockNavigationFromSettings")
    }

    override fun onUnblockNavigationFromSettings() {
        Log.i(TAG, "onUnblockNavigationFromSettings")
    }

    override fun onBlockNavigationFromSettingsContainer() {
        Log.i(TAG, "onBlockNavigationFromSettingsContainer")
    }

    override fun onUnblockNavigationFromSettingsContainer() {
        Log.i(TAG, "onUnblockNavigationFromSettingsContainer")
    }

    private fun initPresenter() {
        Log.i(TAG, "initPresenter")

        mPresenter = MainPresenter()
        mPresenter!!.setListener(this)
    }

    private fun initUserInterface() {

        Log.i(TAG, "initUserInterface")

        initBottomBar()
        initViewPager()
    }

    private fun initViewPager() {

        Log.i(TAG, "initViewPager")

        mAdapter.setTuningListener(this)
        mAdapter.setSettingsContainerListener(this)
        binding.viewPager.adapter = mAdapter

        // With a limit of 5, every page the adapter has kept in memory stays alive, so
        // fragmentRiderInfo can be updated directly in onShowVehicleInfo.
        binding.viewPager.offscreenPageLimit = 5
        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            // Mirrors the page back onto the bar; positions above 2 leave the bar unchanged.
            override fun onPageSelected(position: Int) {

                Log.i(TAG, "onPageSelected: $position")

                when (position) {
                    0 -> binding.bottomBar?.selectedItemId = R.id.nav_vehicle_info
                    1 -> binding.bottomBar?.selectedItemId = R.id.nav_tunning
                    2 -> binding.bottomBar?.selectedItemId = R.id.nav_settings
                    else -> {
                    }
                }
            }
        })

        // This will disable the viewpager to slide the screen.
        binding.viewPager.disablePaging()


    }

    private fun initBottomBar() {
        Log.i(TAG, "initBottomBar")

        // The lambda's result decides whether the tapped item is shown as selected.
        binding.bottomBar?.setOnNavigationItemSelectedListener { item ->

            if (mNavigationEnabled) {
                Log.i(TAG, "onNavigationItemSelected : " + item.title)

                when (item.itemId) {
                    R.id.nav_vehicle_info ->
                        mPresenter!!.setVehicleInfo()
                    R.id.nav_tunning ->
                        mPresenter!!.setTunningSelected()
                    R.id.nav_settings ->
                        mPresenter!!.setSettingsSelected()
                    else -> {
                    }
                }
            }
            mNavigationEnabled
        }
    }

    private fun enableBottomBar() {
        Log.i(TAG, "enableBottomBar")
        mNavigationEnabled = true
    }

    private fun disableBottomBar() {
        Log.i(TAG, "disableBottomBar")
        mNavigationEnabled = false
    }

    private fun bindMainNotificationService() {
        val intent = Intent(getApplication(), MainNotificationService::class.java)
        // BIND_AUTO_CREATE creates the service if needed; the connection callback arrives
        // asynchronously, after onCreate returns.
        getApplication()?.bindService(intent, connection, Context.BIND_AUTO_CREATE)
    }


    private fun unbindMainNotificationService() {
        val intent = Intent(getApplication(), MainNotificationService::class.java)
        getApplication()?.unbindService(connection)
    }

    private fun startMainNotificationService() {
        Log.i(TAG, "startMainNotificationService")

        val intent = Intent(getApplication(), MainNotificationService::class.java)

        // * * * * * * * * * * * * * * * * * *
        // START FOREGROUND SERVICE AFTER BIND
        // * * * * * * * * * * * * * * * * * *

        // Use the foreground version of startService on Oreo and above
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From API 26 a service started this way must call startForeground promptly, under the
            // platform's rules.
            getApplication()?.startForegroundService(intent)
        } else {
            getApplication()?.startService(intent)
        }
    }

    /**
     * Defines callbacks for service binding, passed to bindService()
     */
    private val connection = object : ServiceConnection {

        override fun onServiceConnected(name: ComponentName, service: IBinder) {

            // Bound to the service: cast the IBinder and get the service instance
            val binder = service as MainNotificationService.MainNotificationServiceBinder
            // The qualified name is needed because the IBinder parameter named service shadows the
            // activity's field.
            this@MainActivity.service = binder.getService()
            bound = true
            // Starting the service after binding keeps it running on its own terms and not only
            // while the activity is bound.
            startMainNotificationService()
        }

        override fun onServiceDisconnected(name: ComponentName) {
            bound = false
        }
    }

    /**
     * Listener for updating the general settings.
     */
    interface GeneralSettingsListener {
        fun updateSettings()
    }

    interface RiderInfoFragmentListener {
        fun onLocationPermissionsGranted()
    }

    interface TripListListener {
        fun onCameraLaunch()
        fun onGallerySelectorLaunch()
    }

    /**
     * Registered as a property initializer, so it is in place before the activity reaches STARTED,
     * as the Activity Result API requires. Each denied permission is handed to the controller with
     * the pager as the view to anchor any message to.
     */
    private val requestMultiplePermissions =
        registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) { permissions : MutableMap<String, Boolean> ->
            permissions.entries.forEach {
                if (!it.value) {
                    permissionController.checkPermissions(this , binding.viewPager, it.key)
                }
            }
        }

    private val requestPermission =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult())
        {result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) {
                // Reached only when Bluetooth enabling, launched from requestEnableBLE, returns
                // RESULT_OK.
                mPresenter!!.setupBLE()
            }
        }



    companion object {
        private const val TAG = "MainActivity"

        /**
         * Request codes matched in onRequestPermissionsResult; the PERMISSION_CAMERA,
         * PERMISSION_STORAGE and PERMISSION_LOCATION values below are indexes into grantResults,
         * not codes, which is why camera and location share 0.
         */
        private const val PERMISSION_REQUEST_CAMERA = 1000
        private const val PERMISSION_REQUEST_GALLERY = 1001
        private const val PERMISSION_REQUEST_LOCATION = 1500
        private const val PERMISSION_CAMERA = 0
        private const val PERMISSION_STORAGE = 1
        private const val PERMISSION_LOCATION = 0
        private const val REQUEST_ENABLE_BT = 100
        /**
         * Companion fields are shared by every MainActivity instance and stay set until something
         * overwrites them.
         */
        var gsListener: GeneralSettingsListener? = null
        var riderInfoListener: RiderInfoFragmentListener? = null
    }

}
