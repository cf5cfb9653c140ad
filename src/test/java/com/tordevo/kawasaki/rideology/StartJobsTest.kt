/*
 * Drives the app from its launcher through AppHost under Robolectric, moving on by pressing a
 * visible label or a view id and checking each screen's activity type and its visible texts. JUnit
 * builds a new test object for each test method, so each test gets its own AppHost, and only what
 * the app itself stores carries from one launch to the next. The first launch shows the legal
 * screen, and two agreements lead to MainActivity. Tests that need the main shell reach it through
 * startAndAgree, and later launches in the same test then open MainActivity directly.
 */
package com.tordevo.kawasaki.rideology

import android.app.Activity
import android.os.Looper
import com.tordevo.kawasaki.rideology.presentation.presenters.notification_service.MainNotificationService
import com.tordevo.kawasaki.rideology.presentation.presenters.notification_service.NotificationService
import com.tordevo.kawasaki.rideology.presentation.ui.activities.DoneFromTutorialsActivity
import com.tordevo.kawasaki.rideology.presentation.ui.activities.LegalStartDocumentsActivity
import com.tordevo.kawasaki.rideology.presentation.ui.activities.RenameDoneActivity
import com.tordevo.kawasaki.rideology.presentation.ui.activities.RenameTutorialActivity
import com.tordevo.kawasaki.rideology.presentation.ui.activities.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Jobs 1, 2, 3, 8 and 15: the start, the legal screen, the main shell, the tutorials and the legal and help pages. */
@RunWith(RobolectricTestRunner::class)
class StartJobsTest {

    /**
     * Shared by every step of one test; its createdServices is read to check which services the
     * main shell created.
     */
    private val host = AppHost()

    /**
     * Works only on a first start: the launch shows the EULA, the first AGREE moves on to the
     * privacy policy and the second reaches MainActivity. Calling it after the agreement is stored
     * would press AGREE on a screen that lacks it.
     */
    private fun startAndAgree(): Activity {
        var screen = host.launch()
        screen = host.press(screen, AGREE)
        return host.press(screen, AGREE)
    }

    @Test
    fun firstStartAsksForBothDocumentsAndTheNextStartGoesStraightToMain() {
        val legal = host.launch()
        assertTrue(legal is LegalStartDocumentsActivity)
        assertTrue(AppHost.texts(legal).contains("[page ${RuntimeEnvironment.getApplication().getString(R.string.legal_eula_url)}]"))
        val privacyPolicy = host.press(legal, AGREE)
        assertTrue(AppHost.texts(privacyPolicy).contains("[page ${RuntimeEnvironment.getApplication().getString(R.string.legal_privacy_policy_url)}]"))
        assertTrue(host.press(privacyPolicy, AGREE) is MainActivity)

        // The agreement outlives the launch, so starting again skips the legal screen.
        assertTrue(host.launch() is MainActivity)
    }

