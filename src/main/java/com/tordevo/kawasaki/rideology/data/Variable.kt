package com.tordevo.kawasaki.rideology.data

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * Observers get only values set after they subscribe, with no replay. get() returns the latest
 * value, which is the initial one (null if built with null) until a set.
 */
class Variable<T>(private var value: T?) {
    private val publishSubject: PublishSubject<T> = PublishSubject.create()

    @Synchronized
    fun get(): T? {
        return value
    }

    // Null values are ignored and not published
    @Synchronized
    fun set(value: T) {
        if (value != null) {
            this.value = value
            publishSubject.onNext(value)
        }
    }

    /** Returns the PublishSubject wrapped in an observable */
    fun asObservable(): Observable<T> {
        return publishSubject
    }
}
