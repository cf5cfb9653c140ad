package com.tordevo.kawasaki.rideology.data.data_source.vehicle_information

import android.app.Application
import com.tordevo.kawasaki.rideology.data.entities.ble_connection.VehicleModel
import com.tordevo.kawasaki.rideology.data.repositories.vehicle_information.VehicleInformationRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The order of the vehicle information features (display position to feature id), kept per model
 * in its "Realm-VehicleInformation<id>" store.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class VehicleInformationDataSourceTest {

    @Test
    fun featureOrderIsKeptPerModel() {
        val modelA = VehicleModel(VehicleModel.MODEL_ID_A)
        val modelD = VehicleModel(VehicleModel.MODEL_ID_D)

        // Nothing stored yet: the model's default order, vehicle features first, then service.
        val defaultA = VehicleInformationRepository.getVehicleInformationFeaturesOrderFor(modelA)!!
        val expectedA = VehicleInformation.getSupportedFeaturesFor(modelA) + ServiceIndicator.getSupportedFeaturesFor(modelA)
        assertEquals(expectedA, (0 until defaultA.size).map { defaultA[it] })

        // The user moves the last feature to the top.
        val moved = HashMap<Int, Int>()
        moved[0] = expectedA.last()
        expectedA.dropLast(1).forEachIndexed { position, feature -> moved[position + 1] = feature }
        assertTrue(VehicleInformationDataSource.updateVehicleInformationFeaturesOrder(modelA, moved))

        assertEquals(moved, VehicleInformationRepository.getVehicleInformationFeaturesOrderFor(modelA))
        val expectedD = VehicleInformation.getSupportedFeaturesFor(modelD) + ServiceIndicator.getSupportedFeaturesFor(modelD)
        val orderD = VehicleInformationRepository.getVehicleInformationFeaturesOrderFor(modelD)!!
        assertEquals(expectedD, (0 until orderD.size).map { orderD[it] })
    }
}
