package com.tordevo.kawasaki.rideology.data.data_source.notification_center

/**
 * The phone notification counts last sent to the vehicle, per category. Each count can be read as
 * the property (incomingCallCount) or through its getter (getIncomingCallCount()). The counts
 * passed to the mutators are the group's active notification totals that NotificationReceiver
 * counts, so they replace the stored count; only incoming calls are counted one by one.
 */
object NotificationManager {

    var incomingCallCount = 0
        @JvmName("incomingCallCount") get
        private set

    var missedCallCount = 0
        @JvmName("missedCallCount") get
        private set

    var socialCount = 0
        @JvmName("socialCount") get
        private set

    var emailCount = 0
        @JvmName("emailCount") get
        private set

    fun getIncomingCallCount(): Int = incomingCallCount

    fun getMissedCallCount(): Int = missedCallCount

    fun getSocialCount(): Int = socialCount

    fun getEmailCount(): Int = emailCount

    @Synchronized
    fun addIncomingCall() {
        incomingCallCount++
    }

    @Synchronized
    fun resetIncommingCall() {
        incomingCallCount = 0
    }

    @Synchronized
    fun addMissedCall(activeCount: Int) {
        missedCallCount = activeCount
    }

    /** Sets the missed call count to what is still active: 0 once all are dismissed. */
    @Synchronized
    fun resetMissedCall(activeCount: Int) {
        missedCallCount = activeCount
    }

    @Synchronized
    fun addSocial(activeCount: Int) {
        socialCount = activeCount
    }

    @Synchronized
    fun remSocial(activeCount: Int) {
        socialCount = activeCount
    }

    @Synchronized
    fun addEmail(activeCount: Int) {
        emailCount = activeCount
    }

    @Synchronized
    fun remEmail(activeCount: Int) {
        emailCount = activeCount
    }
}
