/*
 * Backs a RecyclerView of vehicle settings rows. Each row is an integer ID held in mHolderList,
 * and that ID also serves as the view type and the stable item ID. Callers supply data through
 * updateModel and updateSettings. onBindViewHolder then shows, for each setting, the user value
 * unless it is 0xFF or equals the cluster value, and dims rows whose feature number is absent from
 * mSupportedRows. When the user edits a row, its holder calls back here, and the adapter forwards
 * the effective value and settings ID to mListener. Expand and collapse callbacks rebuild
 * mHolderList, while updateHighlightedFields and updateDownloadError set the highlight list and
 * error flags read on the next bind.
 */
package com.tordevo.kawasaki.rideology.presentation.ui.adapters.vehicle_settings

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.Switch
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.tordevo.kawasaki.rideology.R
import com.tordevo.kawasaki.rideology.data.data_source.vehicle_settings.VehicleSettings
import com.tordevo.kawasaki.rideology.data.entities.ble_connection.VehicleModel
import com.tordevo.kawasaki.rideology.data.entities.vehicle_settings.VehicleSettingsInterface
import com.tordevo.kawasaki.rideology.presentation.ui.views.vehicle_settings.VehicleSettingsCommentsViewHolder
import com.tordevo.kawasaki.rideology.presentation.ui.views.vehicle_settings.VehicleSettingsCommentsViewHolderListener
import com.tordevo.kawasaki.rideology.presentation.ui.views.vehicle_settings.VehicleSettingsFrCompViewHolder
import com.tordevo.kawasaki.rideology.presentation.ui.views.vehicle_settings.VehicleSettingsFrCompViewHolderListener
import com.tordevo.kawasaki.rideology.presentation.ui.views.vehicle_settings.VehicleSettingsFrTensViewHolder
import com.tordevo.kawasaki.rideology.presentation.ui.views.vehicle_settings.VehicleSettingsFrTensViewHolderListener
import com.tordevo.kawasaki.rideology.presentation.ui.views.vehicle_settings.VehicleSettingsKEBCViewHolder
import com.tordevo.kawasaki.rideology.presentation.ui.views.vehicle_settings.VehicleSettingsKEBCViewHolderListener
import com.tordevo.kawasaki.rideology.presentation.ui.views.vehicle_settings.VehicleSettingsKECSModeViewHolder
import com.tordevo.kawasaki.rideology.presentation.ui.views.vehicle_settings.VehicleSettingsKECSModeViewHolderListener
import com.tordevo.kawasaki.rideology.presentation.ui.views.vehicle_settings.VehicleSettingsKLCMViewHolderListener
import com.tordevo.kawasaki.rideology.presentation.ui.views.vehicle_settings.VehicleSettingsKQSViewHolder
import com.tordevo.kawasaki.rideology.presentation.ui.views.vehicle_settings.VehicleSettingsKQSViewHolderListener
import com.tordevo.kawasaki.rideology.presentation.ui.views.vehicle_settings.VehicleSettingsKTRCViewHolder
import com.tordevo.kawasaki.rideology.presentation.ui.views.vehicle_settings.VehicleSettingsKTRCViewHolderListener
import com.tordevo.kawasaki.rideology.presentation.ui.views.vehicle_settings.VehicleSettingsLoadAdjustmentViewHolder
import com.tordevo.kawasaki.rideology.presentation.ui.views.vehicle_settings.VehicleSettingsLoadAdjustmentViewHolderListener
import com.tordevo.kawasaki.rideology.presentation.ui.views.vehicle_settings.VehicleSettingsModelViewHolder
import com.tordevo.kawasaki.rideology.presentation.ui.views.vehicle_settings.VehicleSettingsPayloadModeViewHolder
import com.tordevo.kawasaki.rideology.presentation.ui.views.vehicle_settings.VehicleSettingsPayloadModeViewHolderListener
import com.tordevo.kawasaki.rideology.presentation.ui.views.vehicle_settings.VehicleSettingsPowerModeViewHolder
import com.tordevo.kawasaki.rideology.presentation.ui.views.vehicle_settings.VehicleSettingsPowerModeViewHolderListener
import com.tordevo.kawasaki.rideology.presentation.ui.views.vehicle_settings.VehicleSettingsRidingModeViewHolder
import com.tordevo.kawasaki.rideology.presentation.ui.views.vehicle_settings.VehicleSettingsRidingModeViewHolderListener
import com.tordevo.kawasaki.rideology.presentation.ui.views.vehicle_settings.VehicleSettingsRidingSupportViewHolder
import com.tordevo.kawasaki.rideology.presentation.ui.views.vehicle_settings.VehicleSettingsRrCompViewHolder
import com.tordevo.kawasaki.rideology.presentation.ui.views.vehicle_settings.VehicleSettingsRrCompViewHolderListener
import com.tordevo.kawasaki.rideology.presentation.ui.views.vehicle_settings.VehicleSettingsRrTensViewHolder
import com.tordevo.kawasaki.rideology.presentation.ui.views.vehicle_settings.VehicleSettingsRrTensViewHolderListener

/**
 *
 * VehicleSettingsAdapter provides a element list on UI element
 *
 */
