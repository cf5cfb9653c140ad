/*
 * Encodes per-category notification counts into a fixed 14-byte NOTIFY_ICON_CONTROLLER message and
 * exposes the same values through NotifyIconInterface getters. The secondary constructor takes
 * twelve raw counts and derives a 0/1 flag and a capped count for each one. It then forwards those
 * 24 values to the primary constructor, whose init packs each pair into one byte after a two-byte
 * header. The array is built once at construction, and getPdu returns it without encoding it
 * again.
 */
package com.tordevo.kawasaki.rideology.data.data_source.pdus.ControlPoint

import android.util.Log
import com.tordevo.kawasaki.rideology.data.entities.notification_center.NotifyIconInterface

/**
 * The primary constructor takes flag/count pairs exactly as given, and only the secondary
 * constructor limits them. Callers of this one must keep each flag in 0..1 and each count in
 * 0..127 for the byte layout below to hold.
 */
class PduNotifyIconController (
    private val notifyCategoryIDOther: Int,
    private val notifyNumberOther: Int,
    private val notifyCategoryIDInCall: Int,
    private val notifyNumberInCall: Int,
    private val notifyCategoryIDMisCall: Int,
    private val notifyNumberMisCall: Int,
    private val notifyCategoryIDVoicemail: Int,
    private val notifyNumberVoicemail: Int,
    private val notifyCategoryIDSocial: Int,
    private val notifyNumberSocial: Int,
    private val notifyCategoryIDSchedule: Int,
    private val notifyNumberSchedule: Int,
    private val notifyCategoryIDEmail: Int,
    private val notifyNumberEmail: Int,
    private val notifyCategoryIDNews: Int,
    private val notifyNumberNews: Int,
    private val notifyCategoryIDFitness: Int,
    private val notifyNumberFitness: Int,
    private val notifyCategoryIDBusiness: Int,
    private val notifyNumberBusiness: Int,
    private val notifyCategoryIDLocation: Int,
    private val notifyNumberLocation: Int,
    private val notifyCategoryIDEntertainment: Int,
    private val notifyNumberEntertainment: Int
) : PduControlPoint(PduControlPoint.MessageType(PduControlPoint.MessageType.MessageTypeEnum.NOTIFY_ICON_CONTROLLER)), NotifyIconInterface {
    /**
     * Size 14 is two header bytes plus the 12 payload bytes that MessageType.expectedLength
     * reports for this type.
     */
    private val mPdu = ByteArray(PDU_SIZE)

    init {
        Log.i(TAG, "init")
        // Header: byte 0 is the message code (10) and byte 1 is the payload length (12).
        mPdu[0] = messageType.messageTypeEnumValue.rawValue.toByte()
        mPdu[1] = messageType.expectedLength().toByte()
        // Each payload byte holds the category flag in bit 7 and the count in bits 0 to 6. For
        // example, a flag of 1 and a count of 5 give (1 shl 7) + 5 = 133, which toByte stores as
        // -123, the same bit pattern 0x85.
        mPdu[2] = ((notifyCategoryIDOther shl 7) + notifyNumberOther).toByte()
        // Bytes 2 to 13 follow a fixed category order, Other through Entertainment, matching the
        // constructor's parameter order. Reordering these lines changes which byte carries which
        // category.
        mPdu[3] = ((notifyCategoryIDInCall shl 7) + notifyNumberInCall).toByte()
        mPdu[4] = ((notifyCategoryIDMisCall shl 7) + notifyNumberMisCall).toByte()
        mPdu[5] = ((notifyCategoryIDVoicemail shl 7) + notifyNumberVoicemail).toByte()
        mPdu[6] = ((notifyCategoryIDSocial shl 7) + notifyNumberSocial).toByte()
        mPdu[7] = ((notifyCategoryIDSchedule shl 7) + notifyNumberSchedule).toByte()
        mPdu[8] = ((notifyCategoryIDEmail shl 7) + notifyNumberEmail).toByte()
        mPdu[9] = ((notifyCategoryIDNews shl 7) + notifyNumberNews).toByte()
        mPdu[10] = ((notifyCategoryIDFitness shl 7) + notifyNumberFitness).toByte()
        mPdu[11] = ((notifyCategoryIDBusiness shl 7) + notifyNumberBusiness).toByte()
        mPdu[12] = ((notifyCategoryIDLocation shl 7) + notifyNumberLocation).toByte()
        mPdu[13] = ((notifyCategoryIDEntertainment shl 7) + notifyNumberEntertainment).toByte()
    }

    /**
     * Derives each pair from a raw count. The flag is 1 only for counts above zero, and counts
     * above NOTIFY_CATEGORY_COUNT_MAX_VALUE are capped to it. For example, 200 emails become flag
     * 1 and count 127, which packs to 255 (byte -1), while 0 becomes flag 0 and count 0. Counts of
     * zero or below set the flag to 0 and keep their own value.
     */
    constructor(
        notifyNumberOther: Int,
        notifyNumberInCall: Int,
        notifyNumberMisCall: Int,
        notifyNumberVoicemail: Int,
        notifyNumberSocial: Int,
        notifyNumberSchedule: Int,
        notifyNumberEmail: Int,
        notifyNumberNews: Int,
        notifyNumberFitness: Int,
        notifyNumberBusiness: Int,
        notifyNumberLocation: Int,
        notifyNumberEntertainment: Int
    ) : this(
        if (notifyNumberOther <= 0) 0 else 1,
        if (notifyNumberOther > NOTIFY_CATEGORY_COUNT_MAX_VALUE) NOTIFY_CATEGORY_COUNT_MAX_VALUE
        else notifyNumberOther,
        if (notifyNumberInCall <= 0) 0 else 1,
        if (notifyNumberInCall > NOTIFY_CATEGORY_COUNT_MAX_VALUE) NOTIFY_CATEGORY_COUNT_MAX_VALUE
        else notifyNumberInCall,
        if (notifyNumberMisCall <= 0) 0 else 1,
        if (notifyNumberMisCall > NOTIFY_CATEGORY_COUNT_MAX_VALUE) NOTIFY_CATEGORY_COUNT_MAX_VALUE
        else notifyNumberMisCall,
        if (notifyNumberVoicemail <= 0) 0 else 1,
        if (notifyNumberVoicemail > NOTIFY_CATEGORY_COUNT_MAX_VALUE) NOTIFY_CATEGORY_COUNT_MAX_VALUE
        else notifyNumberVoicemail,
        if (notifyNumberSocial <= 0) 0 else 1,
        if (notifyNumberSocial > NOTIFY_CATEGORY_COUNT_MAX_VALUE) NOTIFY_CATEGORY_COUNT_MAX_VALUE
        else notifyNumberSocial,
        if (notifyNumberSchedule <= 0) 0 else 1,
        if (notifyNumberSchedule > NOTIFY_CATEGORY_COUNT_MAX_VALUE) NOTIFY_CATEGORY_COUNT_MAX_VALUE
        else notifyNumberSchedule,
        if (notifyNumberEmail <= 0) 0 else 1,
        if (notifyNumberEmail > NOTIFY_CATEGORY_COUNT_MAX_VALUE) NOTIFY_CATEGORY_COUNT_MAX_VALUE
        else notifyNumberEmail,
        if (notifyNumberNews <= 0) 0 else 1,
        if (notifyNumberNews > NOTIFY_CATEGORY_COUNT_MAX_VALUE) NOTIFY_CATEGORY_COUNT_MAX_VALUE
        else notifyNumberNews,
        if (notifyNumberFitness <= 0) 0 else 1,
        if (notifyNumberFitness > NOTIFY_CATEGORY_COUNT_MAX_VALUE) NOTIFY_CATEGORY_COUNT_MAX_VALUE
        else notifyNumberFitness,
        if (notifyNumberBusiness <= 0) 0 else 1,
        if (notifyNumberBusiness > NOTIFY_CATEGORY_COUNT_MAX_VALUE) NOTIFY_CATEGORY_COUNT_MAX_VALUE
        else notifyNumberBusiness,
        if (notifyNumberLocation <= 0) 0 else 1,
        if (notifyNumberLocation > NOTIFY_CATEGORY_COUNT_MAX_VALUE) NOTIFY_CATEGORY_COUNT_MAX_VALUE
        else notifyNumberLocation,
        if (notifyNumberEntertainment <= 0) 0 else 1,
        if (notifyNumberEntertainment > NOTIFY_CATEGORY_COUNT_MAX_VALUE) NOTIFY_CATEGORY_COUNT_MAX_VALUE
        else notifyNumberEntertainment
    )

    /**
     * These getters return the values as stored after the secondary constructor's derivation, so
     * they report flags and capped counts, not the raw input. The Int? return type comes from the
     * interface, and these getters never return null.
     */
    override fun getNotifyCategoryIDOtherValue(): Int? {
        return notifyCategoryIDOther
    }

    override fun getNotifyNumberOtherValue(): Int? {
        return notifyNumberOther
    }

    override fun getNotifyCategoryIDInCallValue(): Int? {
        return notifyCategoryIDInCall
    }

    override fun getNotifyNumberInCallValue(): Int? {
        return notifyNumberInCall
    }

    override fun getNotifyCategoryIDMisCallValue(): Int? {
        return notifyCategoryIDMisCall
    }

    override fun getNotifyNumberMisCallValue(): Int? {
        return notifyNumberMisCall
    }

    override fun getNotifyCategoryIDVoicemailValue(): Int? {
        return notifyCategoryIDVoicemail
    }

    override fun getNotifyNumberVoicemailValue(): Int? {
        return notifyNumberVoicemail
    }

    override fun getNotifyCategoryIDSocialValue(): Int? {
        return notifyCategoryIDSocial
    }

    override fun getNotifyNumberSocialValue(): Int? {
        return notifyNumberSocial
    }

    override fun getNotifyCategoryIDScheduleValue(): Int? {
        return notifyCategoryIDSchedule
    }

    override fun getNotifyNumberScheduleValue(): Int? {
        return notifyNumberSchedule
    }

    override fun getNotifyCategoryIDEmailValue(): Int? {
        return notifyCategoryIDEmail
    }

    override fun getNotifyNumberEmailValue(): Int? {
        return notifyNumberEmail
    }

    override fun getNotifyCategoryIDNewsValue(): Int? {
        return notifyCategoryIDNews
    }

    override fun getNotifyNumberNewsValue(): Int? {
        return notifyNumberNews
    }

    override fun getNotifyCategoryIDFitnessValue(): Int? {
        return notifyCategoryIDFitness
    }

    override fun getNotifyNumberFitnessValue(): Int? {
        return notifyNumberFitness
    }

    override fun getNotifyCategoryIDBusinessValue(): Int? {
        return notifyCategoryIDBusiness
    }

    override fun getNotifyNumberBusinessValue(): Int? {
        return notifyNumberBusiness
    }

    override fun getNotifyCategoryIDLocationValue(): Int? {
        return notifyCategoryIDLocation
    }

    override fun getNotifyNumberLocationValue(): Int? {
        return notifyNumberLocation
    }

    override fun getNotifyCategoryIDEntertainmentValue(): Int? {
        return notifyCategoryIDEntertainment
    }

    override fun getNotifyNumberEntertainmentValue(): Int? {
        return notifyNumberEntertainment
    }

    /**
     * Returns the internal array itself, so a caller that writes into it changes what later getPdu
     * calls return.
     */
    override fun getPdu(): ByteArray {
        return mPdu
    }

    companion object {
        private const val TAG = "PduChangeVehicleSetting"
        /**
         * 127 is the largest value that fits in the seven low bits of a payload byte.
         */
        const val NOTIFY_CATEGORY_COUNT_MAX_VALUE = 127
        /**
         * Must equal 2 + expectedLength() for NOTIFY_ICON_CONTROLLER, because the init writes
         * indices 0 through 13.
         */
        private const val PDU_SIZE = 14
    }
}
