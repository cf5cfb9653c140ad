package com.tordevo.kawasaki.rideology.data.data_source.notification_center;

/**
 * One packet of the ANCS Notification Source characteristic (8 bytes): EventID, EventFlags,
 * CategoryID, CategoryCount, then the NotificationUID as a little-endian uint32. EventID 0 means
 * added, 1 modified, 2 removed. Declared in Java so that Kotlin callers may read the packet as
 * getByteArray() or as the property byteArray.
 */
public class ANCSNotification {

    private final byte[] byteArray;

    public ANCSNotification(int eventId, int eventFlags, int categoryId, int categoryCount, int notificationUid) {
        byteArray = new byte[] {
                (byte) eventId,
                (byte) eventFlags,
                (byte) categoryId,
                (byte) categoryCount,
                (byte) notificationUid,
                (byte) (notificationUid >>> 8),
                (byte) (notificationUid >>> 16),
                (byte) (notificationUid >>> 24)
        };
    }

    public byte[] getByteArray() {
        return byteArray;
    }
}
