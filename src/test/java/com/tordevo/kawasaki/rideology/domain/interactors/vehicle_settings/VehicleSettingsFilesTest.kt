package com.tordevo.kawasaki.rideology.domain.interactors.vehicle_settings

import com.tordevo.kawasaki.rideology.data.data_source.vehicle_settings.VehicleSettings
import com.tordevo.kawasaki.rideology.data.entities.ble_connection.VehicleModel
import com.tordevo.kawasaki.rideology.data.entities.vehicle_settings.VehicleSettingsInterface
import com.tordevo.kawasaki.rideology.domain.InlineExecutor
import com.tordevo.kawasaki.rideology.domain.interactors.vehicle_settings.update_setting.UpdateVehicleSettingsFileKTRCUseCase
import com.tordevo.kawasaki.rideology.domain.interactors.vehicle_settings.update_setting.UpdateVehicleSettingsFileKTRCUseCaseListener
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A model's settings files as the vehicle settings screen keeps them: the default file, then a
 * created one that is renamed, edited, copied and deleted, each step read back from the store.
 */
@RunWith(RobolectricTestRunner::class)
class VehicleSettingsFilesTest : UpdateVehicleSettingsDBUseCaseListener, CreateVehicleSettingsFileUseCaseListener,
        RenameVehicleSettingsFileUseCaseListener, UpdateVehicleSettingsFileKTRCUseCaseListener,
        CopyVehicleSettingsFileUseCaseListener, DeleteVehicleSettingsFileUseCaseListener,
        GetVehicleSettingsDBUseCaseListener {

    // A model no other test stores files for: the Realm stand-in keeps its stores for the process.
    private val model = VehicleModel(19)
    private val events = ArrayList<String>()
    private var files: List<VehicleSettingsInterface> = emptyList()

    private fun storedFiles(): List<VehicleSettingsInterface> {
        GetVehicleSettingsDBUseCase(model, -1, this, InlineExecutor).execute()
        return files
    }

    private fun summary() = storedFiles().map { "${it.getID()}@${it.getSettingPosition()}:${it.getFileNameValue()}" }

    @Test
    fun fileIsCreatedRenamedEditedCopiedAndDeleted() {
        // The default file, as the main screen stores it on a model's first connection.
        UpdateVehicleSettingsDBUseCase(VehicleSettings(), model, this, InlineExecutor).execute()
        CreateVehicleSettingsFileUseCase(model, 4, "New file", "No comment", this, InlineExecutor).execute()
        RenameVehicleSettingsFileUseCase("Track", model, 1, this, InlineExecutor).execute()
        // KTRC 5 differs from the file's base 3, so it is kept as the user value.
        UpdateVehicleSettingsFileKTRCUseCase("5", model, 1, this, InlineExecutor).execute()
        assertEquals(listOf("0@null:", "1@1:Track"), summary())
        assertEquals(5, storedFiles()[1].getKTRCUserValue())

        // The copy gets a new id at the end of the list, with the edited value as its base.
        CopyVehicleSettingsFileUseCase(model, 1, this, InlineExecutor).execute()
        assertEquals(listOf("0@null:", "1@1:Track", "2@2:Track Copy"), summary())
        assertEquals(5, storedFiles()[2].getKTRCValue())

        // Deleting closes the gap; a file created next neither reuses nor overwrites an id.
        DeleteVehicleSettingsFileUseCase(1, this, model, InlineExecutor).execute()
        CreateVehicleSettingsFileUseCase(model, 4, "Rain", "No comment", this, InlineExecutor).execute()
        assertEquals(listOf("0@null:", "2@1:Track Copy", "3@2:Rain"), summary())

        assertEquals(listOf("created", "create 1", "renamed 1 Track", "ktrc 1 5", "copied", "deleted 1", "create 3"), events)
    }

    override fun onDefaultVehicleSettingsFileCreated() { events.add("created") }
    override fun onDefaultVehicleSettingsUpdated(settings: VehicleSettingsInterface) { events.add("updated") }
    override fun onSuccessCreateVehicleSettingsFile(vs: VehicleSettingsInterface, model: VehicleModel) { events.add("create ${vs.getID()}") }
    override fun onErrorCreateVehicleSettingsFile() { events.add("create failed") }
    override fun onVehicleSettingsNameUpdatedFor(model: VehicleModel, headerID: Int, newName: String) { events.add("renamed $headerID $newName") }
    override fun onVehicleSettingsNameUpdatedFail() { events.add("rename failed") }
    override fun onVehicleSettingsKTRCUpdatedFor(model: VehicleModel, headerID: Int, newValue: String) { events.add("ktrc $headerID $newValue") }
    override fun onVehicleSettingsKTRCUpdatedFail() { events.add("ktrc failed") }
    override fun onSuccessVehicleSettingsFileCopy(model: VehicleModel) { events.add("copied") }
    override fun onErrorVehicleSettingsFileCopy() { events.add("copy failed") }
    override fun onSuccessDeleteVehicleSettingsFile(deletedId: Int, model: VehicleModel) { events.add("deleted $deletedId") }
    override fun onErrorDeleteVehicleSettingsFile(model: VehicleModel) { events.add("delete failed") }
    override fun onVehicleSettingsFound(settings: ArrayList<VehicleSettingsInterface>, selectedPos: Int) { files = settings }
    override fun onVehicleSettingsNotFound() { files = emptyList() }
}
