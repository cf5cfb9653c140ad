package com.tordevo.kawasaki.rideology.domain.executors

import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observers.DisposableCompletableObserver
import io.reactivex.schedulers.Schedulers

/**
 * Builds the Completable on each execute; it runs on the io scheduler and the observer is called
 * on the Android main thread.
 */
abstract class CompletableUseCase {

    abstract fun buildUseCaseCompletable(): Completable

    fun execute(observer: DisposableCompletableObserver) {
        buildUseCaseCompletable()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(observer)
    }
}
