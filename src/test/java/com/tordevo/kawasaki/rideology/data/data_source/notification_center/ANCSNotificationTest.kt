package com.tordevo.kawasaki.rideology.data.data_source.notification_center

import org.junit.Assert.assertArrayEquals
import org.junit.Test

class ANCSNotificationTest {

    /** The vehicle reads the ANCS Notification Source layout; the UID goes little-endian. */
    @Test
    fun packetFollowsTheNotificationSourceLayout() {
        val packet = ANCSNotification(2, 26, 6, 3, 0x0A0B0C0D).byteArray
        assertArrayEquals(byteArrayOf(2, 26, 6, 3, 0x0D, 0x0C, 0x0B, 0x0A), packet)
    }
}
