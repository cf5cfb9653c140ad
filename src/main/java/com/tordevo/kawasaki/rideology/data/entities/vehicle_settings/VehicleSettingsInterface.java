package com.tordevo.kawasaki.rideology.data.entities.vehicle_settings;

/**
 * One vehicle settings file, as stored (VehicleSettings) or as carried by a PDU: the values the
 * vehicle reported (null when unknown) and the values the user chose. Declared in Java so that
 * Kotlin callers may read each value as getXValue() or as the property xValue.
 */
public interface VehicleSettingsInterface {

    /** The stored file's id; null for settings that came from the vehicle. */
    Integer getID();

    Integer getSettingPosition();

    Integer getKTRCValue();

    Integer getPowerModeValue();

    Integer getKQSValue();

    Integer getKEBCValue();

    Integer getKLCMValue();

    Integer getLoadAdjustmentValue();

    Integer getPreloadModeValue();

    Integer getPresetModeValue();

    Integer getKECSModeValue();

    Integer getFrCompValue();

    Integer getFrTensValue();

    Integer getRrCompValue();

    Integer getRrTensValue();

    Integer getRiderModeValue();

    Integer getRainModeValue();

    int getKTRCUserValue();

    int getPowerModeUserValue();

    int getKQSUserValue();

    int getKEBCUserValue();

    int getKLCMUserValue();

    int getLoadAdjustmentUserValue();

    int getPreloadModeUserValue();

    int getPresetModeUserValue();

    int getKECSModeUserValue();

    int getFrCompUserValue();

    int getFrTensUserValue();

    int getRrCompUserValue();

    int getRrTensUserValue();

    int getRiderModeUserValue();

    int getRainModeUserValue();

    long getVersionValue();

    String getFileNameValue();

    String getCommentsValue();
}
