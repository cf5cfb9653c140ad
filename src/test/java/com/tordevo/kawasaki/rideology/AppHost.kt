package com.tordevo.kawasaki.rideology

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/**
 * The host's part of running the app under Robolectric, as Android would: it starts the launcher
 * activity, runs the main looper, the app's background work and its posted delays, and starts each
 * activity the app asks for. It taps nothing by itself; [press] is the user's tap.
 */
class AppHost(private val onScreen: (Activity) -> Unit = {}) {

    private val controllers = HashMap<Activity, ActivityController<out Activity>>()

    /** Starts the app from its launcher and returns the screen it settles on. */
    fun launch(): Activity = follow(start(Intent(Intent.ACTION_MAIN).setClass(
        RuntimeEnvironment.getApplication(), SplashActivity::class.java)))

    /** Taps the visible view showing [text] on [activity] and returns the screen the app settles on. */
    fun press(activity: Activity, text: String): Activity {
        val view = visibleViews(activity.window.decorView).firstOrNull { it is TextView && it.text.toString() == text }
            ?: throw AssertionError("No visible \"$text\" on ${activity.javaClass.simpleName}: ${texts(activity)}")
        view.performClick()
        return follow(activity)
    }

    /** Runs the app for [millis] of its time (looper, background threads, delays), following new activities. */
    fun follow(activity: Activity, millis: Long = 2500): Activity {
        var current = activity
        var left = millis
        while (left > 0) {
            run(STEP_MS)
            left -= STEP_MS
            val next = shadowOf(current).nextStartedActivity ?: continue
            val previous = current
            current = start(next)
            controllers.remove(previous)?.let { if (previous.isFinishing) it.pause().stop().destroy() else it.pause().stop() }
            left = millis
        }
        return current
    }

    @Suppress("UNCHECKED_CAST")
    private fun start(intent: Intent): Activity {
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        val controller = Robolectric.buildActivity(type, intent).setup()
        controllers[controller.get()] = controller
        run(SETTLE_MS)
        onScreen(controller.get())
        return controller.get()
    }

    private fun run(millis: Long) {
        repeat((millis / STEP_MS).toInt()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(STEP_MS))
            Thread.sleep(REAL_WAIT_MS)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    companion object {
        private const val STEP_MS = 100L
        private const val REAL_WAIT_MS = 10L
        private const val SETTLE_MS = 300L

        /** The texts a user sees on [activity], in layout order. */
        fun texts(activity: Activity): List<String> = visibleViews(activity.window.decorView)
            .filterIsInstance<TextView>().map { it.text.toString().trim() }.filter { it.isNotEmpty() }

        private fun visibleViews(view: View): List<View> {
            if (view.visibility != View.VISIBLE || view.alpha == 0f) return emptyList()
            val children = (view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { visibleViews(group.getChildAt(it)) } }
            return listOf(view) + (children ?: emptyList())
        }
    }
}
