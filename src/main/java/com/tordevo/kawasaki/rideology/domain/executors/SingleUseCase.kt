package com.tordevo.kawasaki.rideology.domain.executors

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers

/**
 * Builds the Single on each execute; the work runs on the io scheduler and the observer is called
 * on the Android main thread.
 */
abstract class SingleUseCase<T, P> {

    abstract fun buildUseCaseSingle(params: P?): Single<T>

    fun execute(observer: DisposableSingleObserver<T>, params: P?) {
        buildUseCaseSingle(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(observer)
    }
}
