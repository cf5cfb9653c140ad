/*
 * Shows the user the legal documents (an EULA, a privacy policy or an error message) that must be
 * dealt with on startup, one fragment at a time, with an agree button that records acceptance and
 * moves on. onCreate chooses between two entry modes based on which extra the launching intent
 * carries, both built by the companion's newIntent overloads. The displayedDocument field is the
 * shared state: each set*Fragment call updates it, the agree button reads it, and it is saved and
 * restored across recreation. Once the last pending document is accepted, the activity opens
 * MainActivity and removes itself.
 */
package com.tordevo.kawasaki.rideology.presentation.ui.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.tordevo.kawasaki.rideology.R
import com.tordevo.kawasaki.rideology.data.entities.legal.LegalStateWeb
import com.tordevo.kawasaki.rideology.data.entities.main.LegalDocument
import com.tordevo.kawasaki.rideology.data.repositories.legal.LegalRepository
import com.tordevo.kawasaki.rideology.databinding.ActivityEulaPpBinding
import com.tordevo.kawasaki.rideology.presentation.presenters.legal_start_document.LegalStartDocumentPresenter
import com.tordevo.kawasaki.rideology.presentation.ui.activities.main.MainActivity
import com.tordevo.kawasaki.rideology.presentation.ui.fragments.legal_start_document.LegalStartDocumentFragment
import com.tordevo.kawasaki.rideology.presentation.utils.asRideologyApp
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * Back presses are swallowed, so the only way off this screen is through the agree button.
 */
class LegalStartDocumentsActivity : FragmentActivity() {

    private lateinit var presenter: LegalStartDocumentPresenter
    /**
     * Nullable and accessed with safe calls, so hide/show calls made before inflation do nothing.
     */
    private var binding: ActivityEulaPpBinding? = null
    private lateinit var legalState: LegalStateWeb
    private lateinit var legalError: String
    /**
     * Must be set before the agree button is clicked or state is saved, because reading an unset
     * lateinit throws.
     */
    private lateinit var displayedDocument: LegalDocument

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityEulaPpBinding.inflate(layoutInflater)
        setContentView(binding?.root)

        // Only the legal-state path builds the presenter and wires the agree button; the error
        // path only shows the message.
        if (intent.hasExtra(LEGAL_STATE_EXTRA)) {

            legalState = intent.getParcelableExtra(LEGAL_STATE_EXTRA)!!
            val legalRepository = LegalRepository.getInstance(application.asRideologyApp())
            presenter = LegalStartDocumentPresenter(legalState, legalRepository)

            if (savedInstanceState != null) {
                // After recreation the fragment manager restores the fragment itself, so only the
                // document type is read back (defaulting to the EULA ordinal) to keep the agree
                // button in step with the screen.
                val documentTypeIdx = savedInstanceState.getInt(DOCUMENT_TYPE_EXTRA, LegalDocument.Eula.ordinal)
                displayedDocument = LegalDocument.values()[documentTypeIdx]
            } else {
                // The EULA takes priority: when both documents have new versions, it is shown
                // first and the privacy policy follows after the agree click.
                if (legalState.newEulaVersionAvailable) {
                    setEulaFragement()
                } else {
                    setPpFragement()
                }
            }

            initAgreeButton()

        } else if (intent.hasExtra(LEGAL_ERROR_EXTRA)) {

            legalError = intent.getStringExtra(LEGAL_ERROR_EXTRA)!!
            setErrorFragment()

        }

    }

    /**
     * Worked case: with both new-version flags true, the first click accepts the EULA and swaps in
     * the privacy policy, and the second accepts that and goes to MainActivity; with only the
     * privacy policy flagged, one click accepts it and leaves.
     */
    private fun initAgreeButton() {
        binding?.btnAgreeContinue?.setOnClickListener {
            acceptDocument(displayedDocument)
            if (displayedDocument == LegalDocument.Eula && legalState.newPrivacyPolicyVersionAvailable) {
                setPpFragement()
            } else {
                finishActivity()
            }
        }
    }

    /**
     * Fire-and-forget: navigation continues at once without waiting for the result, and a failure
     * is only logged.
     */
    private fun acceptDocument(documentType: LegalDocument) {
        presenter.acceptDocument(documentType)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ }, { error -> Log.e(TAG, "acceptDocument failed", error) })
    }

    /**
     * Public so code holding this activity can hide or show the bottom layout that contains the
     * agree button.
     */
    fun hideAgreeButton() {
        binding?.bottomLayout?.visibility = View.GONE
    }

    fun showAgreeButton() {
        binding?.bottomLayout?.visibility = View.VISIBLE
    }

    override fun onBackPressed() {
        // Back navigation is disabled on this screen
    }

    /**
     * Finishing after starting MainActivity keeps this screen out of the back stack.
     */
    private fun finishActivity() {
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }

    /**
     * The ordinal written here is what onCreate reads back under the same key.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putInt(DOCUMENT_TYPE_EXTRA, displayedDocument.ordinal)
        super.onSaveInstanceState(outState)
    }

    private fun setErrorFragment() {
        Log.i(TAG, "setEulaFragement")
        setFragment(LegalStartDocumentFragment.newInstance(LegalDocument.Error, legalError), ERROR_FRAGMENT_TAG)
        displayedDocument = LegalDocument.Error
    }

    private fun setEulaFragement() {
        Log.i(TAG, "setEulaFragement")
        setFragment(LegalStartDocumentFragment.newInstance(LegalDocument.Eula, legalState), EULA_FRAGMENT_TAG)
        displayedDocument = LegalDocument.Eula
    }

    private fun setPpFragement() {
        Log.i(TAG, "setPpFragement")
        setFragment(LegalStartDocumentFragment.newInstance(LegalDocument.PrivacyPolicy, legalState), PRIVACY_POLICY_FRAGMENT_TAG)
        displayedDocument = LegalDocument.PrivacyPolicy
    }

    /**
     * Uses replace so the container holds one document at a time, and the tag passed in names it
     * by type.
     */
    private fun setFragment(fragment: Fragment, tag: String) {
        val transaction = supportFragmentManager.beginTransaction()
        transaction.setCustomAnimations(R.animator.slide_in_left_enter, R.animator.slide_in_left_exit)
        transaction.replace(R.id.fragmentContainer, fragment, tag)
        transaction.commit()
    }

    companion object {
        val TAG: String = "EulaPPActivity"

        private const val EULA_FRAGMENT_TAG = "EULA_FRAGMENT"
        private const val PRIVACY_POLICY_FRAGMENT_TAG = "PRIVACY_POLICY_FRAGMENT"
        private const val ERROR_FRAGMENT_TAG = "ERROR_FRAGMENT"
        private const val LEGAL_STATE_EXTRA = "LEGAL_STATE_EXTRA"
        private const val DOCUMENT_TYPE_EXTRA = "DOCUMENT_TYPE_EXTRA"
        private const val LEGAL_ERROR_EXTRA = "LEGAL_ERROR_EXTRA"

        fun newIntent(context: Context, legalStateWeb: LegalStateWeb): Intent =
            Intent(context, LegalStartDocumentsActivity::class.java)
                .putExtra(LEGAL_STATE_EXTRA, legalStateWeb)

        /**
         * Falls back to toString when the throwable has no message, so the error extra always has
         * text.
         */
        fun newIntent(context: Context, error: Throwable): Intent =
            Intent(context, LegalStartDocumentsActivity::class.java)
                .putExtra(LEGAL_ERROR_EXTRA, error.message ?: error.toString())
    }

}
