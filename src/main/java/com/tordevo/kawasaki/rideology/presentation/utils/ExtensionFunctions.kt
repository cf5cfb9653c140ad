/*
 * Casts Application to the app subclass; any other type throws ClassCastException.
 */
package com.tordevo.kawasaki.rideology.presentation.utils

import android.app.Application

import com.tordevo.kawasaki.rideology.RideologyApp

fun Application.asRideologyApp(): RideologyApp {
    return this as RideologyApp
}
