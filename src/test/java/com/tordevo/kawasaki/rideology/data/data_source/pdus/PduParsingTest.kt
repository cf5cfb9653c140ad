/*
 * Tests the PDU decoders directly on byte arrays, with no bike or BLE link: a part number read as
 * text, the lookup from a wire code to a message type, and the size limit of BitReader.
 */
package com.tordevo.kawasaki.rideology.data.data_source.pdus

import android.app.Application

import com.tordevo.kawasaki.rideology.data.data_source.pdus.DataSource.PduDataSource
import com.tordevo.kawasaki.rideology.data.data_source.pdus.DataSource.PduPartNumberModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PduParsingTest {

    @Test
    fun partNumberIsReadFromTenBytes() {
        // The ten ASCII bytes of "39080-0123" read back as the same string.
        assertEquals("39080-0123", PduPartNumberModel("39080-0123".toByteArray()).partNumberModel)
    }

    @Test
    fun wireTypeCodeSelectsTheMessageTypeAndUnknownCodesStayUnknown() {
        // Code 0x12 maps to VEHICLE_INFORMATION_8202. For 0x0B, which the test name treats as
        // unknown, the expected length is 0.
        assertEquals(PduDataSource.MessageType.MessageTypeEnum.VEHICLE_INFORMATION_8202,
            PduDataSource.MessageType(0x12).messageTypeEnumValue)
        assertEquals(0, PduDataSource.MessageType(0x0B).expectedLength())
    }

    @Test
    fun payloadLongerThanEighteenBytesIsRejected() {
        // Nineteen bytes is one more than the 18-byte limit, so BitReader throws while the part
        // number is built.
        val e = assertThrows(BitReader.BitReaderException::class.java) { PduPartNumberModel(ByteArray(19)) }
        assertEquals(BitReader.BitReaderException.BitReaderExceptionType.DataExceedSupportedSize, e.exceptionType)
    }
}
