/*
 * Stores one saved set of vehicle riding settings as a Realm object and describes which settings,
 * and which values of each, every vehicle model ID supports. Each setting has two integer fields:
 * a nullable value that starts as null, and a non-null "_user" companion that starts at its 0xFF
 * UNKNOWN code; VehicleSettingsInterface exposes both read-only through getters. The companion
 * object defines the integer codes for every setting and the per-model lookup tables; a model ID
 * with no matching branch gets an empty list. The secondary constructors build a new instance from
 * any VehicleSettingsInterface, optionally replacing its id, position, file name and comments.
 */
package com.tordevo.kawasaki.rideology.data.data_source.vehicle_settings

import com.tordevo.kawasaki.rideology.data.entities.ble_connection.VehicleModel
import com.tordevo.kawasaki.rideology.data.entities.vehicle_settings.VehicleSettingsInterface

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass

import java.util.ArrayList

/**
 * Every primary-constructor parameter has a default, so Kotlin also generates a no-argument
 * constructor, which Realm needs in order to create model instances; the open class and open id
 * let Realm subclass it. id is the Realm primary key and starts at INVALID_ID (0), so two objects
 * that keep that default would share one key and could not both be stored. Setting values are
 * nullable and start as null, meaning not yet read. Each "_user" field starts at its setting's
 * UNKNOWN code (0xFF), fileName and comments start empty, and version starts at 6.
 */
