package com.tordevo.kawasaki.rideology

import android.app.Activity
import android.app.Dialog
import android.app.Service
import android.content.ComponentName
import android.content.pm.PackageManager
import android.content.Intent
import android.content.ContextWrapper
import android.os.Looper
import android.graphics.Rect
import android.view.View
import android.webkit.WebView
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * The host's part of running the app under Robolectric, as Android would: it starts the launcher
 * activity, runs the main looper, the app's background work and its posted delays, and starts each
 * activity the app asks for; when the screen on top finishes, it destroys it and resumes the one beneath.
 * It taps nothing by itself; [press] is the user's tap.
 */
class AppHost(private val onScreen: (Activity) -> Unit = {}) {

    private val controllers = HashMap<Activity, ActivityController<out Activity>>()
    /** The started activities not yet destroyed, the screen on top last (Android's back stack). */
    private val stack = ArrayList<Activity>()
    private val services = HashMap<String, ServiceController<out Service>>()
    private val created = LinkedHashSet<String>()

    /** The app's services created so far (by name), in order. */
    val createdServices: Set<String> get() = created
    private val shownUrls = HashMap<WebView, String>()
    private var current: Activity? = null
    private val app = RuntimeEnvironment.getApplication()

    /** Starts the app from its launcher and returns the screen it settles on. */
    fun launch(): Activity = open(Intent(Intent.ACTION_MAIN).setClass(app, SplashActivity::class.java))

