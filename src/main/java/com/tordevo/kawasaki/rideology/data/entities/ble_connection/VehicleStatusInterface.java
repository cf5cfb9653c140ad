package com.tordevo.kawasaki.rideology.data.entities.ble_connection;

/**
 * The vehicle's running status, as stored (VehicleStatus) or as carried by a PDU. Declared in Java
 * so that Kotlin callers may read each value as getXValue() or as the property xValue.
 */
public interface VehicleStatusInterface {

    float getWheelSpeedValue();

    int getFiEcuCommuncationErrorValue();

    int getGearPositionValue();

    float getThrottlePositionValue();

    float getBatteryVoltageValue();
}
