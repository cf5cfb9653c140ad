/*
 * Splash screen that decides, each time it is started, whether to route to the legal documents
 * screen or to MainActivity. onStart asks SplashPresenter for the legal state, and the result
 * picks a destination. Each path posts a delayed runnable that launches the next activity and
 * finishes this one. onStop disposes the subscription and clears the handler, so a stopped splash
 * does not navigate, and the next onStart repeats the whole check.
 */
package com.tordevo.kawasaki.rideology

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import com.tordevo.kawasaki.rideology.data.entities.legal.LegalStateWeb
import com.tordevo.kawasaki.rideology.data.repositories.legal.LegalRepository
import com.tordevo.kawasaki.rideology.presentation.presenters.main.SplashPresenter
import com.tordevo.kawasaki.rideology.presentation.ui.activities.LegalStartDocumentsActivity
import com.tordevo.kawasaki.rideology.presentation.ui.activities.main.MainActivity
import com.tordevo.kawasaki.rideology.presentation.utils.asRideologyApp
import io.reactivex.disposables.Disposable

class SplashActivity : AppCompatActivity() {

    private var disposableLegalState: Disposable? = null
    /**
     * Handler() with no looper binds to the looper of the constructing thread, which is the main
     * thread because activity fields are initialised during construction.
     */
    private val handler = Handler()
    private lateinit var presenter: SplashPresenter

    private fun startMainActivity() {
        Log.i(TAG, "startMainActivity")
        // onStop disposes the legal-state subscription and removes any runnable posted here;
        // onStart posts it again.
        handler.postDelayed(
            {
                startActivity(Intent(this, MainActivity::class.java))
                finish()
            },
            DELAY_DURATION
        )
    }

    private fun startEulaActivity(legalState: LegalStateWeb) {
        Log.i(TAG, "startEulaActivity")
        handler.postDelayed(
            {
                startActivity(LegalStartDocumentsActivity.newIntent(this@SplashActivity, legalState))
                finish()
            },
            DELAY_DURATION
        )
    }

    /**
     * Also routes to the legal documents screen, but passes the error instead of a legal state, so
     * that screen receives the failure.
     */
    private fun startEulaActivityForError(error: Throwable) {
        Log.i(TAG, "startEulaActivity")
        handler.postDelayed(
            {
                startActivity(
                    LegalStartDocumentsActivity.newIntent(this@SplashActivity, error)
                )
                finish()
            },
            DELAY_DURATION
        )
    }

    private fun determineNextActivity() {
        // The Disposable is kept so onStop can cancel a check still in flight. The thread the
        // callbacks run on depends on what checkLegalState emits on and is not set here.
        disposableLegalState = presenter.checkLegalState()
            .subscribe({
                // A newer EULA or privacy policy sends the user to the legal documents first;
                // otherwise the app goes straight to MainActivity.
                if (it.newEulaOrPrivacyPolicyAvailable())
                    startEulaActivity(it)
                else
                    startMainActivity()
            }, {
                Log.e(TAG, "Fetching eula and privacy policy failed with error: $it")
                startEulaActivityForError(it)
            })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Handle the splash screen transition.
        installSplashScreen()

        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_splash)

        val legalRepository = LegalRepository.getInstance(application.asRideologyApp())

        presenter = SplashPresenter(legalRepository)
    }

    override fun onStart() {
        super.onStart()

        determineNextActivity()
    }

    override fun onStop() {
        super.onStop()
        disposableLegalState?.dispose()
        handler.removeCallbacksAndMessages(null)
    }

    companion object {
        private const val TAG = "SplashActivity"
        private const val DELAY_DURATION: Long = 1000

        fun newIntent(context: Context): Intent {
            return Intent(context, SplashActivity::class.java)
        }
    }
}
