/*
 * A Fragment that shows the paired vehicle's general settings in a RecyclerView and turns user
 * edits into presenter update calls. The adapter reports taps through
 * GeneralSettingsAdapterListener. For picker-style settings the fragment builds a NumberPicker
 * dialog limited to the codes GeneralSettings reports for the current model, and on dismissal
 * hands the chosen code to GeneralSettingsPresenter; unit changes need one more confirmation
 * first. The presenter answers through GeneralSettingsPresenterListener, either with fresh
 * settings that are pushed into the adapter or with a status that raises a blocking overlay over
 * the list. mModel is shared state: every picker reads it, and updateVehicleModel refreshes it on
 * construction when connected, on each resume and on each settings update.
 */
package com.tordevo.kawasaki.rideology.presentation.ui.fragments.general_settings

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.NumberPicker
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.tordevo.kawasaki.rideology.R
import com.tordevo.kawasaki.rideology.RideologyApp
import com.tordevo.kawasaki.rideology.data.data_source.ble_connection.BLEManager
import com.tordevo.kawasaki.rideology.data.data_source.ble_connection.VehicleModelDataSource
import com.tordevo.kawasaki.rideology.data.data_source.general_settings.GeneralSettings
import com.tordevo.kawasaki.rideology.data.entities.ble_connection.VehicleModel
import com.tordevo.kawasaki.rideology.data.entities.general_settings.GeneralSettingsInterface
import com.tordevo.kawasaki.rideology.databinding.GeneralSettingsFragmentBinding
import com.tordevo.kawasaki.rideology.domain.model.ble_connection.BLEConnectionState
import com.tordevo.kawasaki.rideology.presentation.presenters.general_settings.GeneralSettingsPresenter
import com.tordevo.kawasaki.rideology.presentation.presenters.general_settings.GeneralSettingsPresenterListener
import com.tordevo.kawasaki.rideology.presentation.ui.adapters.general_settings.GeneralSettingsAdapter
import com.tordevo.kawasaki.rideology.presentation.ui.adapters.general_settings.GeneralSettingsAdapterListener
import com.tordevo.kawasaki.rideology.presentation.ui.views.ble_connection.MarginItemDecorator