    /** Starts the app's activity named by [intent] and returns the screen the app settles on. */
    fun open(intent: Intent): Activity {
        // bindService answers with the binder of the app's own services (those no system permission
        // guards); a service is created when it is first started.
        app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_SERVICES).services
            ?.filter { it.permission == null }?.forEach {
                val service = Intent().setComponent(ComponentName(app, it.name))
                shadowOf(app).setComponentNameAndServiceForBindService(service.component, controller(service).get().onBind(service))
            }
        return follow(start(intent))
    }

    /** The app's service named by [intent], created as Android would on first start. */
    fun service(intent: Intent): Service = controller(intent).let {
        if (created.add(intent.component!!.className)) it.create()
        it.get()
    }

    @Suppress("UNCHECKED_CAST")
    private fun controller(intent: Intent): ServiceController<out Service> = services.getOrPut(intent.component!!.className) {
        Robolectric.buildService(Class.forName(intent.component!!.className) as Class<Service>, intent)
    }

    /**
     * Taps the visible view showing [text] on [activity], or on its open dialog, which takes the taps while
     * it shows, and returns the screen the app settles on.
     */
    fun press(activity: Activity, text: String): Activity {
        val view = visibleViews(window(activity)).firstOrNull { it is TextView && it.text.toString() == text }
            ?: throw AssertionError("No visible \"$text\" on ${activity.javaClass.simpleName}: ${texts(activity)}")
        // The tap lands on the view, or on the clickable row or item that holds it.
        generateSequence(view) { it.parent as? View }.firstOrNull { it.isClickable }?.performClick() ?: view.performClick()
        return follow(activity)
    }

    /** Taps the visible view with id [viewId] (an icon without text) and returns the screen the app settles on. */
    fun press(activity: Activity, viewId: Int): Activity {
        val view = visibleViews(window(activity)).firstOrNull { it.id == viewId }
            ?: throw AssertionError("No visible view ${activity.resources.getResourceEntryName(viewId)} on ${activity.javaClass.simpleName}")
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
            val next = shadowOf(current).nextStartedActivity
            if (next == null) {
                if (!current.isFinishing) continue
                current = back(current) ?: return current
            } else if (next.component == null) {
                println(">> the app asks the system for ${next.action}"); continue
            } else {
                val previous = current
                current = start(next)
                controllers[previous]?.let { if (previous.isFinishing) close(previous) else it.pause().stop() }
            }
            left = millis
        }
        return current
    }

    /**
     * Runs the app until [condition] holds, 20 s at most, giving the BLE threads about as much real time as the
     * app's clock moves on, so the app's timers do not outrun the bike's answers.
     */
    fun followUntil(activity: Activity, condition: () -> Boolean): Activity {
        var current = activity
        val end = System.currentTimeMillis() + 20000
        while (!condition() && System.currentTimeMillis() < end) {
            current = follow(current, 100)
            Thread.sleep(100)
        }
        return current
    }

    @Suppress("UNCHECKED_CAST")
    private fun start(intent: Intent): Activity {
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        val controller = Robolectric.buildActivity(type, intent).setup()
        controllers[controller.get()] = controller
        stack.add(controller.get())
        current = controller.get()
        run(SETTLE_MS)
        onScreen(controller.get())
        return controller.get()
    }

    /** Destroys [finished] and resumes the screen beneath it, or returns null when none is left. */
    private fun back(finished: Activity): Activity? {
        close(finished)
        val beneath = stack.lastOrNull() ?: return null.also { println(">> the app has no screen left") }
        controllers.getValue(beneath).restart().resume()
        current = beneath
        run(SETTLE_MS)
        onScreen(beneath)
        return beneath
    }

    private fun close(activity: Activity) {
        stack.remove(activity)
        controllers.remove(activity)?.pause()?.stop()?.destroy()
    }

    private fun run(millis: Long) {
        repeat((millis / STEP_MS).toInt()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(STEP_MS))
            Thread.sleep(REAL_WAIT_MS)
            shadowOf(Looper.getMainLooper()).idle()
            while (true) {
                val intent = shadowOf(app).nextStartedService ?: break
                service(intent).onStartCommand(intent, 0, 1)
            }
            current?.let { draw(it.window.decorView); finishPageLoads(it.window.decorView) }
        }
    }

    /** The part of a frame Robolectric leaves out: scrolling views (a pager's page change) move on. */
    private fun draw(view: View) {
        view.computeScroll()
        if (view is ViewGroup) (0 until view.childCount).forEach { draw(view.getChildAt(it)) }
    }

    /** The web engine's part: each page a WebView was told to load finishes loading. */
    private fun finishPageLoads(view: View) {
        if (view is WebView) {
            val url = shadowOf(view).lastLoadedUrl
            if (url != null && shownUrls.put(view, url) != url) shadowOf(view).webViewClient?.onPageFinished(view, url)
        }
        if (view is ViewGroup) (0 until view.childCount).forEach { finishPageLoads(view.getChildAt(it)) }
    }

    companion object {
        private const val STEP_MS = 100L
        private const val REAL_WAIT_MS = 10L
        private const val SETTLE_MS = 300L

        /** The texts a user sees on [activity], in layout order, then those of its open dialog. */
        fun texts(activity: Activity): List<String> = (visibleViews(activity.window.decorView) +
            (dialog(activity)?.let { visibleViews(it.window!!.decorView) } ?: emptyList())).mapNotNull {
            when (it) {
                is TextView -> it.text.toString().trim().takeIf { text -> text.isNotEmpty() }
                is WebView -> "[page ${shadowOf(it).lastLoadedUrl}]"
                else -> null
            }
        }

        /** The dialog showing over [activity], if any (the last one shown is on top). */
        private fun dialog(activity: Activity): Dialog? = ShadowDialog.getShownDialogs().lastOrNull { dialog ->
            dialog.isShowing && generateSequence(dialog.context) { (it as? ContextWrapper)?.baseContext }.any { it == activity }
        }

        /** What takes a tap on [activity]: its open dialog, else the activity's own window. */
        private fun window(activity: Activity): View = (dialog(activity)?.window ?: activity.window).decorView

        private fun visibleViews(view: View): List<View> {
            if (view.visibility != View.VISIBLE || view.alpha == 0f || rectOf(view).isEmpty) return emptyList()
            val group = view as? ViewGroup ?: return listOf(view)
            val children = (0 until group.childCount).map { group.getChildAt(it) }
            // A page shown in a WebView hides what lies under it, and so does a later sibling with a background,
            // drawn over the earlier ones.
            val shown = children.filter { it.visibility == View.VISIBLE && it.alpha > 0f }
            val pages = shown.filter { it is WebView }.map { rectOf(it) }
            return listOf(view) + children.filterIndexed { index, child ->
                child is WebView || (pages + shown.filter { it.background != null && children.indexOf(it) > index }.map { rectOf(it) })
                    .none { it.contains(rectOf(child)) }
            }.flatMap { visibleViews(it) }
        }

        // Robolectric's WebView has no size of its own: a page fills the WebView's parent.
        private fun rectOf(view: View): Rect = Rect().takeIf { view.getGlobalVisibleRect(it) }
            ?: if (view is WebView) rectOf(view.parent as View) else Rect()
    }
}
