package com.tordevo.kawasaki.rideology.data.entities.vehicle_information;

/**
 * Odometer, trips, fuel and other readings of a vehicle, as stored (VehicleInformation) or as
 * carried by a PDU. Declared in Java so that Kotlin callers may use each value as
 * getXValue()/setXValue() or as the property xValue.
 */
public interface VehicleInformationInterface {

    Integer getModelIDValue();

    void setModelIDValue(Integer value);

    Integer getOdometerValue();

    void setOdometerValue(Integer value);

    Integer getTotalTimeValue();

    void setTotalTimeValue(Integer value);

    Boolean getRangeSymbolValue();

    Integer getRangeValue();

    void setRangeValue(Integer value);

    Integer getFuelGaugeValue();

    void setFuelGaugeValue(Integer value);

    Float getTripAValue();

    void setTripAValue(Float value);

    Float getTripBValue();

    void setTripBValue(Float value);

    Float getAvgGasMileageValue();

    void setAvgGasMileageValue(Float value);

    Float getAvgSpeedValue();

    void setAvgSpeedValue(Float value);

    Float getMaxLeanAngleLValue();

    void setMaxLeanAngleLValue(Float value);

    Float getMaxLeanAngleRValue();

    void setMaxLeanAngleRValue(Float value);

    Float getBatteryLevelValue();

    void setBatteryLevelValue(Float value);

    Float getFuelConsumptionValue();

    void setFuelConsumptionValue(Float value);

    /** A readable multi-line dump of the values, for logs. */
    String description();
}