@RealmClass
open class VehicleSettings(
    @PrimaryKey
    open var id: Int? = INVALID_ID,

    var position: Int? = null,

    var ktrc: Int? = null,

    var powerMode: Int? = null,

    var kqs: Int? = null,

    var kebc: Int? = null,

    var klcm: Int? = null,

    var loadAdjustment: Int? = null,

    var preloadMode: Int? = null,

    var presetMode: Int? = null,

    var kecsMode: Int? = null,

    var frComp: Int? = null,

    var frTens: Int? = null,

    var rrComp: Int? = null,

    var rrTens: Int? = null,

    var riderMode: Int? = null,

    var rainMode: Int? = null,

    var fileName: String = "",

    var comments: String = "",

    var ktrc_user: Int = KTRC_UNKNOWN,

    var powerMode_user: Int = POWER_MODE_UNKNOWN,

    var kqs_user: Int = KQS_UNKNOWN,

    var kebc_user: Int = KEBC_UNKNOWN,

    var klcm_user: Int = KLCM_UNKNOWN,

    var loadAdjustment_user: Int = LOAD_ADJ_UNKNOWN,

    var preloadMode_user: Int = PRELOAD_MODE_UNKNOWN,

    var presetMode_user: Int = PRESET_MODE_UNKNOWN,

    var kecsMode_user: Int = KECS_UNKNOWN,

    var frComp_user: Int = FR_COMP_UNKNOWN,

    var frTens_user: Int = FR_TENS_UNKNOWN,

    var rrComp_user: Int = RR_COMP_UNKNOWN,

    var rrTens_user: Int = RR_TENS_UNKNOWN,

    var riderMode_user: Int = RIDER_MODE_UNKNOWN,

    var rainMode_user: Int = RAIN_MODE_UNKNOWN,

    var version: Long = 6,

) : RealmObject(), VehicleSettingsInterface {

    /**
     * Holds the integer codes for every setting, the feature indices, and the per-model lookup
     * functions; everything here is static, so callers need no instance to ask what a model
     * supports.
     */
    companion object {

        /**
         * Log tag string naming this class.
         */
        private const val TAG = "VehicleSettings"

        /**
         * Slot indices for a stored setting's position; INVALID_POSITION (-1) lies below
         * FIRST_POSITION (0), so it can never equal a real slot.
         */
        const val FIRST_POSITION = 0
        const val INVALID_POSITION = -1
        /**
         * Written in hex but equal to 0; it is also the default primary key of a freshly built
         * instance.
         */
        const val INVALID_ID = 0x00

        /**
         * Equals the name of the primary-key property, so string-based Realm queries or sorts that
         * use this constant target id.
         */
        const val KEY_ID = "id"

        /**
         * Default display name for a setting entry.
         */
        const val DEF_SETTING_NAME = "Setting"

        /**
         * Feature indices returned by getSupportedFeaturesFor, numbered 0 to 14 in the same order
         * as the setting fields of the class; they are separate from the per-setting value codes
         * below.
         */
        const val FEATURE_KTRC = 0
        const val FEATURE_POWER_MODE = 1
        const val FEATURE_KQS = 2
        const val FEATURE_KEBC = 3
        const val FEATURE_KLCM = 4
        const val FEATURE_LOAD_ADJ = 5
        const val FEATURE_PRELOAD_MODE = 6
        const val FEATURE_PRESET_MODE = 7
        const val FEATURE_KECS_MODE = 8
        const val FEATURE_FR_COMP = 9
        const val FEATURE_FR_TENS = 10
        const val FEATURE_RR_COMP = 11
        const val FEATURE_RR_TENS = 12
        const val FEATURE_RIDER_MODE = 13
        const val FEATURE_RAIN_MODE = 14

        /**
         * KTRC codes: 0 means error or unchanged, OFF is 1, and level n is stored as n + 1, so
         * KTRC_3 is 4 and KTRC_9 is 10; RAIN follows at 11.
         */
        const val KTRC_ERROR_UNCHANGED = 0
        const val KTRC_OFF = 1
        const val KTRC_1 = 2
        const val KTRC_2 = 3
        const val KTRC_3 = 4
        const val KTRC_4 = 5
        const val KTRC_5 = 6
        const val KTRC_6 = 7
        const val KTRC_7 = 8
        const val KTRC_8 = 9
        const val KTRC_9 = 10
        const val KTRC_RAIN = 11

        /**
         * Same 0xFF (255) UNKNOWN code that each "_user" field starts with; it lies outside every
         * real code range here.
         */
        const val KTRC_UNKNOWN = 0xFF

        /**
         * Power mode codes: 0 is error or unchanged, then F, M and L are 1 to 3 and RAIN is 4.
         */
        const val POWER_MODE_ERROR_UNCHANGED = 0
        const val POWER_MODE_F = 1
        const val POWER_MODE_M = 2
        const val POWER_MODE_L = 3
        const val POWER_MODE_RAIN = 4

        const val POWER_MODE_UNKNOWN = 0xFF

        /**
         * Unlike the other settings, code 0 for KQS is named only ERROR, with no UNCHANGED; OFF is
         * 1 and ON is 2.
         */
        const val KQS_ERROR = 0
        const val KQS_OFF = 1
        const val KQS_ON = 2

        const val KQS_UNKNOWN = 0xFF

        /**
         * KEBC codes: 0 error or unchanged, OFF 1, ON 2, LIGHT 3.
         */
        const val KEBC_ERROR_UNCHANGED = 0
        const val KEBC_OFF = 1
        const val KEBC_ON = 2
        const val KEBC_LIGHT = 3

        const val KEBC_UNKNOWN = 0xFF

        /**
         * KLCM codes: 0 error or unchanged, OFF 1, then ON and its two further modes as 2 to 4.
         */
        const val KLCM_ERROR_UNCHANGED = 0
        const val KLCM_OFF = 1
        const val KLCM_ON = 2
        const val KLCM_ON_MODE_2 = 3
        const val KLCM_ON_MODE_3 = 4

        const val KLCM_UNKNOWN = 0xFF

        /**
         * Load adjustment stores a signed step from -5 to +5 as step + 6, so NEG_5 is 1, the zero
         * step is 6 and POS_5 is 11; for example, a stored 3 reads back as -3.
         */
        const val LOAD_ADJ_ERROR_UNCHANGED = 0
        const val LOAD_ADJ_NEG_5 = 1
        const val LOAD_ADJ_NEG_4 = 2
        const val LOAD_ADJ_NEG_3 = 3
        const val LOAD_ADJ_NEG_2 = 4
        const val LOAD_ADJ_NEG_1 = 5
        const val LOAD_ADJ_0 = 6
        const val LOAD_ADJ_POS_1 = 7
        const val LOAD_ADJ_POS_2 = 8
        const val LOAD_ADJ_POS_3 = 9
        const val LOAD_ADJ_POS_4 = 10
        const val LOAD_ADJ_POS_5 = 11

        const val LOAD_ADJ_UNKNOWN = 0xFF

        /**
         * Preload mode codes: 0 error or unchanged, then RIDER, RIDER_L and RIDER_P_L as 1 to 3.
         */
        const val PRELOAD_MODE_ERROR_UNCHANGED = 0
        const val PRELOAD_MODE_RIDER = 1
        const val PRELOAD_MODE_RIDER_L = 2
        const val PRELOAD_MODE_RIDER_P_L = 3

        const val PRELOAD_MODE_UNKNOWN = 0xFF

        /**
         * Preset mode codes: 0 error or unchanged, SPORT 1, ROAD 2, RAIN 3, then RIDER and RIDER_2
         * to RIDER_4 as 4 to 7.
         */
        const val PRESET_MODE_ERROR_UNCHANGED = 0
        const val PRESET_MODE_SPORT = 1
        const val PRESET_MODE_ROAD = 2
        const val PRESET_MODE_RAIN = 3
        const val PRESET_MODE_RIDER = 4
        const val PRESET_MODE_RIDER_2 = 5
        const val PRESET_MODE_RIDER_3 = 6
        const val PRESET_MODE_RIDER_4 = 7

        const val PRESET_MODE_UNKNOWN = 0xFF

        /**
         * KECS codes: 0 error or unchanged, then HARD, NORMAL and SOFT as 1 to 3.
         */
        const val KECS_ERROR_UNCHANGED = 0
        const val KECS_HARD = 1
        const val KECS_NORMAL = 2
        const val KECS_SOFT = 3

        const val KECS_UNKNOWN = 0xFF

        /**
         * Front compression uses the same offset scheme as load adjustment: step -5..+5 is stored
         * as step + 6, so FR_COMP_POS_2 is 8.
         */
        const val FR_COMP_ERROR_UNCHANGED = 0
        const val FR_COMP_NEG_5 = 1
        const val FR_COMP_NEG_4 = 2
        const val FR_COMP_NEG_3 = 3
        const val FR_COMP_NEG_2 = 4
        const val FR_COMP_NEG_1 = 5
        const val FR_COMP_0 = 6
        const val FR_COMP_POS_1 = 7
        const val FR_COMP_POS_2 = 8
        const val FR_COMP_POS_3 = 9
        const val FR_COMP_POS_4 = 10
        const val FR_COMP_POS_5 = 11

        const val FR_COMP_UNKNOWN = 0xFF

        /**
         * Front tension follows the same step + 6 encoding, covering 1 to 11.
         */
        const val FR_TENS_ERROR_UNCHANGED = 0
        const val FR_TENS_NEG_5 = 1
        const val FR_TENS_NEG_4 = 2
        const val FR_TENS_NEG_3 = 3
        const val FR_TENS_NEG_2 = 4
        const val FR_TENS_NEG_1 = 5
        const val FR_TENS_0 = 6
        const val FR_TENS_POS_1 = 7
        const val FR_TENS_POS_2 = 8
        const val FR_TENS_POS_3 = 9
        const val FR_TENS_POS_4 = 10
        const val FR_TENS_POS_5 = 11

        const val FR_TENS_UNKNOWN = 0xFF

        /**
         * Rear compression follows the same step + 6 encoding, covering 1 to 11.
         */
        const val RR_COMP_ERROR_UNCHANGED = 0
        const val RR_COMP_NEG_5 = 1
        const val RR_COMP_NEG_4 = 2
        const val RR_COMP_NEG_3 = 3
        const val RR_COMP_NEG_2 = 4
        const val RR_COMP_NEG_1 = 5
        const val RR_COMP_0 = 6
        const val RR_COMP_POS_1 = 7
        const val RR_COMP_POS_2 = 8
        const val RR_COMP_POS_3 = 9
        const val RR_COMP_POS_4 = 10
        const val RR_COMP_POS_5 = 11

        const val RR_COMP_UNKNOWN = 0xFF

        /**
         * Rear tension follows the same step + 6 encoding, covering 1 to 11.
         */
        const val RR_TENS_ERROR_UNCHANGED = 0
        const val RR_TENS_NEG_5 = 1
        const val RR_TENS_NEG_4 = 2
        const val RR_TENS_NEG_3 = 3
        const val RR_TENS_NEG_2 = 4
        const val RR_TENS_NEG_1 = 5
        const val RR_TENS_0 = 6
        const val RR_TENS_POS_1 = 7
        const val RR_TENS_POS_2 = 8
        const val RR_TENS_POS_3 = 9
        const val RR_TENS_POS_4 = 10
        const val RR_TENS_POS_5 = 11

        const val RR_TENS_UNKNOWN = 0xFF

        /**
         * Rider mode uses NOT_DEFINED for 0 instead of the error or unchanged name the other
         * settings use; OFF is 1 and ON is 2.
         */
        const val RIDER_MODE_NOT_DEFINED = 0
        const val RIDER_MODE_OFF = 1
        const val RIDER_MODE_ON = 2

        const val RIDER_MODE_UNKNOWN = 0xFF

        /**
         * Rain mode codes mirror rider mode: 0 not defined, OFF 1, ON 2.
         */
        const val RAIN_MODE_NOT_DEFINED = 0
        const val RAIN_MODE_OFF = 1
        const val RAIN_MODE_ON = 2

        const val RAIN_MODE_UNKNOWN = 0xFF

        /**
         * Returns the FEATURE_* indices a model supports, chosen by a when on model.modelID; each
         * call builds a fresh list, so callers may change it without affecting later calls.
         */
        fun getSupportedFeaturesFor(model: VehicleModel): ArrayList<Int> {

            // Stays empty when no branch matches, so an unlisted ID such as 0x04 yields no
            // features rather than an error.
            val ret = ArrayList<Int>()

            // The lists added below are in the order they appear in each branch, which is not
            // always FEATURE_* numeric order.
            when (model.modelID){
                // The largest set here, 13 features: every index from FEATURE_KTRC to
                // FEATURE_RIDER_MODE except FEATURE_KLCM.
                0x00 -> {
                    ret.apply {
                        add(FEATURE_KTRC)
                        add(FEATURE_POWER_MODE)
                        add(FEATURE_KQS)
                        add(FEATURE_KEBC)
                        add(FEATURE_LOAD_ADJ)
                        add(FEATURE_PRELOAD_MODE)
                        add(FEATURE_PRESET_MODE)
                        add(FEATURE_KECS_MODE)
                        add(FEATURE_FR_COMP)
                        add(FEATURE_FR_TENS)
                        add(FEATURE_RR_COMP)
                        add(FEATURE_RR_TENS)
                        add(FEATURE_RIDER_MODE)
                    }
                }
                // Same as 0x00 without FEATURE_KEBC, giving 12 features.
                0x01 -> {
                    ret.apply {
                        add(FEATURE_KTRC)
                        add(FEATURE_POWER_MODE)
                        add(FEATURE_KQS)
                        add(FEATURE_LOAD_ADJ)
                        add(FEATURE_PRELOAD_MODE)
                        add(FEATURE_PRESET_MODE)
                        add(FEATURE_KECS_MODE)
                        add(FEATURE_FR_COMP)
                        add(FEATURE_FR_TENS)
                        add(FEATURE_RR_COMP)
                        add(FEATURE_RR_TENS)
                        add(FEATURE_RIDER_MODE)
                    }
                }
                // These five features are added with preset and rider mode first, so the returned
                // order differs from the other branches.
                0x02 -> {
                    ret.apply {
                        add(FEATURE_PRESET_MODE)
                        add(FEATURE_RIDER_MODE)
                        add(FEATURE_KTRC)
                        add(FEATURE_KQS)
                        add(FEATURE_KEBC)
                    }
                }
                // Three features only: KTRC, power mode and preset mode.
                0x03 -> {
                    ret.apply {
                        add(FEATURE_KTRC)
                        add(FEATURE_POWER_MODE)
                        add(FEATURE_PRESET_MODE)
                    }
                }
                // Eight model IDs share this five-feature set.
                0x05, 0x06, 0x0A, 0x0B, 0x0E, 0x10, 0x13, 0x14 -> {
                    ret.apply {
                        add(FEATURE_KTRC)
                        add(FEATURE_POWER_MODE)
                        add(FEATURE_KQS)
                        add(FEATURE_PRESET_MODE)
                        add(FEATURE_RIDER_MODE)
                    }
                }
                // Adds KECS and the four suspension adjustments to the five-feature set, but not
                // load adjustment or preload mode.
                0x07, 0x0C -> {
                    ret.apply {
                        add(FEATURE_KTRC)
                        add(FEATURE_POWER_MODE)
                        add(FEATURE_KQS)
                        add(FEATURE_PRESET_MODE)
                        add(FEATURE_KECS_MODE)
                        add(FEATURE_FR_COMP)
                        add(FEATURE_FR_TENS)
                        add(FEATURE_RR_COMP)
                        add(FEATURE_RR_TENS)
                        add(FEATURE_RIDER_MODE)
                    }
                }
                // The five-feature set of the 0x05 group plus FEATURE_KEBC, inserted after KQS.
                0x08, 0x0D -> {
                    ret.apply {
                        add(FEATURE_KTRC)
                        add(FEATURE_POWER_MODE)
                        add(FEATURE_KQS)
                        add(FEATURE_KEBC)
                        add(FEATURE_PRESET_MODE)
                        add(FEATURE_RIDER_MODE)
                    }
                }
                // Adds the same five features, in the same order, as the 0x05 group branch.
                0x09 -> {
                    ret.apply {
                        add(FEATURE_KTRC)
                        add(FEATURE_POWER_MODE)
                        add(FEATURE_KQS)
                        add(FEATURE_PRESET_MODE)
                        add(FEATURE_RIDER_MODE)
                    }
                }
                // These three IDs support traction control only.
                0x0F, 0x11, 0x12 -> {
                    ret.apply {
                        add(FEATURE_KTRC)
                    }
                }

            }

            // Empty for any model ID not named in a branch above.
            return ret
        }

        /**
         * Get supported KTRC modes
         */
        fun getSupportedKtrcFor(model: VehicleModel): ArrayList<Int> {
            // Holds KTRC codes rather than feature indices; an empty result means the model has no
            // selectable KTRC levels.
            val ret = ArrayList<Int>()

            when (model.modelID) {
                // Fifteen IDs get OFF and levels 1 to 3, so for 0x12 the list is [1, 2, 3, 4].
                0x00, 0x01, 0x03, 0x05, 0x06, 0x07, 0x09, 0x0A, 0x0B, 0x0C, 0x0E, 0x10, 0x12, 0x13, 0x14 -> {
                    ret.apply {
                        add(KTRC_OFF)
                        add(KTRC_1)
                        add(KTRC_2)
                        add(KTRC_3)
                    }
                }
                // The full range, OFF through level 9 plus RAIN, codes 1 to 11 in ascending order.
                0x02 -> {
                    ret.apply {
                        add(KTRC_OFF)
                        add(KTRC_1)
                        add(KTRC_2)
                        add(KTRC_3)
                        add(KTRC_4)
                        add(KTRC_5)
                        add(KTRC_6)
                        add(KTRC_7)
                        add(KTRC_8)
                        add(KTRC_9)
                        add(KTRC_RAIN)
                    }
                }
                // OFF through level 5; for modelID 0x08 the result is [1, 2, 3, 4, 5, 6].
                0x08, 0x0D -> {
                    ret.apply {
                        add(KTRC_OFF)
                        add(KTRC_1)
                        add(KTRC_2)
                        add(KTRC_3)
                        add(KTRC_4)
                        add(KTRC_5)
                    }
                }
                // One level fewer than the 0x12 group: OFF, 1 and 2, codes [1, 2, 3].
                0x0F, 0x11 -> {
                    ret.apply {
                        add(KTRC_OFF)
                        add(KTRC_1)
                        add(KTRC_2)
                    }
                }
            }
            // IDs 0x02 and 0x08 are the only ones here that get levels above 3, and 0x02 alone
            // gets RAIN.
            return ret
        }

        /**
         * Get supported Power Mode
         */
        fun getSupportedPowerModeFor(model: VehicleModel): ArrayList<Int> {
            // Builds the power mode codes a model offers; IDs absent from both branches, such as
            // 0x02 or 0x0F, get an empty list.
            val ret = ArrayList<Int>()

            when (model.modelID) {
                // Three modes, F, M and L, giving [1, 2, 3].
                0x00, 0x05, 0x07, 0x08, 0x0A, 0x0C, 0x0D -> {
                    ret.apply {
                        add(POWER_MODE_F)
                        add(POWER_MODE_M)
                        add(POWER_MODE_L)
                    }
                }
                // Only F and L, giving [1, 3]; M is skipped, so the codes are not contiguous.
                0x01, 0x03, 0x06, 0x09, 0x0B, 0x0E, 0x10, 0x13, 0x14 -> {
                    ret.apply {
                        add(POWER_MODE_F)
                        add(POWER_MODE_L)
                    }
                }
            }
            // The list never contains POWER_MODE_RAIN or the 0 error code.
            return ret
        }

        /**
         * Get supported Load Adjustment
         */
        fun getSupportedLoadAdjFor(model: VehicleModel): ArrayList<Int> {
            // Only IDs 0x00 and 0x01 get load adjustment steps; every other ID gets an empty list.
            val ret = ArrayList<Int>()

            when (model.modelID) {
                // Steps are added from +5 down to -5, so the codes run in descending order 11, 10,
                // … 1, the reverse of the suspension lists below.
                0x00, 0x01 -> {
                    ret.apply {
                        add(LOAD_ADJ_POS_5)
                        add(LOAD_ADJ_POS_4)
                        add(LOAD_ADJ_POS_3)
                        add(LOAD_ADJ_POS_2)
                        add(LOAD_ADJ_POS_1)
                        add(LOAD_ADJ_0)
                        add(LOAD_ADJ_NEG_1)
                        add(LOAD_ADJ_NEG_2)
                        add(LOAD_ADJ_NEG_3)
                        add(LOAD_ADJ_NEG_4)
                        add(LOAD_ADJ_NEG_5)
                    }
                }
            }

            // With the step + 6 encoding, index i of this list holds step 5 - i when non-empty.
            return ret
        }

        /**
         * Get supported Preload Mode
         */
        fun getSupportedPreloadModeFor(model: VehicleModel): ArrayList<Int> {
            // Only IDs 0x00 and 0x01 get preload modes, the three codes [1, 2, 3].
            val ret = ArrayList<Int>()

            when (model.modelID) {
                0x00, 0x01 -> {
                    ret.apply {
                        add(PRELOAD_MODE_RIDER)
                        add(PRELOAD_MODE_RIDER_L)
                        add(PRELOAD_MODE_RIDER_P_L)
                    }
                }
            }

            // Empty for every other model ID.
            return ret
        }

        /**
         * Get supported Preset Mode
         */
        fun getSupportedPresetModeFor(model: VehicleModel): ArrayList<Int> {
            // Preset mode codes for a model; 0x02 matches neither branch, so it gets an empty
            // list.
            val ret = ArrayList<Int>()

            when (model.modelID) {
                // Four presets, SPORT through RIDER: [1, 2, 3, 4].
                0x00, 0x01, 0x03, 0x05, 0x06, 0x07, 0x09, 0x0A, 0x0B, 0x0C, 0x0E, 0x10, 0x13, 0x14 -> {
                    ret.apply {
                        add(PRESET_MODE_SPORT)
                        add(PRESET_MODE_ROAD)
                        add(PRESET_MODE_RAIN)
                        add(PRESET_MODE_RIDER)
                    }
                }
                // Adds RIDER_2 to RIDER_4 to the four presets above, giving [1, 2, 3, 4, 5, 6, 7].
                0x08, 0x0D -> {
                    ret.apply {
                        add(PRESET_MODE_SPORT)
                        add(PRESET_MODE_ROAD)
                        add(PRESET_MODE_RAIN)
                        add(PRESET_MODE_RIDER)
                        add(PRESET_MODE_RIDER_2)
                        add(PRESET_MODE_RIDER_3)
                        add(PRESET_MODE_RIDER_4)
                    }
                }
            }

            // The 0 error or unchanged code is never included.
            return ret
        }

        /**
         * Get supported KECS mode
         */
        fun getSupportedKecsModeFor(model: VehicleModel): ArrayList<Int> {
            // Four IDs get all three KECS modes in HARD, NORMAL, SOFT order, [1, 2, 3]; every
            // other ID gets an empty list.
            val ret = ArrayList<Int>()

            when (model.modelID) {
                0x00, 0x01, 0x07, 0x0C -> {
                    ret.apply {
                        add(KECS_HARD)
                        add(KECS_NORMAL)
                        add(KECS_SOFT)
                    }
                }
            }

            return ret
        }

        /**
         * Get Supported FrComp
         */
        fun getSupportedFrCompFor(model: VehicleModel): ArrayList<Int> {
            // Same four IDs as KECS; steps are added from -5 up to +5, so codes ascend 1 to 11.
            val ret = ArrayList<Int>()

            when (model.modelID) {
                0x00, 0x01, 0x07, 0x0C -> {
                    ret.apply {
                        add(FR_COMP_NEG_5)
                        add(FR_COMP_NEG_4)
                        add(FR_COMP_NEG_3)
                        add(FR_COMP_NEG_2)
                        add(FR_COMP_NEG_1)
                        add(FR_COMP_0)
                        add(FR_COMP_POS_1)
                        add(FR_COMP_POS_2)
                        add(FR_COMP_POS_3)
                        add(FR_COMP_POS_4)
                        add(FR_COMP_POS_5)
                    }
                }
            }

            // When non-empty, index i of this list holds step i - 5; index 5 is FR_COMP_0 (6).
            return ret
        }

        /**
         * Get Supported FrTens
         */
        fun getSupportedFrTensFor(model: VehicleModel): ArrayList<Int> {
            // Same four IDs and ascending 1 to 11 order as front compression.
            val ret = ArrayList<Int>()

            when (model.modelID) {
                0x00, 0x01, 0x07, 0x0C -> {
                    ret.apply {
                        add(FR_TENS_NEG_5)
                        add(FR_TENS_NEG_4)
                        add(FR_TENS_NEG_3)
                        add(FR_TENS_NEG_2)
                        add(FR_TENS_NEG_1)
                        add(FR_TENS_0)
                        add(FR_TENS_POS_1)
                        add(FR_TENS_POS_2)
                        add(FR_TENS_POS_3)
                        add(FR_TENS_POS_4)
                        add(FR_TENS_POS_5)
                    }
                }
            }

            return ret
        }

        /**
         * Get Supported RrComp
         */
        fun getSupportedRrCompFor(model: VehicleModel): ArrayList<Int> {
            // Same four IDs and ascending 1 to 11 order as the front adjustments.
            val ret = ArrayList<Int>()

            when (model.modelID) {
                0x00, 0x01, 0x07, 0x0C -> {
                    ret.apply {
                        add(RR_COMP_NEG_5)
                        add(RR_COMP_NEG_4)
                        add(RR_COMP_NEG_3)
                        add(RR_COMP_NEG_2)
                        add(RR_COMP_NEG_1)
                        add(RR_COMP_0)
                        add(RR_COMP_POS_1)
                        add(RR_COMP_POS_2)
                        add(RR_COMP_POS_3)
                        add(RR_COMP_POS_4)
                        add(RR_COMP_POS_5)
                    }
                }
            }

            return ret
        }

        /**
         * Get Supported RrTens
         */
        fun getSupportedRrTensFor(model: VehicleModel): ArrayList<Int> {
            // Same four IDs and ascending 1 to 11 order; all four suspension lists are non-empty
            // for exactly the IDs that KECS supports.
            val ret = ArrayList<Int>()

            when (model.modelID) {
                0x00, 0x01, 0x07, 0x0C -> {
                    ret.apply {
                        add(RR_TENS_NEG_5)
                        add(RR_TENS_NEG_4)
                        add(RR_TENS_NEG_3)
                        add(RR_TENS_NEG_2)
                        add(RR_TENS_NEG_1)
                        add(RR_TENS_0)
                        add(RR_TENS_POS_1)
                        add(RR_TENS_POS_2)
                        add(RR_TENS_POS_3)
                        add(RR_TENS_POS_4)
                        add(RR_TENS_POS_5)
                    }
                }
            }

            return ret
        }
    }

    /**
     * Copies every field, including id and position, from any VehicleSettingsInterface; this()
     * runs first and sets the defaults, and each line then overwrites one of them. The copy shares
     * its primary key with the source, so both cannot be stored as separate objects.
     */
    constructor(settings: VehicleSettingsInterface) : this() {
        id = settings.getID()
        position = settings.getSettingPosition()
        ktrc = settings.getKTRCValue()
        powerMode = settings.getPowerModeValue()
        kqs = settings.getKQSValue()
        kebc = settings.getKEBCValue()
        klcm = settings.getKLCMValue()
        loadAdjustment = settings.getLoadAdjustmentValue()
        preloadMode = settings.getPreloadModeValue()
        presetMode = settings.getPresetModeValue()
        kecsMode = settings.getKECSModeValue()
        frComp = settings.getFrCompValue()
        frTens = settings.getFrTensValue()
        rrComp = settings.getRrCompValue()
        rrTens = settings.getRrTensValue()
        riderMode = settings.getRiderModeValue()
        rainMode = settings.getRainModeValue()
        fileName = settings.getFileNameValue()
        comments = settings.getCommentsValue()
        ktrc_user = settings.getKTRCUserValue()
        powerMode_user = settings.getPowerModeUserValue()
        kqs_user = settings.getKQSUserValue()
        kebc_user = settings.getKEBCUserValue()
        klcm_user = settings.getKLCMUserValue()
        loadAdjustment_user = settings.getLoadAdjustmentUserValue()
        preloadMode_user = settings.getPreloadModeUserValue()
        presetMode_user = settings.getPresetModeUserValue()
        kecsMode_user = settings.getKECSModeUserValue()
        frComp_user = settings.getFrCompUserValue()
        frTens_user = settings.getFrTensUserValue()
        rrComp_user = settings.getRrCompUserValue()
        rrTens_user = settings.getRrTensUserValue()
        riderMode_user = settings.getRiderModeUserValue()
        rainMode_user = settings.getRainModeUserValue()
        version = settings.getVersionValue()
    }

    /**
     * Copies every setting and "_user" value, file name, comments and version from settings but
     * takes id and position from the arguments, so a copy can be stored under a different key and
     * slot.
     */
    constructor(settings: VehicleSettingsInterface, id: Int, position: Int) : this() {
        this.id = id
        this.position = position
        ktrc = settings.getKTRCValue()
        powerMode = settings.getPowerModeValue()
        kqs = settings.getKQSValue()
        kebc = settings.getKEBCValue()
        klcm = settings.getKLCMValue()
        loadAdjustment = settings.getLoadAdjustmentValue()
        preloadMode = settings.getPreloadModeValue()
        presetMode = settings.getPresetModeValue()
        kecsMode = settings.getKECSModeValue()
        frComp = settings.getFrCompValue()
        frTens = settings.getFrTensValue()
        rrComp = settings.getRrCompValue()
        rrTens = settings.getRrTensValue()
        riderMode = settings.getRiderModeValue()
        rainMode = settings.getRainModeValue()
        fileName = settings.getFileNameValue()
        comments = settings.getCommentsValue()
        ktrc_user = settings.getKTRCUserValue()
        powerMode_user = settings.getPowerModeUserValue()
        kqs_user = settings.getKQSUserValue()
        kebc_user = settings.getKEBCUserValue()
        klcm_user = settings.getKLCMUserValue()
        loadAdjustment_user = settings.getLoadAdjustmentUserValue()
        preloadMode_user = settings.getPreloadModeUserValue()
        presetMode_user = settings.getPresetModeUserValue()
        kecsMode_user = settings.getKECSModeUserValue()
        frComp_user = settings.getFrCompUserValue()
        frTens_user = settings.getFrTensUserValue()
        rrComp_user = settings.getRrCompUserValue()
        rrTens_user = settings.getRrTensUserValue()
        riderMode_user = settings.getRiderModeUserValue()
        rainMode_user = settings.getRainModeUserValue()
        version = settings.getVersionValue()
    }

    /**
     * Takes id and position like the previous constructor and also replaces fileName and comments,
     * while every setting, "_user" value and version still comes from settings; note the parameter
     * order differs, with settings third.
     */
    constructor(id: Int, position: Int, settings: VehicleSettingsInterface, fileName: String, comments: String) : this() {
        this.id = id
        this.position = position
        ktrc = settings.getKTRCValue()
        powerMode = settings.getPowerModeValue()
        kqs = settings.getKQSValue()
        kebc = settings.getKEBCValue()
        klcm = settings.getKLCMValue()
        loadAdjustment = settings.getLoadAdjustmentValue()
        preloadMode = settings.getPreloadModeValue()
        presetMode = settings.getPresetModeValue()
        kecsMode = settings.getKECSModeValue()
        frComp = settings.getFrCompValue()
        frTens = settings.getFrTensValue()
        rrComp = settings.getRrCompValue()
        rrTens = settings.getRrTensValue()
        riderMode = settings.getRiderModeValue()
        rainMode = settings.getRainModeValue()
        this.fileName = fileName
        this.comments = comments
        ktrc_user = settings.getKTRCUserValue()
        powerMode_user = settings.getPowerModeUserValue()
        kqs_user = settings.getKQSUserValue()
        kebc_user = settings.getKEBCUserValue()
        klcm_user = settings.getKLCMUserValue()
        loadAdjustment_user = settings.getLoadAdjustmentUserValue()
        preloadMode_user = settings.getPreloadModeUserValue()
        presetMode_user = settings.getPresetModeUserValue()
        kecsMode_user = settings.getKECSModeUserValue()
        frComp_user = settings.getFrCompUserValue()
        frTens_user = settings.getFrTensUserValue()
        rrComp_user = settings.getRrCompUserValue()
        rrTens_user = settings.getRrTensUserValue()
        riderMode_user = settings.getRiderModeUserValue()
        rainMode_user = settings.getRainModeUserValue()
        version = settings.getVersionValue()
    }

    /**
     * Getters below return the stored fields unchanged, so a null value stays null for the caller.
     */
    override fun getID(): Int? {
        return this.id
    }
    override fun getSettingPosition(): Int? {
        return position
    }
    override fun getKTRCValue(): Int? {
        return ktrc
    }
    override fun getPowerModeValue(): Int? {
        return powerMode
    }
    override fun getKQSValue(): Int? {
        return kqs
    }
    override fun getKEBCValue(): Int? {
        return kebc
    }
    override fun getKLCMValue(): Int? {
        return klcm
    }
    override fun getLoadAdjustmentValue(): Int? {
        return loadAdjustment
    }
    override fun getPreloadModeValue(): Int? {
        return preloadMode
    }
    override fun getPresetModeValue(): Int? {
        return presetMode
    }
    override fun getKECSModeValue(): Int? {
        return kecsMode
    }
    override fun getFrCompValue(): Int? {
        return frComp
    }
    override fun getFrTensValue(): Int? {
        return frTens
    }
    override fun getRrCompValue(): Int? {
        return rrComp
    }
    override fun getRrTensValue(): Int? {
        return rrTens
    }
    override fun getRiderModeValue(): Int? {
        return riderMode
    }
    override fun getRainModeValue(): Int? {
        return rainMode
    }
    /**
     * The "_user" getters return non-null codes; a field never written still returns its 0xFF
     * UNKNOWN code.
     */
    override fun getKTRCUserValue(): Int {
        return ktrc_user
    }
    override fun getPowerModeUserValue(): Int {
        return powerMode_user
    }
    override fun getKQSUserValue(): Int {
        return kqs_user
    }
    override fun getKEBCUserValue(): Int {
        return kebc_user
    }
    override fun getKLCMUserValue(): Int {
        return klcm_user
    }
    override fun getLoadAdjustmentUserValue(): Int {
        return loadAdjustment_user
    }
    override fun getPreloadModeUserValue(): Int {
        return preloadMode_user
    }
    override fun getPresetModeUserValue(): Int {
        return presetMode_user
    }
    override fun getKECSModeUserValue(): Int {
        return kecsMode_user
    }
    override fun getFrCompUserValue(): Int {
        return frComp_user
    }
    override fun getFrTensUserValue(): Int {
        return frTens_user
    }
    override fun getRrCompUserValue(): Int {
        return rrComp_user
    }
    override fun getRrTensUserValue(): Int {
        return rrTens_user
    }
    override fun getRiderModeUserValue(): Int {
        return riderMode_user
    }
    override fun getRainModeUserValue(): Int {
        return rainMode_user
    }
    /**
     * Returns an empty string, not null, when no file name was set.
     */
    override fun getFileNameValue(): String {
        return fileName
    }
    override fun getCommentsValue(): String {
        return comments
    }
    /**
     * Returns the version field, 6 unless a constructor copied another value in.
     */
    override fun getVersionValue(): Long = version

    /**
     * Builds a multi-line text with one "label: value" line per field, appending each to the
     * string in turn; the nullable values print as "null" through string templates, and a "Changed
     * by user:" line precedes the "_user" values.
     */
    override fun toString(): String {
        var ret = "VehicleSettings:"
        ret += "\nid: ${this.id}"
        ret += "\nktrc: ${this.ktrc}"
        ret += "\nPowerMode: ${this.powerMode}"
        ret += "\nkqs: ${this.kqs}"
        ret += "\nkebc: ${this.kebc}"
        ret += "\nLoad Adj: ${this.loadAdjustment}"
        ret += "\nPreload Mode: ${this.preloadMode}"
        ret += "\n PRESET Mode: ${this.presetMode}"
        ret += "\n KECS Mode: ${this.kecsMode}"
        ret += "\n Fr-COMP: ${this.frComp}"
        ret += "\nFr-TENS: ${this.frTens}"
        ret += "\nRr-COMP: ${this.rrComp}"
        ret += "\nRr-TENS: ${this.rrTens}"
        ret += "\nRider Mode: ${this.riderMode}"
        ret += "\nRain Mode: ${this.rainMode}"
        ret += "\nChanged by user: "
        ret += "\nktrc_user: ${this.ktrc_user}"
        ret += "\npowerMode_user: ${this.powerMode_user}"
        ret += "\nkqs_user: ${this.kqs_user}"
        ret += "\nkebc_user: ${this.kebc_user}"
        ret += "\nLoadAdj_user: ${this.loadAdjustment_user}"
        ret += "\nPreloadMode_user: ${this.preloadMode_user}"
        ret += "\n PRESETMode_user: ${this.presetMode_user}"
        ret += "\n KECSMode_user: ${this.kecsMode_user}"
        ret += "\n Fr-COMP_user: ${this.frComp_user}"
        ret += "\nFr-TENS_user: ${this.frTens_user}"
        ret += "\nRr-COMP_user: ${this.rrComp_user}"
        ret += "\nRr-TENS_user: ${this.rrTens_user}"
        ret += "\nRiderMode_user: ${this.riderMode_user}"
        ret += "\nRainMode_user: ${this.rainMode_user}"

        return ret
    }
}