class GeneralSettingsFragment : Fragment(), GeneralSettingsAdapterListener,
    GeneralSettingsPresenterListener {


    companion object {
        private const val TAG = "GeneralSettingsFragment"
    }

    /**
     * Assigned only in onCreateView. Any method that touches it before then, such as the overlay
     * helpers, throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: GeneralSettingsFragmentBinding
    /**
     * Built during construction with this fragment as its listener, so the presenter can call back
     * before any view exists. It is public, so other code can reach the presenter directly.
     */
    val mPresenter = GeneralSettingsPresenter(this)

    /**
     * The adapter also gets this fragment as its listener, so row taps land in the on...ChangeFrom
     * and on...RequestFrom methods below.
     */
    private val mAdapter = GeneralSettingsAdapter(this)
    /**
     * True only while the overlay shows a message the user may dismiss by tapping it. Each show
     * method sets it to its own value, and hideBlockingDialog resets it to false.
     */
    private var mIsBlockDialogHiddable = false
    /**
     * Holds a model with ID 0 until updateVehicleModel replaces it with the last paired one. Every
     * picker asks GeneralSettings for supported options using whatever this holds at tap time.
     */
    private var mModel = VehicleModel(0)
    /**
     * Kept as one instance so initRecycleView can remove exactly this decorator before adding it
     * again.
     */
    private val mDecorator = MarginItemDecorator(16)

    /**
     * Runs at construction after the property initializers above it. It must stay below them,
     * because updateVehicleModel writes mModel and calls mAdapter, which would still be null if
     * this block came first. Settings are requested and the paired model loaded only when the
     * connection state is CONNECTED; in any other state nothing is requested here.
     */
    init {
        Log.i(TAG, "init")
        // get() may return null, and in that case both calls below are skipped.
        val connectionState = BLEManager.state.get()
        if (connectionState != null) {
            Log.i(
                TAG, "get connection state: $connectionState"
            )
            if (connectionState == BLEConnectionState.CONNECTED) {
                updateSettings()
                updateVehicleModel()
            }
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        Log.i(TAG, "onCreateView")
        super.onCreateView(
            inflater, container, savedInstanceState
        )
        // attachToRoot is false because the Fragment framework attaches the returned root view
        // itself.
        binding = GeneralSettingsFragmentBinding.inflate(
            inflater, container, false
        )
        return binding.root
    }

    override fun onStart() {
        Log.i(TAG, "onStart")
        super.onStart()
    }

    override fun onResume() {
        Log.i(TAG, "onResume")
        super.onResume()
        // Runs on every resume, so each init step must tolerate repeating: listeners are simply
        // replaced and the decorator is removed before it is re-added. The following
        // updateVehicleModel picks up a model paired while the fragment was paused.
        initUserInterface()
        updateVehicleModel()
    }

    override fun onScrollToPosition(position: Int) {
        Log.i(
            TAG,
            "onScrollToPosition: position= $position"
        )
        (binding.recyclerView.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(
            position, 0
        )
    }

    /**
     * Opens a picker over the shift lamp codes that mModel supports, preselecting the current
     * code. The value is only committed when the dialog is cancelled.
     */
    override fun onShiftLampChangeFrom(shiftLamp: Int) {
        Log.i(
            TAG,
            "onShiftLampChangeFrom: shiftLamp= $shiftLamp"
        )
        // Captured by both the picker listener and the cancel listener, so the last position
        // scrolled to is the one that gets sent.
        var selectedItem = shiftLamp
        // The dialog gets no buttons, so its only exit is cancelling it by back press or an
        // outside tap. That is why the commit is hooked on cancel rather than on a button.
        val alertDialog = AlertDialog.Builder(requireContext()).create()
        // Inflated with a null parent because the dialog supplies its own. If activity is null,
        // dialogLayout and every lookup below are null, and the ?. calls then configure nothing.
        val dialogLayout = activity?.layoutInflater?.inflate(
            R.layout.tunning_dialog_picker_layout,
            null
        )
        val title = dialogLayout?.findViewById<TextView>(R.id.textTitle)
        title?.text = requireContext().resources.getText(R.string.shiftLamp)

        val picker = dialogLayout?.findViewById<NumberPicker>(R.id.picker)
        picker?.minValue = 0
        Log.i(TAG, "Model At Selecting shiftlamp: ${mModel.modelID}")
        // Picker index i stands for options[i]: the picker only stores indices 0..size-1 and shows
        // the matching labels.
        val options = GeneralSettings.getSupportedShiftModeFor(mModel)
        val optionsValues: Array<String?> = arrayOfNulls(options.size)
        var positionValue = 0
        // Builds the labels and finds the index of the current code. For example, options [1, 2,
        // 6] with shiftLamp 6 give labels "OFF", "3000", "4000" and positionValue 2. A current
        // code that is not in options leaves positionValue at 0, so the first entry is
        // preselected.
        for (i in options.indices) {
            // Code 1 shows "OFF". Codes 2 to 60 show 3000 + (code − 2) × 250, so code 10 shows
            // "5000" and code 60 shows "17500". Any other code shows "---".
            optionsValues[i] = when (options[i]) {
                1 -> "OFF"
                2 -> "3000"
                3 -> "3250"
                4 -> "3500"
                5 -> "3750"
                6 -> "4000"
                7 -> "4250"
                8 -> "4500"
                9 -> "4750"
                10 -> "5000"
                11 -> "5250"
                12 -> "5500"
                13 -> "5750"
                14 -> "6000"
                15 -> "6250"
                16 -> "6500"
                17 -> "6750"
                18 -> "7000"
                19 -> "7250"
                20 -> "7500"
                21 -> "7750"
                22 -> "8000"
                23 -> "8250"
                24 -> "8500"
                25 -> "8750"
                26 -> "9000"
                27 -> "9250"
                28 -> "9500"
                29 -> "9750"
                30 -> "10000"
                31 -> "10250"
                32 -> "10500"
                33 -> "10750"
                34 -> "11000"
                35 -> "11250"
                36 -> "11500"
                37 -> "11750"
                38 -> "12000"
                39 -> "12250"
                40 -> "12500"
                41 -> "12750"
                42 -> "13000"
                43 -> "13250"
                44 -> "13500"
                45 -> "13750"
                46 -> "14000"
                47 -> "14250"
                48 -> "14500"
                49 -> "14750"
                50 -> "15000"
                51 -> "15250"
                52 -> "15500"
                53 -> "15750"
                54 -> "16000"
                55 -> "16250"
                56 -> "16500"
                57 -> "16750"
                58 -> "17000"
                59 -> "17250"
                60 -> "17500"
                else -> "---"
            }
            if (options[i] == shiftLamp) {
                positionValue = i
            }
        }
        picker?.displayedValues = optionsValues

        picker?.maxValue = options.size - 1
        // The picker value is an index, not a code.
        picker?.value = positionValue
        // Maps the new index back to a code, so selectedItem always holds an entry from options.
        picker?.setOnValueChangedListener { _, _, newVal ->
            selectedItem = options[newVal]
            Log.i(
                TAG,
                "ShiftLamp Selected = $selectedItem"
            )
        }
        // With wrapping off, scrolling stops at the first and last entry instead of cycling
        // around.
        picker?.wrapSelectorWheel = false

        // Closing the dialog applies the selected value
        alertDialog.setOnCancelListener {
            Log.i(
                TAG,
                "ShiftLamp Confirmed = $selectedItem"
            )
            // Sends when the code changed. It also sends whenever code 1 ("OFF") is chosen, even
            // if it was already the current value. Any other unchanged value sends nothing.
            if (selectedItem != shiftLamp || selectedItem == 1) {
                mPresenter.updateShiftLamp(selectedItem)
            }
        }

        alertDialog.setView(dialogLayout)
        alertDialog.show()
    }

    override fun onCallNotifyChangeFrom(enable: Boolean) {
        Log.i(
            TAG,
            "onCallNotifyChangeFrom: enable= $enable"
        )
        // Toggles go straight to the presenter with no dialog or confirmation.
        mPresenter.updateCallNotify(enable)
    }

    override fun onEmailNotifyChangeFrom(enable: Boolean) {
        Log.i(
            TAG,
            "onEmailNotifyChangeFrom: enable= $enable"
        )
        mPresenter.updateEmailNotify(enable)
    }


    /**
     * Uses the same picker-on-cancel pattern for distance and speed unit codes. The difference is
     * that a changed value must also pass showEditUnitConfirmationDialog.
     */
    override fun onUnitEditChangeDistanceAndSpeedRequestFrom(distanceAndSpeedUnit: Int) {
        Log.i(
            TAG,
            "onUnitEditChangeSpeedRequestFrom: distanceAndSpeedUnit= $distanceAndSpeedUnit"
        )
        var selectedItem = distanceAndSpeedUnit
        val alertDialog = AlertDialog.Builder(requireContext()).create()
        val dialogLayout = activity?.layoutInflater?.inflate(
            R.layout.tunning_dialog_picker_layout,
            null
        )
        val title = dialogLayout?.findViewById<TextView>(R.id.textTitle)
        title?.text = requireContext().resources.getText(R.string.distance)

        val picker = dialogLayout?.findViewById<NumberPicker>(R.id.picker)
        picker?.minValue = 0
        val options = GeneralSettings.getSupportedUnitDistanceAndSpeedFor(mModel)
        val optionsValues: Array<String?> = arrayOfNulls(options.size)
        var positionValue = 0
        for (i in options.indices) {
            optionsValues[i] = when (options[i]) {
                // Labels come from the application's resources via RideologyApp.instance: code 0
                // shows the km string, code 1 shows the mile string.
                0 -> RideologyApp.instance.resources.getText(R.string.km)
                    .toString()
                1 -> RideologyApp.instance.resources.getText(R.string.mile)
                    .toString()
                else -> "---"
            }
            if (options[i] == distanceAndSpeedUnit) {
                positionValue = i
            }
        }
        picker?.displayedValues = optionsValues
        picker?.maxValue = options.size - 1
        picker?.value = positionValue
        picker?.setOnValueChangedListener { _, oldVal, newVal ->
            Log.i(
                TAG,
                "Distance Selected = "
            )
            selectedItem = options[newVal]
        }
        picker?.wrapSelectorWheel = false

        alertDialog.setOnCancelListener {
            Log.i(
                TAG,
                "Distance Confirmed = $selectedItem"
            )
            // A changed value opens a second dialog. The presenter is only called if the user
            // presses OK there; cancelling that dialog drops the change.
            if (selectedItem != distanceAndSpeedUnit) {
                showEditUnitConfirmationDialog {
                    mPresenter.updateUnitDistance(selectedItem)
                }

            }
        }

        alertDialog.setView(dialogLayout)
        alertDialog.show()
    }

    /**
     * The mileage picker follows the same pattern and also goes through the unit confirmation.
     */
    override fun onUnitEditChangeMileageRequestFrom(element: Int) {
        Log.i(
            TAG,
            "onUnitEditChangeMileageRequestFrom: MileageUnit= $element"
        )
        var selectedItem = element
        val alertDialog = AlertDialog.Builder(requireContext()).create()
        val dialogLayout = activity?.layoutInflater?.inflate(
            R.layout.tunning_dialog_picker_layout,
            null
        )
        val title = dialogLayout?.findViewById<TextView>(R.id.textTitle)
        title?.text = requireContext().resources.getText(R.string.mileageUnit)

        val picker = dialogLayout?.findViewById<NumberPicker>(R.id.picker)
        picker?.minValue = 0
        // The current value is passed too, so the list of offered codes can depend on the unit
        // already in use.
        val options = GeneralSettings.getSupportedUnitMileageFor(mModel, element)
        val optionsValues: Array<String?> = arrayOfNulls(options.size)
        var positionValue = 0

        for (i in options.indices) {
            // Codes 0 to 3 map to the four consumption labels; anything else shows "---".
            optionsValues[i] = when (options[i]) {
                0 -> "km/L"
                1 -> "L/100km"
                2 -> "MPG US"
                3 -> "MPG UK"
                else -> "---"
            }
            if (options[i] == element) {
                positionValue = i
            }
        }
        picker?.displayedValues = optionsValues
        picker?.maxValue = options.size - 1
        picker?.value = positionValue
        picker?.setOnValueChangedListener { _, _, newVal ->
            Log.i(
                TAG,
                "Mileage Selected = "
            )
            selectedItem = options[newVal]
        }
        picker?.wrapSelectorWheel = false

        alertDialog.setOnCancelListener {
            Log.i(
                TAG,
                "Mileage Confirmed = $selectedItem"
            )
            if (selectedItem != element) {
                showEditUnitConfirmationDialog {
                    mPresenter.updateUnitMileage(selectedItem)
                }
            }
        }

        alertDialog.setView(dialogLayout)
        alertDialog.show()
    }

    /**
     * The temperature picker follows the same pattern; code 0 is shown in Celsius and code 1 in
     * Fahrenheit.
     */
    override fun onUnitEditChangTemperatureRequestFrom(element: Int) {
        Log.i(
            TAG,
            "onUnitEditChangTemperatureRequestFrom: TemperatureUnit= $element"
        )
        var selectedItem = element
        val alertDialog = AlertDialog.Builder(requireContext()).create()
        val dialogLayout = activity?.layoutInflater?.inflate(
            R.layout.tunning_dialog_picker_layout,
            null
        )
        val title = dialogLayout?.findViewById<TextView>(R.id.textTitle)
        title?.text = requireContext().resources.getText(R.string.temperatureUnit)

        val picker = dialogLayout?.findViewById<NumberPicker>(R.id.picker)
        picker?.minValue = 0
        val options = GeneralSettings.getSupportedUnitTemperatureFor(mModel)
        val optionsValues: Array<String?> = arrayOfNulls(options.size)
        var positionValue = 0

        for (i in options.indices) {
            optionsValues[i] = when (options[i]) {
                0 -> "\u00baC"
                1 -> "\u00baF"
                else -> "---"
            }
            if (options[i] == element) {
                positionValue = i
            }
        }
        picker?.displayedValues = optionsValues
        picker?.maxValue = options.size - 1
        picker?.value = positionValue
        picker?.setOnValueChangedListener { _, _, newVal ->
            Log.i(
                TAG,
                "Temperature Selected = "
            )
            selectedItem = options[newVal]
        }
        picker?.wrapSelectorWheel = false

        alertDialog.setOnCancelListener {
            Log.i(
                TAG,
                "Temperature Confirmed = $selectedItem"
            )
            if (selectedItem != element) {
                showEditUnitConfirmationDialog {
                    mPresenter.updateUnitTemperature(selectedItem)
                }
            }
        }

        alertDialog.setView(dialogLayout)
        alertDialog.show()
    }

    /**
     * Only logs at error level. No dialog opens and the presenter is not called, so tapping this
     * row changes nothing.
     */
    override fun onUnitEditChangPressureRequestFrom(pressureUnit: Int) {
        Log.e(
            TAG,
            "onUnitEditChangPressureRequestFrom: PressureUnit= $pressureUnit " +
                    "NOT YET SUPPORTED BY ANY MODEL"
        )
    }

    /**
     * The date format picker uses the same pattern, but a changed value is sent directly, with no
     * unit confirmation dialog.
     */
    override fun onDateFormatChangeRequestFrom(format: Int) {
        Log.i(
            TAG,
            "onDateFormatChangeRequestFrom: format=$format"
        )
        var selectedItem = format
        val alertDialog = AlertDialog.Builder(requireContext()).create()
        val dialogLayout = activity?.layoutInflater?.inflate(
            R.layout.tunning_dialog_picker_layout,
            null
        )
        val title = dialogLayout?.findViewById<TextView>(R.id.textTitle)
        title?.text = requireContext().resources.getText(R.string.dateFormat)

        val picker = dialogLayout?.findViewById<NumberPicker>(R.id.picker)
        picker?.minValue = 0
        val options = GeneralSettings.getSupportedDateFormatFor(mModel)
        val optionsValues: Array<String?> = arrayOfNulls(options.size)
        var positionValue = 0
        for (i in options.indices) {
            // Codes 0, 1 and 2 choose year-first, day-first and month-first order; anything else
            // shows "---".
            optionsValues[i] = when (options[i]) {
                0 -> "YYYY/MM/DD"
                1 -> "DD/MM/YYYY"
                2 -> "MM/DD/YYYY"
                else -> "---"
            }
            if (options[i] == format) {
                positionValue = i
            }
        }
        picker?.displayedValues = optionsValues
        picker?.maxValue = options.size - 1
        picker?.value = positionValue
        picker?.setOnValueChangedListener { _, oldVal, newVal ->
            Log.i(
                TAG,
                "Date Format Selected = "
            )
            selectedItem = options[newVal]
        }
        picker?.wrapSelectorWheel = false


        alertDialog.setOnCancelListener {
            Log.i(
                TAG,
                "Date Format Confirmed = $selectedItem"
            )
            if (selectedItem != format) {
                mPresenter.updateDateFormat(selectedItem)
            }
        }
        alertDialog.setView(dialogLayout)
        alertDialog.show()
    }

    /**
     * The clock format picker also sends a changed value directly; code 0 is 12h and code 1 is
     * 24h.
     */
    override fun onClockFormatChangeRequestFrom(format: Int) {
        Log.i(
            TAG,
            "onClockFormatChangeRequestFrom: format=$format"
        )
        var selectedItem = format
        val alertDialog = AlertDialog.Builder(requireContext()).create()
        val dialogLayout = activity?.layoutInflater?.inflate(
            R.layout.tunning_dialog_picker_layout,
            null
        )
        val title = dialogLayout?.findViewById<TextView>(R.id.textTitle)
        title?.text = requireContext().resources.getText(R.string.clockFormat)

        val picker = dialogLayout?.findViewById<NumberPicker>(R.id.picker)
        picker?.minValue = 0
        val options = GeneralSettings.getSupportedClockFormatFor(mModel)
        val optionsValues: Array<String?> = arrayOfNulls(options.size)
        var positionValue = 0
        for (i in options.indices) {
            optionsValues[i] = when (options[i]) {
                0 -> "12h"
                1 -> "24h"
                else -> "---"
            }
            if (options[i] == format) {
                positionValue = i
            }
        }
        picker?.displayedValues = optionsValues
        picker?.maxValue = options.size - 1
        picker?.value = positionValue
        picker?.setOnValueChangedListener { _, oldVal, newVal ->
            Log.i(
                TAG,
                "Clock Format Selected = "
            )
            selectedItem = options[newVal]
        }
        picker?.wrapSelectorWheel = false

        alertDialog.setOnCancelListener {
            Log.i(
                TAG,
                "Clock Format Confirmed = $selectedItem"
            )
            if (selectedItem != format) {
                mPresenter.updateClockFormat(selectedItem)
            }
        }

        alertDialog.setView(dialogLayout)
        alertDialog.show()
    }


    /**
     * Called by the presenter with a full settings snapshot. When fromUpdate is false, the overlay
     * is hidden and the list and swipe refresh are re-enabled. When it is true, any overlay stays
     * up, such as the success message. The model is refreshed first, then each setting value is
     * pushed into the adapter.
     */
    override fun onUpdateGeneralSettings(
        settings: GeneralSettingsInterface,
        fromUpdate: Boolean,
    ) {
        Log.i(
            TAG,
            "onUpdateGeneralSettings: from Update $fromUpdate"
        )
        if (!fromUpdate) {
            hideBlockingDialog()
        }
        updateVehicleModel()
        mAdapter.updateNotify(settings.notifyCallAndMailValue)
        mAdapter.updateDateFormat(settings.dateFormatValue)
        mAdapter.updateClockFormat(settings.clockFormatValue)
        mAdapter.updateDistanceAndSpeedUnit(settings.unitDistanceAndSpeedValue)
        mAdapter.updateMileageUnit(settings.unitMilegeValue)
        mAdapter.updateTemperatureUnit(settings.unitTemperatureValue)
        mAdapter.updatePressureUnit(settings.unitPressureValue)
        mAdapter.updateShiftLamp(settings.shiftLampValue)

    }


    /**
     * Each presenter status callback maps to one overlay helper below. The helpers differ only in
     * their texts and in whether a tap may dismiss the overlay.
     */
    override fun onShowTimeOutMessage() {
        Log.i(
            TAG,
            "onShowTimeOutMessage: "
        )
        showTimeOutBlockingDialog()
    }

    override fun onShowStopYourBike() {
        Log.i(
            TAG,
            "onShowStopYourBike:"
        )
        showStopYourBikeBlockingDialog()
    }

    override fun onShowPageNotAvailable() {
        Log.i(
            TAG,
            "onShowPageNotAvailable:"
        )
        showPageNotAvailableBlockingDialog()
    }

    override fun onShowFailedToDetermineVehiclePosition() {
        Log.i(
            TAG,
            "onShowPageNotAvailable:"
        )
        showFailedToDetermineVehiclePosition()
    }

    override fun onShowSettingsSucceeded() {
        Log.i(
            TAG,
            "onShowSettingsSucceeded:"
        )
        onShowSettingsSucceededMessage()
    }

    /**
     * The presenter supplies both callbacks; this fragment only shows the dialog and runs
     * whichever callback matches the button pressed.
     */
    override fun onShowNotificationDialog(onConfirmed: () -> Unit, onCancel: () -> Unit) {
        Log.i(
            TAG,
            "onShowNotificationDialog:"
        )
        showAllowNotificationsDialog(onConfirmed, onCancel)
    }

    override fun openNotificationSetting() {
        Log.i(
            TAG,
            "openNotificationSetting : open notification access page"
        )
        // The action string is the one behind Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS,
        // which opens the system list of notification-access permissions. startActivity needs the
        // fragment to be attached to a host.
        startActivity(Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"))
    }

    /**
     * Only asks the presenter for settings. The results come back later through
     * onUpdateGeneralSettings or one of the onShow callbacks.
     */
    fun updateSettings() {
        Log.i(
            TAG,
            "updateSettings:"
        )
        mPresenter.requestSettings()
    }

    private fun initUserInterface() {
        Log.i(TAG,"initUserInterface")
        initRecycleView()
        initSwipeRefreshLayout()
        initBlockingDialogContainer()
    }

    private fun initRecycleView() {
        Log.i(TAG,"initRecycleView")
        // A new LinearLayoutManager is set on every resume.
        binding.recyclerView.adapter = mAdapter
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        // Removing before adding keeps repeated resumes from stacking the decorator and doubling
        // the margins.
        binding.recyclerView.removeItemDecoration(mDecorator)
        binding.recyclerView.addItemDecoration(mDecorator)
    }

    private fun initSwipeRefreshLayout() {
        Log.i(TAG,"initSwipeRefreshLayout")
        // Pull-to-refresh asks the presenter again. The spinner is only stopped in
        // hideBlockingDialog, so it keeps spinning until a non-update settings result or a
        // dismissable overlay is tapped away.
        binding.swipeRefreshLayout.setOnRefreshListener {
            Log.i(TAG, "Refresh: ")
            mPresenter.requestSettings()
        }
    }

    private fun initBlockingDialogContainer() {
        Log.i(TAG,"initBlockingDialogContainer")
        // A tap on the overlay hides it only while the current message allows it.
        binding.blockingDialog.blockingDialogContainer.setOnClickListener {
            if (mIsBlockDialogHiddable) {
                hideBlockingDialog()
            }
        }
    }

    /**
     * This is the one overlay that sets the flag to false, so a tap cannot dismiss it. It clears
     * only when onUpdateGeneralSettings arrives with fromUpdate false.
     */
    private fun showPageNotAvailableBlockingDialog() {
        Log.i(TAG, "showPageNotAvailable: ")
        binding.blockingDialog.root.visibility = View.VISIBLE
        binding.blockingDialog.message.text = context?.getText(R.string.pageNotAvailable)
        binding.blockingDialog.subMessage.text =
            context?.getText(R.string.checkConnectionOrAppVersion)
        // Freezing the layout stops the list from laying out and scrolling while it is covered.
        // Disabling swipe prevents a refresh from starting underneath the overlay.
        binding.recyclerView.isLayoutFrozen = true
        binding.swipeRefreshLayout.isEnabled = false
        mIsBlockDialogHiddable = false
    }

    private fun showStopYourBikeBlockingDialog() {
        Log.i(TAG, "showStopYourBike: ")
        binding.blockingDialog.root.visibility = View.VISIBLE
        binding.blockingDialog.message.text = context?.getText(R.string.stopYourBike)
        binding.blockingDialog.subMessage.text =
            context?.getText(R.string.beSureToHaveTheGearInNeutral)
        binding.recyclerView.isLayoutFrozen = true
        binding.swipeRefreshLayout.isEnabled = false
        mIsBlockDialogHiddable = true
    }

    /**
     * Uses the same headline as showFailedToDetermineVehiclePosition but a different sub-message.
     * The user may dismiss it by tapping.
     */
    private fun showTimeOutBlockingDialog() {
        Log.i(TAG, "timeOut: ")
        binding.blockingDialog.root.visibility = View.VISIBLE
        binding.blockingDialog.message.text =
            context?.getText(R.string.failedToDetermineVehiclePosition)
        binding.blockingDialog.subMessage.text =
            context?.getText(R.string.beSureClusterNotWaitingForConfirmation)
        binding.recyclerView?.isLayoutFrozen = true
        binding.swipeRefreshLayout?.isEnabled = false
        mIsBlockDialogHiddable = true
    }

    /**
     * Same headline as the timeout overlay, with the connection and app-version sub-message; the
     * user may dismiss it by tapping.
     */
    private fun showFailedToDetermineVehiclePosition() {
        Log.i(TAG, "showStopYourBike: ")
        binding.blockingDialog.root.visibility = View.VISIBLE
        binding.blockingDialog.message.text =
            context?.getText(R.string.failedToDetermineVehiclePosition)
        binding.blockingDialog.subMessage.text =
            context?.getText(R.string.checkConnectionOrAppVersion)
        binding.recyclerView.isLayoutFrozen = true
        binding.swipeRefreshLayout.isEnabled = false
        mIsBlockDialogHiddable = true
    }

    /**
     * Each button runs its callback before dismissing the dialog. AlertDialog is cancelable by
     * default, so a back press closes it without running either callback.
     */
    private fun showAllowNotificationsDialog(onConfirmed: () -> Unit, onCancel: () -> Unit) {
        Log.i(
            TAG,
            "showAllowNotificationsDialog "
        )
        val builder = AlertDialog.Builder(requireContext())
        builder.setTitle(R.string.allowNotificationSettingsTitle)
        builder.setMessage(R.string.allowNotificationSettingsMessage)
        builder.setNegativeButton(R.string.cancel) { di, _ ->
            onCancel.invoke()
            di.dismiss()
        }
        builder.setPositiveButton(R.string.settings_title) { di, _ ->
            onConfirmed.invoke()
            di.dismiss()
        }
        builder.create().show()
    }

    private fun hideBlockingDialog() {
        Log.i(TAG, "hideBlockingDialog: ")
        // INVISIBLE rather than GONE keeps the overlay's layout space. The steps undo everything
        // the show helpers set: the list is unfrozen, the refresh spinner stopped, swipe
        // re-enabled and the flag cleared.
        binding.blockingDialog.root.visibility = View.INVISIBLE
        binding.recyclerView.isLayoutFrozen = false
        binding.swipeRefreshLayout.isRefreshing = false
        binding.swipeRefreshLayout.isEnabled = true
        mIsBlockDialogHiddable = false
    }

    /**
     * Reports a successful send as a dismissable overlay with an empty sub-message. Because
     * onUpdateGeneralSettings with fromUpdate true leaves it alone, it stays up until the user
     * taps it or a non-update result hides it.
     */
    private fun onShowSettingsSucceededMessage() {
        Log.i(TAG, "showStopYourBike: ")
        binding.blockingDialog.root.visibility = View.VISIBLE
        binding.blockingDialog.message.text = context?.getText(R.string.send_succeeded)
        binding.blockingDialog.subMessage.text = context?.getText(R.string.empty)
        binding.recyclerView.isLayoutFrozen = true
        binding.swipeRefreshLayout.isEnabled = false
        mIsBlockDialogHiddable = true
    }


    /**
     * onConfirmed runs only from the OK button. Cancel, a back press or an outside tap drop the
     * pending unit change without calling the presenter.
     */
    private fun showEditUnitConfirmationDialog(onConfirmed: () -> Unit) {
        val builder = AlertDialog.Builder(requireContext())
        builder.setMessage(R.string.unitsWillBeChanged)
        builder.setNegativeButton(R.string.cancel) { di, _ ->
            di.dismiss()
        }
        builder.setPositiveButton(R.string.ok) { di, _ ->
            onConfirmed.invoke()
            di.dismiss()
        }
        builder.create().show()
    }

    /**
     * Requires that a vehicle model has already been paired: the !! assertion throws
     * NullPointerException when lastVehicleModelPaired is null. It is called from init (only when
     * connected), from every onResume and from every settings update.
     */
    private fun updateVehicleModel() {
        val vehicleModelPaired = VehicleModelDataSource.lastVehicleModelPaired!!
        Log.i(
            TAG,
            "Update vehicle model to : ${vehicleModelPaired.modelID}"
        )
        // Keeps the fragment and the adapter on the same model, so picker options and row display
        // agree.
        mModel = vehicleModelPaired
        mAdapter.updateVehicleModel(vehicleModelPaired)
    }

}
