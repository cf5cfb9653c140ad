package com.tordevo.kawasaki.rideology.domain.interactors.vehicle_settings

import android.util.Log
import com.tordevo.kawasaki.rideology.data.entities.ble_connection.VehicleModel
import com.tordevo.kawasaki.rideology.data.repositories.vehicle_settings.VehicleSettingsRepository
import com.tordevo.kawasaki.rideology.domain.executors.AbstractExecutor
import com.tordevo.kawasaki.rideology.domain.interactors.AbstractInteractor

/**
 * Copies the settings file oldId of the model into a new file at the end of the list. The new id
 * is one above the highest stored id, so no existing file is overwritten; like a created file, the
 * copy becomes the current file, from which CreateVehicleSettingsFileUseCase counts its next id.
 */
class CopyVehicleSettingsFileUseCase(
        private val model: VehicleModel,
        private val oldId: Int,
        private val listener: CopyVehicleSettingsFileUseCaseListener,
        executor: AbstractExecutor
) : AbstractInteractor(executor) {

    companion object {
        private const val TAG = "CopyVehicleSettF_UC"
    }

    override fun run() {
        Log.i(TAG, "run: oldId= $oldId")
        val maxId = VehicleSettingsRepository.getVehicleSettingsFor(model)?.mapNotNull { it.getID() }?.maxOrNull()
        if (maxId != null && VehicleSettingsRepository.copyVehicleSettingsFile(model, oldId, maxId + 1)) {
            VehicleSettingsRepository.setCurrentVehicleSettings(maxId + 1, model)
            listener.onSuccessVehicleSettingsFileCopy(model)
        } else {
            listener.onErrorVehicleSettingsFileCopy()
        }
    }

    override fun className(): String {
        return TAG
    }
}
