package com.tordevo.kawasaki.rideology.presentation.presenters

import android.os.Bundle

/**
 * Base of the lifecycle-driven presenters: the owning activity or fragment forwards its own
 * lifecycle calls to these.
 */
abstract class AbstractPresenter {

    abstract fun onCreate(savedInstanceState: Bundle?)

    abstract fun onStart()

    abstract fun onResume()

    abstract fun onPause()

    abstract fun onStop()

    abstract fun onDestroy()
}
