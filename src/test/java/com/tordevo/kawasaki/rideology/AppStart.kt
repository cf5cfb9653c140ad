package com.tordevo.kawasaki.rideology

import android.app.Activity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import com.tordevo.kawasaki.rideology.bike.FakeBike
import com.tordevo.kawasaki.rideology.permissions.PermissionsController

/**
 * Runs the app from its launcher under Robolectric and prints each screen it reaches with its
 * visible texts (README, "Start"), with the bike stand-in of stubs/bike in range. Not one of the tests: surefire leaves it out unless asked for
 * with -Dtest=AppStart. -Dpress="Agree,Agree" taps those labels in turn, as a user would;
 * -Drestart=true starts the app once more from its launcher afterwards.
 */
@RunWith(RobolectricTestRunner::class)
class AppStart {

    @Test
    fun start() {
        // The phone's side: the user grants what the app asks for, and a bike is in range.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*PermissionsController().getPermissions())
        val bike = FakeBike.install(name = System.getProperty("bike", "Ninja-Test"))
        println(">> bike \"${bike.name}\" (${bike.address}) in range")
        val host = AppHost { print(it) }
        var screen = host.launch()
        for (label in System.getProperty("press", "").split(',').map { it.trim() }.filter { it.isNotEmpty() }) {
            println(">> press \"$label\"")
            screen = host.press(screen, label)
            print(screen)
        }
        if (System.getProperty("restart") == "true") {
            println(">> start again from the launcher")
            host.launch()
        }
    }

    private fun print(activity: Activity) {
        println("== ${activity.javaClass.simpleName} ==")
        AppHost.texts(activity).forEach { println("   $it") }
    }
}
