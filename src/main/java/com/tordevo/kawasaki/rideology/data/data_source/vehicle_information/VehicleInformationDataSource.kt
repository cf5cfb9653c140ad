/*
 * Stores and reads per-vehicle-model data in a local Realm database: vehicle information, one
 * vehicle status row and the display order of features. Each public method opens that model's own
 * Realm file through getRealm and does its work inside one write transaction. Read results are
 * copied out as detached objects before the Realm is closed. On any exception the method cancels
 * an open transaction, logs the error, and returns null or false. Status and feature order are
 * each stored as a single row with id 0, so every update overwrites the previous row and every
 * read takes the first row.
 */
package com.tordevo.kawasaki.rideology.data.data_source.vehicle_information

import android.util.Log

import com.tordevo.kawasaki.rideology.data.data_source.migrations.MigrationVehicleInformation
import com.tordevo.kawasaki.rideology.data.entities.ble_connection.VehicleModel
import com.tordevo.kawasaki.rideology.data.entities.ble_connection.VehicleStatus
import com.tordevo.kawasaki.rideology.data.entities.ble_connection.VehicleStatusInterface
import com.tordevo.kawasaki.rideology.data.entities.vehicle_information.VehicleInformationInterface

import io.realm.Realm
import io.realm.RealmConfiguration
import io.realm.annotations.RealmModule

object VehicleInformationDataSource:VehicleInformationDataSourceInterface {

    private const val TAG = "VehicleInfoDataSource"

    private const val REALM_NAME = "Realm-VehicleInformation"

    /**
     * Primary key of the only VehicleInformationFeaturesOrder row; reusing it makes each save
     * replace the stored order.
     */
    private const val ID = 0


    override fun getVehicleInformationFor(model: VehicleModel): VehicleInformationInterface? {
        Log.i(TAG, "getVehicleInformationFor: modelID= ${model.modelID}")


        val realm = getRealm(model)


        try {

            realm.beginTransaction()

            // The query matches modelID, so only this model's row is returned. copyFromRealm gives
            // a detached copy, so the object stays usable after the Realm is closed below.
            val vi: VehicleInformation?  = realm.copyFromRealm(realm.where(VehicleInformation::class.java).equalTo("modelID",model.modelID ).findFirst())

            realm.commitTransaction()

            realm.close()

            // If no row matched, the method ends in the catch block, which returns null.
            Log.i(TAG,"Vehicle Information: ${vi!!.description()}")


            return vi

        }
        catch (exception: Exception) {

            // Cancelling only while a transaction is still open keeps the rollback from running
            // after a successful commit.
            if (realm.isInTransaction) {
                realm.cancelTransaction()
                realm.close()
            }

            Log.e(TAG,"getVehicleInformationFor Error : ${exception.message}")

            return null
        }




    }



    /**
     * @param information Complete VehicleInformationInterface object to be saved to Realm
     * @return true if the object was saved
     */
    override fun updateVehicleInformation(model: VehicleModel, information: VehicleInformationInterface):Boolean {
        Log.i(TAG, "updateVehicleInformation: modelID= ${model.modelID}")
        var isSaved = false

        // Combines the interface data and the model into the Realm entity. copyToRealmOrUpdate
        // then inserts it or replaces the row that has the same primary key.
        val vehicleInformation = VehicleInformation(vi = information, model= model)

        val realm = getRealm(model)


        try {

            realm.beginTransaction()

            realm.copyToRealmOrUpdate(vehicleInformation)

            realm.commitTransaction()

            realm.close()

            // Reached only when commit and close both succeeded, so true means the write is
            // stored.
            isSaved = true



        }
        catch (exception: Exception) {

            if (realm.isInTransaction) {
                realm.cancelTransaction()
                realm.close()
            }

            isSaved = false

            Log.e(TAG, "exception : ${exception.message}")



        }
        finally {

            Log.i(TAG, "Realm save completed: $isSaved")
        }


        return isSaved
    }

