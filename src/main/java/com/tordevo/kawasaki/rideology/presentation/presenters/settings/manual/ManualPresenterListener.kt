package com.tordevo.kawasaki.rideology.presentation.presenters.settings.manual

/**
 * The view of ManualPresenter; the presenter asks nothing of it yet.
 */
interface ManualPresenterListener
