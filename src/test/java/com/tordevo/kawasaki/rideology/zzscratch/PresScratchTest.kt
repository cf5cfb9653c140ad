package com.tordevo.kawasaki.rideology.zzscratch

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import com.tordevo.kawasaki.rideology.AppHost
import com.tordevo.kawasaki.rideology.presentation.presenters.notification_service.MainNotificationService
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PresScratchTest {
    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        val svc = Robolectric.buildService(MainNotificationService::class.java).create().get()
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, MainNotificationService::class.java), svc.onBind(Intent()))
        val host = AppHost { print(it) }
        var screen = host.launch()
        for (label in System.getProperty("press", "").split(',').map { it.trim() }.filter { it.isNotEmpty() }) {
            println(">> press \"$label\"")
            screen = host.press(screen, label)
            print(screen)
        }
    }
    private fun print(activity: Activity) {
        println("== ${activity.javaClass.simpleName} ==")
        AppHost.texts(activity).forEach { println("   $it") }
    }
}
