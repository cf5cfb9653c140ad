/*
 * Writes the preset and rider values of one settings file in a single VehicleSettingsRepository
 * call and gives UpdateVehicleSettingsFileRiderModeUseCaseListener either the resulting settings
 * object or a failure. Unlike the single-value update use cases, which test a Boolean, this call
 * returns a nullable VehicleSettingsInterface, and null is the failure signal.
 */
package com.tordevo.kawasaki.rideology.domain.interactors.vehicle_settings.update_setting

import android.util.Log
import com.tordevo.kawasaki.rideology.data.entities.ble_connection.VehicleModel
import com.tordevo.kawasaki.rideology.data.entities.vehicle_settings.VehicleSettingsInterface
import com.tordevo.kawasaki.rideology.data.repositories.vehicle_settings.VehicleSettingsRepository
import com.tordevo.kawasaki.rideology.domain.executors.AbstractExecutor
import com.tordevo.kawasaki.rideology.domain.interactors.AbstractInteractor

/**
 * Writes the preset and rider mode user values of the settings file with id together and reports
 * the whole updated file.
 */
class UpdateVehicleSettingsFileRiderModeUseCase(
        private val presetValue: String,
        private val riderValue: String,
        private val model: VehicleModel,
        private val id: Int,
        private val listener: UpdateVehicleSettingsFileRiderModeUseCaseListener,
        executor: AbstractExecutor
) : AbstractInteractor(executor) {

    companion object {
        private const val TAG = "UpdateVS_RiderMode_UC"
    }

    override fun run() {
        Log.i(TAG, "run: id= $id, preset= $presetValue, rider= $riderValue")
        // The success callback passes on this returned object, not presetValue or riderValue, so
        // the listener receives the settings object the repository handed back rather than the two
        // input strings.
        val settings: VehicleSettingsInterface? =
                VehicleSettingsRepository.updateVehicleSettingsRiderModeIn(model, id, presetValue, riderValue)
        if (settings != null) {
            listener.onVehicleSettingsRiderModeUpdatedFor(model, id, settings)
        } else {
            listener.onVehicleSettingsRiderModeUpdatedFail()
        }
    }

    override fun className(): String {
        return TAG
    }
}
