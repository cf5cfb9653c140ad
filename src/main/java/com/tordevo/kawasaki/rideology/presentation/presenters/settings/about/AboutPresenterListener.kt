package com.tordevo.kawasaki.rideology.presentation.presenters.settings.about

/**
 * The view of AboutPresenter; the presenter asks nothing of it yet.
 */
interface AboutPresenterListener
