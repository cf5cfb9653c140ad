/*
 * Builds a new vehicle settings record from fixed defaults chosen by the vehicle model's modelID
 * and the requested preset, then stores it as the model's current settings and reports the outcome
 * to a listener. run() reads the current settings ID and position from VehicleSettingsRepository.
 * It then asks getDefaultVehicleSettingsFileFor for a record numbered one past them. When that
 * record is non-null, run() calls updateCurrentVehicleSettings first, and only if that succeeds
 * does it call setCurrentVehicleSettings and the success callback. A null record or a failed
 * update both lead to onErrorCreateVehicleSettingsFile.
 */
package com.tordevo.kawasaki.rideology.domain.interactors.vehicle_settings

import android.util.Log
import com.tordevo.kawasaki.rideology.data.data_source.vehicle_settings.VehicleSettings
import com.tordevo.kawasaki.rideology.data.entities.ble_connection.VehicleModel
import com.tordevo.kawasaki.rideology.data.entities.vehicle_settings.VehicleSettingsInterface
import com.tordevo.kawasaki.rideology.data.repositories.vehicle_settings.VehicleSettingsRepository
import com.tordevo.kawasaki.rideology.domain.executors.AbstractExecutor
import com.tordevo.kawasaki.rideology.domain.interactors.AbstractInteractor

/**
 * The constructor properties are vars that run() reads only when it executes, so any change to
 * model, preset, fileName or comments before then changes the record that gets built.
 */
