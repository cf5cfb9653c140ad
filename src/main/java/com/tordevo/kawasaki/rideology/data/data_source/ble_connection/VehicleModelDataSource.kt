/*
 * Persists the last paired vehicle model, the currently connected model and each model's last
 * connection time as key/value entries through SharedPreferencesManager. Model IDs are stored as
 * Int, with 255 meaning no known model, and reads rebuild a VehicleModel from the stored ID.
 * Pairing a model also stamps its connection date, so setLastVehicleModelPaired writes two
 * entries.
 */
package com.tordevo.kawasaki.rideology.data.data_source.ble_connection

import android.util.Log
import com.tordevo.kawasaki.rideology.data.data_source.SharedPreferencesManager
import com.tordevo.kawasaki.rideology.data.entities.ble_connection.VehicleModel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

internal object VehicleModelDataSource {

    private const val TAG = "VehicleModelDataSource"

    /**
     * The key's value is the TAG string itself, so renaming TAG would orphan previously stored
     * model IDs.
     */
    const val KEY_LAST_MODEL_ID = TAG
    private const val KEY_CONNECTED_MODEL_ID = "KEY_CONNECTED_MODEL_ID"
    private const val KEY_LAST_CONNECTION_DATE = "LastVehicleConnectionDate_"

    val lastVehicleModelPaired: VehicleModel
        get() {
            //Take the modelid from previous successful connection (255 = unknown)
            val modelID = SharedPreferencesManager[KEY_LAST_MODEL_ID, 255] as Int

            // Any stored ID other than 255 is returned as-is; only the missing case falls back to
            // model ID 5.
            if (modelID != 255) {
                Log.i(TAG, "getLastVehicleModelPaired: ${VehicleModel(modelID).commercialName}")
                return VehicleModel(modelID)
            } else { //No previous connections
                //Fall back to the default model
                val defaultVehicle = VehicleModel(5)
                Log.i(TAG, "getLastVehicleModelPaired: No Previous Pair-> using default model: ${defaultVehicle.commercialName}")
                return defaultVehicle
            }
        }

    /**
     * Unlike lastVehicleModelPaired there is no fallback: with nothing saved this yields
     * VehicleModel(255).
     */
    val currentVehicleModelConnected: VehicleModel
        get() = VehicleModel(SharedPreferencesManager[KEY_CONNECTED_MODEL_ID, 255] as Int)

    fun setLastVehicleModelPaired(model: VehicleModel) {
        Log.i(TAG, "setLastVehicleModelPaired")
        // An unknown model never overwrites the last known one, yet its connection date is still
        // recorded.
        if (model.modelID != 255) {
            SharedPreferencesManager.save(KEY_LAST_MODEL_ID, model.modelID)
        }
        setLastConnectionDateFor(model)
    }

    fun setCurrentConnectedVehicleModel(model: VehicleModel) {
        SharedPreferencesManager.save(KEY_CONNECTED_MODEL_ID, model.modelID)
    }

    fun getLastConnectionDateFor(model: VehicleModel): String? {
        Log.i(TAG, "getLastConnectionDateFor: model= " + model.commercialName)
        val keyConnectionDateForModel: String = getKeyConnectionDateFor(model)
        return SharedPreferencesManager[keyConnectionDateForModel, null] as String?
    }

    fun setLastConnectionDateFor(model: VehicleModel) {
        Log.i(TAG, "setLastConnectionDateFor: model= " + model.commercialName)
        val keyConnectionDateForModel: String = getKeyConnectionDateFor(model)
        val lastDate = SimpleDateFormat("dd/MM/yyy HH:mm", Locale.US).format(Date())
        Log.i(TAG, "setLastConnectionDateForModel: $lastDate")
        SharedPreferencesManager.save(keyConnectionDateForModel, lastDate)
    }

    private fun getKeyConnectionDateFor(model: VehicleModel): String {
        // Example: modelID 5 gives "LastVehicleConnectionDate__5", since the prefix already ends
        // in an underscore and the format adds another.
        return String.format("%s_%d", KEY_LAST_CONNECTION_DATE, model.modelID)
    }
}
