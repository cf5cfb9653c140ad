package com.tordevo.kawasaki.rideology.presentation.presenters

/**
 * Base of the view-driven presenters: they report to the view set through setView.
 */
abstract class Presenter<V : Presenter.View> {

    private var mView: V? = null

    val view: V?
        get() = mView

    fun setView(view: V) {
        mView = view
    }

    interface View
}
