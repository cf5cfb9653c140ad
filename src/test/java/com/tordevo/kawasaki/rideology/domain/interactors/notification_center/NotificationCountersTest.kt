package com.tordevo.kawasaki.rideology.domain.interactors.notification_center

import com.tordevo.kawasaki.rideology.data.data_source.ble_connection.VehicleModelDataSource
import com.tordevo.kawasaki.rideology.data.data_source.notification_center.NotificationManager
import com.tordevo.kawasaki.rideology.data.entities.ble_connection.VehicleModel
import com.tordevo.kawasaki.rideology.domain.InlineExecutor
import com.tordevo.kawasaki.rideology.domain.TestLink
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Phone notifications counted for a model that shows them as icons (model 3): each change sends
 * the notify-icon PDU carrying every count.
 */
@RunWith(RobolectricTestRunner::class)
class NotificationCountersTest {

    private val link = TestLink { null }

    /** Missed call, social and e-mail counts of the last notify-icon PDU sent. */
    private fun lastIcons(): List<Int> {
        val pdu = link.writes.last()
        assertEquals(10, pdu[0].toInt())
        return listOf(4, 6, 8).map { pdu[it].toInt() and 0x7F }
    }

    @Test
    fun countsFollowTheActiveNotifications() {
        link.install()
        VehicleModelDataSource.setLastVehicleModelPaired(VehicleModel(3))

        // Each group takes the receiver's count of its active notifications, not a sum.
        AddEmailNotificationUseCase(2, 1, InlineExecutor).execute()
        AddEmailNotificationUseCase(3, 1, InlineExecutor).execute()
        AddSocialNotificationUseCase(4, 1, InlineExecutor).execute()
        AddMissedCallNotificationUseCase(2, 1, InlineExecutor).execute()
        assertEquals(listOf(2, 4, 3), lastIcons())

        // Removing or resetting leaves what is still active.
        RemSocialNotificationUseCase(1, 1, InlineExecutor).execute()
        RemEmailNotificationUseCase(0, 1, InlineExecutor).execute()
        ResetMissedCallNotificationUseCase(0, 1, InlineExecutor).execute()
        assertEquals(listOf(0, 1, 0), lastIcons())
        assertEquals(0, NotificationManager.emailCount)
    }
}
