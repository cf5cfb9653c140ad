/*
 * Persists, as one Realm record, a nullable integer position for each vehicle feature, such as
 * ktrc, kqs, the front and rear comp and tens settings, and rider mode. A null value leaves that
 * position unset.
 */
package com.tordevo.kawasaki.rideology.data.data_source.vehicle_settings

import io.realm.RealmObject
import io.realm.annotations.RealmClass

/**
 * The class is open and extends RealmObject so Realm can subclass it. Because every constructor
 * parameter defaults to null, Kotlin also generates the no-argument constructor Realm uses to
 * create instances.
 */
@RealmClass
open class VehicleSettingsFeatuersOrder(
    _ktrcPosition: Int? = null,
    _powerModePosition: Int? = null,
    _kqsPosition: Int? = null,
    _kebcPosition: Int? = null,
    _klcmPosition: Int? = null,
    _loadAdjustmentPosition: Int? = null,
    _preloadModePosition: Int? = null,
    _presetModePosition: Int? = null,
    _kecsModePosition: Int? = null,
    _frCompPosition: Int? = null,
    _frTensPosition: Int? = null,
    _rrCompPosition: Int? = null,
    _rrTensPosition: Int? = null,
    _riderModePosition: Int? = null,
    _rainMode: Int? = null,
) : RealmObject() {

    /**
     * Each property is a mutable var copied from its constructor parameter, so it can be changed
     * after construction. Nothing is validated, so duplicate or negative positions are stored as
     * given.
     */
    var ktrcPosition = _ktrcPosition
    var powerModePosition = _powerModePosition
    var kqsPosition = _kqsPosition
    var kebcPosition = _kebcPosition
    var klcmPosition = _klcmPosition
    var loadAdjustmentPosition = _loadAdjustmentPosition
    var preloadModePosition = _preloadModePosition
    var presetModePosition = _presetModePosition
    var kecsModePosition = _kecsModePosition
    var frCompPosition = _frCompPosition
    var frTensPosition = _frTensPosition
    var rrCompPosition = _rrCompPosition
    var rrTensPosition = _rrTensPosition
    var riderModePosition = _riderModePosition
    var rainMode = _rainMode
}
