package com.tordevo.kawasaki.rideology.domain.executors

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers

/**
 * Builds the Observable on each execute; it is subscribed on the io scheduler and observed on the
 * Android main thread.
 */
abstract class ObservableUseCase<T, P> {

    abstract fun buildUseCaseObservable(params: P?): Observable<T>

    fun execute(observer: DisposableObserver<T>, params: P?) {
        buildUseCaseObservable(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(observer)
    }
}
