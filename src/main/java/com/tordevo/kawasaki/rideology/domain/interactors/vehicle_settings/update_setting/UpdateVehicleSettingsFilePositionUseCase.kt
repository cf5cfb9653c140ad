package com.tordevo.kawasaki.rideology.domain.interactors.vehicle_settings.update_setting

import android.util.Log

import com.tordevo.kawasaki.rideology.data.entities.ble_connection.VehicleModel
import com.tordevo.kawasaki.rideology.data.entities.vehicle_settings.VehicleSettingsInterface
import com.tordevo.kawasaki.rideology.data.repositories.vehicle_settings.VehicleSettingsRepository
import com.tordevo.kawasaki.rideology.domain.executors.AbstractExecutor
import com.tordevo.kawasaki.rideology.domain.interactors.AbstractInteractor

import java.util.HashMap

/**
 * Moves a settings file from mFrom to mTo, shifts the files in between by one, and keeps the
 * selected index on the same file.
 */
class UpdateVehicleSettingsFilePositionUseCase(
        fromPosition: Int,
        toPosition: Int,
        selectedPosition: Int,
        model: VehicleModel,
        listener: UpdateVehicleSettingsFilePositionUseCaseListener,
        executor: AbstractExecutor)
    : AbstractInteractor(executor) {

    companion object {
        private const val TAG = "UpdateVS_Position_UC"
    }

    private val mModel : VehicleModel = model
    private val mFrom = fromPosition
    private val mTo = toPosition
    private val mSelect = selectedPosition

    private val mListener = listener

    override fun run() {
        // Selection shifts with its file: from 1 to 4, selected 3 becomes 2; from 4 to 1, selected
        // 2 becomes 3; outside the range it stays.
        Log.i(TAG, "run: Selected: " + mSelect)
        // Keyed by stored position; a repeated position keeps the last entry. A null list or
        // position throws.
        val vehicleSettingsToUpdate =  HashMap<Int, VehicleSettingsInterface>()
        // 1. Retrieve vehicle settings list for the current vehicle model
        for (vehicleSettings : VehicleSettingsInterface in VehicleSettingsRepository.getVehicleSettingsFor(mModel)!!) {
            // 2. Put in HashMap as position, Vehicle Settings, associate old position with data
            vehicleSettingsToUpdate.put(vehicleSettings.getSettingPosition()!!, vehicleSettings)
        }
        // Prepare Update information
        val vehicleSettingsWithUpdatedPositionData = HashMap<Int, Int>()
        // Update the selected data
        var currentSelect = mSelect
        // Update the selection argument
        // 1. Selected is equal to Dragged Object
        if (currentSelect == mFrom) {
            // Set the selected to the new position
            currentSelect = mTo
        }
        // 2. Selected is above the old item and below the new item in the list
        else if (currentSelect > mFrom && currentSelect <= mTo) {
            // Decrease the selected index
            currentSelect -= 1
        }
        // 3. Selected is below the old item but above the new item in the list
        else if (currentSelect < mFrom && currentSelect >= mTo) {
            // Increase the selected index
            currentSelect += 1
        }

        // Update old position to new position of dragged item in vehicle settings positions
        vehicleSettingsWithUpdatedPositionData.put(vehicleSettingsToUpdate.get(mFrom)?.getID()!!, mTo)
        // Update intermediate positions of other items in vehicle settings (other items)
        //  - When both positions are different (otherwise no shifting is needed).
        if (mFrom != mTo) {
            // Check for how to shift
            // - When the new position is below
            if (mFrom < mTo) {
                // FROM (next) to TO (dragged)
                for (iPosition in (mFrom + 1)..mTo) {
                    // Moving down, e.g. 1 to 3: files at 2 and 3 go to 1 and 2. Any position in
                    // the range without a file throws.
                    vehicleSettingsWithUpdatedPositionData.put(vehicleSettingsToUpdate.get(iPosition)?.getID()!!, iPosition-1)
                }
            }
            // - When the new position is above
            else {
                // FROM (dragged) to TO (previous, last assigned)
                for (iPosition in (mFrom - 1) downTo mTo) {
                    // Moving up, e.g. 3 to 1: files at 2 and 1 go to 3 and 2.
                    vehicleSettingsWithUpdatedPositionData.put(vehicleSettingsToUpdate.get(iPosition)?.getID()!!, iPosition+1)
                }
            }
        }

        // 3. Update new vehicle settings positions to DB
        VehicleSettingsRepository.setLastVehicleSettingsFileSelected(
                currentSelect,
                mModel)
        // The map is keyed by file ID, not position. The selection above is saved before this
        // update and whatever its result.
        val updateRequestState : Boolean = VehicleSettingsRepository.updateVehicleSettingsPositions(
                mModel,
                vehicleSettingsWithUpdatedPositionData)
        // 4. Check correct update in DB
        if (updateRequestState) {
            // On Success:
            Log.i(TAG, "Position updated Selected: " + currentSelect)
            // Reports the adjusted selected index, not the original one.
            mListener.onVehicleSettingsPositionUpdatedFor(mModel, currentSelect)
        } else {
            // On Failure:
            // - Notify the failed update
            Log.e(TAG, "Error: Check RidingLog Repository")
            mListener.onVehicleSettingsPositionUpdatedFail()
        }
    }

    override fun className(): String {
        return TAG
    }
}
