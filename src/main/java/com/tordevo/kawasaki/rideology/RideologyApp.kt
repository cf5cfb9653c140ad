/*
 * Application subclass that, when the process starts, initialises Realm, publishes itself through
 * a static instance and registers the repositories' PDU subscriptions for vehicle information,
 * 8202, vehicle status, service indicator and vehicle settings. The shared HttpClient is built
 * lazily, so nothing is created until some caller first reads httpClient.
 */
package com.tordevo.kawasaki.rideology

import android.app.Application
import android.util.Log
import com.tordevo.kawasaki.rideology.data.repositories.vehicle_information.ServiceIndicatorRepository
import com.tordevo.kawasaki.rideology.data.repositories.vehicle_information.VehicleInformationRepository
import com.tordevo.kawasaki.rideology.data.repositories.vehicle_settings.VehicleSettingsRepository
import com.tordevo.kawasaki.rideology.http.HttpClient
import io.realm.Realm

class RideologyApp : Application() {

    /**
     * by lazy uses the default synchronized mode, so concurrent first reads still build a single
     * HttpClient.
     */
    val httpClient: HttpClient by lazy {
        Log.d(TAG, "Creat HttpClient")
        HttpClient()
    }

    override fun onCreate() {
        Log.i(TAG, "onCreate")
        super.onCreate()
        Realm.init(applicationContext)
        // instance is assigned before the repository subscriptions below are registered, so it is
        // already set while they run.
        instance = this

        // Suscribe PDU Vehicle Information
        VehicleInformationRepository.subscribeVehicleInfoPDU()
        // Suscribe PDU 8202
        VehicleInformationRepository.suscribeVehicleInformation8202PDU()
        // Suscribe PDU Vehicle Status
        VehicleInformationRepository.subscribeVehicleStatusPDU()
        // Suscribe PDU Service Indicator
        ServiceIndicatorRepository.subscribeServiceIndicatorPDU()
        // Suscribe PDU Vehicle Settings
        VehicleSettingsRepository.subscribeVehicleSettingsPDU()
    }

    override fun onLowMemory() {
        Log.e(TAG, "onLowMemory")
        super.onLowMemory()
    }

    override fun onTerminate() {
        Log.i(TAG, "onTerminate")
        super.onTerminate()
    }

    companion object {
        private const val TAG = "RideologyApp"
        /**
         * The private setter means only onCreate assigns it. Reading it before onCreate throws
         * UninitializedPropertyAccessException.
         */
        lateinit var instance: RideologyApp
            private set
    }
}
