/*
 * Keeps one Realm database per vehicle model for the service indicator, and copies live Bluetooth
 * updates into it. Reads and writes pass straight to ServiceIndicatorDataSource, using a Realm
 * opened for the given model's ID. Once subscribeServiceIndicatorPDU has run, each PDU from
 * DataSourceCharacteristicManager is first saved under the last paired model and then placed in
 * serviceIndicator, so observers of that variable see a value that has already been written.
 */
package com.tordevo.kawasaki.rideology.data.repositories.vehicle_information

import android.util.Log
import com.tordevo.kawasaki.rideology.data.Variable
import com.tordevo.kawasaki.rideology.data.data_source.ble_connection.VehicleModelDataSource
import com.tordevo.kawasaki.rideology.data.data_source.migrations.MigrationServiceIndicator
import com.tordevo.kawasaki.rideology.data.data_source.vehicle_information.ServiceIndicator
import com.tordevo.kawasaki.rideology.data.data_source.vehicle_information.ServiceIndicatorDataSource
import com.tordevo.kawasaki.rideology.data.entities.ble_connection.VehicleModel
import com.tordevo.kawasaki.rideology.data.entities.vehicle_information.ServiceIndicatorInterface
import com.tordevo.kawasaki.rideology.domain.repositories.ble_connection.DataSourceCharacteristicManager
import io.realm.Realm
import io.realm.RealmConfiguration
import io.realm.annotations.RealmModule

object ServiceIndicatorRepository : ServiceIndicatorRepositoryInterface{

    private const val TAG : String = "ServiceIndRepository"
    private const val REALM_NAME : String = "Realm-ServiceIndicator"

    /**
     * Set once the PDU subscription exists, so later calls to subscribeServiceIndicatorPDU add no
     * second subscriber.
     */
    private var serviceIndSubscribe = false
    var serviceIndicator = Variable<ServiceIndicatorInterface?>(null)

    override fun getServiceIndicatorFor(model : VehicleModel) : ServiceIndicatorInterface? {
        Log.i(TAG, "getServiceIndicatorFor: model="+model.modelID)
        return ServiceIndicatorDataSource.getServiceIndicatorFor(getRealm(model), model)
    }

    override fun updateServiceIndicatorFor(model : VehicleModel, indicator : ServiceIndicatorInterface) : Boolean{
        Log.i(TAG, "updateServiceIndicator")
        return ServiceIndicatorDataSource.updateServiceIndicatorFor(getRealm(model), indicator)
    }

    /**
     * Builds the configuration again on every call. The file name appends the model ID, so model 3
     * opens Realm-ServiceIndicator3 and each model's data stays separate. Schema version 6 with
     * MigrationServiceIndicator upgrades older files.
     */
    private fun getRealm(model: VehicleModel) : Realm {
        val config = RealmConfiguration.Builder()
            .name(REALM_NAME+model.modelID)
            .modules(ServiceIndicatorModule())
            .schemaVersion(6)
            .migration(MigrationServiceIndicator())
            .build()

        return Realm.getInstance(config)
    }

    /**
     * Limits this Realm's schema to the ServiceIndicator class.
     */
    @RealmModule(classes = [ServiceIndicator::class])
    private class ServiceIndicatorModule

    fun subscribeServiceIndicatorPDU() {
        Log.i(TAG, "subscribeServiceIndicatorPDU")
        if (!serviceIndSubscribe) {
            DataSourceCharacteristicManager.rxServiceIndicator.asObservable().subscribe { newServiceIndicatorPdu ->
                Log.i(TAG, "Save service indicator to Realm DB: $newServiceIndicatorPdu")
                // The !! throws when lastVehicleModelPaired is null, before anything is saved or
                // published.
                updateServiceIndicatorFor(VehicleModelDataSource.lastVehicleModelPaired!!, newServiceIndicatorPdu)
                serviceIndicator.set(newServiceIndicatorPdu)
            }
            serviceIndSubscribe = true
        }
    }
}
