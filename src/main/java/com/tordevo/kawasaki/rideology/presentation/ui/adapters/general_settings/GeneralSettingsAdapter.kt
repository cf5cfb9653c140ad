/*
 * Displays the general-settings screen as a RecyclerView list whose rows are driven entirely by
 * mHoldersList, an ordered list of cell-type ids that also serves as each row's view type and
 * stable id. Each view holder reports user actions back to this adapter through its listener
 * interface. The adapter then either stores the new value and forwards it, or forwards its
 * currently stored value to GeneralSettingsAdapterListener. New values from outside arrive through
 * the update* methods, which refresh only the affected row. The two expand/collapse callbacks
 * insert or remove an edit row directly below its sync row, and the supported-feature list for the
 * current VehicleModel decides the availability flags passed to each bind call.
 */
package com.tordevo.kawasaki.rideology.presentation.ui.adapters.general_settings

import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.tordevo.kawasaki.rideology.R
import com.tordevo.kawasaki.rideology.data.data_source.general_settings.GeneralSettings
import com.tordevo.kawasaki.rideology.data.entities.ble_connection.VehicleModel
import com.tordevo.kawasaki.rideology.presentation.presenters.general_settings.GeneralSettingsPresenter
import com.tordevo.kawasaki.rideology.presentation.ui.views.general_settings.CallNotifyViewHolder
import com.tordevo.kawasaki.rideology.presentation.ui.views.general_settings.CallNotifyViewHolderListener
import com.tordevo.kawasaki.rideology.presentation.ui.views.general_settings.DateClockEditViewHolder
import com.tordevo.kawasaki.rideology.presentation.ui.views.general_settings.DateClockEditViewHolderListener
import com.tordevo.kawasaki.rideology.presentation.ui.views.general_settings.DateClockSyncViewHolder
import com.tordevo.kawasaki.rideology.presentation.ui.views.general_settings.DateClockSyncViewHolderListener
import com.tordevo.kawasaki.rideology.presentation.ui.views.general_settings.EmailNotifyViewHolder
import com.tordevo.kawasaki.rideology.presentation.ui.views.general_settings.EmailNotifyViewHolderListener
import com.tordevo.kawasaki.rideology.presentation.ui.views.general_settings.ShiftLampViewHolder
import com.tordevo.kawasaki.rideology.presentation.ui.views.general_settings.ShiftLampViewHolderListener
import com.tordevo.kawasaki.rideology.presentation.ui.views.general_settings.UnitEditViewHolder
import com.tordevo.kawasaki.rideology.presentation.ui.views.general_settings.UnitEditViewHolderListener
import com.tordevo.kawasaki.rideology.presentation.ui.views.general_settings.UnitSyncViewHolder
import com.tordevo.kawasaki.rideology.presentation.ui.views.general_settings.UnitSyncViewHolderListener

/**
 * Implements every view-holder listener interface itself, so each holder is built with `this` and
 * all row callbacks end up in this one object.
 */
