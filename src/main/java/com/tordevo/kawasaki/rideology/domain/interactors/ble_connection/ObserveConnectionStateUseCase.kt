/*
 * Exposes the BLE manager's connection state as an Observable. ObservableUseCase.execute
 * subscribes to it on io and delivers it on the main thread.
 */
package com.tordevo.kawasaki.rideology.domain.interactors.ble_connection

import com.tordevo.kawasaki.rideology.data.data_source.ble_connection.BLEManager
import com.tordevo.kawasaki.rideology.domain.executors.ObservableUseCase
import com.tordevo.kawasaki.rideology.domain.model.ble_connection.BLEConnectionState
import io.reactivex.Observable

class ObserveConnectionStateUseCase : ObservableUseCase<BLEConnectionState, Nothing?>() {

    /**
     * params is never read. With type Nothing?, only null can be passed.
     */
    override fun buildUseCaseObservable(params: Nothing?): Observable<BLEConnectionState> {
        // Only changes after subscribing are delivered; GetConnectionStateUseCase gives the
        // present state.
        return BLEManager.state.asObservable()
    }
}
