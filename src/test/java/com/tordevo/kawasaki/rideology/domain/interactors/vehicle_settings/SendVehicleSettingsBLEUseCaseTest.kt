package com.tordevo.kawasaki.rideology.domain.interactors.vehicle_settings

import android.os.Looper
import com.tordevo.kawasaki.rideology.RideologyApp
import com.tordevo.kawasaki.rideology.bike.FakeBike
import com.tordevo.kawasaki.rideology.data.Variable
import com.tordevo.kawasaki.rideology.data.data_source.ble_connection.BLEManager
import com.tordevo.kawasaki.rideology.data.data_source.ble_connection.VehicleModelDataSource
import com.tordevo.kawasaki.rideology.data.data_source.pdus.ControlPoint.PduChangeVehicleSettings
import com.tordevo.kawasaki.rideology.data.data_source.pdus.ControlPoint.PduControlPoint.MessageType.MessageTypeEnum
import com.tordevo.kawasaki.rideology.data.data_source.vehicle_settings.VehicleSettings
import com.tordevo.kawasaki.rideology.data.entities.ble_connection.VehicleModel
import com.tordevo.kawasaki.rideology.data.repositories.vehicle_settings.VehicleSettingsRepository
import com.tordevo.kawasaki.rideology.domain.executors.vehicle_settings.VehicleSettingsExecutor
import com.tordevo.kawasaki.rideology.domain.model.ble_connection.BLEConnectionState
import com.tordevo.kawasaki.rideology.permissions.PermissionsController
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.lang.reflect.Proxy
import java.util.concurrent.CopyOnWriteArrayList

/**
 * What a send writes to the bike: only the settings that differ from the bike's travel (others as
 * 0), and the rider-mode settings (KTRC, power, KECS, suspension) only when the file asks for the
 * rider preset, KTRC and power also for presets 5 to 7.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = RideologyApp::class)
class SendVehicleSettingsBLEUseCaseTest {

    private val model = VehicleModel(VehicleModel.MODEL_ID_B)
    private var bike: FakeBike? = null

    @After
    fun bikeOff() {
        bike?.bluetoothOff()
    }

    private fun until(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /** File 0 (the selected one) with the bike's own values as its base and [user] values set. */
    private fun storeFile(bike: FakeBike, user: VehicleSettings.() -> Unit) {
        val file = VehicleSettings(
            id = 0, position = 0, ktrc = bike.ktrc, powerMode = bike.powerMode, kqs = bike.kqs, kebc = bike.kebc,
            klcm = bike.klcm, loadAdjustment = bike.loadAdjustment, preloadMode = bike.preloadMode,
            presetMode = bike.presetMode, kecsMode = bike.kecsMode, frComp = bike.frComp, frTens = bike.frTens,
            rrComp = bike.rrComp, rrTens = bike.rrTens, riderMode = bike.riderMode, rainMode = bike.rainMode,
            fileName = "Track"
        ).apply(user)
        VehicleSettingsRepository.updateCurrentVehicleSettings(file, model)
    }

    private fun listener(outcomes: MutableList<String>) = Proxy.newProxyInstance(
        SendVehicleSettingsBLEUseCaseListener::class.java.classLoader, arrayOf(SendVehicleSettingsBLEUseCaseListener::class.java)
    ) { _, method, _ -> outcomes.add(method.name); null } as SendVehicleSettingsBLEUseCaseListener

    /** Sends the selected file and returns the change PDU the bike received. */
    private fun send(bike: FakeBike): List<Byte> {
        val outcomes = CopyOnWriteArrayList<String>()
        bike.controlPointWrites.clear()
        SendVehicleSettingsBLEUseCase(model, listener(outcomes), VehicleSettingsExecutor.instance).execute()
        until { "onSendVehicleSettingsComplete" in outcomes }
        assertEquals("onSendVehicleSettingsComplete", outcomes.last())
        return bike.controlPointWrites.single { it[0].toInt() == MessageTypeEnum.CHANGE_VEHICLE_SETTINGS.rawValue }.toList()
    }

    private fun change(ktrc: Int, power: Int, kqs: Int, load: Int, preset: Int, kecs: Int, frTens: Int, rrComp: Int, rider: Int) =
        PduChangeVehicleSettings(ktrc, power, kqs, 0, 0, load, 0, preset, kecs, 0, frTens, rrComp, 0, rider, 0).getPdu().toList()

    @Test
    fun onlyWhatDiffersIsSentAndRiderSettingsOnlyForTheRiderPreset() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*PermissionsController().getPermissions())
        BLEManager.state = Variable(BLEConnectionState.DISCONNECTED)
        val bike = FakeBike.install(model = VehicleModel.MODEL_ID_B).also { bike = it }.apply {
            ktrc = 1; powerMode = 2; kqs = 1; loadAdjustment = 6; preloadMode = 1; presetMode = 2; kecsMode = 2; riderMode = 1
        }
        BLEManager.setup()
        // A send tried before the bike is connected is told so, and takes no part in the sends below.
        val early = CopyOnWriteArrayList<String>()
        SendVehicleSettingsBLEUseCase(model, listener(early), VehicleSettingsExecutor.instance).execute()
        until { early.isNotEmpty() }
        BLEManager.connect(bike.address).subscribe({}, {})
        until { BLEManager.state.get() == BLEConnectionState.CONNECTED }
        VehicleModelDataSource.setLastVehicleModelPaired(model)

        // The rider preset: KTRC, KECS and front tension differ and travel; power and rear
        // compression are set to what the bike has, so they go as 0 like every untouched value.
        storeFile(bike) {
            presetMode_user = 4; riderMode_user = 2; ktrc_user = 3; powerMode_user = 2; kecsMode_user = 1
            frTens_user = 8; rrComp_user = 5; kqs_user = 2; loadAdjustment_user = 6
        }
        assertEquals(change(ktrc = 3, power = 0, kqs = 2, load = 0, preset = 4, kecs = 1, frTens = 8, rrComp = 0, rider = 2), send(bike))
        assertEquals(listOf(3, 1, 8, 4, 2), listOf(bike.ktrc, bike.kecsMode, bike.frTens, bike.presetMode, bike.riderMode))

        // Back to the road preset: the rider settings that differ are not sent.
        storeFile(bike) {
            presetMode_user = 2; riderMode_user = 1; ktrc_user = 2; kecsMode_user = 3; frTens_user = 4; kqs_user = 1
        }
        assertEquals(change(ktrc = 0, power = 0, kqs = 1, load = 0, preset = 2, kecs = 0, frTens = 0, rrComp = 0, rider = 1), send(bike))

        // A file staying in preset 5, one of the modes 5 to 7 that take KTRC and power mode: the
        // changed KTRC travels.
        bike.presetMode = 5
        storeFile(bike) { ktrc_user = 1 }
        assertEquals(change(ktrc = 1, power = 0, kqs = 0, load = 0, preset = 0, kecs = 0, frTens = 0, rrComp = 0, rider = 0), send(bike))

        // Rain mode switched on travels beside the rider mode.
        storeFile(bike) { rainMode_user = VehicleSettings.RAIN_MODE_ON }
        send(bike)
        assertEquals(VehicleSettings.RAIN_MODE_ON, bike.rainMode)
        assertEquals(listOf("onNoConnectionAvailableToSendVehicleSettings"), early)
    }
}
