/*
 * Runs the fragment's UI setup once, after the constraint layout's first global layout pass, when
 * its views have been measured and placed.
 */
package com.tordevo.kawasaki.rideology.presentation.ui.fragments.vehicle_settings

import android.util.Log
import android.view.ViewTreeObserver

import androidx.constraintlayout.widget.ConstraintLayout

class VehicleSettingsGlobalLayoutListener(
    private val view: ConstraintLayout,
    private val fragment: VehicleSettingsFragment,
) : ViewTreeObserver.OnGlobalLayoutListener {


    override fun onGlobalLayout() {
        Log.i("VehicleSettingsFragment", "onGlobalLayout")
        // Unregistering first keeps later layout passes from running the setup again.
        view.viewTreeObserver.removeOnGlobalLayoutListener(this)
        fragment.initUserInterface()

    }

}
