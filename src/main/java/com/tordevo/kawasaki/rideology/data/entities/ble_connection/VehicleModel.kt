/*
 * Maps a vehicle's numeric model id to its commercial name and its fuel gauge style, and resolves
 * a part number string to a model id. getModelFromPartNumber matches the string exactly against
 * fixed lists and wraps the matching id in a new VehicleModel. A string that matches nothing gives
 * MODEL_ID_UNKNOWN. An instance then derives commercialName through getCommercialNameByModel, and
 * fuelLevelStyle from the same stored id. Both are recomputed on every read, so nothing is cached.
 */
package com.tordevo.kawasaki.rideology.data.entities.ble_connection

/**
 * Any Int is accepted. An id outside the defined constants reads back with the name "UNKNOWN" and
 * the Segmented fuel style.
 */
class VehicleModel(model: Int) {

    /**
     * This is the single stored value; modelID, commercialName and fuelLevelStyle are all computed
     * from it on each access.
     */
    private var mModel: Int = model
    val modelID: Int get() { return mModel }
    val commercialName: String get() { return getCommercialNameByModel(mModel) }

    /**
     * Only MODEL_ID_C yields Text; every other id, including MODEL_ID_UNKNOWN, yields Segmented.
     * For example, part number "25031-0890" resolves to MODEL_ID_C, so its fuel level is shown as
     * Text and its name reads "Ninja H2".
     */
    val fuelLevelStyle: FuelLevelType get() {
        return when (mModel) {
            MODEL_ID_C -> FuelLevelType.Text
            else -> FuelLevelType.Segmented
        }
    }

