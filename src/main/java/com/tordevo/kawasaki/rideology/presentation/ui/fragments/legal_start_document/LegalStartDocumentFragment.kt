/*
 * Shows one legal document in a WebView during the start flow, or an error screen with a reload
 * button when the document can't be shown. onCreateView reads the document type and state from the
 * arguments and builds the presenter. onResume then runs initUserInterface until a page has
 * loaded. The WebView client sets mErrorLoading when the main frame fails. onPageFinished reads
 * that flag and either fades in the page with the host's agree button or calls handleError.
 */
package com.tordevo.kawasaki.rideology.presentation.ui.fragments.legal_start_document

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.webkit.HttpAuthHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.tordevo.kawasaki.rideology.R
import com.tordevo.kawasaki.rideology.RideologyApp
import com.tordevo.kawasaki.rideology.SplashActivity
import com.tordevo.kawasaki.rideology.data.entities.legal.LegalStateWeb
import com.tordevo.kawasaki.rideology.data.entities.main.LegalDocument
import com.tordevo.kawasaki.rideology.data.repositories.legal.LegalRepository
import com.tordevo.kawasaki.rideology.databinding.LegalStartDocuementFragmentBinding
import com.tordevo.kawasaki.rideology.http.LocalContentWebViewClient
import com.tordevo.kawasaki.rideology.presentation.presenters.legal_start_document.LegalStartDocumentPresenter
import com.tordevo.kawasaki.rideology.presentation.ui.activities.LegalStartDocumentsActivity
import com.tordevo.kawasaki.rideology.presentation.ui.fragments.main.ToolBarViewListener

class LegalStartDocumentFragment : Fragment(), ToolBarViewListener {

