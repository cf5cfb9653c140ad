package com.tordevo.kawasaki.rideology.data.data_source.vehicle_information

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass

/**
 * The stored order of the vehicle information features: for each feature id that has a field
 * here, the display position it takes (null when it has none). Every parameter has a default, so
 * Kotlin also emits the no-argument constructor Realm needs; the class stays open for Realm.
 */
@RealmClass
open class VehicleInformationFeaturesOrder(
    @PrimaryKey
    var ID: Int = 0,
    var batteryMonitorIndex: Int? = null,
    var fuelInstantMPGIndex: Int? = null,
    var fuelAverageMPGIndex: Int? = null,
    var fuelRemainingRangeIndex: Int? = null,
    var coolantTempIndex: Int? = null,
    var engineSpeedIndex: Int? = null,
    var currentGearIndex: Int? = null,
    var maintenanceIndex: Int? = null,
    var odometerIndex: Int? = null,
    var tripMeterAIndex: Int? = null,
    var tripMeterBIndex: Int? = null,
    var feature19Index: Int? = null
) : RealmObject() {

    /**
     * Display position to feature id, the inverse of the index fields, with the same id for each
     * field as VehicleInformationDataSource.updateVehicleInformationFeaturesOrder uses. Fields
     * holding null are left out. It has no backing field, so Realm does not store it.
     */
    val orderMap: HashMap<Int, Int>
        get() {
            val order = HashMap<Int, Int>()
            batteryMonitorIndex?.let { order[it] = 0 }
            fuelInstantMPGIndex?.let { order[it] = 1 }
            fuelAverageMPGIndex?.let { order[it] = 2 }
            fuelRemainingRangeIndex?.let { order[it] = 3 }
            coolantTempIndex?.let { order[it] = 4 }
            engineSpeedIndex?.let { order[it] = 6 }
            currentGearIndex?.let { order[it] = 7 }
            maintenanceIndex?.let { order[it] = 8 }
            odometerIndex?.let { order[it] = 10 }
            tripMeterAIndex?.let { order[it] = 17 }
            tripMeterBIndex?.let { order[it] = 18 }
            feature19Index?.let { order[it] = 19 }
            return order
        }
}