    @Test
    fun leavingTheStartAndComingBackWithinItsDelayOpensTheNextScreenOnce() {
        // Builds SplashActivity directly, outside AppHost, so the activities it starts can be
        // counted from its shadow.
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup()
        // The legal check answers in real time; the app's clock stands until the user is back.
        fun answered() = repeat(40) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) }
        answered()
        splash.pause().stop().restart().resume()
        answered()
        // Moves the looper clock 2 s past the resume, beyond the splash delay, so every pending
        // start is due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // Pulls started intents until none is left, so a start scheduled twice gives a count of 2.
        assertEquals(1, generateSequence { shadowOf(splash.get()).nextStartedActivity }.count())
    }

    @Test
    fun aFailedLegalCheckShowsTheErrorScreenWhoseReloadChecksAgain() {
        // Opens the error screen at once by passing the failure in the intent, without a real
        // legal check failing.
        val error = host.open(LegalStartDocumentsActivity.newIntent(RuntimeEnvironment.getApplication(), Exception("no answer")))
        assertTrue(AppHost.texts(error).contains(RuntimeEnvironment.getApplication().getString(R.string.loadingLegalApiErrorTitle)))
        // The check run again by Reload succeeds in the test setup and shows the EULA page.
        val reloaded = host.press(error, "Reload")
        assertTrue(AppHost.texts(reloaded).contains("[page ${RuntimeEnvironment.getApplication().getString(R.string.legal_eula_url)}]"))
        // A failure that carries no message shows the same screen.
        val noMessage = host.open(LegalStartDocumentsActivity.newIntent(RuntimeEnvironment.getApplication(), NullPointerException()))
        assertTrue(AppHost.texts(noMessage).contains(RuntimeEnvironment.getApplication().getString(R.string.loadingLegalApiErrorTitle)))
    }

    @Test
    fun mainShellAsksPermissionsStartsTheNotificationServiceAndSwitchesPages() {
        // Opening the main shell requests runtime permissions and binds a service. The two
        // notification services are created in this order.
        val main = startAndAgree()
        assertTrue(shadowOf(main).lastRequestedPermission.requestedPermissions.isNotEmpty())
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).boundServiceConnections.isNotEmpty())
        assertEquals(listOf(MainNotificationService::class.java.name, NotificationService::class.java.name), host.createdServices.toList())
        // Both tab presses go to the same main activity, so each switches the page inside it.
        assertTrue(AppHost.texts(host.press(main, "Tuning")).contains("Vehicle Settings"))
        assertTrue(AppHost.texts(host.press(main, "Settings")).contains("Terms and conditions"))
    }

    @Test
    fun tutorialsRunToTheirDoneScreens() {
        // The clear-paired-devices tutorial has five pages after Start; a change to its page count
        // breaks repeat(5).
        var screen = host.press(startAndAgree(), "Settings")
        screen = host.press(host.press(screen, "Clear paired devices"), "Start")
        repeat(5) { screen = host.press(screen, "Next") }
        screen = host.press(screen, "Done")
        assertTrue(screen is DoneFromTutorialsActivity)
        assertTrue(host.press(screen, "Exit") is MainActivity)

        // This launch goes straight to MainActivity because the agreement was stored earlier in
        // this test.
        screen = host.press(host.press(host.press(host.launch(), "Settings"), "Rename vehicle"), "Start")
        assertTrue(host.press(screen, "Skip") is RenameDoneActivity)

        // A tutorial recreated (e.g. on turning the phone) shows its page again.
        val tutorial = Robolectric.buildActivity(RenameTutorialActivity::class.java).setup()
        val page = AppHost.texts(tutorial.get())
        // The texts read before and after recreate must match in full, page by page.
        assertEquals(page, AppHost.texts(tutorial.recreate().get()))
    }

    @Test
    fun legalAndHelpPagesShowTheirDocumentsAndGoBack() {
        val app = RuntimeEnvironment.getApplication()
        // Presses on this same activity open each row's page, and actionLeft leads back to the
        // settings list.
        val main = host.press(startAndAgree(), "Settings")
        for ((row, page) in listOf("Terms and conditions" to app.getString(R.string.legal_eula_url),
                "Privacy policy" to app.getString(R.string.legal_privacy_policy_url))) {
            assertTrue(AppHost.texts(host.press(main, row)).contains("[page $page]"))
            // AppHost.press also takes a view id; the back button here has no label to press.
            // Seeing the row's own text again shows the list is back.
            assertTrue(AppHost.texts(host.press(main, R.id.actionLeft)).contains(row))
        }
        // The Manual / FAQ address is only checked to be an http page, not a fixed URL.
        assertTrue(AppHost.texts(host.press(main, "Manual / FAQ")).any { it.startsWith("[page http") })
        assertTrue(AppHost.texts(host.press(main, R.id.actionLeft)).contains("Manual / FAQ"))
    }

    companion object {
        /**
         * Both legal documents carry the same button label, which is why startAndAgree presses it
         * twice.
         */
        private const val AGREE = "Agree and continue"
    }
}