    private lateinit var binding: LegalStartDocuementFragmentBinding
    private lateinit var presenter: LegalStartDocumentPresenter
    private lateinit var documentType: LegalDocument
    private lateinit var legalState: LegalStateWeb
    /**
     * Set when the main frame fails to load or the type is Error; initUserInterface and
     * onPageFinished read it, and each retry clears it first.
     */
    private var mErrorLoading = false
    private var mListener: LegalStartDocumentFragmentListener? = null
    /**
     * True only after a page finished without error; it stops onResume from reloading, and going
     * back clears it so the next resume loads again.
     */
    private var mPageLoaded = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Log.i(TAG,"onCreateView")
        super.onCreateView(inflater, container, savedInstanceState)
        binding = LegalStartDocuementFragmentBinding.inflate(inflater, container, false)
        mPageLoaded = false
        arguments?.let{
            // The argument is the enum ordinal written by newInstance, so it maps back by index; a
            // missing key gives getInt's default 0, the first constant.
            documentType = LegalDocument.values()[it.getInt(DOCUMENT_ARGUMENT)]
        }?: run { documentType = LegalDocument.Error }
        when(documentType) {
            LegalDocument.Error -> {
                mErrorLoading = true
            }
            else -> {
                // Only the newInstance overload taking a LegalStateWeb stores this parcel; the !!
                // throws if it is absent.
                legalState = arguments?.getParcelable<LegalStateWeb>(LEGAL_STATE_ARGUMENT)!!
                presenter = LegalStartDocumentPresenter(
                    legalState,
                    LegalRepository.getInstance(requireContext().applicationContext as RideologyApp)
                )
            }
        }
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        if(!mPageLoaded){
            initUserInterface()
        }
    }

    override fun onLeftClicked() {
        Log.i(TAG,"onLeftClicked")
        // Cleared so that returning to this fragment reloads the page in onResume.
        mPageLoaded = false
        mListener?.onBackFromTermsAndConditions()
    }

    override fun onRightClicked() {
        Log.i(TAG,"onRightClicked")
    }

    fun setListener(listener: LegalStartDocumentFragmentListener){
        Log.i(TAG,"setListner")
        this.mListener = listener
    }

    private fun initUserInterface() {
        Log.i(TAG,"initUserInterface errorLoading: $mErrorLoading")
        initMessageAndTitle()
        initReloadButton()
        if (!mErrorLoading) {
            initProgress()
            initWebSite()
        } else {
            handleError()
        }
    }

    private fun initWebSite() {
        Log.i(TAG,"initWebView")
        // Reset so an earlier failure doesn't carry into this load.
        mErrorLoading = false
        // The view stays hidden at alpha 0 until a load succeeds, then showWebView fades it in.
        binding.webView.visibility = INVISIBLE
        binding.webView.alpha = ALPHA_INVISIBLE
        binding.webView.webViewClient = object: LocalContentWebViewClient(LocalContentWebViewClient.webViewAssetLoader){
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                Log.i(TAG,"onPageFinished")
                binding.progress.visibility = INVISIBLE
                // The flag set by onReceivedError during this load decides whether the page or the
                // error screen is shown.
                if(mErrorLoading){
                    handleError()
                } else {
                    showWebView()
                    mPageLoaded = true
                }
            }
            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                super.onReceivedError(view, request, error)
                Log.e(TAG, "onReceivedError: ")
                // Failed subresources such as images are ignored; only a main-document failure
                // marks the load as failed.
                if (request?.isForMainFrame == true) {
                    mErrorLoading = true
                }
            }

          override fun onReceivedHttpAuthRequest(
                view: WebView?,
                handler: HttpAuthHandler?,
                host: String?,
                realm: String?
          ) {
                Log.i(TAG,"onReceivedHttpAuthRequest: host= $host")
                // Passes the handler, the requesting host and the presenter's document URL to
                // answerHttpAuth, together with a fixed user name and password.
                answerHttpAuth(handler, host, presenter.getUrl(documentType), "HTTP_AUTH_USER_PLACEHOLDER","HTTP_AUTH_PASSWORD_PLACEHOLDER")
            }
        }
        WebView.setWebContentsDebuggingEnabled(false)
        binding.webView.loadUrl(presenter.getUrl(documentType))
    }

    private fun handleError() {
        binding.webView.visibility = INVISIBLE
        binding.webView.alpha = ALPHA_INVISIBLE
        binding.progress.visibility = INVISIBLE
        // Other document types keep the loading text set by initMessageAndTitle, with an empty
        // title.
        when(documentType) {
            LegalDocument.PrivacyPolicy -> {
                binding.message.setText(R.string.webPagePPNotAvailable)
                binding.title.setText(R.string.webPagePPNotAvailableTitle)
            }
            LegalDocument.Eula -> {
                binding.message.setText(R.string.webPageEulaNotAvailable)
                binding.title.setText(R.string.webPageEulaNotAvailableTitle)
            }
            LegalDocument.Error -> {
                binding.message.setText(R.string.loadingLegalApiError)
                binding.title.setText(R.string.loadingLegalApiErrorTitle)
            }
            else -> {}
        }
        // Also hides the host's agree button; the cast assumes the host is
        // LegalStartDocumentsActivity and throws otherwise.
        showReloadButton()
        (activity as LegalStartDocumentsActivity).hideAgreeButton()
    }

    private fun initMessageAndTitle() {
        Log.i(TAG,"initMessageAndTitle")
        binding.message.text = activity?.resources?.getText(R.string.loading)
        // Cleared so a title left by an earlier error doesn't remain during a retry.
        binding.title.text = ""
    }

    private fun initProgress() {
        Log.i(TAG,"initProgress")
        binding.progress.visibility = VISIBLE
    }

    private fun initReloadButton() {
        Log.i(TAG,"initReloadButton")
        binding.reloadButton.visibility = INVISIBLE
        binding.reloadButton.alpha = ALPHA_INVISIBLE
        // For Error there is no presenter or legal state, so the button restarts from the splash
        // activity. Other types retry the load in place.
        when(documentType) {
            LegalDocument.Error -> {
                binding.reloadButton.setOnClickListener {
                    startSplashActivity()
                }
            }
            else -> {
                binding.reloadButton.setOnClickListener {
                    // Cleared before initUserInterface so it takes the loading branch rather than
                    // handleError.
                    mErrorLoading = false
                    initUserInterface()
                }
            }
        }
    }

    private fun startSplashActivity() {
        // Finishes the host before starting the splash activity, so the new screen takes its place
        // rather than stacking on it.
        requireActivity().finish()
        val i = SplashActivity.newIntent(requireContext())
        startActivity(i)
    }

    private fun showWebView() {
        Log.i(TAG,"showWebView")
        binding.webView.visibility = VISIBLE
        // Fades from alpha 0 to 1 over ANIMATION, 500 ms; visibility is set first so the fade can
        // be seen.
        binding.webView.animate().alpha(ALPHA_VISIBLE).duration =
            ANIMATION
        (activity as LegalStartDocumentsActivity).showAgreeButton()
    }

    private fun showReloadButton() {
        binding.reloadButton.visibility = VISIBLE
        binding.reloadButton.animate().alpha(ALPHA_VISIBLE).duration =
            ANIMATION
    }

    companion object {
        private const val TAG = "LegalStartDocumentFrag"
        private const val ANIMATION = 500L
        private const val ALPHA_INVISIBLE = 0.0f
        private const val ALPHA_VISIBLE = 1.0f
        private const val LEGAL_STATE_ARGUMENT = "LEGAL_STATE_ARGUMENT"
        private const val DOCUMENT_ARGUMENT = "DOCUMENT_ARGUMENT"
        private const val LEGAL_ERROR_ARGUMENT = "LEGAL_ERROR_ARGUMENT"

        /**
         * Used for a document to load; the type travels as its ordinal, which onCreateView turns
         * back into the enum.
         */
        fun newInstance(documentType: LegalDocument, legalState: LegalStateWeb): LegalStartDocumentFragment =
            LegalStartDocumentFragment().apply {
                arguments = bundleOf(LEGAL_STATE_ARGUMENT to legalState, DOCUMENT_ARGUMENT to documentType.ordinal)
            }

        /**
         * Stores the error text but no legal state. Any type other than Error then makes
         * onCreateView read the missing state and throw.
         */
        fun newInstance(documentType: LegalDocument, error: String): LegalStartDocumentFragment =
            LegalStartDocumentFragment().apply {
                arguments = bundleOf(LEGAL_ERROR_ARGUMENT to error, DOCUMENT_ARGUMENT to documentType.ordinal)
            }
    }
}
