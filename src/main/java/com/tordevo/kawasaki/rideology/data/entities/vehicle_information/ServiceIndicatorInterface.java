package com.tordevo.kawasaki.rideology.data.entities.vehicle_information;

/**
 * Service, oil change and rider notification settings, as stored (ServiceIndicator) or as carried
 * by a PDU. Declared in Java so that Kotlin callers may read each value as getXValue() or as the
 * property xValue.
 */
public interface ServiceIndicatorInterface {

    int getIDValue();

    int getServiceNotifyValue();

    int getServiceDayValue();

    int getServiceMonthValue();

    int getServiceYearValue();

    int getServiceDistanceValue();

    int getOilChangeNotifyValue();

    int getOilChangeDayValue();

    int getOilChangeMonthValue();

    int getOilChangeYearValue();

    int getOilChangeDistanceValue();

    int getRiderSettingNotifyValue();

    int getRiderSettingNotifyDistanceValue();
}
