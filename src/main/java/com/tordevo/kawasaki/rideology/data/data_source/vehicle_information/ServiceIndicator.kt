/*
 * Holds one service-reminder record per vehicle model for Realm to store, keyed by model ID: a
 * notify mode, date and distance for service and for oil change, plus a notify mode and distance
 * for the rider setting. It implements ServiceIndicatorInterface and can also be built from any
 * object of that interface, copying every value, so stored rows and other indicator sources are
 * interchangeable. A companion function maps a vehicle's model ID to the feature codes that apply
 * to it.
 */
package com.tordevo.kawasaki.rideology.data.data_source.vehicle_information

import com.tordevo.kawasaki.rideology.data.entities.ble_connection.VehicleModel
import com.tordevo.kawasaki.rideology.data.entities.vehicle_information.ServiceIndicatorInterface

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass

/**
 * Every constructor parameter has a default, so Kotlin also emits a no-argument constructor, which
 * Realm needs to create instances; the class is open so Realm can subclass it.
 */
@RealmClass
open class ServiceIndicator(
    modelID: Int = 0xFF,
    serviceNotify: Int = NOTIFY_UNKNOWN,
    serviceDay: Int = 0,
    serviceMonth: Int = 0,
    serviceYear: Int = 0,
    serviceDistance: Int = 0,
    oilChangeNotify: Int = NOTIFY_UNKNOWN,
    oilChangeDay: Int = 0,
    oilChangeMonth: Int = 0,
    oilChangeYear: Int = 0,
    oilChangeDistance: Int = 0,
    riderNotify: Int = NOTIFY_UNKNOWN,
    riderDistance: Int = 0
) : RealmObject(), ServiceIndicatorInterface {

    companion object {

        private const val TAG: String = "ServiceIndicator"

        const val FEATURE_SERVICE: Int = 0x11
        const val FEATURE_OIL: Int = 0x12
        const val FEATURE_RIDER: Int = 0x13
        const val FEATURE_SERVICE_DISTANCE = 0x14

        const val INVALID_ID: Int = 0x00

        /**
         * Notify mode codes held in the three notify fields; NOTIFY_UNKNOWN stays until a real
         * value is copied in.
         */
        const val NOTIFY_UNKNOWN = 0xFF
        const val NOTIFY_OFF = 0x01
        const val NOTIFY_ON_KM = 0x02
        const val NOTIFY_ON_MILE = 0x03

        /**
         * Builds a new list on each call. For example, model ID 0x05 gives [0x11, 0x12, 0x13],
         * 0x15 gives only [0x14], and any ID not listed, such as 0x02 or 0x20, gives an empty
         * list.
         */
        fun getSupportedFeaturesFor(model: VehicleModel): ArrayList<Int> {

            val supportedFeatures = ArrayList<Int>()

            when (model.modelID) {
                // In this branch the FEATURE_* constants act only as the model IDs 0x11 to 0x14.
                0x00,
                0x01,
                0x03,
                0x04,
                0x05,
                0x06,
                0x07,
                0x08,
                0x09,
                0x0A,
                0x0B,
                0x0C,
                0x0D,
                0x0E,
                0x0F,
                0x10,
                FEATURE_SERVICE,
                FEATURE_OIL,
                FEATURE_RIDER,
                FEATURE_SERVICE_DISTANCE -> {
                    supportedFeatures.add(FEATURE_SERVICE)
                    supportedFeatures.add(FEATURE_OIL)
                    supportedFeatures.add(FEATURE_RIDER)
                }
                0x15,
                0x16 -> {
                    supportedFeatures.add(FEATURE_SERVICE_DISTANCE)
                }
                else -> {

                }
            }

            return supportedFeatures
        }
    }

    /**
     * Copies every value, the ID included, so the copy keeps the same primary key as its source.
     */
    constructor(indicator: ServiceIndicatorInterface) : this (
        indicator.getIDValue(),
        indicator.getServiceNotifyValue(),
        indicator.getServiceDayValue(),
        indicator.getServiceMonthValue(),
        indicator.getServiceYearValue(),
        indicator.getServiceDistanceValue(),
        indicator.getOilChangeNotifyValue(),
        indicator.getOilChangeDayValue(),
        indicator.getOilChangeMonthValue(),
        indicator.getOilChangeYearValue(),
        indicator.getOilChangeDistanceValue(),
        indicator.getRiderSettingNotifyValue(),
        indicator.getRiderSettingNotifyDistanceValue()
    )

    /**
     * Same copy, but the row is keyed by the given model's ID instead of the indicator's own ID.
     */
    constructor(indicator: ServiceIndicatorInterface, model: VehicleModel) : this (
        model.modelID,
        indicator.getServiceNotifyValue(),
        indicator.getServiceDayValue(),
        indicator.getServiceMonthValue(),
        indicator.getServiceYearValue(),
        indicator.getServiceDistanceValue(),
        indicator.getOilChangeNotifyValue(),
        indicator.getOilChangeDayValue(),
        indicator.getOilChangeMonthValue(),
        indicator.getOilChangeYearValue(),
        indicator.getOilChangeDistanceValue(),
        indicator.getRiderSettingNotifyValue(),
        indicator.getRiderSettingNotifyDistanceValue()
    )

    /**
     * With this primary key Realm holds at most one row per model ID, so writing the same ID again
     * replaces that row.
     */
    @PrimaryKey
    open var modelID: Int = modelID

    /**
     * Day, month and year are separate integers that default to 0, and nothing here checks their
     * range.
     */
    var serviceNotify: Int = serviceNotify
    var serviceDay: Int = serviceDay
    var serviceMonth: Int = serviceMonth
    var serviceYear: Int = serviceYear
    var serviceDistance: Int = serviceDistance

    var oilChangeNotify: Int = oilChangeNotify
    var oilChangeDay: Int = oilChangeDay
    var oilChangeMonth: Int = oilChangeMonth
    var oilChangeYear: Int = oilChangeYear
    var oilChangeDistance: Int = oilChangeDistance

    var riderNotify: Int = riderNotify
    var riderDistance: Int = riderDistance

    /**
     * Each getter returns its field unchanged, so a stored row can go back through either copy
     * constructor.
     */
    override fun getIDValue(): Int = modelID

    override fun getServiceNotifyValue(): Int = serviceNotify

    override fun getServiceDayValue(): Int = serviceDay

    override fun getServiceMonthValue(): Int = serviceMonth

    override fun getServiceYearValue(): Int = serviceYear

    override fun getServiceDistanceValue(): Int = serviceDistance

    override fun getOilChangeNotifyValue(): Int = oilChangeNotify

    override fun getOilChangeDayValue(): Int = oilChangeDay

    override fun getOilChangeMonthValue(): Int = oilChangeMonth

    override fun getOilChangeYearValue(): Int = oilChangeYear

    override fun getOilChangeDistanceValue(): Int = oilChangeDistance

    override fun getRiderSettingNotifyValue(): Int = riderNotify

    override fun getRiderSettingNotifyDistanceValue(): Int = riderDistance
}
