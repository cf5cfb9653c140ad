package com.tordevo.kawasaki.rideology.data.data_source.vehicle_settings

import com.tordevo.kawasaki.rideology.data.entities.ble_connection.VehicleModel
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * The settings a model offers, which decide the active rows of the Tuning tab and the choices of
 * each picker.
 */
class VehicleSettingsSupportTest {

    private fun offered(modelID: Int) = VehicleModel(modelID).let {
        listOf(
            VehicleSettings.getSupportedFeaturesFor(it), VehicleSettings.getSupportedPresetModeFor(it),
            VehicleSettings.getSupportedKtrcFor(it), VehicleSettings.getSupportedPowerModeFor(it),
            VehicleSettings.getSupportedKecsModeFor(it), VehicleSettings.getSupportedFrTensFor(it),
            VehicleSettings.getSupportedLoadAdjFor(it), VehicleSettings.getSupportedPreloadModeFor(it)
        )
    }

    @Test
    fun eachModelOffersItsOwnSettingsAndChoices() {
        val suspension = (1..11).toList()
        // A touring model: everything but KEBC, load adjustment counted down from +5.
        assertEquals(
            listOf(listOf(0, 1, 2, 5, 6, 7, 8, 9, 10, 11, 12, 13), listOf(1, 2, 3, 4), listOf(1, 2, 3, 4), listOf(1, 3),
                listOf(1, 2, 3), suspension, (11 downTo 1).toList(), listOf(1, 2, 3)),
            offered(VehicleModel.MODEL_ID_B).let { listOf(it[0].sorted()) + it.drop(1) }
        )
        // Three more rider presets and KTRC up to 5, without suspension or payload.
        assertEquals(
            listOf(listOf(0, 1, 2, 3, 7, 13), (1..7).toList(), (1..6).toList(), listOf(1, 2, 3), emptyList<Int>(),
                emptyList(), emptyList(), emptyList()),
            offered(VehicleModel.MODEL_ID_I).let { listOf(it[0].sorted()) + it.drop(1) }
        )
        // KTRC alone, and nothing for a model the app does not know.
        assertEquals(listOf(listOf(0), emptyList(), listOf(1, 2, 3)), offered(VehicleModel.MODEL_ID_P).take(3))
        assertEquals(List(8) { emptyList<Int>() }, offered(VehicleModel.MODEL_ID_UNKNOWN))
    }
}
