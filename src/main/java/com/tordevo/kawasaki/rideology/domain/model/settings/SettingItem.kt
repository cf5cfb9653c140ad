/*
 * Lists the setting items, each tagged with a fixed integer value from 1 to 5.
 */
package com.tordevo.kawasaki.rideology.domain.model.settings

enum class SettingItem (val value: Int) {
    VEHICLE_PAIRING(1),
    TERMS_CONDITIONS(2),
    PRIVACY_POLICY(3),
    ABOUT(4),
    MANUAL(5)

}
