/*
 * Lets the adapter pass user requests upward. Each change request carries the adapter's stored
 * value, the notify callbacks carry the new switch state, and onScrollToPosition receives the
 * index of a sync row that was just expanded.
 */
package com.tordevo.kawasaki.rideology.presentation.ui.adapters.general_settings

interface GeneralSettingsAdapterListener {
    fun onShiftLampChangeFrom(shiftLamp: Int)

    fun onScrollToPosition(position: Int)

    fun onCallNotifyChangeFrom(enable: Boolean)
    fun onEmailNotifyChangeFrom(enable: Boolean)


    fun onUnitEditChangeDistanceAndSpeedRequestFrom(distanceAndSpeedUnit: Int)
    fun onUnitEditChangeMileageRequestFrom(mileageUnit: Int)
    fun onUnitEditChangTemperatureRequestFrom(temperatureUnit: Int)
    fun onUnitEditChangPressureRequestFrom(pressureUnit: Int)

    fun onDateFormatChangeRequestFrom(format: Int)
    fun onClockFormatChangeRequestFrom(format: Int)
}
