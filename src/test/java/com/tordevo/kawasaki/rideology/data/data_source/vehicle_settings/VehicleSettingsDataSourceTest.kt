/*
 * Writes settings files for one model through VehicleSettingsRepository and reads them back by
 * list and by id. Each test works on its own model id (N, P, Q), and model O is read only to show
 * it holds nothing. Files are keyed by id, so a second write with the same id replaces the first.
 */
package com.tordevo.kawasaki.rideology.data.data_source.vehicle_settings

import android.app.Application
import com.tordevo.kawasaki.rideology.data.entities.ble_connection.VehicleModel
import com.tordevo.kawasaki.rideology.data.repositories.vehicle_settings.VehicleSettingsRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Vehicle settings files kept per model in their Realm store ("Realm-VehicleSettings-<id>"),
 * written and read back through VehicleSettingsRepository and VehicleSettingsDataSource.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class VehicleSettingsDataSourceTest {

    /**
     * Builds a file whose position equals its id, with KTRC_2 and POWER_MODE_M as the vehicle
     * values and KTRC_4 as the user value. Only the file name changes between calls.
     */
    private fun file(id: Int, name: String) = VehicleSettings(
        id = id, position = id, ktrc = VehicleSettings.KTRC_2, powerMode = VehicleSettings.POWER_MODE_M,
        fileName = name, comments = "dry track", ktrc_user = VehicleSettings.KTRC_4
    )

    @Test
    fun storedFileIsReadBackAndStoringTheSameIdReplacesIt() {
        val model = VehicleModel(VehicleModel.MODEL_ID_N)
        // Each update returns true on a successful write.
        assertTrue(VehicleSettingsRepository.updateCurrentVehicleSettings(file(1, "Track"), model))
        assertTrue(VehicleSettingsRepository.updateCurrentVehicleSettings(file(2, "Street"), model))
        assertTrue(VehicleSettingsRepository.updateCurrentVehicleSettings(file(1, "Track day"), model))

        val files = VehicleSettingsRepository.getVehicleSettingsFor(model)!!
        // Three writes leave two files, since the third reused id 1.
        assertEquals(listOf(1, 2), files.map { it.id })
        val read = VehicleSettingsRepository.getVehicleSettingsFile(model, 1)!!
        assertEquals("Track day", read.fileNameValue)
        assertEquals("dry track", read.commentsValue)
        assertEquals(VehicleSettings.KTRC_2, read.ktrcValue)
        assertEquals(VehicleSettings.POWER_MODE_M, read.powerModeValue)
        // KTRC_4 differs from the vehicle value KTRC_2, so it is kept as the user value.
        assertEquals(VehicleSettings.KTRC_4, read.ktrcUserValue)
        // Another model's store holds none of them.
        assertNull(VehicleSettingsRepository.getVehicleSettingsFor(VehicleModel(VehicleModel.MODEL_ID_O)))
    }

    @Test
    fun userValueEqualToTheVehicleValueIsStoredAsUnset() {
        val model = VehicleModel(VehicleModel.MODEL_ID_P)
        VehicleSettingsRepository.updateCurrentVehicleSettings(file(1, "Track"), model)

        assertTrue(VehicleSettingsRepository.updateVehicleSettingsKTRCIn(model, 1, VehicleSettings.KTRC_5.toString()))
        // KTRC_5 differs from KTRC_2, so it is stored as given.
        assertEquals(VehicleSettings.KTRC_5, VehicleSettingsRepository.getVehicleSettingsFile(model, 1)!!.ktrcUserValue)

        assertTrue(VehicleSettingsRepository.updateVehicleSettingsKTRCIn(model, 1, VehicleSettings.KTRC_2.toString()))
        assertEquals(VehicleSettings.KTRC_UNKNOWN, VehicleSettingsRepository.getVehicleSettingsFile(model, 1)!!.ktrcUserValue)
    }

    @Test
    fun deletedFileIsGoneAndAnUnknownIdIsNotDeleted() {
        val model = VehicleModel(VehicleModel.MODEL_ID_Q)
        VehicleSettingsRepository.updateCurrentVehicleSettings(file(1, "Track"), model)
        VehicleSettingsRepository.updateCurrentVehicleSettings(file(2, "Street"), model)

        // Deleting an existing id returns true; the file is then gone from both lookups and only
        // id 2 is left.
        assertTrue(VehicleSettingsRepository.deleteVehicleSettings(1, model))
        assertNull(VehicleSettingsRepository.getVehicleSettingsFile(model, 1))
        assertEquals(listOf(2), VehicleSettingsRepository.getVehicleSettingsFor(model)!!.map { it.id })

        // Id 7 was never stored, so the delete reports false.
        assertFalse(VehicleSettingsRepository.deleteVehicleSettings(7, model))
    }
}
