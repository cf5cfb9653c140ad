package com.tordevo.kawasaki.rideology.domain

import com.polidea.rxandroidble2.RxBleConnection
import com.tordevo.kawasaki.rideology.data.data_source.ble_connection.BLEManager
import com.tordevo.kawasaki.rideology.domain.executors.AbstractExecutor
import com.tordevo.kawasaki.rideology.domain.interactors.AbstractInteractor
import com.tordevo.kawasaki.rideology.domain.repositories.ble_connection.DataSourceCharacteristicManager
import io.reactivex.Single
import java.lang.reflect.Proxy

/** Runs an interactor on the calling thread, in the order the app's executors use. */
object InlineExecutor : AbstractExecutor {
    override fun execute(interactor: AbstractInteractor) {
        interactor.run()
        interactor.onFinished()
    }
}

/**
 * Puts a link under BLEManager: every control-point write is recorded in [writes] and handed to
 * [answer], whose frames go back through the app's data-source decoding.
 */
class TestLink(private val answer: (ByteArray) -> ByteArray?) {

    val writes = ArrayList<ByteArray>()

    fun install() {
        val connection = Proxy.newProxyInstance(
            RxBleConnection::class.java.classLoader, arrayOf(RxBleConnection::class.java)
        ) { _, method, args ->
            when (method.name) {
                "writeCharacteristic" -> {
                    val data = args[1] as ByteArray
                    writes.add(data)
                    answer(data)?.let { DataSourceCharacteristicManager.buildMessageDataSource(it) }
                    Single.just(data)
                }
                "toString" -> "TestLink"
                "hashCode" -> 0
                "equals" -> false
                else -> throw UnsupportedOperationException(method.name)
            }
        }
        BLEManager::class.java.getDeclaredField("rxBLEConnection").apply { isAccessible = true }
            .set(null, connection)
    }
}
