/*
 * Reads and writes the stored service indicator through a Realm that the caller passes in, each
 * inside its own transaction. On success the realm is closed, so callers need a fresh instance for
 * each call. Errors are logged and come back as null or false.
 */
package com.tordevo.kawasaki.rideology.data.data_source.vehicle_information

import android.util.Log

import com.tordevo.kawasaki.rideology.data.entities.ble_connection.VehicleModel
import com.tordevo.kawasaki.rideology.data.entities.vehicle_information.ServiceIndicatorInterface

import io.realm.Realm

object ServiceIndicatorDataSource : ServiceIndicatorDataSourceInterface {

    private const val TAG: String = "ServiceIndDataSource"

    override fun getServiceIndicatorFor(realm: Realm, model: VehicleModel): ServiceIndicatorInterface? {
        Log.i(TAG, "getServiceIndicatorFor")
        return try {
            realm.beginTransaction()
            // copyFromRealm detaches the row, so it stays readable after the realm is closed.
            val indicator: ServiceIndicatorInterface? =
                realm.copyFromRealm(realm.where(ServiceIndicator::class.java).findFirst())
            realm.commitTransaction()
            realm.close()

            indicator
        } catch (e: Exception) {
            // Cancelling rolls back any partial work.
            if (realm.isInTransaction) {
                realm.cancelTransaction()
                realm.close()
            }
            Log.e(TAG, "getServiceIndicatorFor Error : ${e.message}")
            null
        }
    }

    override fun updateServiceIndicatorFor(realm: Realm, indicator: ServiceIndicatorInterface): Boolean {
        Log.i(TAG, "updateServiceIndicatorFor: $indicator")
        // The input is wrapped as a Realm entity that keeps its own ID; copyToRealmOrUpdate then
        // inserts it or overwrites the row with that ID.
        val indicatorModel = ServiceIndicator(indicator)
        return try {
            realm.beginTransaction()
            realm.copyToRealmOrUpdate(indicatorModel)
            realm.commitTransaction()
            realm.close()

            true
        } catch (e: Exception) {
            if (realm.isInTransaction) {
                realm.cancelTransaction()
                realm.close()
            }
            Log.e(TAG, "exception : ${e.message}")
            false
        }
    }
}
