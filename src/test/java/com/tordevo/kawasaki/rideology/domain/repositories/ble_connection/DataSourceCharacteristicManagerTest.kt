/*
 * Checks two decoders of the bike's data-source frames, each of which keeps its output in a
 * process-wide object. A confirmation frame is pushed to subscribers of rxPduConfirmation only
 * when byte 1 is 1, and a high-rate riding log frame keeps its yaw rate readable afterwards
 * through rxPduRidingLogHr.
 */
package com.tordevo.kawasaki.rideology.domain.repositories.ble_connection

import android.app.Application
import com.tordevo.kawasaki.rideology.data.data_source.pdus.DataSource.PduConfirmation
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DataSourceCharacteristicManagerTest {

    /** Sending vehicle settings ends on this confirmation; byte 1 tells an accepted change. */
    @Test
    fun confirmationFrameIsPublishedOnlyWhenByteOneIsOne() {
        val received = ArrayList<PduConfirmation>()
        // The relay belongs to a shared object, so this subscription would outlive the test; it is
        // disposed at the end.
        val subscription = DataSourceCharacteristicManager.rxPduConfirmation.asObservable().subscribe { received.add(it) }

        DataSourceCharacteristicManager.buildMessageDataSource(byteArrayOf(0x01, 0x00, 0x01))
        assertEquals(0, received.size)
        DataSourceCharacteristicManager.buildMessageDataSource(byteArrayOf(0x01, 0x01, 0x01))
        assertEquals(1, received.size)

        subscription.dispose()
    }

    /** A high-rate riding log frame keeps its yaw rate (bytes 10-11 of the payload). */
    @Test
    fun highRateRidingLogKeepsItsYawRate() {
        // Payload bytes 10-11 sit at frame bytes 12-13, so the payload starts at byte 2; 0x01,
        // 0x2C read high byte first give 256 + 44 = 300.
        val frame = ByteArray(19).apply { this[0] = 0x01; this[1] = 16; this[12] = 0x01; this[13] = 0x2C }
        DataSourceHRCharacteristicManager.buildMessageDataSourceHR(frame)
        // The yaw rate is checked through the frame's text form, so this depends on toString
        // printing "yawRate: 300.0".
        assertTrue(DataSourceHRCharacteristicManager.rxPduRidingLogHr.get().toString().contains("yawRate: 300.0"))
    }
}
