/*
 * Feeds one raw GENERAL_SETTINGS frame through DataSourceCharacteristicManager, stores the decoded
 * PDU for a model with GeneralSettingsRepository, and reads it back with
 * GeneralSettingsDataSource. The steps run in a fixed order: set the connected model, parse the
 * frame, take the decoded PDU, store it, then read it back. The read for a second model checks
 * that the stores are kept apart.
 */
package com.tordevo.kawasaki.rideology.data.data_source.general_settings

import com.tordevo.kawasaki.rideology.RideologyApp
import com.tordevo.kawasaki.rideology.data.data_source.ble_connection.VehicleModelDataSource
import com.tordevo.kawasaki.rideology.data.entities.ble_connection.VehicleModel
import com.tordevo.kawasaki.rideology.data.repositories.general_settings.GeneralSettingsRepository
import com.tordevo.kawasaki.rideology.domain.repositories.ble_connection.DataSourceCharacteristicManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * General settings as the vehicle sends them (a GENERAL_SETTINGS data source frame), stored for
 * a model and read back from its "GeneralSettingsDataSource<id>" store.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = RideologyApp::class)
class GeneralSettingsDataSourceTest {

    @Test
    fun settingsFromTheVehicleAreStoredAndReadBackForTheirModel() {
        val model = VehicleModel(VehicleModel.MODEL_ID_I)
        VehicleModelDataSource.setCurrentConnectedVehicleModel(model)

        // Type 6, length 9; autosync 1, call/mail 3, date format 2, clock 1 | day 15 | month 7 |
        // year offset 24 | hour 13 | minute 45 | distance 1, mileage 2, temperature 1, pressure 0 |
        // shift lamp 30 | riding log frequency 3.
        DataSourceCharacteristicManager.buildMessageDataSource(
            byteArrayOf(0x06, 0x09, 0x79, 0x0F, 0x07, 0x18, 0x0D, 0x2D, 0x1A, 0x1E, 0x30)
        )
        // Parsing leaves the decoded settings in rxPduGeneralSettings; the !! fails the test if
        // the frame was not taken as general settings.
        val fromVehicle = DataSourceCharacteristicManager.rxPduGeneralSettings.get()!!
        // Returns true when the store write succeeds.
        assertTrue(GeneralSettingsRepository.updateGeneralSettingsFor(model, fromVehicle))

        val stored = GeneralSettingsDataSource.getGeneralSettingsFor(model)!!
        // The values follow the field order of the frame comment above; the year offset 24 reads
        // back as 2024.
        assertEquals(
            listOf(1, 3, 2, 1, 15, 7, 2024, 13, 45, 1, 2, 1, 0, 30, 3),
            listOf(
                stored.autosyncValue, stored.notifyCallAndMailValue, stored.dateFormatValue, stored.clockFormatValue,
                stored.dayValue, stored.monthValue, stored.yearValue, stored.hourValue, stored.minuteValue,
                stored.unitDistanceAndSpeedValue, stored.unitMilegeValue, stored.unitTemperatureValue,
                stored.unitPressureValue, stored.shiftLampValue, stored.frequencyRidingLogValue
            )
        )
        // Nothing was stored for model J, so its store gives null rather than model I's settings.
        assertNull(GeneralSettingsDataSource.getGeneralSettingsFor(VehicleModel(VehicleModel.MODEL_ID_J)))
    }
}
