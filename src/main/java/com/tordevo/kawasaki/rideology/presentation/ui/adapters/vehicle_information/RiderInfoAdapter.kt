/*
 * Builds a reorderable list of vehicle-information tiles, one per feature, each filled with text
 * formatted from the latest vehicle, status and service snapshots. The featuresOrder map ties each
 * list position to a feature ID, and that ID picks the view type, the holder class made in
 * onCreateViewHolder and the branch that binds it. Callers push data, the model, units and formats
 * through the update methods; each stores the value and then redraws the tiles. Drag moves go
 * through swapItems, and updateFeaturesOrder then writes the order to shared preferences, where
 * getItemPositions reads it back when the next adapter is built. Each holder dims itself when the
 * current model lacks its feature, and recolors itself by the connection state read at bind time.
 */
package com.tordevo.kawasaki.rideology.presentation.ui.adapters.vehicle_information

import android.animation.FloatEvaluator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.tordevo.kawasaki.rideology.R
import com.tordevo.kawasaki.rideology.RideologyApp
import com.tordevo.kawasaki.rideology.data.data_source.ble_connection.BLEManager
import com.tordevo.kawasaki.rideology.data.data_source.vehicle_information.ServiceIndicator
import com.tordevo.kawasaki.rideology.data.data_source.vehicle_information.VehicleInformation
import com.tordevo.kawasaki.rideology.data.entities.ble_connection.VehicleModel
import com.tordevo.kawasaki.rideology.data.entities.ble_connection.VehicleStatusInterface
import com.tordevo.kawasaki.rideology.data.entities.vehicle_information.ServiceIndicatorInterface
import com.tordevo.kawasaki.rideology.data.entities.vehicle_information.VehicleInformationInterface
import com.tordevo.kawasaki.rideology.databinding.RiderInfoBatteryLayoutBinding
import com.tordevo.kawasaki.rideology.databinding.RiderInfoFuelConsumptionLayoutBinding
import com.tordevo.kawasaki.rideology.databinding.RiderInfoFuelLevelSegmentLayoutBinding
import com.tordevo.kawasaki.rideology.databinding.RiderInfoFuelLevelTextLayoutBinding
import com.tordevo.kawasaki.rideology.databinding.RiderInfoKawasakiServiceLayoutBinding
import com.tordevo.kawasaki.rideology.databinding.RiderInfoMaxLeanAngleLayoutBinding
import com.tordevo.kawasaki.rideology.databinding.RiderInfoMileageLayoutBinding
import com.tordevo.kawasaki.rideology.databinding.RiderInfoModelLayoutBinding
import com.tordevo.kawasaki.rideology.databinding.RiderInfoOdometerLayoutBinding
import com.tordevo.kawasaki.rideology.databinding.RiderInfoOilChangeLayoutBinding
import com.tordevo.kawasaki.rideology.databinding.RiderInfoRangeLayoutBinding
import com.tordevo.kawasaki.rideology.databinding.RiderInfoRiderLayoutBinding
import com.tordevo.kawasaki.rideology.databinding.RiderInfoSpeedLayoutBinding
import com.tordevo.kawasaki.rideology.databinding.RiderInfoTotalTimeLayoutBinding
import com.tordevo.kawasaki.rideology.databinding.RiderInfoTripsLayoutBinding
import com.tordevo.kawasaki.rideology.domain.model.ble_connection.BLEConnectionState
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.math.roundToInt

/**
 * The adapter holds no per-item data objects. Every bind rebuilds a tile's text from the fields
 * below, so a tile is only as current as the last notify call. The three snapshot fields stay null
 * until their update method runs, and until then most text getters print "---" for them.
 */
class RiderInfoAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Drives the supported-feature lookups, the choice between fuel text and fuel segments, and
     * the per-model "not available" placeholders. It starts with ID FEATURE_UNKNOWN (255), which
     * matches none of the model checks, so segments and the "---" placeholder apply until
     * updateVehicleModel runs.
     */
    private var mModel = VehicleModel(FEATURE_UNKNOWN)
    /**
     * Position-to-feature-ID map, loaded once when the adapter is built. Its size is the item
     * count, and getFeatureID needs every position from 0 to size - 1 to be a key. swapItems edits
     * it in place, and the map object is what gets persisted.
     */
    val featuresOrder: HashMap<Int, Int> = getItemPositions()
    private var vehicleInfo: VehicleInformationInterface? = null
    private var vehicleStatus: VehicleStatusInterface? = null
    private var serviceIndicator: ServiceIndicatorInterface? = null
    /**
     * The four unit and format selectors start at FEATURE_UNKNOWN. Until updateUnitsAndFormats
     * runs, each getter takes its default branch: day/month/year dates, a 24-hour clock, "km"
     * distances, "km/L" mileage and litres for consumption.
     */
    private var mDateFormat = FEATURE_UNKNOWN
    private var mClockFormat = FEATURE_UNKNOWN
    private var mMileageUnit = FEATURE_UNKNOWN
    private var mDistanceAndSpeedUnit = FEATURE_UNKNOWN
    private var mBestMileage: Float? = null
    private var mSpeedMax: Float? = null
    /**
     * Creates an empty holder for one view type. Text and colors are filled in later by
     * onBindViewHolder, so a holder made here shows only its init state (enabled, disconnected)
     * until it is bound.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        feature: Int
    ): RecyclerView.ViewHolder {
        // VIEW_TYPE_FUEL_TEXT is the view type of feature 3 on text fuel models.
        val holder: RecyclerView.ViewHolder
        // Every layout is inflated with attachToRoot false, because RecyclerView attaches item
        // views itself.
        val context = parent.context
        // `feature` is the view type returned by getItemViewType: a feature ID, or
        // VIEW_TYPE_FUEL_TEXT. Any other ID, for example 5, falls to the else branch and gets the
        // model tile. onBindViewHolder has no branch for such IDs either, so that tile keeps its
        // layout's default text.
        when (feature) {
            0 -> {
                Log.i(TAG, "onCreateViewHolder : FEATURE_ODOMETER")
                holder = OdometerViewHolder(
                    LayoutInflater.from(context).inflate(
                        R.layout.rider_info_odometer_layout,
                        parent,
                        false
                    )
                )
            }
            1 -> {
                Log.i(TAG, "onCreateViewHolder : FEATURE_TOTAL_TIME")
                holder = TotalTimeViewHolder(
                    LayoutInflater.from(context).inflate(
                        R.layout.rider_info_total_time_layout,
                        parent,
                        false
                    )
                )
            }
            4 -> { // trips
                holder = TripsViewHolder(
                    LayoutInflater.from(context).inflate(
                        R.layout.rider_info_trips_layout,
                        parent,
                        false
                    )
                )
            }
            // showsFuelAsText() picks the holder class here, in getItemViewType and in
            // onBindViewHolder, which casts the holder by the same test.
            3, VIEW_TYPE_FUEL_TEXT -> {
                Log.i(TAG, "onCreateViewHolder : FEATURE_GAS_LEVEL")

                // Models 2, 8 and 13 show the fuel level as text instead of segments
                holder =
                    if (showsFuelAsText()) {
                        FuelLevelTextViewHolder(
                            LayoutInflater.from(context).inflate(
                                R.layout.rider_info_fuel_level_text_layout,
                                parent,
                                false
                            )
                        )
                    } else {
                        // For view type 3, showsFuelAsText() is false in the normal flow, because
                        // getItemViewType sends text models to VIEW_TYPE_FUEL_TEXT instead.
                        // Running the test here as well keeps both view types creating the holder
                        // class that onBindViewHolder casts to.
                        FuelLevelSegmentsViewHolder(
                            LayoutInflater.from(context).inflate(
                                R.layout.rider_info_fuel_level_segment_layout,
                                parent,
                                false
                            )
                        )
                    }
            }
            2 -> {
                Log.i(TAG, "onCreateViewHolder : FEATURE_RANGE")
                holder = RangeViewHolder(
                    LayoutInflater.from(context).inflate(
                        R.layout.rider_info_range_layout,
                        parent,
                        false
                    )
                )
            }
            8 -> {
                Log.i(TAG, "onCreateViewHolder : FEATURE_MAX_LEAN_ANGLE")
                holder = MaxLeanAngleViewHolder(
                    LayoutInflater.from(context).inflate(
                        R.layout.rider_info_max_lean_angle_layout,
                        parent,
                        false
                    )
                )
            }
            6 -> {
                Log.i(TAG, "onCreateViewHolder : FEATURE_MILEAGE")
                holder = MileageViewHolder(
                    LayoutInflater.from(context).inflate(
                        R.layout.rider_info_mileage_layout,
                        parent,
                        false
                    )
                )
            }
            7 -> {
                Log.i(TAG, "onCreateViewHolder : FEATURE_SPEED")
                holder = SpeedViewHolder(
                    LayoutInflater.from(context).inflate(
                        R.layout.rider_info_speed_layout,
                        parent,
                        false
                    )
                )
            }
            10 -> {
                Log.i(TAG, "onCreateViewHolder : FEATURE_BATTERY_LEVEL")
                holder = BatteryLevelViewHolder(
                    LayoutInflater.from(context).inflate(
                        R.layout.rider_info_battery_layout,
                        parent,
                        false
                    )
                )
            }
            // Features 17 and 20 share one layout and one holder class. onBindViewHolder fills
            // both value fields for 17 and only the distance field for 20.
            17, 20 -> {
                Log.i(TAG, "onCreateViewHolder : FEATURE_SERVICE")
                holder = KawasakiServiceViewHolder(
                    LayoutInflater.from(context).inflate(
                        R.layout.rider_info_kawasaki_service_layout,
                        parent,
                        false
                    )
                )
            }
            18 -> {
                Log.i(TAG, "onCreateViewHolder : FEATURE_OIL")
                holder = OilViewHolder(
                    LayoutInflater.from(context).inflate(
                        R.layout.rider_info_oil_change_layout,
                        parent,
                        false
                    )
                )
            }
            19 -> { // rider setting
                holder = RiderViewHolder(
                    LayoutInflater.from(context).inflate(
                        R.layout.rider_info_rider_layout,
                        parent,
                        false
                    )
                )
            }
            9 -> { // fuel consumption
                holder = FuelConsViewHolder(
                    LayoutInflater.from(context).inflate(
                        R.layout.rider_info_fuel_consumption_layout,
                        parent,
                        false
                    )
                )
            }
            else -> {
                holder = ModelViewHolder(
                    LayoutInflater.from(context).inflate(
                        R.layout.rider_info_model_layout,
                        parent,
                        false
                    )
                )
            }
        }
        return holder
    }

    /**
     * The view type is the feature ID itself, except feature 3 on text fuel models, which uses
     * VIEW_TYPE_FUEL_TEXT. Holders are therefore recycled only between positions showing the same
     * layout, which keeps the casts in onBindViewHolder valid.
     */
    override fun getItemViewType(position: Int): Int {
        // Example with the default order: position 4 holds feature 3, so this returns -3 on model
        // 8 and 3 on any model other than 2, 8 or 13. Every other position returns its feature ID
        // unchanged.
        val featureID = getFeatureID(position)
        if (featureID == 3 && showsFuelAsText()) {
            return VIEW_TYPE_FUEL_TEXT
        }
        return featureID
    }

    override fun getItemCount(): Int {
        // The count is the number of stored positions, 13 for the default order. A feature ID that
        // is not a value in the map is never shown, even if the model supports it.
        return featuresOrder.size
    }

    /**
     * Rebuilds one tile from the current snapshots, selectors and model. Each branch casts the
     * holder, sets the value text, then sets enable and connected. The casts hold only because
     * getItemViewType and onCreateViewHolder pick the holder class from the same feature ID and
     * model.
     */
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        val featureID = getFeatureID(position)
        // Support is looked up on every bind from the current model. There are two lists: one from
        // VehicleInformation for the reading tiles, and one from ServiceIndicator that features
        // 17, 18, 19 and 20 check.
        val supportedFeatures = VehicleInformation.getSupportedFeaturesFor(mModel)
        val supportedMotorMeterFeatures = ServiceIndicator.getSupportedFeaturesFor(mModel)
        // The connection state is read once per bind and not observed. A tile recolors only when
        // some notify call rebinds it after the state changes.
        val isBLEConnected =
            BLEManager.state.get() === BLEConnectionState.CONNECTED
        var isEnabled: Boolean
        var oilChangeNotifyValue: Int?
        var riderSetingNotifyTag: Int?
        var serviceNotifyTag: Int?
        when (featureID) {
            0 -> {
                Log.i(TAG, "onBindViewHolder : FEATURE_ODOMETER")
                // Odometer, total time, trips, range, mileage, speed and battery all follow this
                // pattern. Text comes first, then the enable dimming, then the connection colors.
                // None of the text getters checks support, so an unsupported tile still shows its
                // value, only dimmed.
                val odometerViewHolder = holder as OdometerViewHolder
                odometerViewHolder.setOdometerValue(getOdometerText())
                odometerViewHolder.enable = supportedFeatures.contains(0)
                odometerViewHolder.connected = isBLEConnected
            }
            1 -> {
                Log.i(TAG, "onBindViewHolder : FEATURE_TOTAL_TIME")
                val totalTimeViewHolder = holder as TotalTimeViewHolder
                totalTimeViewHolder.tvTotalTimeValue = getTotalTimeText()
                totalTimeViewHolder.enable = supportedFeatures.contains(1)
                totalTimeViewHolder.connected = isBLEConnected
            }
            4 -> {
                Log.i(TAG, "onBindViewHolder : FEATURE_TRIP")
                val tripsViewHolder = holder as TripsViewHolder
                tripsViewHolder.setTripAText(getTripAText())
                tripsViewHolder.setTripBText(getTripBText())
                tripsViewHolder.enable = supportedFeatures.contains(4)
                tripsViewHolder.connected = isBLEConnected
            }
            3 -> {
                Log.i(TAG, "onBindViewHolder : FEATURE_GAS_LEVEL")

                // This is the same test getItemViewType uses, so the cast here matches the holder
                // made for this position's view type.
                if (showsFuelAsText()) {
                    val fuelLevelTextViewHolder = holder as FuelLevelTextViewHolder
                    fuelLevelTextViewHolder.setLevelText(getFuelLevelText())
                    fuelLevelTextViewHolder.enable = supportedFeatures.contains(3)
                    fuelLevelTextViewHolder.connected = isBLEConnected
                } else {
                    val fuelLevelSegmentsViewHolder =
                        holder as FuelLevelSegmentsViewHolder
                    // With a known level the enable state, segments and colors are updated.
                    val fuelLevel = vehicleInfo?.fuelGaugeValue
                    // A null gauge becomes FEATURE_UNKNOWN, which setLevel treats like any
                    // out-of-range value: the segments are hidden and "---" is shown. setLevel
                    // runs before connected, and the connected setter calls setLevel again with
                    // the new active color, so the segments end up in the color for the current
                    // link state.
                    if (fuelLevel != null) {
                        fuelLevelSegmentsViewHolder.enable = supportedFeatures.contains(3)
                        fuelLevelSegmentsViewHolder.setLevel(fuelLevel)
                        fuelLevelSegmentsViewHolder.connected = isBLEConnected
                    } else {
                        fuelLevelSegmentsViewHolder.enable = supportedFeatures.contains(3)
                        fuelLevelSegmentsViewHolder.setLevel(FEATURE_UNKNOWN)
                        fuelLevelSegmentsViewHolder.connected = isBLEConnected
                    }
                }
            }
            2 -> {
                Log.i(TAG, "onBindViewHolder : FEATURE_RANGE")
                val rangeViewHolder = holder as RangeViewHolder
                rangeViewHolder.setRangeText(getRangeText())
                rangeViewHolder.enable = supportedFeatures.contains(2)
                rangeViewHolder.connected = isBLEConnected
            }
            6 -> {
                Log.i(TAG, "onBindViewHolder : FEATURE_MILEAGE")
                val mileageViewHolder = holder as MileageViewHolder
                mileageViewHolder.setAvgText(getAvrMileageText())
                mileageViewHolder.enable = supportedFeatures.contains(6)
                mileageViewHolder.connected = isBLEConnected
            }
            7 -> {
                Log.i(TAG, "onBindViewHolder : FEATURE_SPEED")
                val speedViewHolder = holder as SpeedViewHolder
                speedViewHolder.setAvgText(getAvgSpeedText())
                speedViewHolder.enable = supportedFeatures.contains(7)
                speedViewHolder.connected = isBLEConnected
            }
            8 -> {
                Log.i(TAG, "onBindViewHolder : FEATURE_MAX_LEAN_ANGLE")
                // isEnabled also gates the angle text. On a model without feature 8, both angles
                // read "N/A" instead of a value, as long as a snapshot exists.
                isEnabled = supportedFeatures.contains(8)
                val maxLeanAngleViewHolder = holder as MaxLeanAngleViewHolder
                maxLeanAngleViewHolder.leftAngleText = getLeftAngleText(isEnabled)
                maxLeanAngleViewHolder.setRightAngleText(getRightAngleText(isEnabled))
                maxLeanAngleViewHolder.enable = isEnabled
                maxLeanAngleViewHolder.connected = isBLEConnected
            }
            10 -> {
                Log.i(TAG, "onBindViewHolder : FEATURE_BATTERY_LEVEL")
                val batteryLevelViewHolder = holder as BatteryLevelViewHolder
                batteryLevelViewHolder.setBatteryLevelText(getBatteryLevelText())
                batteryLevelViewHolder.enable = supportedFeatures.contains(10)
                batteryLevelViewHolder.connected = isBLEConnected
            }
            17 -> {
                // The tile is enabled only when the model supports feature 17 and the service
                // notify value is not 1. A null indicator or a null value counts as enabled.
                // Examples: supported with value 0 is enabled; value 1 is disabled. When disabled,
                // both fields get "---" and the text getters are not called.
                val tempServiceNotifyValue = if (serviceIndicator != null) {
                    serviceIndicator!!.serviceNotifyValue
                } else null
                isEnabled = (supportedMotorMeterFeatures
                    .contains(17)
                        && (tempServiceNotifyValue == null
                        || tempServiceNotifyValue != 1))
                val kawasakiServiceViewHolder = holder as KawasakiServiceViewHolder
                kawasakiServiceViewHolder.setAtText(if (isEnabled) getServiceAtText() else "---")
                kawasakiServiceViewHolder.setByText(if (isEnabled) getServiceByText() else "---")
                kawasakiServiceViewHolder.enable = isEnabled
                kawasakiServiceViewHolder.connected = isBLEConnected
            }
            18 -> {
                // This uses the same rule as feature 17, with feature 18 and the oil-change notify
                // value. The By field gets the date from getAtOilText, and the In field gets the
                // distance from getInOilText.
                oilChangeNotifyValue = if (serviceIndicator != null) {
                    serviceIndicator!!.oilChangeNotifyValue
                } else null
                isEnabled = supportedMotorMeterFeatures.contains(18) &&
                        (oilChangeNotifyValue == null || oilChangeNotifyValue != 1)
                val oilViewHolder = holder as OilViewHolder
                oilViewHolder.setByText(if (isEnabled) getAtOilText() else "---")
                oilViewHolder.setInText(if (isEnabled) getInOilText() else "---")
                oilViewHolder.enable = isEnabled
                oilViewHolder.connected = isBLEConnected
            }
            19 -> {
                // This uses the same rule again, with feature 19 and the rider-setting notify
                // value. When enabled, the tile shows the rider-setting distance from
                // getRiderText.
                riderSetingNotifyTag = if (serviceIndicator != null) {
                    serviceIndicator!!.riderSettingNotifyValue
                } else null
                isEnabled = supportedMotorMeterFeatures
                    .contains(19) &&
                        (riderSetingNotifyTag == null || riderSetingNotifyTag != 1)
                val riderViewHolder = holder as RiderViewHolder
                riderViewHolder.setRiderText(if (isEnabled) getRiderText() else "---")
                riderViewHolder.enable = isEnabled
                riderViewHolder.connected = isBLEConnected
            }
            20 -> {
                // Service item that shows only the distance; availability follows feature 17
                serviceNotifyTag = if (serviceIndicator != null) {
                    serviceIndicator!!.serviceNotifyValue
                } else null
                // Both support and the notify value come from feature 17. For the same model and
                // indicator, tiles 17 and 20 are therefore enabled or disabled together.
                isEnabled = supportedMotorMeterFeatures
                    .contains(17) &&
                        (serviceNotifyTag == null || serviceNotifyTag != 1)
                val serviceNACombinedViewHolder = holder as KawasakiServiceViewHolder
                serviceNACombinedViewHolder.setAtText(if (isEnabled) getServiceAtText() else "---")
                // The By field is fixed to "---" here, even when the tile is enabled. Only the
                // distance comes from the indicator.
                serviceNACombinedViewHolder.setByText("---")
                serviceNACombinedViewHolder.enable = isEnabled
                serviceNACombinedViewHolder.connected = isBLEConnected
            }
            9 -> {
                // The text is set before enable. When enable is false its setter overwrites the
                // text with "---", so on a model without feature 9 the consumption value never
                // shows.
                val fuelConsViewHolder = holder as FuelConsViewHolder
                fuelConsViewHolder.setTvFuelConsValue(getFuelConsText())
                fuelConsViewHolder.enable = supportedFeatures.contains(9)
                fuelConsViewHolder.connected = isBLEConnected
            }
            else -> {}
        }
    }

    /**
     * Each update method replaces one piece of state and calls notifyDataSetChanged. That rebinds
     * every visible tile and queries the view types again. There is no diffing, so one changed
     * field redraws the whole list.
     */
    fun updateVehicleInfo(vehicleInfo: VehicleInformationInterface) {
        Log.i(TAG, "updateVehicleInfo")
        this.vehicleInfo = vehicleInfo
        notifyDataSetChanged()
    }

    /**
     * Only the battery tile reads this snapshot. When it is present, it takes priority over the
     * battery value in the vehicle-information snapshot.
     */
    fun updateVehicleStatus(vehicleStatus: VehicleStatusInterface) {
        Log.i(TAG, "updateVehicleStatus")
        this.vehicleStatus = vehicleStatus
        notifyDataSetChanged()
    }

    /**
     * This snapshot feeds the four service tiles (17 to 20), both for their text and for the
     * notify values that enable or disable them.
     */
    fun updateServiceIndicator(serviceIndicator: ServiceIndicatorInterface) {
        Log.i(TAG, "updateServiceIndicator")
        this.serviceIndicator = serviceIndicator
        notifyDataSetChanged()
    }

    fun updateVehicleModel(model: VehicleModel) {
        Log.i(TAG, "updateVehicleModel: mModel= " + model.modelID)
        // A new model can switch feature 3 between text and segments. The full notify makes
        // getItemViewType run again, so RecyclerView creates the matching holder instead of
        // casting the old one.
        mModel = model
        mBestMileage = vehicleInfo?.avgGasMileageValue
        mSpeedMax = vehicleInfo?.avgSpeedValue
        notifyDataSetChanged()
    }

    fun updateFeaturesOrder(order: HashMap<Int, Int>) {
        Log.i(TAG, "updateFeaturesOrder: order: $order")
    }

    /**
     * Saves the current item positions.
     * @param from old position of the moved item, only logged.
     * @param to new position of the moved item, only logged.
     */
    fun updateFeaturesOrder(from: Int, to: Int) {
        // from and to are only logged. What gets saved is the whole current featuresOrder map.
        // swapItems must already have applied the move, or the saved order will not include it.
        Log.i(TAG, "updateFeaturesOrder: from -> $from to -> $to")
        saveItemPosition(featuresOrder)
    }

    fun updateUnitsAndFormats(
        distanceAndSpeedUnit: Int,
        mileageUnit: Int,
        dateFormat: Int,
        clockFormat: Int
    ) {
        Log.i(
            TAG,
            "updateUnitsAndFormats: distanceAndSpeed= $distanceAndSpeedUnit, mileage= $mileageUnit, dateFormat= $dateFormat"
        )
        mDistanceAndSpeedUnit = distanceAndSpeedUnit
        mMileageUnit = mileageUnit
        mDateFormat = dateFormat
        mClockFormat = clockFormat
        // The selectors are read only at bind time by the text getters. This notify makes every
        // tile reformat with the new units and date order.
        notifyDataSetChanged()
    }

    fun swapItems(fromPosition: Int, toPosition: Int) {
        Log.i(TAG, "swapItems")
        // Moves the item at fromPosition to toPosition through adjacent swaps, shifting each item
        // in between by one place. Trace: from 1 to 3, with feature IDs [4, 1, 2] at positions 1
        // to 3, swaps positions 1/2 and then 2/3, giving [1, 2, 4].
        if (fromPosition < toPosition) {
            for (i in fromPosition until toPosition) {
                val tempItem = featuresOrder[i]
                // The !! operators need both neighbours to be keys. A position outside 0 to size -
                // 1 throws a NullPointerException partway through, after earlier swaps have
                // already changed the map.
                featuresOrder[i] = featuresOrder.get(i + 1)!!
                featuresOrder[i + 1] = tempItem!!
            }
        } else if (toPosition + 1 <= fromPosition) {
            var i = fromPosition
            while (true) {
                val tempItem = featuresOrder[i]
                featuresOrder[i] = featuresOrder.get(i - 1)!!
                featuresOrder[i - 1] = tempItem!!
                if (i == toPosition + 1) {
                    break
                }
                i--
            }
        }
        // notifyItemMoved lets RecyclerView animate one move instead of rebinding every tile. The
        // map already matches the new layout when this runs, so later binds read the moved feature
        // IDs.
        notifyItemMoved(fromPosition, toPosition)
    }

    /**
     * Formats a date and time with the stored selectors. mDateFormat 0 puts the year first, 2 the
     * month first, and 1 or any other value the day first. mClockFormat 0 gives a 12-hour clock
     * with an AM/PM marker; any other value gives 24-hour time. The time pattern starts with a
     * newline, so the result is the date, a space, then the time on its own line. Both formatters
     * use the default locale and time zone.
     */
    fun getDateTimeFormat(date: Date): String {
        var dateFormat = "dd/MM/yyyy"
        var clockFormat = "\nHH:mm"
        when (mDateFormat) {
            0 -> dateFormat = "yyyy/MM/dd"
            1 -> dateFormat = "dd/MM/yyyy"
            2 -> dateFormat = "MM/dd/yyyy"
        }
        if (mClockFormat == 0) clockFormat = "\nhh:mm aa"
        return SimpleDateFormat(dateFormat).format(date)
            .toString() + " " + SimpleDateFormat(clockFormat).format(date)
    }

    /** Models 2, 8 and 13 show the fuel level as text instead of segments. */
    private fun showsFuelAsText() = mModel.modelID == 2 || mModel.modelID == 8 || mModel.modelID == 13

    /**
     * Maps a list position to its feature ID. The !! throws a NullPointerException for a position
     * the map has no entry for.
     */
    private fun getFeatureID(position: Int): Int {
        var featureID: Int?
        featureID = featuresOrder[position]
        return featureID!!
    }

    private fun getOdometerText(): String {
        val result = StringBuffer()
        if (vehicleInfo != null) {
            // mDistanceAndSpeedUnit 1 gives "mile" and any other value "km". No conversion is
            // applied: the number is printed as the snapshot holds it.
            var units = if (mDistanceAndSpeedUnit == 1) "mile" else "km"
            val value = vehicleInfo!!.odometerValue
            if (value != null) {
                var dist = value.toFloat()
                if (mDistanceAndSpeedUnit == 1 && dist == 1.0f) {
                    units = "mile"
                }
                // "%.0f" rounds to a whole number, so 1500.6 prints "1501 km". A null odometer
                // prints "0 km", and a missing snapshot prints "---".
                result.append(String.format("%.0f %s", dist, units))
            } else {
                result.append(String.format("%.0f %s", 0.0f, units))
            }
        } else {
            result.append("---")
        }
        return result.toString()
    }

    private fun getTotalTimeText(): String {
        val result = StringBuffer()
        if (vehicleInfo != null) {
            if (vehicleInfo!!.totalTimeValue != null) {
                // Splits the total minutes into hours and the minutes left over. Example: 125
                // gives 2 and 5, printed "02 h 05 m". Values under 10 get a leading zero, and
                // hours of 100 or more print in full, so 6000 minutes gives "100 h 00 m".
                val hourValue = TimeUnit.MINUTES.toHours(
                    vehicleInfo!!.totalTimeValue!!.toLong()
                )
                val minValue = TimeUnit.MINUTES.toMinutes(
                    vehicleInfo!!.totalTimeValue!!.toLong()
                ) - TimeUnit.HOURS.toMinutes(hourValue)
                result.append(
                    ((if (hourValue < 10) "0$hourValue" else hourValue).toString() + " h "
                            + if (minValue < 10) "0$minValue" else minValue) + " m"
                )
            } else {
                result.append("00 h 00 m")
            }
        } else {
            result.append("---")
        }
        return result.toString()
    }

    private fun getTripAText(): String {
        val result = StringBuffer()
        if (vehicleInfo != null) {
            var units = if (mDistanceAndSpeedUnit == 1) "mile" else "km"
            val value = vehicleInfo!!.tripAValue
            if (value != null) {
                val distance = value
                if (mDistanceAndSpeedUnit == 1 && distance == 1.0f) {
                    units = "mile"
                }
                // The trip prints with one decimal, so 12.34 gives "12.3 km". A null trip prints
                // "0 km" with no decimal, while a real zero prints "0.0 km". String.format uses
                // the default locale, so the decimal separator can be a comma.
                result.append(String.format("%.1f %s", distance, units))
            } else {
                result.append(String.format("%.0f %s", 0.0f, units))
            }
        } else {
            result.append("---")
        }
        return result.toString()
    }

    private fun getTripBText(): String {
        val result = StringBuffer()
        if (vehicleInfo != null) {
            var units = if (mDistanceAndSpeedUnit == 1) "mile" else "km"
            val value = vehicleInfo!!.tripBValue
            if (value != null) {
                val distance = value
                if (mDistanceAndSpeedUnit == 1 && distance == 1.0f) {
                    units = "mile"
                }
                // Trip B follows the same rules as trip A, reading tripBValue instead.
                result.append(String.format("%.1f %s", distance, units))
            } else {
                result.append(String.format("%.0f %s", 0.0f, units))
            }
        } else {
            result.append("---")
        }
        return result.toString()
    }

    private fun getRangeText(): String {
        val result = StringBuffer()
        if (vehicleInfo != null) {
            val units = if (mDistanceAndSpeedUnit == 1) "mile" else "km"
            val value = vehicleInfo!!.rangeValue
            if (value != null) {
                val range = value.toFloat()
                // The range is compared after rounding, so 1022.6 rounds to 1023 and shows "---".
                // Any other value prints as a whole number, with " (+)" added when
                // rangeSymbolValue is true; for example, 150 prints "150 km (+)".
                if (range.roundToInt() == EMPTY_RANGE) {
                    result.append("---")
                } else {
                    // The !! means rangeSymbolValue must be non-null whenever a usable range is
                    // present. Otherwise a NullPointerException is thrown during bind.
                    if (vehicleInfo!!.rangeSymbolValue!!) {
                        result.append(String.format("%.0f %s (+)", range, units))
                    } else {
                        result.append(String.format("%.0f %s", range, units))
                    }
                }
            } else {
                result.append("---")
            }
        } else {
            result.append("---")
        }
        return result.toString()
    }

    private fun getAvrMileageText(): String {
        val result = StringBuffer()
        // The placeholder depends on the model: 0 and 1 get "---.-", 2 gets "--.-", and every
        // other ID, including the initial 255, gets "---". It is used only when the mileage equals
        // EMPTY_AV_MILEAGE. A missing snapshot always prints "---".
        var notAvailable = when (mModel.modelID) {
            0, 1 -> "---.-"
            2 -> "--.-"
            else -> "---"
        }
        if (vehicleInfo != null) {
            var mileageUnits = "km/L"
            // Mileage selector: 0 is km/L, 1 is L/100km, 2 and 3 are the US and UK MPG labels, and
            // any other value keeps km/L. The value prints with one decimal and no conversion, so
            // 18.2 with selector 0 gives "18.2 km/L".
            when (mMileageUnit) {
                0 -> mileageUnits = "km/L"
                1 -> mileageUnits = "L/100km"
                2 -> mileageUnits = " MPG US"
                3 -> mileageUnits = " MPG UK"
            }
            val mileage = vehicleInfo!!.avgGasMileageValue
            if (mileage != null) {
                val milVal = mileage
                // This is an exact float comparison. 409.5 is exactly representable in binary, so
                // a snapshot carrying that value matches.
                if (milVal == EMPTY_AV_MILEAGE) {
                    result.append(notAvailable)
                } else {
                    result.append(String.format("%.1f %s", milVal, mileageUnits))
                }
            } else {
                // A null mileage prints a zero with the unit, for example "0 km/L", rather than
                // the placeholder.
                result.append(String.format("%.0f %s", 0.0f, mileageUnits))
            }
        } else {
            result.append("---")
        }
        return result.toString()
    }

    private fun getAvgSpeedText(): String {
        val result = StringBuffer()
        if (vehicleInfo != null) {
            // Speed is "mph" for selector 1 and "km/h" otherwise. It prints as a whole number, so
            // 57.5 gives "58 km/h". A null speed prints "0 km/h".
            var speedUnits = if (mDistanceAndSpeedUnit == 1) "mph" else "km/h"
            val speed = vehicleInfo!!.avgSpeedValue
            if (speed != null) {
                val mileVal = speed
                result.append(String.format("%.0f %s", mileVal, speedUnits))
            } else {
                result.append("0 $speedUnits")
            }
        } else {
            result.append("---")
        }
        return result.toString()
    }

    /**
     * There are three outcomes: no snapshot gives "---"; a missing angle or a disabled feature
     * gives "N/A"; otherwise the angle prints as a whole number with the "º" sign, so 42.4 gives
     * "42º".
     */
    private fun getLeftAngleText(isEnabled: Boolean): String {
        val result = StringBuffer()
        if (vehicleInfo != null) {
            if (vehicleInfo!!.maxLeanAngleLValue != null && isEnabled) {
                val angle = vehicleInfo!!.maxLeanAngleLValue
                result.append(String.format("%.0f", angle))
                result.append("\u00ba")
            } else {
                result.append("N/A")
            }
        } else {
            result.append("---")
        }
        return result.toString()
    }

    /**
     * The right angle uses the same three outcomes as the left, reading maxLeanAngleRValue.
     */
    private fun getRightAngleText(isEnabled: Boolean): String {
        val result = StringBuffer()
        if (vehicleInfo != null) {
            if (vehicleInfo!!.maxLeanAngleRValue != null && isEnabled) {
                val angle = vehicleInfo!!.maxLeanAngleRValue
                result.append(String.format("%.0f", angle))
                result.append("\u00ba")
            } else {
                result.append("N/A")
            }
        } else {
            result.append("---")
        }
        return result.toString()
    }

    private fun getBatteryLevelText(): String {
        val result = StringBuffer()
        if (vehicleStatus != null) {
            // When a status snapshot exists, its voltage wins and prints with one decimal plus "
            // V", so 12.46 gives "12.5 V". The vehicle-information battery value is used only when
            // no status snapshot exists.
            val batteryLevel = vehicleStatus!!.batteryVoltageValue
            result.append(String.format("%.1f", vehicleStatus!!.batteryVoltageValue))
            result.append(" V")
        } else if (vehicleInfo != null) {
            // With no status snapshot and a null battery level, nothing is appended, so the tile
            // shows an empty string rather than "---".
            if (vehicleInfo!!.batteryLevelValue != null) {
                val batteryLevel = vehicleInfo!!.batteryLevelValue!!.toFloat()
                result.append(String.format("%.1f", batteryLevel))
                result.append(" V")
            }
        } else {
            result.append("---")
        }
        return result.toString()
    }

    private fun getServiceAtText(): String {
        val result = StringBuffer()
        if (serviceIndicator != null) {
            // The service distance prints as a whole number with "km", or "mile" for selector 1,
            // and no conversion.
            val serviceUnits = if (mDistanceAndSpeedUnit == 1) "mile" else "km"
            val distance = serviceIndicator!!.serviceDistanceValue
            result.append(String.format("%.0f %s", distance.toFloat(), serviceUnits))
        } else {
            result.append("---")
        }
        return result.toString()
    }

    private fun getServiceByText(): String {
        val result = StringBuffer()
        if (serviceIndicator != null) {
            // Day and month are padded to two digits: day 5 becomes "05", and month 11 stays "11".
            // The year prints as it is. The order follows mDateFormat: 2 gives month/day/year, 0
            // gives year/month/day, and anything else day/month/year, the same mapping
            // getDateTimeFormat uses.
            val day = if (serviceIndicator!!.serviceDayValue < 10) "0" + serviceIndicator!!.serviceDayValue else serviceIndicator!!
                .serviceDayValue.toString()
            var month: String? = ""
            var year: String? = ""
            month = if (serviceIndicator!!.serviceMonthValue < 10) "0" + serviceIndicator!!.serviceMonthValue else serviceIndicator!!
                .serviceMonthValue.toString()
            year = serviceIndicator!!.serviceYearValue.toString()
            when (mDateFormat) {
                2 -> result.append(String.format("%s/%s/%s", month, day, year))
                0 -> result.append(String.format("%s/%s/%s", year, month, day))
                else -> result.append(String.format("%s/%s/%s", day, month, year))
            }
        } else {
            result.append("---")
        }
        return result.toString()
    }

    private fun getFuelConsText(): String {
        val result = StringBuffer()
        // This uses the same per-model placeholder as the mileage tile. Here it covers both a
        // missing snapshot and a null consumption value.
        var notAvailable = when (mModel.modelID) {
            0, 1 -> "---.-"
            2 -> "--.-"
            else -> "---"
        }
        if (vehicleInfo != null) {
            val fuelCons = vehicleInfo!!.fuelConsumptionValue
            if (fuelCons != null) {
                var mileageUnits = "L"
                // Selector 0 or 1 gives litres, and 2 or 3 the US or UK gallon labels. "%2.1f"
                // sets a minimum width of 2, which any one-decimal number already meets, so 3.2
                // prints "3.2 L".
                when (mMileageUnit) {
                    0, 1 -> mileageUnits = "L"
                    2 -> mileageUnits = "GAL US"
                    3 -> mileageUnits = "GAL UK"
                }
                result.append(String.format("%2.1f %s", fuelCons, mileageUnits))
            } else result.append(notAvailable)
        } else {
            result.append(notAvailable)
        }
        return result.toString()
    }

    private fun getAtOilText(): String {
        val result = StringBuffer()
        if (serviceIndicator != null) {
            // Builds the oil-change date the same way as getServiceByText, from the oil-change
            // day, month and year, in the order mDateFormat picks.
            val day = if (serviceIndicator!!.oilChangeDayValue < 10) "0" + serviceIndicator!!.oilChangeDayValue else serviceIndicator!!
                .oilChangeDayValue.toString()
            var month: String? = ""
            var year: String? = ""
            month = if (serviceIndicator!!.oilChangeMonthValue < 10) "0" + serviceIndicator!!.oilChangeMonthValue else serviceIndicator!!
                .oilChangeMonthValue.toString()
            year = serviceIndicator!!.oilChangeYearValue.toString()
            when (mDateFormat) {
                2 -> result.append(String.format("%s/%s/%s", month, day, year))
                0 -> result.append(String.format("%s/%s/%s", year, month, day))
                else -> result.append(String.format("%s/%s/%s", day, month, year))
            }
        } else {
            result.append("---")
        }
        return result.toString()
    }

    private fun getInOilText(): String {
        val result = StringBuffer()
        if (serviceIndicator != null) {
            val oilUnits = if (mDistanceAndSpeedUnit == 1) "mile" else "km"
            // The oil-change distance prints as a whole number with the distance unit, with no
            // conversion.
            val distance = serviceIndicator!!.oilChangeDistanceValue
            result.append(String.format("%.0f %s", distance.toFloat(), oilUnits))
        } else {
            result.append("---")
        }
        return result.toString()
    }

    private fun getRiderText(): String {
        val result = StringBuffer()
        if (serviceIndicator != null) {
            val riderUnits = if (mDistanceAndSpeedUnit == 1) "mile" else "km"
            // The rider-setting notify distance prints as a whole number with the distance unit.
            // This is the only value the rider tile shows.
            val distance = serviceIndicator!!.riderSettingNotifyDistanceValue
            result.append(String.format("%.0f %s", distance.toFloat(), riderUnits))
        } else {
            result.append("---")
        }
        return result.toString()
    }

    private fun getFuelLevelText(): String {
        val result = StringBuffer()
        if (vehicleInfo != null) {
            val fuelGauge = vehicleInfo!!.fuelGaugeValue
            if (fuelGauge != null) {
                // Gauge value mapping: 0 shows the "low" string and 7 the "error" string, both
                // uppercased with the default locale. FEATURE_UNKNOWN shows the "NA" string, and
                // any other value the "ok" string. The segment holder treats 0 and 7 as its two
                // blinking states.
                when (fuelGauge) {
                    0 -> {
                        val fuelTextToUpper: String = RideologyApp.instance.getText(
                            R.string.low
                        ).toString().uppercase(Locale.getDefault())
                        result.append(fuelTextToUpper)
                    }
                    7 -> {
                        val fuelTextToUpper: String = RideologyApp.instance.getText(
                            R.string.error
                        ).toString().uppercase(Locale.getDefault())
                        result.append(fuelTextToUpper)
                    }
                    FEATURE_UNKNOWN -> result.append(
                        RideologyApp.instance.getText(
                            R.string.NA
                        )
                    )
                    else -> result.append(
                        RideologyApp.instance.getText(
                            R.string.ok
                        )
                    )
                }
            } else {
                result.append("---")
            }
        } else {
            result.append("---")
        }
        return result.toString()
    }

    /**
     * Every holder below binds its layout once in init. Each has an enable flag that sets the root
     * alpha to ALPHA_ENABLE or ALPHA_DISABLE, and a connected flag that recolors its icon and
     * labels. This one is made for any feature ID without its own branch and is never given text.
     */
    private class ModelViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val binding: RiderInfoModelLayoutBinding

        var enable: Boolean = true
            get() = field
            set(enable) {
                field = enable
                if (enable) {
                    binding.getRoot().setAlpha(ALPHA_ENABLE)
                } else {
                    binding.getRoot().setAlpha(ALPHA_DISABLE)
                }
            }
        var connected: Boolean = false
            get() = field
            set(connected) {
                field = connected
                if (connected) {
                    binding.imageModel.drawable.setTint(colorGray)
                    binding.tvModelName.setTextColor(colorGray)
                    binding.tvModelValue.setTextColor(colorWhite)
                } else {
                    binding.imageModel.drawable.setTint(colorWhite)
                    binding.tvModelName.setTextColor(colorWhite)
                    binding.tvModelValue.setTextColor(colorGreen)
                }
            }

        /**
         * binding is assigned before the two setters run, because both setters read it. Running
         * them here gives a new holder a known look before its first bind.
         */
        init {
            binding = RiderInfoModelLayoutBinding.bind(itemView)
            enable = true
            connected = false
        }
    }

    /**
     * Shows the odometer text. Getters like getOdometerValue read back from the view rather than
     * from a stored field.
     */
    private class OdometerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val binding: RiderInfoOdometerLayoutBinding

        fun setOdometerValue(value: String) {
            binding.tvOdometerValue.text = value
        }

        fun getOdometerValue(): String {
            return binding.tvOdometerValue.text.toString()
        }

        var enable: Boolean = true
            get() = field
            set(enable) {
                field = enable
                if (enable) {
                    binding.getRoot().setAlpha(ALPHA_ENABLE)
                } else {
                    binding.getRoot().setAlpha(ALPHA_DISABLE)
                }
            }
        /**
         * Connected shows a white icon and name with a green value; disconnected shows a gray icon
         * and name with a white value. The reading and service holders below use the same scheme.
         */
        var connected: Boolean = false
            get() = field
            set(connected) {
                field = connected
                if (connected) {
                    binding.imageOdometer.drawable.setTint(colorWhite)
                    binding.tvOdometerName.setTextColor(colorWhite)
                    binding.tvOdometerValue.setTextColor(colorGreen)
                } else {
                    binding.imageOdometer.drawable.setTint(colorGray)
                    binding.tvOdometerName.setTextColor(colorGray)
                    binding.tvOdometerValue.setTextColor(colorWhite)
                }
            }

        init {
            binding = RiderInfoOdometerLayoutBinding.bind(itemView)
            enable = true
            connected = false
        }
    }

    /**
     * Exposes its value as a property backed directly by the text view. onBindViewHolder assigns
     * it instead of calling a setter.
     */
    private class TotalTimeViewHolder(itemView: View) : RecyclerView.ViewHolder(
        itemView
    ) {
        private val binding: RiderInfoTotalTimeLayoutBinding

        var tvTotalTimeValue: String
            get() = binding.tvTotalTimeValue.text.toString()
            set(tvValue) {
                binding.tvTotalTimeValue.text = tvValue
            }

        var enable: Boolean = true
            get() = field
            set(enable) {
                field = enable
                if (enable) {
                    binding.getRoot().setAlpha(ALPHA_ENABLE)
                } else {
                    binding.getRoot().setAlpha(ALPHA_DISABLE)
                }
            }
        var connected: Boolean = false
            get() = field
            set(connected) {
                field = connected
                if (connected) {
                    binding.imageTotalTime.drawable.setTint(colorWhite)
                    binding.tvTotalTimeName.setTextColor(colorWhite)
                    binding.tvTotalTimeValue.setTextColor(colorGreen)
                } else {
                    binding.imageTotalTime.drawable.setTint(colorGray)
                    binding.tvTotalTimeName.setTextColor(colorGray)
                    binding.tvTotalTimeValue.setTextColor(colorWhite)
                }
            }

        init {
            binding = RiderInfoTotalTimeLayoutBinding.bind(itemView)
            enable = true
            connected = false
        }
    }

    /**
     * Shows trip A and trip B side by side. Its connected setter also recolors the two A and B
     * labels next to the values.
     */
    private class TripsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val binding: RiderInfoTripsLayoutBinding

        fun getTripAText(): String {
            return binding.tvTripAValue.text.toString()
        }

        fun setTripAText(tripAText: String) {
            binding.tvTripAValue.text = tripAText
        }

        fun getTripBText(): String {
            return binding.tvTripBValue.text.toString()
        }

        fun setTripBText(tripBText: String) {
            binding.tvTripBValue.text = tripBText
        }

        var enable = true
            get() = field
            set(enable) {
                field = enable
                if (enable) {
                    binding.getRoot().setAlpha(ALPHA_ENABLE)
                } else {
                    binding.getRoot().setAlpha(ALPHA_DISABLE)
                }
            }
        var connected = false
            get() = field
            set(connected) {
                field = connected
                if (connected) {
                    binding.imageTrips.drawable.setTint(colorWhite)
                    binding.tvTripsName.setTextColor(colorWhite)
                    binding.tvTripA.setTextColor(colorWhite)
                    binding.tvTripB.setTextColor(colorWhite)
                    binding.tvTripAValue.setTextColor(colorGreen)
                    binding.tvTripBValue.setTextColor(colorGreen)
                } else {
                    binding.imageTrips.drawable.setTint(colorGray)
                    binding.tvTripsName.setTextColor(colorGray)
                    binding.tvTripA.setTextColor(colorGray)
                    binding.tvTripB.setTextColor(colorGray)
                    binding.tvTripAValue.setTextColor(colorWhite)
                    binding.tvTripBValue.setTextColor(colorWhite)
                }
            }

        init {
            binding = RiderInfoTripsLayoutBinding.bind(itemView)
            enable = true
            connected = false
        }
    }

    /**
     * Shows the range text from getRangeText, including the " (+)" suffix or "---".
     */
    private class RangeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val binding: RiderInfoRangeLayoutBinding

        fun setRangeText(rangeText: String) {
            binding.tvRangeValue.text = rangeText
        }

        fun getRangeText(): String {
            return binding.tvRangeValue.text.toString()
        }

        var enable: Boolean = true
            get() = field
            set(enable) {
                field = enable
                if (enable) {
                    binding.getRoot().setAlpha(ALPHA_ENABLE)
                } else {
                    binding.getRoot().setAlpha(ALPHA_DISABLE)
                }
            }
        var connected: Boolean = false
            get() = field
            set(connected) {
                field = connected
                if (connected) {
                    binding.imageRange.drawable.setTint(colorWhite)
                    binding.tvRangeName.setTextColor(colorWhite)
                    binding.tvRangeValue.setTextColor(colorGreen)
                } else {
                    binding.imageRange.drawable.setTint(colorGray)
                    binding.tvRangeName.setTextColor(colorGray)
                    binding.tvRangeValue.setTextColor(colorWhite)
                }
            }

        init {
            binding = RiderInfoRangeLayoutBinding.bind(itemView)
            enable = true
            connected = false
        }
    }

    private class MileageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val binding: RiderInfoMileageLayoutBinding

        fun setAvgText(avgText: String) {
            binding.tvMileageValue.text = avgText
        }

        fun getAvgText(): String {
            return binding.tvMileageValue.text.toString()
        }

        var enable: Boolean = true
            get() = field
            set(enable) {
                field = enable
                if (enable) {
                    binding.getRoot().setAlpha(ALPHA_ENABLE)
                } else {
                    binding.getRoot().setAlpha(ALPHA_DISABLE)
                }
            }
        var connected: Boolean = false
            get() = field
            set(connected) {
                field = connected
                if (connected) {
                    binding.imageMileage.drawable.setTint(colorWhite)
                    binding.tvMileageName.setTextColor(colorWhite)
                    binding.tvMileageValue.setTextColor(colorGreen)
                } else {
                    binding.imageMileage.drawable.setTint(colorGray)
                    binding.tvMileageName.setTextColor(colorGray)
                    binding.tvMileageValue.setTextColor(colorWhite)
                }
            }

        init {
            binding = RiderInfoMileageLayoutBinding.bind(itemView)
            enable = true
            connected = false
        }
    }

    private class SpeedViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val binding: RiderInfoSpeedLayoutBinding

        fun setAvgText(avgText: String) {
            binding.tvAvgSpeedValue.text = avgText
        }

        fun getAvgText(): String {
            return binding.tvAvgSpeedValue.text.toString()
        }

        var enable: Boolean = true
            get() = field
            set(enable) {
                field = enable
                if (enable) {
                    binding.getRoot().setAlpha(ALPHA_ENABLE)
                } else {
                    binding.getRoot().setAlpha(ALPHA_DISABLE)
                }
            }
        var connected: Boolean = false
            get() = field
            set(connected) {
                field = connected
                if (connected) {
                    binding.imageSpeed.drawable.setTint(colorWhite)
                    binding.tvAvgSpeedName.setTextColor(colorWhite)
                    binding.tvAvgSpeedValue.setTextColor(colorGreen)
                } else {
                    binding.imageSpeed.drawable.setTint(colorGray)
                    binding.tvAvgSpeedName.setTextColor(colorGray)
                    binding.tvAvgSpeedValue.setTextColor(colorWhite)
                }
            }

        init {
            binding = RiderInfoSpeedLayoutBinding.bind(itemView)
            enable = true
            connected = false
        }
    }

    /**
     * The left value is a property and the right value uses a setter; both write straight to their
     * text views.
     */
    private class MaxLeanAngleViewHolder(itemView: View) : RecyclerView.ViewHolder(
        itemView
    ) {
        private val binding: RiderInfoMaxLeanAngleLayoutBinding

        fun setRightAngleText(rightAngleText: String) {
            binding.tvRightValue.text = rightAngleText
        }

        fun getRightAngleText(): String {
            return binding.tvRightValue.text.toString()
        }

        var leftAngleText: String
            get() = binding.tvLeftValue.text.toString()
            set(leftAngleText) {
                binding.tvLeftValue.text = leftAngleText
            }

        var enable: Boolean = true
            get() = field
            set(enable) {
                field = enable
                if (enable) {
                    binding.getRoot().setAlpha(ALPHA_ENABLE)
                } else {
                    binding.getRoot().setAlpha(ALPHA_DISABLE)
                }
            }
        var connected: Boolean = false
            get() = field
            set(connected) {
                field = connected
                if (connected) {
                    binding.imageMaxLeanAngle.drawable.setTint(colorWhite)
                    binding.tvMaxLeanAngleName.setTextColor(colorWhite)
                    binding.tvLeft.setTextColor(colorWhite)
                    binding.tvRight.setTextColor(colorWhite)
                    binding.tvLeftValue.setTextColor(colorGreen)
                    binding.tvRightValue.setTextColor(colorGreen)
                } else {
                    binding.imageMaxLeanAngle.drawable.setTint(colorGray)
                    binding.tvMaxLeanAngleName.setTextColor(colorGray)
                    binding.tvLeft.setTextColor(colorGray)
                    binding.tvRight.setTextColor(colorGray)
                    binding.tvLeftValue.setTextColor(colorWhite)
                    binding.tvRightValue.setTextColor(colorWhite)
                }
            }

        init {
            binding = RiderInfoMaxLeanAngleLayoutBinding.bind(itemView)
            enable = true
            connected = false
        }
    }

    /**
     * Shows either the status voltage or the vehicle-information battery value, whichever
     * getBatteryLevelText chose.
     */
    private class BatteryLevelViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val binding: RiderInfoBatteryLayoutBinding

        fun setBatteryLevelText(batteryLevelText: String) {
            binding.tvBatteryValue.text = batteryLevelText
        }

        fun getBatteryLevelText(): String {
            return binding.tvBatteryValue.text.toString()
        }

        var enable: Boolean = true
            get() = field
            set(enable) {
                field = enable
                if (enable) {
                    binding.getRoot().setAlpha(ALPHA_ENABLE)
                } else {
                    binding.getRoot().setAlpha(ALPHA_DISABLE)
                }
            }
        var connected: Boolean = false
            get() = field
            set(connected) {
                field = connected
                if (connected) {
                    binding.imageBattery.drawable.setTint(colorWhite)
                    binding.tvBatteryName.setTextColor(colorWhite)
                    binding.tvBatteryValue.setTextColor(colorGreen)
                } else {
                    binding.imageBattery.drawable.setTint(colorGray)
                    binding.tvBatteryName.setTextColor(colorGray)
                    binding.tvBatteryValue.setTextColor(colorWhite)
                }
            }

        init {
            binding = RiderInfoBatteryLayoutBinding.bind(itemView)
            enable = true
            connected = false
        }
    }

    /**
     * Shared by features 17 and 20. For 20, the By field always holds "---".
     */
    private class KawasakiServiceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val binding: RiderInfoKawasakiServiceLayoutBinding

        fun setAtText(atText: String) {
            binding.tvAtValue.text = atText
        }

        fun getAtText(): String {
            return binding.tvAtValue.text.toString()
        }

        fun setByText(byText: String) {
            binding.tvServiceByValue.text = byText
        }

        fun getByText(): String {
            return binding.tvServiceByValue.text.toString()
        }

        var enable: Boolean = true
            get() = field
            set(enable) {
                field = enable
                if (enable) {
                    binding.getRoot().setAlpha(ALPHA_ENABLE)
                } else {
                    binding.getRoot().setAlpha(ALPHA_DISABLE)
                }
            }
        var connected: Boolean = false
            get() = field
            set(connected) {
                field = connected
                if (connected) {
                    binding.imageKhiService.drawable.setTint(colorWhite)
                    binding.tvKhiServiceName.setTextColor(colorWhite)
                    binding.tvAt.setTextColor(colorWhite)
                    binding.tvKhiBy.setTextColor(colorWhite)
                    binding.tvAtValue.setTextColor(colorGreen)
                    binding.tvServiceByValue.setTextColor(colorGreen)
                } else {
                    binding.imageKhiService.drawable.setTint(colorGray)
                    binding.tvKhiServiceName.setTextColor(colorGray)
                    binding.tvAt.setTextColor(colorGray)
                    binding.tvKhiBy.setTextColor(colorGray)
                    binding.tvAtValue.setTextColor(colorWhite)
                    binding.tvServiceByValue.setTextColor(colorWhite)
                }
            }

        init {
            binding = RiderInfoKawasakiServiceLayoutBinding.bind(itemView)
            enable = true
            connected = false
        }
    }

    /**
     * onBindViewHolder puts the oil-change date in the By field and the distance in the In field.
     */
    private class OilViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val binding: RiderInfoOilChangeLayoutBinding

        fun setInText(inText: String) {
            binding.tvInValue.text = inText
        }

        fun getInText(): String {
            return binding.tvInValue.text.toString()
        }

        fun setByText(byText: String) {
            binding.tvByValue.text = byText
        }

        fun getByText(): String {
            return binding.tvByValue.text.toString()
        }

        var enable: Boolean = true
            get() = field
            set(enable) {
                field = enable
                if (enable) {
                    binding.getRoot().setAlpha(ALPHA_ENABLE)
                } else {
                    binding.getRoot().setAlpha(ALPHA_DISABLE)
                }
            }
        var connected: Boolean = false
            get() = field
            set(connected) {
                field = connected
                if (connected) {
                    binding.imageOilChange.drawable.setTint(colorWhite)
                    binding.tvOilChangeName.setTextColor(colorWhite)
                    binding.tvIn.setTextColor(colorWhite)
                    binding.tvOilBy.setTextColor(colorWhite)
                    binding.tvInValue.setTextColor(colorGreen)
                    binding.tvByValue.setTextColor(colorGreen)
                } else {
                    binding.imageOilChange.drawable.setTint(colorGray)
                    binding.tvOilChangeName.setTextColor(colorGray)
                    binding.tvIn.setTextColor(colorGray)
                    binding.tvOilBy.setTextColor(colorGray)
                    binding.tvInValue.setTextColor(colorWhite)
                    binding.tvByValue.setTextColor(colorWhite)
                }
            }

        init {
            binding = RiderInfoOilChangeLayoutBinding.bind(itemView)
            enable = true
            connected = false
        }
    }

    /**
     * Shows the rider-setting distance, or "---" when the tile is disabled.
     */
    private class RiderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val binding: RiderInfoRiderLayoutBinding

        fun setRiderText(riderText: String) {
            binding.tvRiderValue.text = riderText
        }

        fun getRiderText(): String {
            return binding.tvRiderValue.text.toString()
        }

        var enable: Boolean = true
            get() = field
            set(enable) {
                field = enable
                if (enable) {
                    binding.getRoot().setAlpha(ALPHA_ENABLE)
                } else {
                    binding.getRoot().setAlpha(ALPHA_DISABLE)
                }
            }
        var connected: Boolean = false
            get() = field
            set(connected) {
                field = connected
                if (connected) {
                    binding.imageRider.drawable.setTint(colorWhite)
                    binding.tvRiderName.setTextColor(colorWhite)
                    binding.tvRiderValue.setTextColor(colorGreen)
                } else {
                    binding.imageRider.drawable.setTint(colorGray)
                    binding.tvRiderName.setTextColor(colorGray)
                    binding.tvRiderValue.setTextColor(colorWhite)
                }
            }

        init {
            binding = RiderInfoRiderLayoutBinding.bind(itemView)
            enable = true
            connected = false
        }
    }

    /**
     * Draws the fuel level as six gauge images. Level 0 lights the first segment and blinks;
     * levels 1 to 6 light that many segments from the first; level 7 lights all six and blinks.
     * Any other value hides the segments and shows "---".
     */
    private class FuelLevelSegmentsViewHolder(itemView: View) : RecyclerView.ViewHolder(
        itemView
    ) {
        private val binding: RiderInfoFuelLevelSegmentLayoutBinding
        /**
         * Fades the whole segment container's alpha from 1 to 0. Timing and repeat are set at the
         * end of init.
         */
        private val mBlinkAnim: ObjectAnimator
        /**
         * A color resource ID, not a color int, because setBackgroundResource takes resource IDs.
         * The connected setter switches it between the green and white gauge colors.
         */
        private var mActiveColor: Int
        /**
         * The last level passed to setLevel, kept so the connected setter can redraw with a new
         * color. It starts at FEATURE_UNKNOWN, which means hidden.
         */
        private var mLevel = FEATURE_UNKNOWN

        /**
         * Hides the segments and their E/F labels and shows the not-available view. INVISIBLE
         * keeps the tile's layout size.
         */
        private fun hideSegment() {
            binding.levelContainer.visibility = View.INVISIBLE
            binding.tvE.visibility = View.INVISIBLE
            binding.tvF.visibility = View.INVISIBLE
            binding.tvNA.visibility = View.VISIBLE
        }

        private fun showSegments() {
            binding.levelContainer.visibility = View.VISIBLE
            binding.tvE.visibility = View.VISIBLE
            binding.tvF.visibility = View.VISIBLE
            binding.tvNA.visibility = View.INVISIBLE
        }

        private fun startBlinking() {
            // The isRunning check stops repeated binds at level 0 or 7 from restarting the fade.
            // Alpha is set to 1 right after starting.
            if (!mBlinkAnim.isRunning) {
                mBlinkAnim.start()
                binding.fuelLevelSegmentsContainer.alpha = 1.0f
            }
        }

        /**
         * Cancelling leaves alpha wherever the fade stopped. Resetting it to 1 keeps the segments
         * from staying half-faded.
         */
        private fun stopBlinking() {
            if (mBlinkAnim.isRunning) {
                mBlinkAnim.cancel()
                binding.fuelLevelSegmentsContainer.alpha = 1.0f
            }
        }

        fun getLevel(): Int {
            return mLevel
        }

        /**
         * Every branch sets all six segments, so switching between levels leaves nothing lit from
         * before. Example: level 3 lights segments 1 to 3, leaves 4 to 6 inactive and stops any
         * blinking.
         */
        fun setLevel(level: Int) {
            mLevel = level
            when (level) {
                0 -> {
                    showSegments()
                    startBlinking()
                    binding.imgGauge1.setBackgroundResource(mActiveColor)
                    binding.imgGauge2.setBackgroundResource(COLOR_GAUGE_INACTIVE)
                    binding.imgGauge3.setBackgroundResource(COLOR_GAUGE_INACTIVE)
                    binding.imgGauge4.setBackgroundResource(COLOR_GAUGE_INACTIVE)
                    binding.imgGauge5.setBackgroundResource(COLOR_GAUGE_INACTIVE)
                    binding.imgGauge6.setBackgroundResource(COLOR_GAUGE_INACTIVE)
                }
                1 -> {
                    showSegments()
                    stopBlinking()
                    binding.imgGauge1.setBackgroundResource(mActiveColor)
                    binding.imgGauge2.setBackgroundResource(COLOR_GAUGE_INACTIVE)
                    binding.imgGauge3.setBackgroundResource(COLOR_GAUGE_INACTIVE)
                    binding.imgGauge4.setBackgroundResource(COLOR_GAUGE_INACTIVE)
                    binding.imgGauge5.setBackgroundResource(COLOR_GAUGE_INACTIVE)
                    binding.imgGauge6.setBackgroundResource(COLOR_GAUGE_INACTIVE)
                }
                2 -> {
                    showSegments()
                    stopBlinking()
                    binding.imgGauge1.setBackgroundResource(mActiveColor)
                    binding.imgGauge2.setBackgroundResource(mActiveColor)
                    binding.imgGauge3.setBackgroundResource(COLOR_GAUGE_INACTIVE)
                    binding.imgGauge4.setBackgroundResource(COLOR_GAUGE_INACTIVE)
                    binding.imgGauge5.setBackgroundResource(COLOR_GAUGE_INACTIVE)
                    binding.imgGauge6.setBackgroundResource(COLOR_GAUGE_INACTIVE)
                }
                3 -> {
                    showSegments()
                    stopBlinking()
                    binding.imgGauge1.setBackgroundResource(mActiveColor)
                    binding.imgGauge2.setBackgroundResource(mActiveColor)
                    binding.imgGauge3.setBackgroundResource(mActiveColor)
                    binding.imgGauge4.setBackgroundResource(COLOR_GAUGE_INACTIVE)
                    binding.imgGauge5.setBackgroundResource(COLOR_GAUGE_INACTIVE)
                    binding.imgGauge6.setBackgroundResource(COLOR_GAUGE_INACTIVE)
                }
                4 -> {
                    showSegments()
                    stopBlinking()
                    binding.imgGauge1.setBackgroundResource(mActiveColor)
                    binding.imgGauge2.setBackgroundResource(mActiveColor)
                    binding.imgGauge3.setBackgroundResource(mActiveColor)
                    binding.imgGauge4.setBackgroundResource(mActiveColor)
                    binding.imgGauge5.setBackgroundResource(COLOR_GAUGE_INACTIVE)
                    binding.imgGauge6.setBackgroundResource(COLOR_GAUGE_INACTIVE)
                }
                5 -> {
                    showSegments()
                    stopBlinking()
                    binding.imgGauge1.setBackgroundResource(mActiveColor)
                    binding.imgGauge2.setBackgroundResource(mActiveColor)
                    binding.imgGauge3.setBackgroundResource(mActiveColor)
                    binding.imgGauge4.setBackgroundResource(mActiveColor)
                    binding.imgGauge5.setBackgroundResource(mActiveColor)
                    binding.imgGauge6.setBackgroundResource(COLOR_GAUGE_INACTIVE)
                }
                6 -> {
                    showSegments()
                    stopBlinking()
                    binding.imgGauge1.setBackgroundResource(mActiveColor)
                    binding.imgGauge2.setBackgroundResource(mActiveColor)
                    binding.imgGauge3.setBackgroundResource(mActiveColor)
                    binding.imgGauge4.setBackgroundResource(mActiveColor)
                    binding.imgGauge5.setBackgroundResource(mActiveColor)
                    binding.imgGauge6.setBackgroundResource(mActiveColor)
                }
                7 -> {
                    showSegments()
                    startBlinking()
                    binding.imgGauge1.setBackgroundResource(mActiveColor)
                    binding.imgGauge2.setBackgroundResource(mActiveColor)
                    binding.imgGauge3.setBackgroundResource(mActiveColor)
                    binding.imgGauge4.setBackgroundResource(mActiveColor)
                    binding.imgGauge5.setBackgroundResource(mActiveColor)
                    binding.imgGauge6.setBackgroundResource(mActiveColor)
                }
                else -> {
                    // For an out-of-range level, only the not-available view changes; the segment
                    // backgrounds keep whatever the last valid level set.
                    hideSegment()
                    binding.tvNA.text = "---"
                }
            }
        }

        var enable: Boolean = true
            get() = field
            set(enable) {
                field = enable
                if (enable) {
                    binding.getRoot().setAlpha(ALPHA_ENABLE)
                } else {
                    binding.getRoot().setAlpha(ALPHA_DISABLE)
                }
            }
        var connected: Boolean = false
            get() = field
            set(connected) {
                field = connected
                if (connected) {
                    Log.i(TAG, "Is connected")
                    // The gauge color is chosen before the redraw at the end of this setter, so
                    // lit segments take green or white to match the link state.
                    mActiveColor = COLOR_GAUGE_ACTIVE_GREEN
                    binding.imageFuelLevelSegment.drawable.setTint(colorWhite)
                    binding.tvFuelLevelSegmentName.setTextColor(colorWhite)
                    binding.tvE.setTextColor(colorGreen)
                    binding.tvF.setTextColor(colorGreen)
                } else {
                    Log.i(TAG, "Is not connected")
                    mActiveColor = COLOR_GAUGE_ACTIVE_WHITE
                    binding.imageFuelLevelSegment.drawable.setTint(colorGray)
                    binding.tvFuelLevelSegmentName.setTextColor(colorGray)
                    binding.tvE.setTextColor(colorWhite)
                    binding.tvF.setTextColor(colorWhite)
                }
                // Redraw the segments with the new active color
                setLevel(mLevel)
            }

        /**
         * mActiveColor and binding must be set before connected runs, because its setter calls
         * setLevel, which reads both. mLevel is still FEATURE_UNKNOWN at that point, so setLevel
         * only hides the segments, and the fade is not started before its duration and repeat are
         * configured below.
         */
        init {
            mActiveColor = COLOR_GAUGE_ACTIVE_WHITE
            binding = RiderInfoFuelLevelSegmentLayoutBinding.bind(itemView)
            mBlinkAnim = ObjectAnimator.ofFloat(
                binding.fuelLevelSegmentsContainer,
                "alpha",
                1.0f,
                0.0f
            )
            mBlinkAnim.setEvaluator(FloatEvaluator())
            enable = true
            connected = false
            // 500 ms per fade with REVERSE and INFINITE repeat. Alpha goes 1 to 0 and back in one
            // second, until cancelled.
            mBlinkAnim.setDuration(500)
            mBlinkAnim.setRepeatMode(ValueAnimator.REVERSE)
            mBlinkAnim.setRepeatCount(ValueAnimator.INFINITE)
        }
    }

    /**
     * The text variant for models 2, 8 and 13. It shows the string from getFuelLevelText in one
     * text view.
     */
    private class FuelLevelTextViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val binding: RiderInfoFuelLevelTextLayoutBinding

        fun setLevelText(text: String) {
            binding.tvFuelLevel.text = text
        }

        fun getLevelText(): String {
            return binding.tvFuelLevel.text.toString()
        }

        var enable: Boolean = true
            get() = field
            set(enable) {
                field = enable
                if (enable) {
                    binding.getRoot().setAlpha(ALPHA_ENABLE)
                } else {
                    binding.getRoot().setAlpha(ALPHA_DISABLE)
                }
            }
        var connected: Boolean = false
            get() = field
            set(connected) {
                field = connected
                if (connected) {
                    binding.imageFuelLevelText.drawable.setTint(colorWhite)
                    binding.tvFuelLevelTextName.setTextColor(colorWhite)
                    binding.tvFuelLevel.setTextColor(colorGreen)
                } else {
                    binding.imageFuelLevelText.drawable.setTint(colorGray)
                    binding.tvFuelLevelTextName.setTextColor(colorGray)
                    binding.tvFuelLevel.setTextColor(colorWhite)
                }
            }

        init {
            binding = RiderInfoFuelLevelTextLayoutBinding.bind(itemView)
            enable = true
            connected = false
        }
    }

    /**
     * Shows fuel consumption. Unlike the other holders, disabling it also replaces the value with
     * "---".
     */
    private class FuelConsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val binding: RiderInfoFuelConsumptionLayoutBinding

        fun setTvFuelConsValue(speedText: String) {
            binding.tvFuelConsValue.text = speedText
        }

        fun getTvFuelConsValue(): String {
            return binding.tvFuelConsValue.text.toString()
        }

        var enable: Boolean = true
            get() = field
            set(enable) {
                field = enable
                if (enable) {
                    binding.getRoot().setAlpha(ALPHA_ENABLE)
                } else {
                    binding.getRoot().setAlpha(ALPHA_DISABLE)
                    // This overwrite relies on onBindViewHolder setting the text before enable.
                    // Reversing that order would let the value show on a disabled tile.
                    binding.tvFuelConsValue.setText("---")
                }
            }
        var connected: Boolean = false
            get() = field
            set(connected) {
                field = connected
                if (connected) {
                    binding.imageFuelCons.drawable.setTint(colorWhite)
                    binding.tvFuelConsName.setTextColor(colorWhite)
                    binding.tvFuelConsValue.setTextColor(colorGreen)
                } else {
                    binding.imageFuelCons.drawable.setTint(colorGray)
                    binding.tvFuelConsName.setTextColor(colorGray)
                    binding.tvFuelConsValue.setTextColor(colorWhite)
                }
            }

        init {
            binding = RiderInfoFuelConsumptionLayoutBinding.bind(itemView)
            enable = true
            connected = false
        }
    }

    /**
     * Shared constants, the colors resolved once, and the persistence helpers for the tile order.
     */
    companion object {
        private const val TAG = "RiderInfoAdapter"
        /**
         * A shared sentinel for an unknown model, unset unit selectors, an unknown fuel level and
         * a missing preference entry.
         */
        private const val FEATURE_UNKNOWN = 255
        /**
         * Negative, so it cannot equal any feature ID in the default order, all of which are zero
         * or more.
         */
        private const val VIEW_TYPE_FUEL_TEXT = -3
        /**
         * Root alphas for supported and unsupported tiles. Disabled tiles stay visible at 30%
         * opacity.
         */
        const val ALPHA_ENABLE = 1.0f
        const val ALPHA_DISABLE = 0.3f
        /**
         * These hold R.color resource IDs for setBackgroundResource, unlike colorWhite, colorGray
         * and colorGreen, which hold resolved color ints for setTextColor and setTint.
         */
        private val COLOR_GAUGE_INACTIVE = R.color.colorGaugeUnactive
        private val COLOR_GAUGE_ACTIVE_WHITE = R.color.colorWhite
        private val COLOR_GAUGE_ACTIVE_GREEN = R.color.colorGaugeActive
        private const val MILES_PER_KM = 0.621371f
        /**
         * Resolved once, when the companion object is first initialised, from the application
         * instance's base context. That instance must already exist when this class is first used.
         */
        val colorWhite: Int =
            ContextCompat.getColor(RideologyApp.instance.getBaseContext(), R.color.colorWhite)
        val colorGray: Int =
            ContextCompat.getColor(RideologyApp.instance.getBaseContext(), R.color.colorTextGray)
        val colorGreen: Int =
            ContextCompat.getColor(RideologyApp.instance.getBaseContext(), R.color.colorTextGreen)
        private const val EMPTY_RANGE = 1023 // range not available, shown as ---
        private const val EMPTY_AV_MILEAGE = 409.5f // mileage not available
        /**
         * The preferences file name and key prefix. Each key is the prefix followed by a list
         * position, and its value is the feature ID shown there.
         */
        private const val SHARED_PREFERENCES_VI = "VEHICLE_INFO_SHARED_PREFERENCES"
        private const val POSITION_KEY = "KHI_VEHICLE_INFO_ITEM_POSITION_"
        /**
         * Writes one int per position. Example: position 3 is saved under the prefix followed by
         * "3". The values are unboxed with !!, so a key mapped to null would throw.
         */
        internal fun saveItemPosition(newOrder: HashMap<Int, Int>) {
            Log.i(TAG, "saveItemPosition: newOrder -> $newOrder")
            val mapKeys: Set<Int> = newOrder.keys
            val preferences: SharedPreferences = RideologyApp.instance.getBaseContext()
                .getSharedPreferences(SHARED_PREFERENCES_VI, Context.MODE_PRIVATE)
            val editor = preferences.edit()
            for (key in mapKeys) {
                val spKey = String.format(
                    "%s%d",
                    POSITION_KEY,
                    key
                )
                val value = newOrder[key]
                Log.i(TAG, "Saved key: $spKey")
                editor.putInt(spKey, value!!)
                // apply queues an asynchronous write on each pass. The final call covers all the
                // puts made on this editor.
                editor.apply()
            }
        }

        /**
         * Returns the saved order when every default position has a stored value, and otherwise
         * the default order.
         */
        internal fun getItemPositions(): HashMap<Int, Int> {
            Log.i(TAG, "getItemPositions")
            // Default order: list position -> feature ID
            val defaultOrder = HashMap<Int, Int>()
            // Example: position 1 shows feature 4 (trips) and position 4 shows feature 3 (fuel
            // level), as the holder classes in onCreateViewHolder name them. Feature 20 is not in
            // the default order.
            defaultOrder[0] = 0
            defaultOrder[1] = 4
            defaultOrder[2] = 1
            defaultOrder[3] = 2
            defaultOrder[4] = 3
            defaultOrder[5] = 6
            defaultOrder[6] = 9
            defaultOrder[7] = 7
            defaultOrder[8] = 8
            defaultOrder[9] = 17
            defaultOrder[10] = 18
            defaultOrder[11] = 19
            defaultOrder[12] = 10
            val mapKeys: Set<Int> = defaultOrder.keys
            val preferences: SharedPreferences = RideologyApp.instance.getBaseContext()
                .getSharedPreferences(SHARED_PREFERENCES_VI, Context.MODE_PRIVATE)
            val savedOrder = HashMap<Int, Int>()
            // Reads positions 0 to 12 only. The first missing key returns the whole default order,
            // so a partly saved order is never mixed with defaults. The result always has the same
            // 13 positions as the default.
            for (key in mapKeys) {
                val spKey = String.format(
                    "%s%d",
                    POSITION_KEY,
                    key
                )
                // A missing key reads as FEATURE_UNKNOWN, so a stored value of 255 would also
                // count as missing.
                val spValue = preferences.getInt(spKey, FEATURE_UNKNOWN)
                if (spValue == FEATURE_UNKNOWN) {
                    Log.i(TAG, "FEATURE_UNKNOWN")
                    return defaultOrder
                }
                Log.i(TAG, "Loaded sp: $key : $spValue")
                savedOrder[key] = spValue
            }
            return savedOrder
        }
    }

    /**
     * Property initializers run before this block, so featuresOrder is already loaded when its
     * size is logged.
     */
    init {
        Log.i(TAG, "init: featuresSize= " + featuresOrder.size)
    }
}