class VehicleSettingsAdapter(private val mListener: VehicleSettingsAdapterListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    VehicleSettingsRidingModeViewHolderListener, VehicleSettingsPowerModeViewHolderListener, VehicleSettingsKTRCViewHolderListener, VehicleSettingsFrTensViewHolderListener,
    VehicleSettingsFrCompViewHolderListener, VehicleSettingsRrTensViewHolderListener, VehicleSettingsRrCompViewHolderListener, VehicleSettingsPayloadModeViewHolderListener,
    VehicleSettingsLoadAdjustmentViewHolderListener, VehicleSettingsKQSViewHolderListener, VehicleSettingsCommentsViewHolderListener,
    VehicleSettingsKECSModeViewHolderListener, VehicleSettingsKEBCViewHolderListener, VehicleSettingsKLCMViewHolderListener {

    /**
     * Row IDs currently shown, in display order, so an index in this list is the adapter position.
     * Each HOLDER_ constant appears at most once, which keeps getItemId unique. The expand and
     * collapse handlers rebuild it.
     */
    private val mHolderList = ArrayList<Int>()
    /**
     * Filled once in init with the power, KTRC, KECS and four suspension row IDs.
     */
    private val mRiderModeUnactiveRows = ArrayList<Int>()
    /**
     * Row IDs to draw as changed. updateHighlightedFields fills it after cleanHighlightedItems
     * empties it, and each bind branch checks it with contains().
     */
    private var mChangedRows = ArrayList<Int>()
    /**
     * Settings currently displayed, or null before the first updateSettings. Most bind branches
     * fall back to a 0xFF placeholder bind while it is null.
     */
    private var mSettings: VehicleSettingsInterface? = null
    /**
     * Model in use. Its modelID selects several special cases in binding, such as placeholder rows
     * for 21 and 22 and a disabled comments field for 4.
     */
    private var mModel: VehicleModel? = null

    /**
     * Feature numbers supported by the current model, set only by updateSettings.
     * updateActiveState compares them with contains() as plain integers, and some calls pass
     * HOLDER_ constants purely for their integer value. Bind branches use !! on it whenever
     * mSettings is non-null.
     */
    private var mSupportedRows: ArrayList<Int>? = null

    // Expandables
    private var mHolderKTRCActive = true
    /**
     * Toggled by the riding mode expand/collapse handler, which reinserts the power row after
     * riding mode when this becomes true and removes it when false.
     */
    private var mHolderPowerModeActive = true
    private var mHolderKQSActive = true
    private var mHolderKEBCActive = true
    /**
     * Passed to the payload mode holder on each bind and flipped by
     * onExpandCollapsePayloadModeClicked together with mHolderLoadAdjustmentActive.
     */
    private var mHolderPreloadModeActive = true
    /**
     * Passed to the riding mode holder on each bind and flipped on every riding mode
     * expand/collapse click.
     */
    private var mHolderPresetModeActive = true
    /**
     * True while the KECS row is inserted under riding mode. The riding mode toggle decides from
     * it whether to insert or remove that row.
     */
    private var mHolderKECSModeActive = true
    /**
     * Passed to the KECS holder on each bind and flipped by onExpandCollapseKECSClicked.
     */
    private var mHolderKECSModeUnfold = true
    /**
     * Flipped only by the KECS toggle. While it is true, a riding mode toggle also flips the four
     * suspension flags so the suspension rows follow KECS; while false, those flags are left
     * alone.
     */
    private var mHolderFRActiveByKECS = true

    /**
     * These four flags are flipped together. mHolderFrTensActive is the one read to decide whether
     * the suspension rows are inserted.
     */
    private var mHolderFrCompActive = true
    private var mHolderFrTensActive = true
    private var mHolderRrCompActive = true
    private var mHolderRrTensActive = true

    private var mHolderCommentsActive = true
    private var mHolderRidingSupport = true
    /**
     * Drives insertion or removal of the load adjustment row right after the payload row.
     */
    private var mHolderLoadAdjustmentActive = true
    private var mHolderModelActive = true
    /**
     * Shared rider-mode state, written by setRiderModeEnable from both the riding mode bind and
     * updateHighlightedFields. The power, KTRC, KECS and suspension branches read it, so their
     * look depends on whichever of those wrote last.
     */
    private var riderModeEnable = false

    //ERRORS
    private var mErrorKTRCValue = false
    /**
     * Error flags set by updateDownloadError when the cluster reports 0 for that setting. They are
     * cleared all at once by cleanErrors, or one at a time when the user changes the matching
     * setting, and passed to the holder on bind.
     */
    private var mErrorPowerModeValue = false
    private var mErrorKQSValue = false
    private var mErrorKEBCValue = false
    private var mErrorKLCMValue = false
    private var mErrorLoadAdjustmentValue = false
    private var mErrorPreloadModeValue = false
    private var mErrorPresetModeValue = false
    private var mErrorKECSModeValue = false
    private var mErrorFrCompValue = false
    private var mErrorFrTensValue = false
    private var mErrorRrCompValue = false
    private var mErrorRrTensValue = false

    /**
     * The HOLDER_ constants serve at once as initial list positions, view types and stable IDs.
     */
    companion object {
        private const val TAG = "VehicleSettingsAdapter"
        /**
         * Alpha for enabled views; DEACTIVATED_ALPHA dims a view to 30 percent opacity for
         * unsupported or inactive rows.
         */
        private const val ACTIVATED_ALPHA = 1.0F
        private const val DEACTIVATED_ALPHA = 0.3F
        private const val UNKNOWN = "Unknown"

        /**
         * Row IDs 0 to 14. onCreateViewHolder and onBindViewHolder both switch on these values.
         */
        const val HOLDER_MODEL = 0
        const val HOLDER_RIDING_MODE = 1
        const val HOLDER_POWER_MODE = 2
        const val HOLDER_KTRC = 3
        const val HOLDER_KECS_MODE = 4
        const val HOLDER_FR_TENS = 5
        const val HOLDER_FR_COMP = 6
        const val HOLDER_RR_TENS = 7
        const val HOLDER_RR_COMP = 8
        const val HOLDER_PAYLOAD_MODE = 9
        const val HOLDER_LOAD_ADJ = 10
        const val HOLDER_RIDING_SUPPORT = 11
        const val HOLDER_KQS = 12
        const val HOLDER_KEBC = 13
        const val HOLDER_COMMENTS = 14


    }
    init {

        // add(index, element) with index equal to the current size appends, so the list ends up as
        // 0 through 14 in order, each row at the position equal to its ID.
        mHolderList.add(HOLDER_MODEL, 0)
        mHolderList.add(HOLDER_RIDING_MODE, 1)
        mHolderList.add(HOLDER_POWER_MODE, 2)
        mHolderList.add(HOLDER_KTRC, 3)
        mHolderList.add(HOLDER_KECS_MODE, 4)
        mHolderList.add(HOLDER_FR_TENS, 5)
        mHolderList.add(HOLDER_FR_COMP, 6)
        mHolderList.add(HOLDER_RR_TENS, 7)
        mHolderList.add(HOLDER_RR_COMP, 8)
        mHolderList.add(HOLDER_PAYLOAD_MODE, 9)
        mHolderList.add(HOLDER_LOAD_ADJ, 10)
        mHolderList.add(HOLDER_RIDING_SUPPORT, 11)
        mHolderList.add(HOLDER_KQS, 12)
        mHolderList.add(HOLDER_KEBC, 13)
        mHolderList.add(HOLDER_COMMENTS, 14)

        // These seven IDs are only collected here.
        mRiderModeUnactiveRows.add(HOLDER_KTRC)
        mRiderModeUnactiveRows.add(HOLDER_POWER_MODE)
        mRiderModeUnactiveRows.add(HOLDER_KECS_MODE)
        mRiderModeUnactiveRows.add(HOLDER_FR_COMP)
        mRiderModeUnactiveRows.add(HOLDER_FR_TENS)
        mRiderModeUnactiveRows.add(HOLDER_RR_COMP)
        mRiderModeUnactiveRows.add(HOLDER_RR_TENS)

        // Set in init so that it happens before any observer is attached, which RecyclerView
        // requires for this setting. The unique row IDs then let RecyclerView track rows across
        // notifyDataSetChanged after the list is reordered.
        setHasStableIds(true)
    }

    /**
     * The row ID doubles as the view type, so each setting gets its own layout and holder class in
     * onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        Log.i(TAG, "getItemViewType: Position: $position ID: ${mHolderList[position]}")
        return mHolderList[position]
    }

    /**
     * Widens the row ID to Long. This is stable because a row keeps its ID when expand and
     * collapse move it to another position.
     */
    override fun getItemId(position: Int): Long {
        Log.i(TAG, "getItemId Position: $position ID: ${mHolderList[position]}")
        return mHolderList[position].toLong()
    }

    /**
     * Looks up the row ID at this position and casts the holder to the class onCreateViewHolder
     * built for that ID. Each branch then picks the value to show, binds it with the error and
     * changed flags, and sets alpha through updateActiveState. A cast fails if the view type and
     * row ID ever disagree.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        Log.i(TAG, "onBindViewHolder settings.")
        val elementID = mHolderList[position]

        when (elementID) {
            // Shows the model's commercialName, or the UNKNOWN text while no model has been set.
            HOLDER_MODEL -> {
                val modelViewHolder = holder as VehicleSettingsModelViewHolder
                mModel?.let {
                    modelViewHolder.value.text = it.commercialName

                }?:run { modelViewHolder.value.text = UNKNOWN }
            }
            // Models 2 and 3 are treated as track; other models are not.
            HOLDER_RIDING_MODE -> {
                val ridingModeHolder = holder as VehicleSettingsRidingModeViewHolder
                val isTrack = mModel?.modelID == 3 || mModel?.modelID == 2
                val settings = mSettings
                // Models 21 and 22 get the same placeholder bind as missing settings: 0xFF value,
                // no support and no error or change mark.
                if ((settings != null) && (mModel?.modelID != 21) && (mModel?.modelID != 22)) {
                    // Effective value rule used throughout this adapter. With user 0xFF and
                    // cluster 3 it shows 3; with user 5 and cluster 3 it shows 5; with user 3 and
                    // cluster 3 it shows 3. getPresetModeValue must be non-null whenever the user
                    // value is 0xFF, or the !! throws.
                    val presetModeValue = if ((settings.getPresetModeUserValue() == 0xFF) || (settings.getPresetModeUserValue() == settings.getPresetModeValue())) {
                        settings.getPresetModeValue()!!
                    } else {
                        settings.getPresetModeUserValue()
                    }
                    // For model 2 this reads the rain mode value with !!, so that value must be
                    // present once settings are loaded. All other models pass 0.
                    val rainModeValue = if (mModel?.modelID == 2) {
                        settings.getRainModeValue()!!
                    } else {
                        0
                    }

                    // Preset values 4 through 7 turn rider mode on, and any other value turns it
                    // off. This write comes before rows that read riderModeEnable are bound with
                    // it.
                    if ((presetModeValue == 4)||(presetModeValue == 5)||(presetModeValue == 6)||(presetModeValue == 7)){
                        setRiderModeEnable(true)
                    }else{
                        setRiderModeEnable(false)
                    }
                    // Whether feature 7 is supported is passed separately, and the changed mark
                    // comes from mChangedRows.
                    ridingModeHolder.bind(presetModeValue, isTrack, mHolderPresetModeActive, mSupportedRows!!.contains(7), mErrorPresetModeValue, mChangedRows.contains(HOLDER_RIDING_MODE),rainModeValue)
                } else {
                    ridingModeHolder.bind(0xFF, false, mHolderPresetModeActive, false, false,false,0xFF)
                }
                // Dims or restores the label pair by whether feature 7 is in mSupportedRows. With
                // no supported list yet, it dims.
                updateActiveState(ridingModeHolder.labelText, ridingModeHolder.labelValue, 7)
            }
            HOLDER_POWER_MODE -> {
                val powerModeHolder = holder as VehicleSettingsPowerModeViewHolder
                var isRiderModeEnable = false
                val isTrack = mModel?.modelID == 3 || mModel?.modelID == 2
                // With no model this falls back to 0. With model ID 2 it also falls back to 0 until
                // settings are loaded, and then needs its rain mode value to be non-null.
                val rainModeValue = mModel?.let {
                    if (mModel?.modelID == 2) {
                        mSettings?.let { s -> s.getRainModeValue()!! } ?: 0
                    } else {
                        0
                    }
                } ?: run {
                    0
                }
                val settings = mSettings
                if ((settings != null) && (mModel?.modelID != 21) && (mModel?.modelID != 22)) {
                    // When getPowerModeValue returns null, bind is not called at all and the
                    // holder keeps whatever it last showed. Only the alpha update below still
                    // runs.
                    settings.getPowerModeValue()?.let {
                        // Needs the riding mode row to be supported, and either rider mode on or
                        // model 3.
                        isRiderModeEnable = mSupportedRows!!.contains(HOLDER_RIDING_MODE) && (riderModeEnable || mModel?.modelID == 3)
                        val powerModeValue = if (settings.getPowerModeUserValue() == 0xFF || settings.getPowerModeUserValue() == it) {
                            it
                        } else {
                            settings.getPowerModeUserValue()
                        }
                        powerModeHolder.bind(powerModeValue, isTrack, isRiderModeEnable, mErrorPowerModeValue, mChangedRows.contains(HOLDER_POWER_MODE),rainModeValue)
                    }
                } else {
                    powerModeHolder.bind(0xFF, false, false, false, false,0xFF)
                }
                // Base alpha comes from support of HOLDER_RIDING_MODE, compared as a feature
                // number.
                updateActiveState(powerModeHolder.label, powerModeHolder.value, powerModeHolder.icon, HOLDER_RIDING_MODE)
                // The rider mode override is skipped for track models. Because isRiderModeEnable
                // already requires riderModeEnable for non-track models, this step restores full
                // alpha over any dimming above.
                if (!isTrack) {
                    if (isRiderModeEnable) {
                        updateActiveStateRiderMode(powerModeHolder.label, powerModeHolder.value, powerModeHolder.icon)

                    }
                }
            }
            HOLDER_KTRC -> {
                val ktcrHolder = holder as VehicleSettingsKTRCViewHolder
                // These five model IDs are locked mode for KTRC. They are passed to the holder and
                // exempt the row from the rider mode alpha override below.
                val isLockedMode = (mModel?.modelID == 2) || (mModel?.modelID == 3) || (mModel?.modelID == 15) || (mModel?.modelID == 17) || (mModel?.modelID == 18)
                var isRiderModeEnable = false
                var ktrcValue = 0
                val rainModeValue = mModel?.let {
                    if (mModel?.modelID == 2) {
                        mSettings?.let { s -> s.getRainModeValue()!! } ?: 0
                    } else {
                        0
                    }
                } ?: run {
                    0
                }

                val settings = mSettings
                if ((settings != null) && (mModel?.modelID != 21) && (mModel?.modelID != 22)) {
                    settings.getKTRCValue()?.let {
                        // Needs feature 0 to be supported, plus rider mode on or one of the locked
                        // models.
                        isRiderModeEnable = mSupportedRows!!.contains(0) && (riderModeEnable || (mModel?.modelID == 2) || (mModel?.modelID == 3)||
                                (mModel?.modelID == 15)||(mModel?.modelID == 17)||(mModel?.modelID == 18))
                        ktrcValue = if (settings.getKTRCUserValue() == 0xFF || settings.getKTRCUserValue() == it) {
                            it
                        } else {
                            settings.getKTRCUserValue()
                        }
                        // Only this holder receives the model ID. The placeholder bind below
                        // passes null for it.
                        ktcrHolder.bind(mModel?.modelID,ktrcValue, isRiderModeEnable, isLockedMode, mErrorKTRCValue, mChangedRows.contains(HOLDER_KTRC),rainModeValue)
                    }
                } else {

                    ktcrHolder.bind(null,0xFF, false, false, false, false,0xFF)
                }
                updateActiveState(ktcrHolder.label, ktcrHolder.value, ktcrHolder.icon, 0)
                // Same override pattern as the power row, but keyed on locked mode instead of
                // track.
                if (!isLockedMode) {
                    if (isRiderModeEnable) {
                        updateActiveStateRiderMode(ktcrHolder.label, ktcrHolder.value, ktcrHolder.icon)
                    }
                }
            }

            HOLDER_KECS_MODE -> {
                val kecsModeHolder = holder as VehicleSettingsKECSModeViewHolder
                var isRiderModeEnable = false
                val settings = mSettings
                if ((settings != null) && (mModel?.modelID != 21) && (mModel?.modelID != 22)) {
                    settings.getKECSModeValue()?.let {
                        // Needs feature 8 and rider mode on. It uses the same user versus cluster
                        // rule as the other rows.
                        isRiderModeEnable = mSupportedRows!!.contains(8) && riderModeEnable
                        val kecsModeValue = if (settings.getKECSModeUserValue() == 0xFF || settings.getKECSModeUserValue() == it) {
                            it
                        } else {
                            settings.getKECSModeUserValue()
                        }

                        // The fold state is passed on every bind, including the placeholder, so
                        // the holder's fold look follows mHolderKECSModeUnfold.
                        kecsModeHolder.bind(kecsModeValue, mHolderKECSModeUnfold, isRiderModeEnable, mErrorKECSModeValue, mChangedRows.contains(HOLDER_KECS_MODE))
                    }
                } else {
                    kecsModeHolder.bind(0xFF, mHolderKECSModeUnfold, false, false, false)
                }
                // Base alpha from feature 8, then full alpha again when rider mode is enabled for
                // this row.
                updateActiveState(kecsModeHolder.label, kecsModeHolder.value, kecsModeHolder.icon, 8)
                if (isRiderModeEnable) {
                    updateActiveStateRiderMode(kecsModeHolder.label, kecsModeHolder.value, kecsModeHolder.icon)
                }

            }

            // The four suspension branches share one shape: effective value, rider mode support
            // check against one feature number, then a two-view alpha update with no icon.
            HOLDER_FR_TENS -> {
                val frTensHolder = holder as VehicleSettingsFrTensViewHolder
                var isRiderModeEnable = false
                val settings = mSettings
                if ((settings != null) && (mModel?.modelID != 21) && (mModel?.modelID != 22)) {
                    settings.getFrTensValue()?.let {
                        // Front tension uses feature 10. Front compression uses 9, rear tension 12
                        // and rear compression 11, where the rear ones are passed as HOLDER_KQS
                        // and HOLDER_RIDING_SUPPORT.
                        isRiderModeEnable = mSupportedRows!!.contains(10) && riderModeEnable
                        val frTensValue = if (settings.getFrTensUserValue() == 0xFF || settings.getFrTensUserValue() == it) {
                            it
                        } else {
                            settings.getFrTensUserValue()
                        }
                        frTensHolder.bind(frTensValue, isRiderModeEnable, mErrorFrTensValue, mChangedRows.contains(HOLDER_FR_TENS))
                    }
                } else {
                    frTensHolder.bind(0xFF, false, false, false)
                }
                updateActiveState(frTensHolder.label, frTensHolder.value, 10)
                if (isRiderModeEnable) {
                    // A null image tells updateActiveStateRiderMode to skip the icon, since these
                    // rows pass only text views.
                    updateActiveStateRiderMode(frTensHolder.label, frTensHolder.value, null)
                }
            }

            HOLDER_FR_COMP -> {
                val frCompHolder = holder as VehicleSettingsFrCompViewHolder
                var isRiderModeEnable = false
                val settings = mSettings
                if ((settings != null) && (mModel?.modelID != 21) && (mModel?.modelID != 22)) {
                    settings.getFrCompValue()?.let {
                        isRiderModeEnable = mSupportedRows!!.contains(9) && riderModeEnable
                        val frCompValue = if (settings.getFrCompUserValue() == 0xFF || settings.getFrCompUserValue() == it) {
                            it
                        } else {
                            settings.getFrCompUserValue()
                        }
                        frCompHolder.bind(frCompValue, isRiderModeEnable, mErrorFrCompValue, mChangedRows.contains(HOLDER_FR_COMP))
                    }
                } else {
                    frCompHolder.bind(0xFF, false, false, false)
                }
                updateActiveState(frCompHolder.label, frCompHolder.value, 9)

                if (isRiderModeEnable) {
                    updateActiveStateRiderMode(frCompHolder.label, frCompHolder.value,null)
                }
            }

            HOLDER_RR_TENS -> {
                val rrTensHolder = holder as VehicleSettingsRrTensViewHolder
                var isRiderModeEnable = false
                val settings = mSettings
                if ((settings != null) && (mModel?.modelID != 21) && (mModel?.modelID != 22)) {
                    settings.getRrTensValue()?.let {
                        isRiderModeEnable = mSupportedRows!!.contains(HOLDER_KQS) && riderModeEnable
                        val rrTensValue = if (settings.getRrTensUserValue() == 0xFF || settings.getRrTensUserValue() == it) {
                            it
                        } else {
                            settings.getRrTensUserValue()
                        }
                        rrTensHolder.bind(rrTensValue, isRiderModeEnable, mErrorRrTensValue, mChangedRows.contains(HOLDER_RR_TENS))
                    }
                } else {
                    rrTensHolder.bind(0xFF, false, false, false)
                }
                updateActiveState(rrTensHolder.label, rrTensHolder.value, HOLDER_KQS)
                if (isRiderModeEnable) {
                    updateActiveStateRiderMode(rrTensHolder.label, rrTensHolder.value, null)
                }
            }

            HOLDER_RR_COMP -> {
                val rrCompHolder = holder as VehicleSettingsRrCompViewHolder
                var isRiderModeEnable = false
                val settings = mSettings
                if ((settings != null) && (mModel?.modelID != 21) && (mModel?.modelID != 22)) {
                    settings.getRrCompValue()?.let {
                        isRiderModeEnable = mSupportedRows!!.contains(HOLDER_RIDING_SUPPORT) && riderModeEnable
                        val rrCompValue = if (settings.getRrCompUserValue() == 0xFF || settings.getRrCompUserValue() == it) {
                            it
                        } else {
                            settings.getRrCompUserValue()
                        }
                        rrCompHolder.bind(rrCompValue, isRiderModeEnable, mErrorRrCompValue, mChangedRows.contains(HOLDER_RR_COMP))
                    }
                } else {
                    rrCompHolder.bind(0xFF, false, false, false)
                }
                updateActiveState(rrCompHolder.label, rrCompHolder.value, HOLDER_RIDING_SUPPORT)
                if (isRiderModeEnable) {
                    updateActiveStateRiderMode(rrCompHolder.label, rrCompHolder.value, null)
                }
            }

            // Preload row. Besides the value, it passes its expand flag and whether feature 6 is
            // supported, and its alpha follows feature 6 through HOLDER_FR_COMP.
            HOLDER_PAYLOAD_MODE -> {
                val payloadModeHolder = holder as VehicleSettingsPayloadModeViewHolder
                val settings = mSettings
                if ((settings != null) && (mModel?.modelID != 21) && (mModel?.modelID != 22)) {
                    settings.getPreloadModeValue()?.let {
                        val preloadValue = if ((settings.getPreloadModeUserValue() == 0xFF) || (settings.getPreloadModeUserValue() == it)) {
                            it
                        } else {
                            settings.getPreloadModeUserValue()
                        }
                        payloadModeHolder.bind(preloadValue, mHolderPreloadModeActive, mSupportedRows!!.contains(6), mErrorPreloadModeValue, mChangedRows.contains(HOLDER_PAYLOAD_MODE))
                    }
                } else {
                    payloadModeHolder.bind(0xFF, mHolderPreloadModeActive, false, false, false)
                }
                updateActiveState(payloadModeHolder.label, payloadModeHolder.value, HOLDER_FR_COMP)
            }

            // Load adjustment row. Both its support flag and its alpha use feature 5, passed as
            // HOLDER_FR_TENS.
            HOLDER_LOAD_ADJ -> {
                val loadAdjHolder = holder as VehicleSettingsLoadAdjustmentViewHolder
                val settings = mSettings
                if ((settings != null) && (mModel?.modelID != 21) && (mModel?.modelID != 22)) {
                    settings.getLoadAdjustmentValue()?.let {
                        val loadAdjValue = if ((settings.getLoadAdjustmentUserValue() == 0xFF) || (settings.getLoadAdjustmentUserValue() == it)) {
                            it
                        } else {
                            settings.getLoadAdjustmentUserValue()
                        }
                        loadAdjHolder.bind(loadAdjValue, mSupportedRows!!.contains(HOLDER_FR_TENS), mErrorLoadAdjustmentValue, mChangedRows.contains(HOLDER_LOAD_ADJ))
                    }
                } else {
                    loadAdjHolder.bind(0xFF, false, false, false)
                }
                updateActiveState(loadAdjHolder.label, loadAdjHolder.value, HOLDER_FR_TENS)
            }

            HOLDER_KQS -> {
                Log.i(TAG, "HOLDER_KQS mSettings =$mSettings")
                val kqsHolder = holder as VehicleSettingsKQSViewHolder
                val isEnable = true
                // Only model 2 gets the colour flag. The placeholder bind passes isEnable, which
                // is true, in that same argument.
                val isColor = mModel?.modelID == 2
                val settings = mSettings
                if ((settings != null) && (mModel?.modelID != 21) && (mModel?.modelID != 22)) {
                    settings.getKQSValue()?.let {
                        val kqsValue = if ((settings.getKQSUserValue() == 0xFF) || (settings.getKQSUserValue() == it)) {
                            it
                        } else {
                            settings.getKQSUserValue()
                        }
                        // Support for the KQS switch is checked as feature 2.
                        kqsHolder.bind(kqsValue, isColor, mSupportedRows!!.contains(2), mErrorKQSValue, mChangedRows.contains(HOLDER_KQS))
                    }
                } else {
                    kqsHolder.bind(0xFF, isEnable, false, false, false)
                }
                // Casting the switch to TextView selects the TextView overload of
                // updateActiveState at compile time. That overload only changes alpha and leaves
                // the switch's clickability as it is.
                updateActiveState(kqsHolder.label, kqsHolder.switch as TextView, kqsHolder.image, 2)
            }

            // Mirrors the KQS branch, with feature 3 and the KEBC values.
            HOLDER_KEBC -> {
                Log.i(TAG, "HOLDER_KEBC")
                val kebcHolder = holder as VehicleSettingsKEBCViewHolder
                val isEnable = true
                val isColor = mModel?.modelID == 2
                val settings = mSettings
                if ((settings != null) && (mModel?.modelID != 21) && (mModel?.modelID != 22)) {
                    settings.getKEBCValue()?.let {
                        val kebcValue = if ((settings.getKEBCUserValue() == 0xFF) || (settings.getKEBCUserValue() == it)) {
                            it
                        } else {
                            settings.getKEBCUserValue()
                        }
                        kebcHolder.bind(kebcValue, isColor, mSupportedRows!!.contains(3), mErrorKEBCValue, mChangedRows.contains(HOLDER_KEBC))
                    }
                } else {
                    // Placeholder bind for missing settings or models 21 and 22.
                    kebcHolder.bind(0xFF, isEnable, false, false, false)

                }
                updateActiveState(kebcHolder.label, kebcHolder.switch as TextView, kebcHolder.image, 3)
            }

            HOLDER_COMMENTS -> {
                val commentsHolder = holder as VehicleSettingsCommentsViewHolder

                // Models 21 and 22 show an empty comment. So does a missing settings object.
                val isCommentsEnable = (mModel?.modelID != 21)
                mSettings?.let {
                    if ((!isCommentsEnable) || (mModel?.modelID == 22)) {
                        commentsHolder.bind("")
                    } else {
                        commentsHolder.bind(it.getCommentsValue())
                    }
                } ?: run {
                    commentsHolder.bind("")
                }
                // Whether the comment field can be edited depends only on the model, not on
                // mSupportedRows.
                updateActiveCommentsState(commentsHolder.label, commentsHolder.value)
            }
            else -> {

            }
        }
    }

    /**
     * Counts only the rows currently in mHolderList, so collapsed rows are not counted.
     */
    override fun getItemCount(): Int {
        return mHolderList.size
    }

    /**
     * Inflates the layout for the row ID used as view type. Holders that let the user change a
     * value receive this adapter as their listener, so their edits come back through the callback
     * methods below.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        Log.i(TAG, "onCreateViewHolder ViewType")

        return when (viewType) {
            HOLDER_MODEL -> {
                Log.i(TAG, "View Type: HOLDER_MODEL")
                val view = getModelRow(parent)
                VehicleSettingsModelViewHolder(view)
            }

            HOLDER_RIDING_MODE -> {
                Log.i(TAG, "View Type: HOLDER_RIDING_MODE")
                val view = getRidingModeRow(parent)
                VehicleSettingsRidingModeViewHolder(view, this)
            }

            HOLDER_POWER_MODE -> {
                Log.i(TAG, "View Type: HOLDER_POWER_MODE")
                val view = getPowerRow(parent)
                VehicleSettingsPowerModeViewHolder(view, this)
            }

            HOLDER_KTRC -> {
                Log.i(TAG, "View Type: HOLDER_KTRC")
                val view = getKTRCRow(parent)
                VehicleSettingsKTRCViewHolder(view, this)
            }
            HOLDER_KECS_MODE -> {
                val view = getKECSModeRow(parent)
                VehicleSettingsKECSModeViewHolder(view, this)
            }

            HOLDER_FR_TENS -> {
                Log.i(TAG, "View Type: HOLDER_FR_TENS")
                val view = getFrTensRow(parent)
                VehicleSettingsFrTensViewHolder(view, this)
            }

            HOLDER_FR_COMP -> {
                Log.i(TAG, "View Type: HOLDER_FR_COMP")
                val view = getFrCompRow(parent)
                VehicleSettingsFrCompViewHolder(view, this)
            }

            HOLDER_RR_TENS -> {
                Log.i(TAG, "View Type: HOLDER_RR_TENS")
                val view = getRrTensRow(parent)
                VehicleSettingsRrTensViewHolder(view, this)
            }

            HOLDER_RR_COMP -> {

                Log.i(TAG, "View Type: HOLDER_RR_COMP")
                val view = getRrCompRow(parent)
                VehicleSettingsRrCompViewHolder(view, this)
            }

            HOLDER_PAYLOAD_MODE -> {
                Log.i(TAG, "View Type: HOLDER_PAYLOAD_MODE")
                val view = getPayloadModeRow(parent)
                VehicleSettingsPayloadModeViewHolder(view, this)
            }

            HOLDER_LOAD_ADJ -> {
                Log.i(TAG, "View Type: HOLDER_LOAD_ADJ")
                val view = getLoadAdjustmentRow(parent)
                VehicleSettingsLoadAdjustmentViewHolder(view, this)
            }

            HOLDER_RIDING_SUPPORT -> {
                Log.i(TAG, "View Type: HOLDER_RIDING_SUPPORT")
                val view = getRidingSupportRow(parent)
                // The riding support holder takes only the view and has no listener, so it sends
                // no callbacks.
                VehicleSettingsRidingSupportViewHolder(view)
            }

            HOLDER_KQS -> {
                Log.i(TAG, "View Type: HOLDER_KQS")
                val view = getKQSRow(parent)
                VehicleSettingsKQSViewHolder(view, this)
            }

            HOLDER_KEBC -> {
                Log.i(TAG, "View Type: HOLDER_KEBC")
                val view = getKEBCRow(parent)
                VehicleSettingsKEBCViewHolder(view, this)
            }

            HOLDER_COMMENTS -> {
                Log.i(TAG, "View Type: HOLDER_COMMENTS")
                val view = getCommentsRow(parent)
                VehicleSettingsCommentsViewHolder(view, this)
            }

            else -> {
                // Reached only for view types outside 0 to 14, which getItemViewType does not
                // produce while mHolderList holds HOLDER_ constants. It falls back to the riding
                // support layout.
                Log.i(TAG, "View Type: else")
                val view = getRidingSupportRow(parent)
                VehicleSettingsRidingSupportViewHolder(view)
            }
        }
    }

    /*************************************************************************************************//*************************************************************************************************
     * Vehicle Settings Riding Mode Adapter Area
     *************************************************************************************************//*************************************************************************************************/
    override fun onRidingModeChanged() {
        // Called by the riding mode holder. It clears that row's error flag without asking for a
        // redraw, then forwards the effective preset value and the settings ID. With no settings
        // loaded, nothing is forwarded.
        Log.i(TAG, "onRidingModeChanged")
        mErrorPresetModeValue = false
        mSettings?.let {
            val riderModeValue = if ((it.getPresetModeUserValue() == 0xFF) || (it.getPresetModeUserValue() == it.getPresetModeValue())) {
                it.getPresetModeValue()!!
            } else {
                it.getPresetModeUserValue()
            }
            // getID must be non-null here, and the same holds for every other change callback.
            mListener.onRidingModeChangeFrom(riderModeValue, it.getID()!!)
        }
    }

    /**
     * Only logs. It changes no state and calls no listener.
     */
    override fun onKLCMChanged() {
        Log.i(TAG, "onKLCMChanged")
    }

    /*************************************************************************************************//*************************************************************************************************
     * Vehicle Settings Power Mode Adapter Area
     *************************************************************************************************//*************************************************************************************************/

    override fun onPowerModeChanged() {
        // Same pattern as riding mode. It clears the error, resolves user versus cluster power
        // value, and forwards both with the settings ID to onPowerChangeFrom.
        Log.i(TAG, "onPowerModeChanged")
        mErrorPowerModeValue = false
        mSettings?.let {
            val rainModeValue = if ((it.getPowerModeUserValue() == 0xFF) || (it.getPowerModeUserValue() == it.getPowerModeValue())) {
                it.getPowerModeValue()!!
            } else {
                it.getPowerModeUserValue()
            }
            mListener.onPowerChangeFrom(rainModeValue, it.getID()!!)
        }
    }

    /*************************************************************************************************//*************************************************************************************************
     * Vehicle Settings Power KTRC Adapter Area
     *************************************************************************************************//*************************************************************************************************/

    override fun onKTRCChanged() {
        // Update the KTRC value for Cluster
        Log.i(TAG, "onKTRCChanged")
        // The error flag is cleared first, so the next bind of this row drops the error mark.
        mErrorKTRCValue = false
        mSettings?.let {
            val ktrcValue = if ((it.getKTRCUserValue() == 0xFF) || (it.getKTRCUserValue() == it.getKTRCValue())) {
                it.getKTRCValue()!!
            } else {
                it.getKTRCUserValue()
            }
            mListener.onKTRCChangeFrom(ktrcValue, it.getID()!!)
        }
    }

    /*************************************************************************************************//*************************************************************************************************
     * Vehicle Settings Power KECS MODE Adapter Area
     *************************************************************************************************//*************************************************************************************************/

    override fun onKECSModeChanged() {
        // Update the KECS mode value for Cluster
        Log.i(TAG, "onKECSModeChanged")
        // KECS counterpart of the other change callbacks. The row is not redrawn here.
        mErrorKECSModeValue = false
        mSettings?.let {
            val kecsModeValue = if ((it.getKECSModeUserValue() == 0xFF) || (it.getKECSModeUserValue() == it.getKECSModeValue())) {
                it.getKECSModeValue()!!
            } else {
                it.getKECSModeUserValue()
            }
            mListener.onKECSChangeFrom(kecsModeValue, it.getID()!!)
        }
    }

    /*************************************************************************************************//*************************************************************************************************
     * Vehicle Settings Payload Mode Adapter Area
     *************************************************************************************************//*************************************************************************************************/
    override fun onPayloadModeChanged() {
        // Update the Payload Mode value for Cluster
        Log.i(TAG, "onPayloadModeChanged")
        // The preload value resolved here is forwarded through onPayloadModeChangeFrom.
        mErrorPreloadModeValue = false
        mSettings?.let {
            val preloadModeValue = if ((it.getPreloadModeUserValue() == 0xFF) || (it.getPreloadModeUserValue() == it.getPreloadModeValue())) {
                it.getPreloadModeValue()!!
            } else {
                it.getPreloadModeUserValue()
            }
            mListener.onPayloadModeChangeFrom(preloadModeValue, it.getID()!!)
        }
    }

    /*************************************************************************************************//*************************************************************************************************
     * Vehicle Settings Riding Suspension Functions Adapter Area
     *************************************************************************************************//*************************************************************************************************/
    override fun onFrTensChanged() {
        // Update the FrTens value for Cluster
        Log.i(TAG, "onFrTensChanged")
        // The four suspension callbacks below each resolve their own user versus cluster pair
        // before calling the matching listener method.
        mErrorFrTensValue = false
        mSettings?.let {
            val frTensValue = if ((it.getFrTensUserValue() == 0xFF) || (it.getFrTensUserValue() == it.getFrTensValue())) {
                it.getFrTensValue()!!
            } else {
                it.getFrTensUserValue()
            }
            mListener.onFrTensChangeFrom(frTensValue, it.getID()!!)
        }
    }

    override fun onFrCompChanged() {
        // Update the FrComp value for Cluster
        Log.i(TAG, "onFrCompChanged")
        mErrorFrCompValue = false
        mSettings?.let {
            val frCompValue = if ((it.getFrCompUserValue() == 0xFF) || (it.getFrCompUserValue() == it.getFrCompValue())) {
                it.getFrCompValue()!!
            } else {
                it.getFrCompUserValue()
            }
            mListener.onFrCompChangeFrom(frCompValue, it.getID()!!)
        }
    }

    override fun onRrTensChanged() {
        // Update the RrTensChanged value for Cluster
        Log.i(TAG, "onRrTensChanged")
        mErrorRrTensValue = false
        mSettings?.let {
            val rrTensValue = if ((it.getRrTensUserValue() == 0xFF) || (it.getRrTensUserValue() == it.getRrTensValue())) {
                it.getRrTensValue()!!
            } else {
                it.getRrTensUserValue()
            }
            mListener.onRrTensChangeFrom(rrTensValue, it.getID()!!)
        }
    }

    override fun onRrCompChanged() {
        // Update the RrCompChanged value for Cluster
        Log.i(TAG, "onRrCompChanged")
        mErrorRrCompValue = false
        mSettings?.let {
            val rrComValue = if ((it.getRrCompUserValue() == 0xFF) || (it.getRrCompUserValue() == it.getRrCompValue())) {
                it.getRrCompValue()!!
            } else {
                it.getRrCompUserValue()
            }
            mListener.onRrCompChangeFrom(rrComValue, it.getID()!!)
        }
    }

    /*************************************************************************************************//*************************************************************************************************
     * Vehicle Settings Load Adjustment Adapter Area
     *************************************************************************************************//*************************************************************************************************/
    override fun onLoadAdjustmentChanged() {
        // Update the Load Adjustment value for Cluster
        Log.i(TAG, "onLoadAdjustmentChanged")
        mErrorLoadAdjustmentValue = false
        mSettings?.let {
            val loadAdjValue = if ((it.getLoadAdjustmentUserValue() == 0xFF) || (it.getLoadAdjustmentUserValue() == it.getLoadAdjustmentValue())) {
                it.getLoadAdjustmentValue()!!
            } else {
                it.getLoadAdjustmentUserValue()
            }
            mListener.onLoadAdjustmentChangeFrom(loadAdjValue, it.getID()!!)
        }
    }

    /*************************************************************************************************//*************************************************************************************************
     * Vehicle Settings KQS Adapter Area
     *************************************************************************************************//*************************************************************************************************/
    override fun onKQSChanged() {
        // Update the KQS value for Cluster
        Log.i(TAG, "onKLCMChanged")

        // No error flag is cleared here. The KQS error is cleared instead by onKQSErrorClicked.
        mSettings?.let {
            val magicNUmber = 2
            val kqsSwitchValue = if ((it.getKQSUserValue() == 0xFF) || (it.getKQSUserValue() == it.getKQSValue())) {
                it.getKQSValue()!!
            } else {
                it.getKQSUserValue()
            }

            // Turns the stored value into the switch state. An effective value of 2 gives true,
            // and any other value such as 1 gives false. With user 0xFF and cluster 2, the cluster
            // value gives true.
            val finalValue = (kqsSwitchValue == magicNUmber)

            mListener.onKQSSwitchChangeFrom(finalValue, it.getID()!!)
        }
    }

    override fun onKQSErrorClicked() {
        mErrorKQSValue = false
        // Redraws only the KQS row, found by scanning mHolderList for its ID.
        notifyItemChanged(getPositionForHolder(HOLDER_KQS))
    }

    /*************************************************************************************************//*************************************************************************************************
     * Vehicle Settings KEBC Adapter Area
     *************************************************************************************************//*************************************************************************************************/
    override fun onKEBCChanged() {
        // Update the KEBC Changed value for Cluster
        Log.i(TAG, "onKEBCChanged")
        // Resolves KEBC the same way as KQS: an effective value of 2 becomes true and anything
        // else false.
        mSettings?.let {
            val magicNUmber = 2
            val kebcSwitchValue = if ((it.getKEBCUserValue() == 0xFF) || (it.getKEBCUserValue() == it.getKEBCValue())) {
                it.getKEBCValue()!!
            } else {
                it.getKEBCUserValue()
            }

            val finalValue = (kebcSwitchValue == magicNUmber)

            mListener.onKEBCSwitchChangeFrom(finalValue, it.getID()!!)
        }
    }

    override fun onKEBCErrorClicked() {
        mErrorKEBCValue = false

        // Redraws only when the KEBC row is present, so getPositionForHolder never returns -1
        // here.
        if (mHolderList.contains(HOLDER_KEBC)) {
            notifyItemChanged(getPositionForHolder(HOLDER_KEBC))
        }
    }

    /*************************************************************************************************//*************************************************************************************************
     * Vehicle Settings Functions Comments Adapter Area
     *************************************************************************************************//*************************************************************************************************/
    override fun onCommentsChanged(newValue: String) {
        // Passes the edited text through unchanged with the current settings ID. It does nothing
        // before settings are loaded.
        Log.i(TAG, "onCommentsChanged")
        mSettings?.let {
            val sessionID = it.getID()

            mListener.onCommentsChangeFor(newValue, sessionID!!)
        }
    }

    /*************************************************************************************************//*************************************************************************************************
     * Vehicle Settings Functions Expand and Collapse Item Adapter Area
     *************************************************************************************************//*************************************************************************************************/
    override fun onExpandCollapseRidingModeClicked() {
        // Collapses or expands everything under riding mode. It copies mHolderList into a
        // position-keyed map, flips the group flags, inserts or removes IDs in the map, and then
        // rebuilds the list from the map's iteration order.
        Log.i(TAG, "onExpandCollapseRidingModeClicked")
        // Keys start as the old positions 0 to n-1, in insertion order.
        val tempMap = LinkedHashMap<Int, Int>()
        for (i in 0..mHolderList.size - 1) {
            tempMap[i] = mHolderList[i]
        }

        // getPositionForHolder scans mHolderList, which stays unchanged until the rebuild below,
        // so the positions it returns match the map keys.
        val position = getPositionForHolder(HOLDER_RIDING_MODE)
        mHolderPresetModeActive = !mHolderPresetModeActive
        mHolderPowerModeActive = !mHolderPowerModeActive

        // The new power state decides whether rows are inserted or removed. All four group flags
        // were flipped together above.
        val state = mHolderPowerModeActive
        mHolderKTRCActive = !mHolderKTRCActive
        mHolderKECSModeActive = !mHolderKECSModeActive

        // The suspension flags follow this toggle only while KECS is unfolded. When KECS is
        // folded, they stay false and the suspension rows are not brought back.
        if (mHolderFRActiveByKECS) {
            mHolderFrTensActive = !mHolderFrTensActive
            mHolderFrCompActive = !mHolderFrCompActive
            mHolderRrTensActive = !mHolderRrTensActive
            mHolderRrCompActive = !mHolderRrCompActive
        }
        // Example with all rows shown and riding mode at 1: collapsing removes keys 2 and 3, then
        // KECS at 4 and the suspension rows at 5 to 8, leaving 0, 1, 9 to 14. Expanding that list
        // inserts power at 2, KTRC at 3 and KECS at 4.
        if (state) {
            insertAtIndexFor(position + 1, HOLDER_POWER_MODE, tempMap)
        } else {
            // Removal does not shift keys, so later lookups that use old positions still match the
            // keys.
            tempMap.remove(position + 1 )
        }

        if (mHolderKTRCActive) {
            insertAtIndexFor(position + 2, HOLDER_KTRC, tempMap)
        } else {
            tempMap.remove(position + 2)
        }
        if (mHolderKECSModeActive) {
            insertAtIndexFor(position + 3, HOLDER_KECS_MODE, tempMap)
            // The suspension rows come back at positions 5 to 8 behind KECS only when their flag
            // is now true.
            if (mHolderFrTensActive) {
                insertAtIndexFor(position + 4, HOLDER_FR_TENS, tempMap)
                insertAtIndexFor(position + 5, HOLDER_FR_COMP, tempMap)
                insertAtIndexFor(position + 6, HOLDER_RR_TENS, tempMap)
                insertAtIndexFor(position + 7, HOLDER_RR_COMP, tempMap)
            }
        } else {
            // KECS is removed by its position in the unchanged list.
            tempMap.remove(getPositionForHolder(HOLDER_KECS_MODE))
            // The suspension rows are removed only if they were shown and tied to KECS. After the
            // flip above, mHolderFrTensActive is false exactly when they were visible.
            if (!mHolderFrTensActive and mHolderFRActiveByKECS) {
                val positionFrTens = getPositionForHolder(HOLDER_FR_TENS)
                val positionFrComp = getPositionForHolder(HOLDER_FR_COMP)
                val positionRrTens = getPositionForHolder(HOLDER_RR_TENS)
                val positionRrComp = getPositionForHolder(HOLDER_RR_COMP)

                tempMap.remove(positionFrTens)
                tempMap.remove(positionFrComp)
                tempMap.remove(positionRrTens)
                tempMap.remove(positionRrComp)
            }
        }

        // Rebuilds the list from the map in iteration order. Shifted values keep their original
        // key order and any new key is appended last, so positions come out contiguous again.
        var count = 0
        mHolderList.clear()

        for ((_, value) in tempMap) {
            Log.i(TAG, "Index: $count, Item: $value")
            mHolderList.add(count++, value)
        }

        // A full refresh is used because many positions may have moved. The stable IDs let
        // RecyclerView match the rows.
        notifyDataSetChanged()
    }

    /**
     * Folds or unfolds the four suspension rows under KECS, using the same map copy, edit and
     * rebuild steps as the riding mode toggle.
     */
    override fun onExpandCollapseKECSClicked() {
        Log.i(TAG, "onExpandCollapseKECSClicked")
        val tempMap = LinkedHashMap<Int, Int>()
        for (i in 0..mHolderList.size - 1) {
            tempMap[i] = mHolderList[i]
        }

        // The KECS position is taken from the current list before any change.
        val position = getPositionForHolder(HOLDER_KECS_MODE)
        mHolderKECSModeUnfold = !mHolderKECSModeUnfold
        mHolderFrTensActive = !mHolderFrTensActive
        val state = mHolderFrTensActive
        mHolderFrCompActive = !mHolderFrCompActive
        mHolderRrTensActive = !mHolderRrTensActive
        mHolderRrCompActive = !mHolderRrCompActive
        // Flipped with the others, so a later riding mode toggle knows whether the suspension rows
        // follow it.
        mHolderFRActiveByKECS = !mHolderFRActiveByKECS

        // Example with KECS at 4: unfolding puts front tension, front compression, rear tension
        // and rear compression at 5, 6, 7 and 8.
        if (state) {
            insertAtIndexFor(position + 1, HOLDER_FR_TENS, tempMap)
            insertAtIndexFor(position + 2, HOLDER_FR_COMP, tempMap)
            insertAtIndexFor(position + 3, HOLDER_RR_TENS, tempMap)
            insertAtIndexFor(position + 4, HOLDER_RR_COMP, tempMap)
        } else {
            // All four positions come from the unchanged list, so they stay valid as map keys
            // while the entries are removed one by one.
            val positionFrTens = getPositionForHolder(HOLDER_FR_TENS)
            val positionFrComp = getPositionForHolder(HOLDER_FR_COMP)
            val positionRrTens = getPositionForHolder(HOLDER_RR_TENS)
            val positionRrComp = getPositionForHolder(HOLDER_RR_COMP)

            tempMap.remove(positionFrTens)
            tempMap.remove(positionFrComp)
            tempMap.remove(positionRrTens)
            tempMap.remove(positionRrComp)
        }

        var count = 0
        mHolderList.clear()

        for ((_, value) in tempMap) {
            Log.i(TAG, "Index: $count, Item: $value")
            mHolderList.add(count++, value)
        }

        // The suspension rows' positions have changed, so the whole list is refreshed.
        notifyDataSetChanged()
    }

    /**
     * Shows or hides the load adjustment row directly after the payload row, and flips the payload
     * expand flag passed to its holder.
     */
    override fun onExpandCollapsePayloadModeClicked() {
        Log.i(TAG, "onExpandCollapsePayloadModeClicked")
        val tempMap = LinkedHashMap<Int, Int>()
        for (i in 0..mHolderList.size - 1) {
            tempMap[i] = mHolderList[i]
        }

        var position = getPositionForHolder(HOLDER_PAYLOAD_MODE)
        mHolderPreloadModeActive = !mHolderPreloadModeActive
        mHolderLoadAdjustmentActive = !mHolderLoadAdjustmentActive
        // The load adjustment ID is placed at payload position + 1, and later rows shift down by
        // one.
        if (mHolderLoadAdjustmentActive) {
            position += 1
            insertAtIndexFor(position, HOLDER_LOAD_ADJ, tempMap)
        } else {
            // Looked up in the unchanged list, so the position equals the map key to remove.
            val positionLoadAdj = getPositionForHolder(HOLDER_LOAD_ADJ)
            Log.i(TAG, "POsicion load adj: $positionLoadAdj")
            tempMap.remove(positionLoadAdj)
        }

        var count = 0
        mHolderList.clear()

        for ((_, value) in tempMap) {
            Log.i(TAG, "Index: $count, Item: $value")
            mHolderList.add(count++, value)
        }

        notifyDataSetChanged()
    }


    /*************************************************************************************************//*************************************************************************************************
     * Vehicle Settings  Public Functions Adapter Area
     *************************************************************************************************//*************************************************************************************************/
    fun updateModel(model: VehicleModel) {
        // Replaces only the model and redraws. mSupportedRows stays as it was until updateSettings
        // runs.
        Log.i(TAG, "updateModel model =${model.commercialName}")
        mModel = model
        notifyDataSetChanged()
    }

     fun updateSettings(settings: VehicleSettingsInterface, model: VehicleModel) {
        // Main entry point for a full settings load. It stores settings and model together, so the
        // bind branches that use !! on mSupportedRows find it set.
        Log.i(TAG, "updateSettings Data: $settings model =${model.commercialName}")
        mSettings = settings
        mModel = model

        // getSupportedFeaturesFor receives the model just stored. Its list decides which rows are
        // dimmed.
        mSupportedRows = VehicleSettings.getSupportedFeaturesFor(mModel!!)
        // All error marks from an earlier load are dropped before the new data is drawn.
        cleanErrors()
        // The changed rows and rider mode state are worked out from the new settings before the
        // final refresh.
        updateHighlightedFields()
        notifyDataSetChanged()
    }

    fun updateSettingValue(newSettings: VehicleSettingsInterface, field: Int) {
        // Stores new settings but leaves mSupportedRows alone. updateSettings must have run before
        // this, because binding with non-null settings dereferences mSupportedRows with !!.
        Log.i(TAG, "updateSettingValue Settings: $newSettings")
        mSettings = newSettings
        updateHighlightedFields()
    }

    fun updateHighlightedFields() {
        // Recomputes riderModeEnable and mChangedRows from the current settings, then redraws. A
        // row counts as changed when its user value is not the 255 marker and differs from the
        // cluster value, or the cluster value is null.
        Log.i(TAG, "updateHighlightedFields")
        // 255 is the same marker as the 0xFF used in binding.
        val magicValue = 255

        // This starts with an empty highlight list. That step already triggers a redraw, and the
        // method ends with another.
        cleanHighlightedItems()
        mSettings?.let {
            var riderModeValue: Int? = null

            // Rider mode is derived from the preset only when the rider mode user value is unset
            // or unchanged.
            if ((it.getRiderModeUserValue() == magicValue) || (it.getRiderModeUserValue() == it.getRiderModeValue())) {
                val presetNewUserValue = it.getPresetModeUserValue()
                val presetOldValue = it.getPresetModeValue()

                // Example for the unchanged-preset case: rider cluster 2 with preset cluster 4
                // gives 2. Any other pair, such as rider 2 with preset 5, gives 1.
                if ((presetNewUserValue == magicValue) || ((presetOldValue != null) && (presetNewUserValue == presetOldValue))) {
                    riderModeValue = if ((it.getRiderModeValue() == 2) && (it.getPresetModeValue() == 4)) {
                        2
                    } else {
                        1
                    }
                } else {
                    // Example for a changed preset: a new preset user value of 4 gives rider mode
                    // 2, and any other value gives 1.
                    riderModeValue = if (it.getPresetModeUserValue() == 4) {
                        2
                    } else {
                        1
                    }
                }
            } else {
                // A changed rider mode user value is used as it stands. For example, user 1
                // against cluster 2 gives 1.
                riderModeValue = it.getRiderModeUserValue()
            }

            Log.i(TAG, "RiderMode: $riderModeValue")

            // Only rider mode 2 turns rider mode on. That turns on the highlights gated below and
            // the rider mode alpha override in binding.
            val riderModeFlag = (riderModeValue == 2)
            setRiderModeEnable(riderModeFlag)

            // System Components Block
            if (it.getPresetModeUserValue() != magicValue) {
                // The preset change mark does not depend on rider mode.
                val newUserValue = it.getPresetModeUserValue()
                val oldValue = it.getPresetModeValue()
                // A missing cluster value counts as changed whenever the user value is set.
                if ((oldValue == null) || (newUserValue != oldValue)) {
                    mChangedRows.add(HOLDER_RIDING_MODE)
                }
            }

            Log.i(TAG, "it.getPowerModeUserValue() : ${it.getPowerModeUserValue()} it.getPowerModeValue()= ${it.getPowerModeValue()}")
            if (it.getPowerModeUserValue() != magicValue) {
                val newUserValue = it.getPowerModeUserValue()
                val oldValue = it.getPowerModeValue()
                if ((oldValue == null) || (newUserValue != oldValue)) {
                    // Power, KTRC, KECS and the four suspension rows are marked changed only while
                    // rider mode is on.
                    if(riderModeFlag) {
                        mChangedRows.add(HOLDER_POWER_MODE)
                    }
                }
            }

            if (it.getKTRCUserValue() != magicValue) {
                val newUserValue = it.getKTRCUserValue()
                val oldValue = it.getKTRCValue()
                if ((oldValue == null) || (newUserValue != oldValue)) {
                    if(riderModeFlag) {
                        mChangedRows.add(HOLDER_KTRC)
                    }
                }
            }
            if (it.getKECSModeUserValue() != magicValue) {
                val newUserValue = it.getKECSModeUserValue()
                val oldValue = it.getKECSModeValue()
                if ((oldValue == null) || (newUserValue != oldValue)) {
                    if(riderModeFlag) {
                        mChangedRows.add(HOLDER_KECS_MODE)
                    }
                }
            }
            // END System Components

            // Suspension Functions Block
            if (it.getFrTensUserValue() != magicValue) {
                val newUserValue = it.getFrTensUserValue()
                val oldValue = it.getFrTensValue()
                if ((oldValue == null) || (newUserValue != oldValue)) {
                    if(riderModeFlag) {
                        mChangedRows.add(HOLDER_FR_TENS)
                    }
                }
            }
            if (it.getFrCompUserValue() != magicValue) {
                val newUserValue = it.getFrCompUserValue()
                val oldValue = it.getFrCompValue()
                if ((oldValue == null) || (newUserValue != oldValue)) {
                    if(riderModeFlag) {
                        mChangedRows.add(HOLDER_FR_COMP)
                    }
                }
            }
            if (it.getRrTensUserValue() != magicValue) {
                val newUserValue = it.getRrTensUserValue()
                val oldValue = it.getRrTensValue()
                if ((oldValue == null) || (newUserValue != oldValue)) {
                    if(riderModeFlag) {
                        mChangedRows.add(HOLDER_RR_TENS)
                    }
                }
            }
            if (it.getRrCompUserValue() != magicValue) {
                val newUserValue = it.getRrCompUserValue()
                val oldValue = it.getRrCompValue()
                if ((oldValue == null) || (newUserValue != oldValue)) {
                    if(riderModeFlag) {
                        mChangedRows.add(HOLDER_RR_COMP)
                    }
                }
            }
            // END Suspension Functions

            // Payload Adjustment
            if (it.getPreloadModeUserValue() != magicValue) {
                // Payload, load adjustment, KQS and KEBC are marked changed regardless of rider
                // mode.
                val newUserValue = it.getPreloadModeUserValue()
                val oldValue = it.getPreloadModeValue()
                if ((oldValue == null) || (newUserValue != oldValue)) {
                    mChangedRows.add(HOLDER_PAYLOAD_MODE)
                }
            }

            // Load Adjustment
            if (it.getLoadAdjustmentUserValue() != magicValue) {
                val newUserValue = it.getLoadAdjustmentUserValue()
                val oldValue = it.getLoadAdjustmentValue()
                if ((oldValue == null) || (newUserValue != oldValue)) {
                    mChangedRows.add(HOLDER_LOAD_ADJ)
                }
            }

            // KQS
            if (it.getKQSUserValue() != magicValue) {
                val newUserValue = it.getKQSUserValue()
                val oldValue = it.getKQSValue()
                if ((oldValue == null) || (newUserValue != oldValue)) {
                    mChangedRows.add(HOLDER_KQS)
                }
            }

            // KEBC
            if (it.getKEBCUserValue() != magicValue) {
                val newUserValue = it.getKEBCUserValue()
                val oldValue = it.getKEBCValue()
                if ((oldValue == null) || (newUserValue != oldValue)) {
                    mChangedRows.add(HOLDER_KEBC)
                }
            }


            // Runs only when settings exist. Without settings, the redraw from
            // cleanHighlightedItems is the only one.
            notifyDataSetChanged()
        }
    }

    /**
     * Stores the flag only. Callers that need the rows redrawn request that themselves.
     */
    fun setRiderModeEnable(enable: Boolean) {
        Log.i(TAG, "setRiderModeEnable: enable= $enable")
        riderModeEnable = enable
    }

    fun updateDownloadError(clusterSettigns: VehicleSettingsInterface) {
        // Each cluster value equal to exactly 0 raises that setting's error flag. Null values are
        // skipped, and no flag is cleared here.
        Log.i(TAG, "updateDownloadError: ")
        clusterSettigns.getKTRCValue()?.let {
            if (it == 0) {
                updateErrorKTRCValue()
            }
        }
        clusterSettigns.getPowerModeValue()?.let {
            if (it == 0) {
                updateErrorPowerModeValue()
            }
        }

        clusterSettigns.getKQSValue()?.let {
            if (it == 0) {
                updateErrorKQSValue()
            }
        }

        clusterSettigns.getKEBCValue()?.let {
            if (it == 0) {
                updateErrorKEBCValue()
            }
        }

        clusterSettigns.getKLCMValue()?.let {
            if (it == 0) {
                updateErrorKLCMValue()
            }
        }

        clusterSettigns.getLoadAdjustmentValue()?.let {
            if (it == 0) {
                updateErrorLoadAdjustmentValue()
            }
        }

        clusterSettigns.getPreloadModeValue()?.let {
            if (it == 0) {
                updateErrorPreloadModeValue()
            }
        }

        clusterSettigns.getPresetModeValue()?.let {
            if (it == 0) {
                updateErrorPresetModeValue()
            }
        }

        clusterSettigns.getKECSModeValue()?.let {
            if (it == 0) {
                updateErrorKECSModeValue()
            }
        }

        clusterSettigns.getFrCompValue()?.let {
            if (it == 0) {
                updateErrorFrCompValue()
            }
        }

        clusterSettigns.getFrTensValue()?.let {
            if (it == 0) {
                updateErrorFrTensValue()
            }
        }

        clusterSettigns.getRrCompValue()?.let {
            if (it == 0) {
                updateErrorRrCompValue()
            }
        }

        clusterSettigns.getRrTensValue()?.let {
            if (it == 0) {
                updateErrorRrTensValue()
            }
        }
    }


    /*************************************************************************************************//*************************************************************************************************
     * Vehicle Settings  Private Functions Adapter Area
     *************************************************************************************************//*************************************************************************************************/
    fun cleanHighlightedItems() {
        // Public, so callers can drop all highlights. It redraws immediately.
        Log.i(TAG, "cleanHighlightedItems ")
        mChangedRows.clear()
        notifyDataSetChanged()
    }
    private fun cleanErrors(){
        // Resets every error flag without a redraw. updateSettings, the only caller shown,
        // refreshes right after.
        Log.e(TAG, "cleanErrors")
        mErrorKTRCValue = false
        mErrorPowerModeValue = false
        mErrorKQSValue = false
        mErrorKEBCValue = false
        mErrorKLCMValue = false
        mErrorLoadAdjustmentValue = false
        mErrorPreloadModeValue = false
        mErrorPresetModeValue = false
        mErrorKECSModeValue = false
        mErrorFrCompValue = false
        mErrorFrTensValue = false
        mErrorRrCompValue = false
        mErrorRrTensValue = false
    }

    private fun cleanChangedFields() {
        // Swaps in a new empty list instead of clearing the old one.
        Log.i(TAG, "cleanChangedFields")
        mChangedRows = ArrayList()
    }

    /**
     * Opens a slot by copying each value one key higher, starting from the end. Example: with
     * values 0, 1, 9, 10 at keys 0 to 3, inserting 2 at index 2 gives 0, 1, 2, 9, 10. Keys from
     * index to size - 1 must all exist, or the !! throws.
     */
    private fun insertAtIndexFor(index: Int, value: Int, holderMap: LinkedHashMap<Int, Int>) {
        for (i in holderMap.size - 1 downTo index) {
            holderMap[i + 1] = holderMap[i]!!
        }
        holderMap[index] = value
    }

    /*************************************************************************************************//*************************************************************************************************
     * Vehicle Settings Holders Functions Adapter Area
     *************************************************************************************************//*************************************************************************************************/
    private fun getModelRow(parent: ViewGroup): View {
        // Inflates against the parent for layout params without attaching, since RecyclerView
        // attaches the row itself. The other row builders below follow the same pattern.
        val inflater = LayoutInflater.from(parent.context)
        return inflater.inflate(R.layout.tuning_riding_model, parent, false)
    }

    private fun getRidingModeRow(parent: ViewGroup): View {
        val inflater = LayoutInflater.from(parent.context)
        return inflater.inflate(R.layout.tuning_riding_mode, parent, false)
    }

    private fun getPowerRow(parent: ViewGroup): View {
        val inflater = LayoutInflater.from(parent.context)
        return inflater.inflate(R.layout.tuning_riding_power, parent, false)
    }

    private fun getKTRCRow(parent: ViewGroup): View {
        val inflater = LayoutInflater.from(parent.context)
        return inflater.inflate(R.layout.tuning_riding_ktrc, parent, false)
    }

    private fun getKECSModeRow(parent: ViewGroup): View {
        val inflater = LayoutInflater.from(parent.context)
        return inflater.inflate(R.layout.tuning_riding_kecs, parent, false)
    }

    private fun getFrTensRow(parent: ViewGroup): View {
        val inflater = LayoutInflater.from(parent.context)
        return inflater.inflate(R.layout.tuning_riding_fr_ten, parent, false)
    }

    private fun getFrCompRow(parent: ViewGroup): View {
        val inflater = LayoutInflater.from(parent.context)
        return inflater.inflate(R.layout.tuning_riding_fr_com, parent, false)
    }

    private fun getRrTensRow(parent: ViewGroup): View {
        val inflater = LayoutInflater.from(parent.context)
        return inflater.inflate(R.layout.tuning_riding_rr_ten, parent, false)
    }

    private fun getRrCompRow(parent: ViewGroup): View {
        val inflater = LayoutInflater.from(parent.context)
        return inflater.inflate(R.layout.tuning_riding_rr_com, parent, false)
    }

    private fun getPayloadModeRow(parent: ViewGroup): View {
        val inflater = LayoutInflater.from(parent.context)
        return inflater.inflate(R.layout.tuning_riding_payload_mode, parent, false)
    }

    private fun getLoadAdjustmentRow(parent: ViewGroup): View {
        val inflater = LayoutInflater.from(parent.context)
        return inflater.inflate(R.layout.tuning_riding_load, parent, false)
    }

    private fun getKQSRow(parent: ViewGroup): View {
        val inflater = LayoutInflater.from(parent.context)
        return inflater.inflate(R.layout.tuning_riding_kqs, parent, false)
    }

    private fun getKEBCRow(parent: ViewGroup): View {
        val inflater = LayoutInflater.from(parent.context)
        return inflater.inflate(R.layout.tuning_riding_kebc, parent, false)
    }

    private fun getCommentsRow(parent: ViewGroup): View {
        val inflater = LayoutInflater.from(parent.context)
        return inflater.inflate(R.layout.tuning_riding_comments, parent, false)
    }

    private fun getRidingSupportRow(parent: ViewGroup): View {
        val inflater = LayoutInflater.from(parent.context)
        return inflater.inflate(R.layout.tuning_riding_support, parent, false)
    }


    /*************************************************************************************************//*************************************************************************************************
     * Vehicle UI state Functions Adapter Area
     *************************************************************************************************//*************************************************************************************************/

    private fun updateActiveState(labelText: TextView, value: Switch, image: ImageView, newElementIfTrue: Int) {
        // Switch version: besides alpha it also makes the switch clickable or not. With no
        // supported list, everything is dimmed and the switch is locked.
        mSupportedRows?.let {
            if (it.contains(newElementIfTrue)) {
                activateText(labelText)
                activateSwitch(value)
                activateImage(image)
            } else {
                deactivateText(labelText)
                deactivateSwitch(value)
                deactivateImage(image)
            }
        } ?: run {
            deactivateText(labelText)
            deactivateSwitch(value)
            deactivateImage(image)
        }
    }

    /**
     * Two-text version for rows without an icon. A null supported list dims both texts.
     */
    private fun updateActiveState(labelText: TextView, labelValue: TextView, newElementIfTrue: Int) {
        mSupportedRows?.let {
            if (it.contains(newElementIfTrue)) {
                activateText(labelText)
                activateText(labelValue)
            } else {
                deactivateText(labelText)
                deactivateText(labelValue)
            }
        } ?: run {
            deactivateText(labelText)
            deactivateText(labelValue)
        }
    }

    /**
     * Label plus image version. It follows the same rule as the others.
     */
    private fun updateActiveState(labelText: TextView, imgView: ImageView, newElementIfTrue: Int) {
        mSupportedRows?.let {
            if (it.contains(newElementIfTrue)) {
                activateText(labelText)
                activateImage(imgView)
            } else {
                deactivateText(labelText)
                deactivateImage(imgView)
            }
        } ?: run {
            deactivateText(labelText)
            deactivateImage(imgView)
        }
    }

    /**
     * Label, value and icon version, used by the power, KTRC and KECS rows, and by KQS and KEBC
     * through the TextView cast.
     */
    private fun updateActiveState(labelText: TextView, labelValue: TextView, imgView: ImageView, newElementIfTrue: Int) {
        mSupportedRows?.let {
            if (it.contains(newElementIfTrue)) {
                activateText(labelText)
                activateText(labelValue)
                activateImage(imgView)
            } else {
                deactivateText(labelText)
                deactivateText(labelValue)
                deactivateImage(imgView)
            }
        } ?: run {
            deactivateText(labelText)
            deactivateText(labelValue)
            deactivateImage(imgView)
        }
    }

    /**
     * Sets alpha from riderModeEnable alone and ignores mSupportedRows. Call it after
     * updateActiveState so its result wins.
     */
    private fun updateActiveStateRiderMode(labelText: TextView, labelValue: TextView, imgView: ImageView?) {
        if (riderModeEnable) {
            activateText(labelText)
            activateText(labelValue)
            imgView?.let {
                activateImage(it)
            }
        } else {
            deactivateText(labelText)
            deactivateText(labelValue)
            imgView?.let {
                deactivateImage(it)
            }
        }
    }

    /**
     * Model 4 gets a dimmed, non-editable comments field. Every other model, including an unset
     * one, gets an enabled field.
     */
    private fun updateActiveCommentsState(labelText: TextView, labelValue: EditText) {

        if (mModel?.modelID == 4) {
            labelValue.alpha = DEACTIVATED_ALPHA
            labelValue.isEnabled = false
            labelText.alpha = DEACTIVATED_ALPHA
        } else {
            labelValue.alpha = ACTIVATED_ALPHA
            labelValue.isEnabled = true
            labelText.alpha = ACTIVATED_ALPHA
        }
    }

    private fun deactivateText(textView: TextView) {
        textView.alpha = DEACTIVATED_ALPHA
    }

    private fun deactivateImage(imgView: ImageView) {
        imgView.alpha = DEACTIVATED_ALPHA
    }

    private fun activateImage(imgView: ImageView) {
        imgView.alpha = ACTIVATED_ALPHA
    }

    private fun deactivateSwitch(switch: Switch) {
        // Deactivating a switch also blocks taps, not only dims it.
        switch.isClickable = false
        switch.alpha = DEACTIVATED_ALPHA
    }

    private fun activateText(textView: TextView) {
        textView.alpha = ACTIVATED_ALPHA
    }

    private fun activateSwitch(switch: Switch) {
        switch.isClickable = true
        switch.alpha = ACTIVATED_ALPHA
    }

    /**
     * Linear scan of the visible rows. The ID is unique, so the first match is the only one. It
     * returns -1 when the row is collapsed or absent.
     */
    private fun getPositionForHolder(holderID: Int): Int {
        for (i in 0..mHolderList.size - 1) {
            val holderValue = mHolderList[i]
            if (holderValue == holderID) {
                return i
            }
        }

        return -1
    }

    /*************************************************************************************************//*************************************************************************************************
     * Vehicle Settings Error Functions Adapter Area
     *************************************************************************************************//*************************************************************************************************/

    private fun updateErrorKTRCValue() {
        // Raises the KTRC error flag, which the KTRC row passes to its holder the next time it is
        // bound.
        Log.e(TAG, "updateErrorKTRCValue")
        mErrorKTRCValue = true
        if (mHolderList.contains(HOLDER_KTRC)) {
            notifyItemChanged(HOLDER_KTRC)
        }
    }

    private fun updateErrorPowerModeValue() {
        // Raises the power mode error flag that the power row reads on bind.
        Log.e(TAG, "updateErrorPowerModeValue")
        mErrorPowerModeValue = true
        if (mHolderList.contains(HOLDER_POWER_MODE)) {
            notifyItemChanged(HOLDER_POWER_MODE)
        }
    }

    private fun updateErrorKQSValue() {
        Log.e(TAG, "updateErrorKQSValue")
        // Raises the KQS error flag and redraws the whole list, so it takes effect wherever the
        // KQS row is.
        mErrorKQSValue = true
        notifyDataSetChanged()
    }

    private fun updateErrorKEBCValue() {
        Log.e(TAG, "updateErrorKEBCValue")
        // Like KQS, this uses a full refresh so the KEBC row picks up the flag.
        mErrorKEBCValue = true
        notifyDataSetChanged()
    }

    private fun updateErrorKLCMValue() {
        Log.e(TAG, "updateErrorKLCMValue")
        // Only sets the flag, with no redraw.
        mErrorKLCMValue = true
    }

    private fun updateErrorLoadAdjustmentValue() {
        Log.e(TAG, "updateErrorLoadAdjustmentValue")
        mErrorLoadAdjustmentValue = true
        // Redraws only the load adjustment row, and only when it is visible, so the position
        // lookup cannot return -1.
        if (mHolderList.contains(HOLDER_LOAD_ADJ)) {
            notifyItemChanged(getPositionForHolder(HOLDER_LOAD_ADJ))
        }
    }

    private fun updateErrorPreloadModeValue() {
        Log.e(TAG, "updateErrorPreloadModeValue")
        // Full refresh, so the payload row shows the preload error whatever its position.
        mErrorPreloadModeValue = true
        notifyDataSetChanged()
    }

    private fun updateErrorPresetModeValue() {
        Log.e(TAG, "updateErrorPresetModeValue")
        // Sets the preset error flag that the riding mode row passes to its holder.
        mErrorPresetModeValue = true
        if (mHolderList.contains(HOLDER_RIDING_MODE)) {
            notifyItemChanged(HOLDER_RIDING_MODE)
        }
    }

    private fun updateErrorKECSModeValue() {
        Log.e(TAG, "updateErrorKECSModeValue")
        // Sets the KECS error flag read by the KECS bind branch.
        mErrorKECSModeValue = true
        if (mHolderList.contains(HOLDER_KECS_MODE)) {
            notifyItemChanged(HOLDER_KECS_MODE)
        }
    }

    private fun updateErrorFrCompValue() {
        Log.e(TAG, "updateErrorFrCompValue")
        // Each suspension error setter below raises one flag that the matching suspension row
        // passes to its holder.
        mErrorFrCompValue = true
        if (mHolderList.contains(HOLDER_FR_COMP)) {
            notifyItemChanged(HOLDER_FR_COMP)
        }
    }

    private fun updateErrorFrTensValue() {
        Log.e(TAG, "updateErrorFrTensValue")
        mErrorFrTensValue = true
        if (mHolderList.contains(HOLDER_FR_TENS)) {
            notifyItemChanged(HOLDER_FR_TENS)
        }
    }

    private fun updateErrorRrCompValue() {
        Log.e(TAG, "updateErrorRrCompValue")
        mErrorRrCompValue = true
        if (mHolderList.contains(HOLDER_RR_COMP)) {
            notifyItemChanged(HOLDER_RR_COMP)
        }
    }

    private fun updateErrorRrTensValue() {
        Log.e(TAG, "updateErrorRrTensValue")
        mErrorRrTensValue = true
        if (mHolderList.contains(HOLDER_RR_TENS)) {
            notifyItemChanged(HOLDER_RR_TENS)
        }
    }



}