    override fun getVehicleStatus(model: VehicleModel): VehicleStatusInterface? {
        Log.i(TAG,"getVehicleStatus: modelID = ${model.modelID}")


        val realm = getRealm(model)

        try {

            realm.beginTransaction()

            // No filter is needed because updateVehicleStatus only ever writes the row with id 0,
            // so this table holds at most that one row.
            val vsi: VehicleStatusInterface? = realm.copyFromRealm(realm.where(VehicleStatus::class.java).findFirst())

            realm.commitTransaction()

            realm.close()

            return vsi


        }
        catch (exception: Exception) {

            Log.i(TAG, "getVehicleStatus Error: ${exception.message}")


            if (realm.isInTransaction) {
                realm.cancelTransaction()
                realm.close()
            }

            Log.e(TAG, "getVehicleStatus Error: ${exception.message}")


        }

        // Reached only after an exception, since the try block returns on success.
        return null


    }

    override fun updateVehicleStatus(model: VehicleModel, status: VehicleStatusInterface) : Boolean{
        Log.i(TAG, "updateVehicleStatus: modelId = ${model.modelID}")

        var isSaved = false


        //Setting ID to 0, since Vehicle Status will only be one.
        val vehicleStatus = VehicleStatus(id = 0, wheelSpeed = status.wheelSpeedValue, fiEcuError = status.fiEcuCommuncationErrorValue, gearPosition = status.gearPositionValue, throttlePosition = status.throttlePositionValue, batteryVoltage = status.batteryVoltageValue)

        val realm = getRealm(model)


        try {

            realm.beginTransaction()

            // Because id is always 0, this replaces the previous status instead of adding another
            // row.
            realm.copyToRealmOrUpdate(vehicleStatus)

            realm.commitTransaction()

            realm.close()

            isSaved = true



        }
        catch (exception: Exception) {

            if (realm.isInTransaction) {
                realm.cancelTransaction()
                realm.close()
            }

            isSaved = false

            Log.e(TAG, "updateVehicleStatus Error: ${exception.message}")
        }
        finally {

            Log.i(TAG, "Realm vehicle status save completed: $isSaved")
        }


        return isSaved
    }

    override fun getVehicleInformationFeaturesOrder(model: VehicleModel): HashMap<Int, Int>? {
        var featureOrder: VehicleInformationFeaturesOrder? = null

        val realm = getRealm(model)

        try {

            realm.beginTransaction()

            featureOrder = realm.copyFromRealm(realm.where(VehicleInformationFeaturesOrder::class.java).findFirst())

            realm.commitTransaction()

            realm.close()




        } catch (exception: Exception) {

            if (realm.isInTransaction) {
                realm.cancelTransaction()
                realm.close()
            }

            featureOrder = null
            
            exception.printStackTrace()

            Log.e(TAG,"getVehicleInformationFeaturesOrder: Error: \n ${exception.message}")
        }

        Log.i(TAG,"getVehicleInformationFeaturesOrder: featuresOrderFound= ${featureOrder != null}")

        // Null when no order was saved or when reading failed.
        return featureOrder?.orderMap


    }

