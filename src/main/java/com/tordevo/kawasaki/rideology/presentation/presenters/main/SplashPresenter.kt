/*
 * Presenter for the splash screen. Its lifecycle hooks only log, and its one real job is giving
 * the caller a legal-state check from LegalRepository that runs off the main thread and reports
 * back on it.
 */
package com.tordevo.kawasaki.rideology.presentation.presenters.main

import android.os.Bundle
import android.util.Log

import com.tordevo.kawasaki.rideology.data.entities.legal.LegalStateWeb
import com.tordevo.kawasaki.rideology.data.repositories.legal.LegalRepository
import com.tordevo.kawasaki.rideology.presentation.presenters.AbstractPresenter

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class SplashPresenter(private val legalRepository: LegalRepository) : AbstractPresenter() {

    companion object {
        private const val TAG = "SplashPresenter"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        Log.i(TAG, "onCreate")
    }
    override fun onStart() {
        Log.i(TAG, "onStart")
    }
    override fun onResume() {
        Log.i(TAG, "onResume")
    }
    override fun onPause() {
        Log.i(TAG, "onPause")
    }
    override fun onStop() {
        Log.i(TAG, "onStop")
    }
    override fun onDestroy() {
        Log.i(TAG, "onDestroy")
    }

    /**
     * The repository call runs on the IO scheduler and its result arrives on the Android main
     * thread, so the subscriber can update views directly. The Single is cold, so nothing runs
     * until someone subscribes.
     */
    fun checkLegalState(): Single<LegalStateWeb> {
        return legalRepository.checkLegalState()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

}
