/*
 * Packs fifteen vehicle setting values into a 9-byte control point PDU, built once in init and
 * returned as the same array by getPdu. Bytes 0 and 1 carry the message type's raw value and
 * expected length. Bytes 2 to 8 each hold two or three settings joined with or, so each value must
 * stay within its slot. toString and the init log print the same per-setting dump.
 */
package com.tordevo.kawasaki.rideology.data.data_source.pdus.ControlPoint

import android.util.Log

class PduChangeVehicleSettings (
    ktrc:         Int,
    powerMode:    Int,
    kqs:          Int,
    kebc:         Int,
    klcm:         Int,
    loadAdjustment: Int,
    preloadMode:  Int,
    presetMode:   Int,
    kecsMode:     Int,
    frComp:       Int,
    frTens:       Int,
    rrComp:       Int,
    rrTens:       Int,
    riderMode:    Int,
    rainMode:     Int

) : PduControlPoint(MessageType(MessageType.MessageTypeEnum.CHANGE_VEHICLE_SETTINGS))  {

    private val mPdu: ByteArray

    private var mKtrc:          Int
    private var mPowerMode:     Int
    private var mKqs:           Int
    private var mKebc:          Int
    private var mKlcm:          Int
    private var mLoadAdjustment: Int
    private var mPreloadMode:   Int
    private var mPresetMode:    Int
    private var mKecsMode:      Int
    private var mFrComp:        Int
    private var mFrTens:        Int
    private var mRrComp:        Int
    private var mRrTens:        Int
    private var mRiderMode:     Int
    private var mRainMode:      Int

    init {
        mKtrc           = ktrc
        mPowerMode      = powerMode
        mKqs            = kqs
        mKebc           = kebc
        mKlcm           = klcm
        mLoadAdjustment = loadAdjustment
        mPreloadMode    = preloadMode
        mPresetMode     = presetMode
        mKecsMode       = kecsMode
        mFrComp         = frComp
        mFrTens         = frTens
        mRrComp         = rrComp
        mRrTens         = rrTens
        mRiderMode      = riderMode
        mRainMode       = rainMode

        Log.i(TAG, "init")

        var infoString =  "ktrc            = $mKtrc \n" +
                "powerMode      = $mPowerMode\n" +
                "kqs            = $mKqs\n" +
                "kebc           = $mKebc\n" +
                "klcm           = $mKlcm\n" +
                "loadAdjustment = $mLoadAdjustment\n" +
                "preloadMode    = $mPreloadMode\n" +
                "presetMode     = $mPresetMode\n" +
                "kecsMode       = $mKecsMode\n" +
                "frComp         = $mFrComp\n" +
                "frTens         = $mFrTens\n" +
                "rrComp         = $mRrComp\n" +
                "rrTens         = $mRrTens\n" +
                "riderMode      = $mRiderMode\n" +
                "rainMode       = $mRainMode\n"

        Log.i(TAG, infoString)

        mPdu = ByteArray(PDU_SIZE)
        mPdu[0] = messageType.messageTypeEnumValue.rawValue.toByte()
        mPdu[1] = messageType.expectedLength().toByte()

        // ktrc goes in bits 7-4 and powerMode in bits 3-0; ktrc 3 and powerMode 2 give 0x32 = 50.
        // A powerMode above 15 would set ktrc's bits, and any ktrc bits above the byte are dropped
        // by toByte.
        mPdu[2] = ((mKtrc shl 4) or (mPowerMode)).toByte()
        // kqs goes in bits 7-4, kebc in bits 3-2 and klcm in bits 1-0; kqs 1, kebc 2, klcm 1 give
        // 16+8+1 = 25.
        mPdu[3] = ((mKqs  shl 4) or (mKebc shl 2) or (mKlcm)).toByte()
        // loadAdjustment starts at bit 3 and preloadMode fills bits 2-0; loadAdjustment 1 and
        // preloadMode 5 give 8 or 5 = 13.
        mPdu[4] = ((mLoadAdjustment shl 3) or (mPreloadMode)).toByte()
        // Same split as byte 4: presetMode starts at bit 3 and kecsMode fills bits 2-0.
        mPdu[5] = ((mPresetMode shl 3) or (mKecsMode)).toByte()
        // frComp goes in bits 7-4 and frTens in bits 3-0. Byte 7 uses the same split for rrComp
        // and rrTens, e.g. 4 and 9 give 0x49 = 73.
        mPdu[6] = ((mFrComp shl 4) or (mFrTens)).toByte()
        mPdu[7] = ((mRrComp shl 4) or (mRrTens)).toByte()
        // Rider mode uses bits 7-6 and rain mode bits 5-4, each 0..3; the lower four bits stay zero.
        mPdu[8] = ((mRiderMode shl 6) or (mRainMode shl 4)).toByte()


    }

    override fun getPdu(): ByteArray {
        return mPdu
    }

    override fun toString(): String {
        return "ktrc            = $mKtrc \n" +
                "powerMode      = $mPowerMode\n" +
                "kqs            = $mKqs\n" +
                "kebc           = $mKebc\n" +
                "klcm           = $mKlcm\n" +
                "loadAdjustment = $mLoadAdjustment\n" +
                "preloadMode    = $mPreloadMode\n" +
                "presetMode     = $mPresetMode\n" +
                "kecsMode       = $mKecsMode\n" +
                "frComp         = $mFrComp\n" +
                "frTens         = $mFrTens\n" +
                "rrComp         = $mRrComp\n" +
                "rrTens         = $mRrTens\n" +
                "riderMode      = $mRiderMode\n" +
                "rainMode       = $mRainMode\n"
    }

    companion object {
        private const val TAG = "PduChangeVehicleSetting"
        private const val PDU_SIZE = 9

    }

}