class CreateVehicleSettingsFileUseCase(
    var model: VehicleModel,
    var preset: Int,
    var fileName: String,
    var comments: String,
    var listener: CreateVehicleSettingsFileUseCaseListener,
    executor: AbstractExecutor
): AbstractInteractor(executor) {

    override fun className(): String {return "CreateVehicleSettingsFileUseCase" }

    companion object{
        /**
         * Log tag used by every log call in this class; it is shorter than the name that
         * className() returns.
         */
        val TAG = "CreateVehicleSettFileUC"
    }



    /**
     * Steps run in a fixed order: look up ID and position, build the record, update the
     * repository, then mark the record current and notify the listener.
     */
    override fun run() {
        Log.i(TAG, "run")

        // Both repository lookups use the same model. The !! assertions in the next call make
        // non-null results a precondition of run().
        val idCurrent = VehicleSettingsRepository.getCurrentVehicleSettingsID(model)
        val positionCurrent = VehicleSettingsRepository.getCurrentVehicleSettingsPosition(model)
        // Example: a current ID of 7 and a position of 2 produce a record with id 8 and position
        // 3.
        val vs = getDefaultVehicleSettingsFileFor(idCurrent!!, positionCurrent!!)
        Log.i(TAG, "Default vehicle Settings file: $vs")
        vs?.let {
            // The record becomes current only after updateCurrentVehicleSettings returns true. If
            // it returns false, setCurrentVehicleSettings is skipped and the error callback fires.
            if(VehicleSettingsRepository.updateCurrentVehicleSettings(vs, model)){
                VehicleSettingsRepository.setCurrentVehicleSettings(vs, model)
                listener.onSuccessCreateVehicleSettingsFile(vs, model)
            }else listener.onErrorCreateVehicleSettingsFile()
        } ?: listener.onErrorCreateVehicleSettingsFile()

    }

    /**
     * Returns a fresh VehicleSettings filled for model.modelID and preset. It returns null when
     * the modelID has no branch, or when modelID is 0, 1, 4 or 9 and preset is outside 1 to 4.
     * Every branch assigns the same fifteen setting fields, so a non-null result never keeps a
     * constructor default for any of them.
     */
    private fun getDefaultVehicleSettingsFileFor(idCurrent: Int, currentPosition: Int): VehicleSettingsInterface?{
        val vs: VehicleSettings = VehicleSettings()

        vs.fileName = fileName
        vs.comments = comments
        // id and position are set before the model check, so they are the same whichever branch is
        // taken; a null return discards them.
        vs.id = idCurrent+1
        vs.position = currentPosition+1

        // Model IDs 0, 1, 4 and 9 check the preset: presets 1, 2 and 3 share one set of values,
        // preset 4 gets another, and any other value is logged and returns null. The remaining
        // listed IDs accept any preset.
        when(model.modelID){

            // The model 0 and model 1 branches assign identical values. Example: modelID 0 with
            // preset 2 gives presetMode 2, ktrc 1, riderMode 1 and frComp 255, while preset 4
            // gives ktrc 3, kecsMode 2, frComp 6 and riderMode 2.
            0->{
                if(preset == 1 ||
                    preset == 2 ||
                    preset == 3
                ){
                    vs.preloadMode = 1
                    vs.loadAdjustment = 6
                    vs.presetMode = preset

                    vs.ktrc = 1
                    vs.powerMode = 255
                    vs.kecsMode = 255

                    vs.frComp = 255
                    vs.frTens = 255
                    vs.rrComp = 255
                    vs.rrTens = 255

                    vs.klcm = 1
                    vs.kqs = 1
                    vs.kebc = 1

                    vs.riderMode = 1
                    vs.rainMode = 255
                    return vs
                }else if(preset == 4
                    ) {
                    vs.preloadMode = 1
                    vs.loadAdjustment = 6
                    vs.presetMode = preset

                    vs.ktrc = 3
                    vs.powerMode = 1
                    vs.kecsMode = 2

                    vs.frComp = 6
                    vs.frTens = 6
                    vs.rrComp = 6
                    vs.rrTens = 6

                    vs.klcm = 1
                    vs.kqs = 1
                    vs.kebc = 1

                    vs.riderMode = 2
                    vs.rainMode = 255
                    return vs
                } else{
                    // Presets such as 0, 5 or a negative value end up here. The null return makes
                    // run() call onErrorCreateVehicleSettingsFile.
                    Log.e(TAG, " getDefaultVehicleSettingsFileFor: ❌Error: preset mode " + preset +
                            " not supported for model "+model.commercialName)
                    return null
                }
            }
            1->{
                if(preset == 1 ||
                    preset == 2 ||
                    preset == 3
                ){
                    vs.preloadMode = 1
                    vs.loadAdjustment = 6
                    vs.presetMode = preset

                    vs.ktrc = 1
                    vs.powerMode = 255
                    vs.kecsMode = 255

                    vs.frComp = 255
                    vs.frTens = 255
                    vs.rrComp = 255
                    vs.rrTens = 255

                    vs.klcm = 1
                    vs.kqs = 1
                    vs.kebc = 1

                    vs.riderMode = 1
                    vs.rainMode = 255
                    return vs
                }else if(preset == 4
                ) {
                    vs.preloadMode = 1
                    vs.loadAdjustment = 6
                    vs.presetMode = preset

                    vs.ktrc = 3
                    vs.powerMode = 1
                    vs.kecsMode = 2

                    vs.frComp = 6
                    vs.frTens = 6
                    vs.rrComp = 6
                    vs.rrTens = 6

                    vs.klcm = 1
                    vs.kqs = 1
                    vs.kebc = 1

                    vs.riderMode = 2
                    vs.rainMode = 255
                    return vs
                } else{
                    Log.e(TAG, "getDefaultVehicleSettingsFileFor: ❌Error: preset mode " + preset +
                            " not supported for model "+model.commercialName)
                    return null
                }
            }
            // Model 2 writes presetMode 4 whatever preset was passed, so the preset argument has
            // no effect on this record.
            2->{
                vs.preloadMode = 255
                vs.loadAdjustment = 255
                vs.presetMode = 4

                vs.ktrc = 1
                vs.powerMode = 1
                vs.kecsMode = 2

                vs.frComp = 6
                vs.frTens = 6
                vs.rrComp = 6
                vs.rrTens = 6

                vs.klcm = 1
                vs.kqs = 1
                vs.kebc = 1

                vs.riderMode = 2
                vs.rainMode = 255
                return vs
            }
            // Model 3 stores preset without checking it and, unlike model 2, sets klcm, kqs and
            // kebc to 255.
            3->{
                vs.preloadMode = 255
                vs.loadAdjustment = 255
                vs.presetMode = preset

                vs.ktrc = 1
                vs.powerMode = 1
                vs.kecsMode = 2

                vs.frComp = 6
                vs.frTens = 6
                vs.rrComp = 6
                vs.rrTens = 6

                vs.klcm = 255
                vs.kqs = 255
                vs.kebc = 255

                vs.riderMode = 2
                vs.rainMode = 255
                return vs
            }
            // Model 4 splits presets the same way as models 0 and 1. In both variants preloadMode,
            // loadAdjustment and kebc are 255, and preset 4 keeps ktrc at 1.
            4->{
                if(preset == 1 ||
                    preset == 2 ||
                    preset == 3
                ){
                    vs.preloadMode = 255
                    vs.loadAdjustment = 255
                    vs.presetMode = preset

                    vs.ktrc = 1
                    vs.powerMode = 255
                    vs.kecsMode = 255

                    vs.frComp = 255
                    vs.frTens = 255
                    vs.rrComp = 255
                    vs.rrTens = 255

                    vs.klcm = 1
                    vs.kqs = 1
                    vs.kebc = 255

                    vs.riderMode = 1
                    vs.rainMode = 255
                    return vs
                }else if(preset == 4
                    ) {
                    vs.preloadMode = 255
                    vs.loadAdjustment = 255
                    vs.presetMode = preset

                    vs.ktrc = 1
                    vs.powerMode = 1
                    vs.kecsMode = 2

                    vs.frComp = 6
                    vs.frTens = 6
                    vs.rrComp = 6
                    vs.rrTens = 6

                    vs.klcm = 1
                    vs.kqs = 1
                    vs.kebc = 255

                    vs.riderMode = 2
                    vs.rainMode = 255
                    return vs
                } else{
                    Log.e(TAG, "getDefaultVehicleSettingsFileFor: ❌Error: preset mode " + preset +
                            " not supported for model "+model.commercialName)
                    return null
                }
            }
            // Model 5 assigns the same values as the 6, 11, 14, 16, 19, 20 branch and as model 10,
            // and stores preset unchecked.
            5->{
                vs.preloadMode = 255
                vs.loadAdjustment = 255
                vs.presetMode = preset

                vs.ktrc = 3
                vs.powerMode = 1
                vs.kecsMode = 2

                vs.frComp = 6
                vs.frTens = 6
                vs.rrComp = 6
                vs.rrTens = 6

                vs.klcm = 255
                vs.kqs = 1
                vs.kebc = 255

                vs.riderMode = 2
                vs.rainMode = 255
                return vs
            }
            6, 11, 14, 16, 19, 20->{
                vs.preloadMode = 255
                vs.loadAdjustment = 255
                vs.presetMode = preset

                vs.ktrc = 3
                vs.powerMode = 1
                vs.kecsMode = 2

                vs.frComp = 6
                vs.frTens = 6
                vs.rrComp = 6
                vs.rrTens = 6

                vs.klcm = 255
                vs.kqs = 1
                vs.kebc = 255

                vs.riderMode = 2
                vs.rainMode = 255
                return vs
            }
            // Models 7 and 12 differ from the 6, 11, 14, 16, 19, 20 branch only in klcm 1 and
            // riderMode 1.
            7, 12->{
                vs.preloadMode = 255
                vs.loadAdjustment = 255
                vs.presetMode = preset

                vs.ktrc = 3
                vs.powerMode = 1
                vs.kecsMode = 2

                vs.frComp = 6
                vs.frTens = 6
                vs.rrComp = 6
                vs.rrTens = 6

                vs.klcm = 1
                vs.kqs = 1
                vs.kebc = 255

                vs.riderMode = 1
                vs.rainMode = 255
                return vs
            }
            // Models 8 and 13 set ktrc 3 and powerMode 1 but leave kecsMode and frComp, frTens,
            // rrComp and rrTens at 255. They also set klcm to 255 and kebc to 1.
            8, 13->{
                vs.preloadMode = 255
                vs.loadAdjustment = 255
                vs.presetMode = preset

                vs.ktrc = 3
                vs.powerMode = 1
                vs.kecsMode = 255

                vs.frComp = 255
                vs.frTens = 255
                vs.rrComp = 255
                vs.rrTens = 255

                vs.klcm = 255
                vs.kqs = 1
                vs.kebc = 1

                vs.riderMode = 1
                vs.rainMode = 255
                return vs
            }
            // Model 9 checks the preset like model 0 but keeps loadAdjustment at 255 in both
            // variants. Presets 1 to 3 set riderMode 255, and preset 4 leaves kecsMode and the
            // four front and rear values at 255.
            9->{
                if(preset == 1 ||
                    preset == 2 ||
                    preset == 3
                ){
                    vs.preloadMode = 1
                    vs.loadAdjustment = 255
                    vs.presetMode = preset

                    vs.ktrc = 1
                    vs.powerMode = 255
                    vs.kecsMode = 255

                    vs.frComp = 255
                    vs.frTens = 255
                    vs.rrComp = 255
                    vs.rrTens = 255

                    vs.klcm = 1
                    vs.kqs = 1
                    vs.kebc = 1

                    vs.riderMode = 255
                    vs.rainMode = 255
                    return vs
                }else if(preset == 4
                    ) {
                    vs.preloadMode = 1
                    vs.loadAdjustment = 255
                    vs.presetMode = preset

                    vs.ktrc = 3
                    vs.powerMode = 1
                    vs.kecsMode = 255

                    vs.frComp = 255
                    vs.frTens = 255
                    vs.rrComp = 255
                    vs.rrTens = 255

                    vs.klcm = 1
                    vs.kqs = 1
                    vs.kebc = 1

                    vs.riderMode = 2
                    vs.rainMode = 255
                    return vs
                } else{
                    Log.e(TAG, "getDefaultVehicleSettingsFileFor: ❌Error: preset mode " + preset +
                            " not supported for model "+model.commercialName)
                    return null
                }
            }
            10->{
                vs.preloadMode = 255
                vs.loadAdjustment = 255
                vs.presetMode = preset

                vs.ktrc = 3
                vs.powerMode = 1
                vs.kecsMode = 2

                vs.frComp = 6
                vs.frTens = 6
                vs.rrComp = 6
                vs.rrTens = 6

                vs.klcm = 255
                vs.kqs = 1
                vs.kebc = 255

                vs.riderMode = 2
                vs.rainMode = 255
                return vs
            }
            // Models 15, 17 and 18 ignore preset and store presetMode 255. Only ktrc and riderMode
            // are 1; every other setting field is 255.
            15, 17, 18->{
                vs.preloadMode = 255
                vs.loadAdjustment = 255
                vs.presetMode = 255

                vs.ktrc = 1
                vs.powerMode = 255
                vs.kecsMode = 255

                vs.frComp = 255
                vs.frTens = 255
                vs.rrComp = 255
                vs.rrTens = 255

                vs.klcm = 255
                vs.kqs = 255
                vs.kebc = 255

                vs.riderMode = 1
                vs.rainMode = 255
                return vs
            }
            // Models 21 and 22 match models 15, 17 and 18 except that ktrc is also 255, which
            // leaves riderMode as the only setting field not set to 255.
            21, 22->{
                vs.preloadMode = 255
                vs.loadAdjustment = 255
                vs.presetMode = 255

                vs.ktrc = 255
                vs.powerMode = 255
                vs.kecsMode = 255

                vs.frComp = 255
                vs.frTens = 255
                vs.rrComp = 255
                vs.rrTens = 255

                vs.klcm = 255
                vs.kqs = 255
                vs.kebc = 255

                vs.riderMode = 1
                vs.rainMode = 255
                return vs
            }

        }
        // Reached only when modelID matches none of the branches above (for example 23 or a
        // negative value), because every matched branch returns on its own.
        return null
    }

}
