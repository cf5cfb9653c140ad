package com.tordevo.kawasaki.rideology.domain.interactors.ble_connection

import com.tordevo.kawasaki.rideology.data.repositories.ble_connection.BLEManagerDataRepository
import com.tordevo.kawasaki.rideology.domain.executors.ObservableUseCase
import com.tordevo.kawasaki.rideology.domain.model.ble_connection.BLEDevice
import io.reactivex.Observable

class ScanningUseCase : ObservableUseCase<BLEDevice, Nothing?>() {

    override fun buildUseCaseObservable(params: Nothing?): Observable<BLEDevice> {
        // Each subscription starts a new scan. Found devices and scan errors are relayed, but not
        // completion, so this Observable never completes by itself.
        return Observable.create { emmiter ->
            emmiter.setDisposable(BLEManagerDataRepository.startScanning(15)
                .subscribe({ bleDevice ->
                    emmiter.onNext(bleDevice)
                }, { error ->
                    emmiter.onError(error)
                }))
        }
    }
}