    override fun updateVehicleInformationFeaturesOrder(
        model: VehicleModel,
        featureList: HashMap<Int, Int>
    ): Boolean {
        var isSaved = false


        // featureList maps display position to feature code. These variables record the position
        // of each known code and stay null when that code is absent.
        var batteryMonitorIndex: Int? = null
        var fuelInstantMPGIndex: Int? = null
        var fuelAverageMPGIndex: Int? = null
        var fuelRemainingRangeIndex: Int? = null
        var coolantTempIndex: Int? = null
        var engineSpeedIndex: Int? = null
        var currentGearIndex: Int? = null
        var maintenanceIndex: Int? = null
        var odometerIndex: Int? = null
        var tripMeterAIndex: Int? = null
        var tripMeterBIndex: Int? = null
        var feature19Index: Int? = null


        // Positions are looked up one by one from 0. A position missing from the map gives null,
        // which matches no branch. Codes not listed below, such as 5 or 9, are ignored, and if a
        // code appears at two positions the later position wins. Example: {0=4, 1=0} sets
        // coolantTempIndex to 0 and batteryMonitorIndex to 1.
        for(i in 0..featureList.size){

            when(featureList[i]){
                0 -> batteryMonitorIndex = i
                1 -> fuelInstantMPGIndex = i
                2 -> fuelAverageMPGIndex = i
                3 -> fuelRemainingRangeIndex = i
                4 -> coolantTempIndex = i
                6 -> engineSpeedIndex = i
                7 -> currentGearIndex = i
                8 -> maintenanceIndex = i
                10 -> odometerIndex = i
                17 -> tripMeterAIndex = i
                18 -> tripMeterBIndex = i
                19 -> feature19Index = i

            }

        }

        // Saved under ID, so this replaces any earlier order rather than adding one.
        val featuresOrder: VehicleInformationFeaturesOrder = VehicleInformationFeaturesOrder(ID, batteryMonitorIndex, fuelInstantMPGIndex, fuelAverageMPGIndex, fuelRemainingRangeIndex, coolantTempIndex, engineSpeedIndex,
            currentGearIndex, maintenanceIndex, odometerIndex, tripMeterAIndex, tripMeterBIndex, feature19Index)

        val realm = getRealm(model)

        try {


            // Begins a transaction only if none is already open on this instance.
            if(realm.isInTransaction.not()) realm.beginTransaction()

            realm.copyToRealmOrUpdate(featuresOrder)

            realm.commitTransaction()

            realm.close()

            isSaved= true

            Log.i(TAG , "updateVehicleInformationFeaturesOrder: Complete")



        } catch (exception: Exception) {
            if (realm.isInTransaction) {
                realm.cancelTransaction()
                realm.close()
            }


            Log.e(TAG,"updateVehicleInformationFeaturesOrder: Error= ${exception.message}")
            isSaved = false
        }


        return isSaved
    }

    override fun getVehicleInformationDefaultFeaturesOrder(model: VehicleModel): HashMap<Int , Int> {

        Log.i(TAG,"getVehicleInformationDefaultFeaturesOrder: Model: ${model.modelID}")

        val defaultOrder = HashMap<Int , Int>()

        // These are last indices, so an empty feature list gives -1 and the matching loop below
        // runs zero times.
        val lastIndexVehicle = (VehicleInformation.getSupportedFeaturesFor(model = model).size - 1 )
        val lastIndexService = (ServiceIndicator.getSupportedFeaturesFor(model).size - 1)


        //Setting information indicator default order
        for(i in 0..lastIndexVehicle){

            defaultOrder[i] = VehicleInformation.getSupportedFeaturesFor(model = model)[i]

        }

        //Adding Extra Service Indicator after Vehicle Information Indicators
        for(i in 0..lastIndexService){

            // Service indicators are placed after the vehicle features. Example: with 3 vehicle
            // features and 2 service indicators, the vehicle features fill positions 0-2 and the
            // service indicators fill positions 3-4.
            defaultOrder[i+lastIndexVehicle+1] = ServiceIndicator.getSupportedFeaturesFor(model)[i]

        }


        // Persists the default so that getVehicleInformationFeaturesOrder can read it later. The
        // save result is not checked, and the map is returned either way.
        updateVehicleInformationFeaturesOrder(model =  model, featureList = defaultOrder)


        return defaultOrder

    }

    /**
     *
     * @return Realm instance specific to the model ID
     * A new RealmConfiguration is built on every call
     */
    private fun getRealm(model: VehicleModel): Realm {
        // Appending modelID to the name gives each model its own Realm file, so data for different
        // models never shares a table.
        return Realm.getInstance(RealmConfiguration.Builder().name("${REALM_NAME}${model.modelID}").modules(
            VehicleInformationModule()).schemaVersion(6) // Must be bumped when the schema changes
            .migration(MigrationVehicleInformation())
            .build())
    }

    /**
     * Limits the schema of these Realm files to the three entity classes that the methods above
     * read and write.
     */
    @RealmModule(classes = [VehicleInformation::class, VehicleInformationFeaturesOrder::class, VehicleStatus::class])
    private class VehicleInformationModule

}
