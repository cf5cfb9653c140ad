package com.tordevo.kawasaki.rideology.data.entities.general_settings;

/**
 * The general settings of a vehicle, as stored (GeneralSettings) or as carried by a PDU. Declared
 * in Java so that Kotlin callers may read each value as getXValue() or as the property xValue.
 */
public interface GeneralSettingsInterface {

    /** The stored record's id; PDUs carry none and return null. */
    Integer getIDValue();

    int getAutosyncValue();

    int getNotifyCallAndMailValue();

    int getDateFormatValue();

    int getClockFormatValue();

    int getDayValue();

    int getMonthValue();

    int getYearValue();

    int getHourValue();

    int getMinuteValue();

    int getUnitDistanceAndSpeedValue();

    int getUnitMilegeValue();

    int getUnitTemperatureValue();

    int getUnitPressureValue();

    int getShiftLampValue();

    int getFrequencyRidingLogValue();
}