class GeneralSettingsAdapter(private val mListener: GeneralSettingsAdapterListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    ShiftLampViewHolderListener,
    CallNotifyViewHolderListener,
    EmailNotifyViewHolderListener,
    UnitSyncViewHolderListener,
    UnitEditViewHolderListener,
    DateClockSyncViewHolderListener,
    DateClockEditViewHolderListener {

    /**
     * The cell-type constants are at once the view types returned by getItemViewType and the
     * stable ids returned by getItemId, so they must stay distinct.
     */
    companion object {
        private const val TAG = "GeneralSettingAdapter"
        /**
         * Returned by getPositionForCell when the requested cell type is not currently in the
         * list.
         */
        private const val INVALID_POSITION = -1

        private const val CELL_TYPE_SHIFT_LAMP = 1
        private const val CELL_TYPE_CALL_NOTIFY = 2
        private const val CELL_TYPE_EMAIL_NOTIFY = 3
        private const val CELL_TYPE_UNIT_SYNC = 4
        private const val CELL_TYPE_UNIT_EDIT = 5
        private const val CELL_TYPE_DATE_CLOCK_SYNC = 6
        private const val CELL_TYPE_DATE_CLOCK_EDIT = 7

        const val ALPHA_ENABLED: Float = 1.0F
        const val ALPHA_DISABLED: Float = 0.3F
    }

    /**
     * Ordered cell types, one per visible row; after init it is [SHIFT_LAMP, CALL_NOTIFY,
     * EMAIL_NOTIFY, UNIT_SYNC, DATE_CLOCK_SYNC], and each type appears at most once, which the
     * stable ids rely on.
     */
    private val mHoldersList = ArrayList<Int>()

    /**
     * Starts as VehicleModel(0) until updateVehicleModel replaces it.
     */
    private var mModel: VehicleModel = VehicleModel(0)
    /**
     * Feature ids for mModel; onBindViewHolder only tests membership with contains, so their order
     * does not matter.
     */
    private var mSupportedRows: ArrayList<Int> = ArrayList()

    // Shift Lamp
    private var mShiftLamp: Int = 255

    // Notifications
    private var mCallNotifyEnable: Boolean = false
    /**
     * Both notify flags are written by the holder callbacks (user toggles) and by updateNotify
     * (values pushed from outside).
     */
    private var mEmailNotifyEnable: Boolean = false

    // Units
    private var mHolderUnitEditActive: Boolean = false
    /**
     * Each unit value stays at 255 until the matching update method stores a different value and
     * refreshes the unit edit row.
     */
    private var mDistanceAndSpeedUnit: Int = 255
    private var mMileageUnit: Int = 255
    private var mTemperatureUnit: Int = 255
    private var mPressureUnit: Int = 255

    // Date And Clock
    private var mDateClockEnable: Boolean = true
    /**
     * Tracks whether DATE_CLOCK_EDIT is present in mHoldersList; it is flipped before the list is
     * edited, and the new value decides whether to insert or remove the row.
     */
    private var mHolderDateClockEditActive: Boolean = false
    private var mDateFormat: Int = 255
    private var mClockFormat: Int = 255


    /**
     * Loads supported features for the placeholder model and lays out the collapsed list; neither
     * edit row is present until its sync row is expanded.
     */
    init {
        // initialize table with rows that are supported
        mSupportedRows = GeneralSettings.getSupportedFeaturesFor(mModel) as ArrayList<Int>

        // Inserting features
        // 1. Shift Lamp
        mHoldersList.add(0, CELL_TYPE_SHIFT_LAMP)
        // 2. Notifications
        mHoldersList.add(1, CELL_TYPE_CALL_NOTIFY)
        mHoldersList.add(2, CELL_TYPE_EMAIL_NOTIFY)
        // 3. Unit Edit
        mHolderUnitEditActive = false
        mHoldersList.add(3, CELL_TYPE_UNIT_SYNC)
        mHolderUnitEditActive = false
        // 4. Date & Clock
        mHoldersList.add(4, CELL_TYPE_DATE_CLOCK_SYNC)

        // Valid because getItemId returns the cell type and no type is ever listed twice, which
        // lets RecyclerView match rows across the insert and remove animations.
        setHasStableIds(true)
    }

    /**
     * Chooses the holder class and layout from the view type that getItemViewType read out of
     * mHoldersList.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder
        when (viewType) {
            CELL_TYPE_SHIFT_LAMP -> {
                Log.i(TAG, "onCreateViewHolder: CELL_TYPE_SHIFT_LAMP")
                // attachToRoot is false because RecyclerView attaches the item view itself.
                val shiftLampItemView = LayoutInflater.from(parent.context)
                        .inflate(R.layout.tuning_general_shift_lamp, parent, false)
                holder = ShiftLampViewHolder(shiftLampItemView, this)
            }
            CELL_TYPE_CALL_NOTIFY -> {
                Log.i(TAG, "onCreateViewHolder: CELL_TYPE_CALL_NOTIFY")
                val callNotifyItemView = LayoutInflater.from(parent.context)
                        .inflate(R.layout.tunning_general_call_notify, parent, false)
                holder = CallNotifyViewHolder(callNotifyItemView, this)
            }
            CELL_TYPE_EMAIL_NOTIFY -> {
                Log.i(TAG, "onCreateViewHolder: CELL_TYPE_UNIT_SYNC")
                val emailNotifyItemView = LayoutInflater.from(parent.context)
                        .inflate(R.layout.tuning_general_email_notify, parent, false)
                holder = EmailNotifyViewHolder(emailNotifyItemView, this)
            }
            CELL_TYPE_UNIT_SYNC -> {
                Log.i(TAG, "onCreateViewHolder: CELL_TYPE_UNIT_SYNC")
                val unitSyncItemView = LayoutInflater.from(parent.context)
                        .inflate(R.layout.tuning_general_unit_sync, parent, false)
                holder = UnitSyncViewHolder(unitSyncItemView, this)
            }
            CELL_TYPE_UNIT_EDIT -> {
                Log.i(TAG, "onCreateViewHolder: CELL_TYPE_UNIT_EDIT")
                val expandableItemView = LayoutInflater.from(parent.context)
                        .inflate(R.layout.unit_edit_view_holder, parent, false)
                holder = UnitEditViewHolder(expandableItemView, this)
            }
            CELL_TYPE_DATE_CLOCK_SYNC -> {
                Log.i(TAG, "onCreateViewHolder: CELL_TYPE_DATE_CLOCK_SYNC")
                val unitSyncItemView = LayoutInflater.from(parent.context)
                        .inflate(R.layout.tuning_general_date_clock_sync, parent, false)
                holder = DateClockSyncViewHolder(unitSyncItemView, this)
            }
            CELL_TYPE_DATE_CLOCK_EDIT -> {
                Log.i(TAG, "onCreateViewHolder: CELL_TYPE_DATE_CLOCK_EDIT")
                val expandableItemView = LayoutInflater.from(parent.context)
                        .inflate(R.layout.date_clock_sync_view_holder, parent, false)
                holder = DateClockEditViewHolder(expandableItemView, this)
            }
            else -> {
                // An unrecognised view type is logged and still gets a shift-lamp holder, so this
                // method always returns a holder.
                Log.e(TAG, "onCreateViewHolder: UNKNOWN")
                val shiftLampItemView = LayoutInflater.from(parent.context)
                        .inflate(R.layout.tuning_general_shift_lamp, parent, false)
                holder = ShiftLampViewHolder(shiftLampItemView, this)
            }
        }
        return holder
    }

    override fun getItemCount(): Int {
        return mHoldersList.size
    }


    /**
     * Pushes the adapter's stored values into the holder together with availability flags, each of
     * which is true when a specific feature id is in mSupportedRows.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        Log.i(TAG, "onBindViewHolder")
        // The casts below hold because the holder was created for the same mHoldersList entry that
        // getItemViewType returned for this position.
        when (mHoldersList[position]) {
            CELL_TYPE_SHIFT_LAMP -> {
                (holder as ShiftLampViewHolder).bind(mShiftLamp, mSupportedRows.contains(13))
            }
            CELL_TYPE_CALL_NOTIFY -> {
                (holder as CallNotifyViewHolder).bind(mCallNotifyEnable, mSupportedRows.contains(1))
            }
            CELL_TYPE_EMAIL_NOTIFY -> {
                (holder as EmailNotifyViewHolder).bind(mEmailNotifyEnable, mSupportedRows.contains(1))
            }
            CELL_TYPE_UNIT_SYNC -> {
                (holder as UnitSyncViewHolder).bind(mHolderUnitEditActive)
            }
            CELL_TYPE_UNIT_EDIT -> {
                (holder as UnitEditViewHolder).bind(
                    mDistanceAndSpeedUnit, mMileageUnit, mTemperatureUnit, mPressureUnit,
                    mSupportedRows.contains(9),
                    mSupportedRows.contains(10),
                    mSupportedRows.contains(11)

                )
            }
            CELL_TYPE_DATE_CLOCK_SYNC -> {
                (holder as DateClockSyncViewHolder).bind(mDateClockEnable, mHolderDateClockEditActive)
            }
            CELL_TYPE_DATE_CLOCK_EDIT -> {
                (holder as DateClockEditViewHolder).bind(
                    mDateFormat, mClockFormat,
                    mSupportedRows.contains(3),
                    mSupportedRows.contains(2)
                )
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        return mHoldersList[position]
    }

    /**
     * Uses the cell-type constant as the id, so a row keeps its id when an edit row is inserted or
     * removed above it.
     */
    override fun getItemId(position: Int): Long {
        return mHoldersList[position].toLong()
    }

    // -- Listener callbacks
    // Shift lamp
    override fun onOnShiftLampChangeRequest() {
        Log.i(TAG, "onOnShiftLampChangeRequest: ")
        // Sends the currently stored value rather than a new one; mShiftLamp itself changes only
        // through updateShiftLamp.
        mListener.onShiftLampChangeFrom(mShiftLamp)
    }

    // Call Notify
    override fun onCallNotifyChange(enable: Boolean) {
        Log.i(TAG, "onCallNotifyChange: enable= $enable")
        // Stores the new state before forwarding it, so a later rebind of this row shows the
        // switch as the user left it.
        mCallNotifyEnable = enable
        mListener.onCallNotifyChangeFrom(enable)
    }

    // Email Notify
    override fun onEmailNotifyChange(enable: Boolean) {
        Log.i(TAG, "onEmailNotifyChange: enable= $enable")
        mEmailNotifyEnable = enable
        mListener.onEmailNotifyChangeFrom(enable)
    }

    // Unit Sync
    override fun onUnitSyncSwitchChanged(active: Boolean) {
        // TODO Support the synchronization of units
        Log.e(TAG, "onUnitSyncSwitchChanged: active= $active NOT YET IMPLEMENTED")
    }

    override fun onExpandCollapseClicked() {
        Log.i(TAG, "onExpandCollapseClicked:")
        // Flips the flag first, and its new value selects between inserting and removing the edit
        // row.
        mHolderUnitEditActive = !mHolderUnitEditActive
        val position = getPositionForCell(CELL_TYPE_UNIT_SYNC)
        if (mHolderUnitEditActive) {
            // Example: with UNIT_SYNC at index 3, UNIT_EDIT goes in at 4 and DATE_CLOCK_SYNC moves
            // from 4 to 5. The listener is then asked to scroll to the sync row's index.
            mHoldersList.add(position + 1, CELL_TYPE_UNIT_EDIT)
            notifyItemInserted(position + 1)
            mListener.onScrollToPosition(position)
        } else {
            // Looks the edit row up again instead of assuming position + 1.
            val editPos = getPositionForCell(CELL_TYPE_UNIT_EDIT)
            mHoldersList.removeAt(editPos)
            notifyItemRemoved(editPos)
        }
    }

    // Unit Edit
    override fun onUnitEditChangeDistanceAndSpeedRequest() {
        Log.i(TAG, "onUnitEditChangeDistanceAndSpeedRequest: ")
        // Like the other three unit requests, this forwards the stored unit so the listener knows
        // the value being changed from.
        mListener.onUnitEditChangeDistanceAndSpeedRequestFrom(mDistanceAndSpeedUnit)
    }

    override fun onUnitEditChangeMileageRequest() {
        Log.i(TAG, "onUnitEditChangeMileageRequest: ")
        mListener.onUnitEditChangeMileageRequestFrom(mMileageUnit)
    }

    override fun onUnitEditChangTemperatureRequest() {
        Log.i(TAG, "onUnitEditChangTemperatureRequest: ")
        mListener.onUnitEditChangTemperatureRequestFrom(mTemperatureUnit)
    }

    override fun onUnitEditChangPressureRequest() {
        Log.i(TAG, "onUnitEditChangPressureRequest: ")
        mListener.onUnitEditChangPressureRequestFrom(mPressureUnit)
    }

    // Date Clock Sync
    override fun onDateClockSyncSwitchChanged(active: Boolean) {
        // TODO Support the synchronization of date/time
        Log.e(TAG, "onDateClockSyncSwitchChanged: active= $active NOT YET IMPLEMENTED")
    }

    override fun onDateClockSyncExpandCollapseClicked() {
        Log.i(TAG, "onDateClockSyncExpandCollapseClicked")
        // Works the same way as onExpandCollapseClicked, but for the date/clock pair.
        mHolderDateClockEditActive = !mHolderDateClockEditActive
        val position = getPositionForCell(CELL_TYPE_DATE_CLOCK_SYNC)
        if (mHolderDateClockEditActive) {
            mHoldersList.add(position + 1, CELL_TYPE_DATE_CLOCK_EDIT)
            notifyItemInserted(position + 1)
            mListener.onScrollToPosition(position)
        } else {
            val editPos = getPositionForCell(CELL_TYPE_DATE_CLOCK_EDIT)
            mHoldersList.removeAt(editPos)
            notifyItemRemoved(editPos)
        }
    }

    // Date And Clock Edit
    override fun onDateFormatChangeRequest() {
        Log.i(TAG, "onDateFormatChangeRequest: ")
        mListener.onDateFormatChangeRequestFrom(mDateFormat)
    }

    override fun onClockFormatChangeRequest() {
        Log.i(TAG, "onClockFormatChangeRequest:")
        mListener.onClockFormatChangeRequestFrom(mClockFormat)
    }


    // UI update Callbacks //

    fun updateShiftLamp(shiftMode: Int) {
        Log.i(TAG, "updateShiftLamp: shiftMode= $shiftMode")
        // Refreshes the row when the mode differs from the stored one, and also whenever the mode
        // is 1, even if it is unchanged.
        if ((mShiftLamp != shiftMode) || shiftMode == 1){
            mShiftLamp = shiftMode
            notifyItemChanged(getPositionForCell(CELL_TYPE_SHIFT_LAMP))
        }
    }

    fun updateDistanceAndSpeedUnit(distanceAndSpeedUnit: Int) {
        if (mDistanceAndSpeedUnit != distanceAndSpeedUnit) {
            mDistanceAndSpeedUnit = distanceAndSpeedUnit
            // The edit row's position is looked up each time because the row is only in the list
            // while the unit section is expanded.
            notifyItemChanged(getPositionForCell(CELL_TYPE_UNIT_EDIT))
        }
    }

    fun updateMileageUnit(mileageUnit: Int) {
        if (mMileageUnit != mileageUnit) {
            mMileageUnit = mileageUnit
            notifyItemChanged(getPositionForCell(CELL_TYPE_UNIT_EDIT))
        }
    }

    fun updateTemperatureUnit(temperatureUnit: Int) {
        if (mTemperatureUnit != temperatureUnit) {
            mTemperatureUnit = temperatureUnit
            notifyItemChanged(getPositionForCell(CELL_TYPE_UNIT_EDIT))
        }
    }

    fun updatePressureUnit(pressureUnit: Int) {
        if (mPressureUnit != pressureUnit) {
            mPressureUnit = pressureUnit
            notifyItemChanged(getPositionForCell(CELL_TYPE_UNIT_EDIT))
        }
    }

    fun updateDateFormat(dateFormat: Int) {
        if (mDateFormat != dateFormat) {
            mDateFormat = dateFormat
            notifyItemChanged(getPositionForCell(CELL_TYPE_DATE_CLOCK_EDIT))
        }
    }

    fun updateClockFormat(clockFormat: Int) {
        if (mClockFormat != clockFormat) {
            mClockFormat = clockFormat
            notifyItemChanged(getPositionForCell(CELL_TYPE_DATE_CLOCK_EDIT))
        }
    }

    fun updateNotify(notifications: Int) {
        // Decodes a combined notification value into the call and email flags, forcing both to
        // false when notification access is not granted.
        val isNotificationAccessGranted = GeneralSettingsPresenter.validateNotificationSettings()
        // Just reset values if current user denied authorization to access notifications
        val _notifications = if (isNotificationAccessGranted) notifications else 0
        // 1 = call, 2 = email, 3 = email and call
        val emailNotifyEnable = (_notifications == 2) ||
                (_notifications == 3)
        val callNotifyEnable = (_notifications == 1) ||
                (_notifications == 3)
        Log.i(
            TAG, "updateNotify: notify= $_notifications, callNotifyEnable= $callNotifyEnable, " +
                "emailNotifyEnable=  $emailNotifyEnable isNotificationAccessGranted= $isNotificationAccessGranted"
        )
        // Each flag is compared separately, so only a row whose value actually changed is rebound.
        if (mEmailNotifyEnable != emailNotifyEnable) {
            mEmailNotifyEnable = emailNotifyEnable
            notifyItemChanged(getPositionForCell(CELL_TYPE_EMAIL_NOTIFY))
        }
        if (mCallNotifyEnable != callNotifyEnable) {
            mCallNotifyEnable = callNotifyEnable
            notifyItemChanged(getPositionForCell(CELL_TYPE_CALL_NOTIFY))
        }

    }

    fun updateVehicleModel(model: VehicleModel) {
        Log.i(TAG, "updateVehicleModel")

        mModel = model
        // No notify call is made here, so rows that are already bound keep their previous
        // availability flags until they are bound again.
        mSupportedRows = GeneralSettings.getSupportedFeaturesFor(mModel) as ArrayList<Int>
    }

    // auxiliar methods //
    private fun getPositionForCell(cell: Int): Int {
        // Linear scan that returns the first index holding the cell type; an empty list skips the
        // loop and returns INVALID_POSITION.
        val lastIndex = mHoldersList.size - 1
        if (lastIndex >= 0) {
            for (i in 0..lastIndex) {
                val current = mHoldersList[i]
                if (current == cell) {
                    return i
                }
            }
        }
        return INVALID_POSITION
    }
}
