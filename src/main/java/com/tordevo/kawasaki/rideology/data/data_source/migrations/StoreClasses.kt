package com.tordevo.kawasaki.rideology.data.data_source.migrations

/** The classes of all the app's Realm stores; a store's file at version 0 drops those of the others. */
internal val STORE_CLASSES = listOf(
    "GeneralSettings",
    "RidingLog",
    "RidingLogHR",
    "RidingLogHeader",
    "RidingLogMR",
    "ServiceIndicator",
    "TripChartOptionsOrder",
    "VehicleInformation",
    "VehicleInformationFeaturesOrder",
    "VehicleSettings",
    "VehicleSettingsFeatuersOrder",
    "VehicleStatus"
)