    companion object {
        const val TAG = "VehicleModel"

        /**
         * Ids run consecutively from 0x00 to 0x16, and 0xFF is kept for a part number that was not
         * recognised.
         */
        const val MODEL_ID_A = 0x00
        const val MODEL_ID_B = 0x01
        const val MODEL_ID_C = 0x02
        const val MODEL_ID_D = 0x03
        const val MODEL_ID_E = 0x04
        const val MODEL_ID_F = 0x05
        const val MODEL_ID_G = 0x06
        const val MODEL_ID_H = 0x07
        const val MODEL_ID_I = 0x08
        const val MODEL_ID_J = 0x09
        const val MODEL_ID_K = 0x0A
        const val MODEL_ID_L = 0x0B
        const val MODEL_ID_M = 0x0C
        const val MODEL_ID_N = 0x0D
        const val MODEL_ID_O = 0x0E
        const val MODEL_ID_P = 0x0F
        const val MODEL_ID_Q = 0x10
        const val MODEL_ID_R = 0x11
        const val MODEL_ID_S = 0x12
        const val MODEL_ID_T = 0x13
        const val MODEL_ID_U = 0x14
        const val MODEL_ID_V = 0x15
        const val MODEL_ID_W = 0x16
        const val MODEL_ID_UNKNOWN = 0xFF

        /**
         * The match is exact and case-sensitive with no trimming, so a lowercase or space-padded
         * part number falls through to MODEL_ID_UNKNOWN. Many part numbers share one id, and
         * MODEL_ID_K is reached from two separate branches. The first matching branch wins. Every
         * call returns a new VehicleModel and never null.
         */
        fun getModelFromPartNumber(partNumber: String): VehicleModel {
            return when(partNumber) {
                "8D9B0-0272",
                "8D9B0-0273",
                "8D9B0-0274",
                "8D9B0-0275" -> VehicleModel(MODEL_ID_I)
                "6DE80-0243",
                "6DE80-0244",
                "6DE80-0245" -> VehicleModel(MODEL_ID_F)
                "89EF0-0240",
                "89EF0-0241",
                "89EF0-0242" -> VehicleModel(MODEL_ID_G)
                "25031-0891",
                "25031-0838",
                "25031-0839",
                "25031-0840" -> VehicleModel(MODEL_ID_A)
                "25031-0843",
                "25031-0842",
                "25031-0841",
                "25031-0890" -> VehicleModel(MODEL_ID_C)
                "25031-0818",
                "25031-0820",
                "25031-0833",
                "25031-0889" -> VehicleModel(MODEL_ID_B)
                "6DE81-0280",
                "6DE81-0281",
                "6DE81-0282" -> VehicleModel(MODEL_ID_H)
                "6DE82-0245",
                "6DE82-0244",
                "6DE82-0243" -> VehicleModel(MODEL_ID_K)
                "E7FE2-0227",
                "E7FE1-0229",
                "E7FE1-0228",
                "E7FE1-0227",
                "E7FE0-0229",
                "E7FE0-0228",
                "E7FE0-0227" -> VehicleModel(MODEL_ID_D)
                "9AE60-0237",
                "9AE60-0238",
                "9AE60-0239",
                "9AE61-0237",
                "9AE61-0238",
                "9AE61-0239",
                "9AE62-0237" -> VehicleModel(MODEL_ID_E)
                "8D9B1-0272",
                "8D9B1-0273",
                "8D9B1-0274",
                "8D9B1-0275",
                "8D9B2-0272",
                "8D9B2-0273",
                "8D9B2-0274",
                "8D9B2-0275",
                "8D9B3-0272" -> VehicleModel(MODEL_ID_N)
                "8B6A0-0294",
                "8B6A0-0295",
                "8B6A0-0296" -> VehicleModel(MODEL_ID_Q)
                "9AE61-0310",
                "9AE61-0311",
                "9AE61-0312" -> VehicleModel(MODEL_ID_R)
                "76B91-0290",
                "76B90-0290" -> VehicleModel(MODEL_ID_O)
                "EEFD0-0355",
                "EEFD0-0356",
                "EEFD0-0357",
                "EEFD0-0358" -> VehicleModel(MODEL_ID_U)
                "AA660-0349",
                "AA660-0347",
                "AA660-0348" -> VehicleModel(MODEL_ID_T)
                "A6EA0-0326",
                "A6EA0-0327" -> VehicleModel(MODEL_ID_W)
                "25031-0940" -> VehicleModel(MODEL_ID_J)
                "E7FD0-0328" -> VehicleModel(MODEL_ID_S)
                "A6EA0-0353",
                "A6EA0-0390" -> VehicleModel(MODEL_ID_V)
                "6DE83-0243" -> VehicleModel(MODEL_ID_K)
                "6DE83-0282",
                "6DE84-0280",
                "6DE85-0280",
                "6DE84-0281" -> VehicleModel(MODEL_ID_M)
                "9F6D1-0297",
                "9F6D1-0298",
                "9F6D0-0298",
                "9F6D2-0297",
                "9F6D0-0297" -> VehicleModel(MODEL_ID_P)
                "89EF1-0240",
                "89EF1-0241",
                "89EF1-0242",
                "89EF2-0240" -> VehicleModel(MODEL_ID_L)
                else -> VehicleModel(MODEL_ID_UNKNOWN)
            }
        }

        /**
         * Several ids share one name; for example, MODEL_ID_F, MODEL_ID_G and MODEL_ID_L all give
         * "Ninja 1000SX", so a name cannot be mapped back to a single id. MODEL_ID_UNKNOWN and any
         * unlisted value fall through to "UNKNOWN".
         */
        fun getCommercialNameByModel(model: Int): String {
            return when(model) {
                MODEL_ID_B -> "VERSYS 1000"
                MODEL_ID_A -> "Ninja H2 SX"
                MODEL_ID_C -> "Ninja H2"
                MODEL_ID_D -> "Z900"
                MODEL_ID_E -> "Z650/Ninja"
                MODEL_ID_F -> "Ninja 1000SX"
                MODEL_ID_G -> "Ninja 1000SX"
                MODEL_ID_I -> "Ninja ZX-10R"
                MODEL_ID_J -> "VERSYS 1000"
                MODEL_ID_L -> "Ninja 1000SX"
                MODEL_ID_M -> "Z H2"
                MODEL_ID_N -> "Ninja ZX-10R"
                MODEL_ID_O -> "KB4"
                MODEL_ID_P -> "VERSYS 650"
                MODEL_ID_Q -> "Ninja ZX-25R"
                MODEL_ID_R -> "Z650/Ninja"
                MODEL_ID_S -> "Z900"
                MODEL_ID_T -> "Ninja ZX-4R"
                MODEL_ID_U -> "Ninja ZX-6R"
                MODEL_ID_V -> "ELIMINATOR"
                MODEL_ID_W -> "ELIMINATOR"
                MODEL_ID_H -> "Z H2"
                MODEL_ID_K -> "Z H2"
                else -> "UNKNOWN"
            }
        }
    }

    /**
     * Sets how the fuel level is displayed. The value is chosen per model by fuelLevelStyle.
     */
    enum class FuelLevelType {
        Segmented,
        Text
    }
}
