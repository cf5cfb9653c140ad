/*
 * Shows a terms-and-conditions document in a WebView, with a toolbar, a loading message, a
 * progress indicator and a reload button for when loading fails. onCreateView inflates the binding
 * and builds the presenter from the legal repository. onResume then runs initUserInterface until a
 * page has loaded; that resets every widget and loads the presenter's document URL. While loading,
 * the WebView client records main-frame errors in mErrorLoading, and onPageFinished reads that
 * flag to either fade in the page and set mPageLoaded or show an unavailable message with the
 * reload button, which reruns the same sequence.
 */
package com.tordevo.kawasaki.rideology.presentation.ui.fragments.settings.terms_and_conditions

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.HttpAuthHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import com.tordevo.kawasaki.rideology.R
import com.tordevo.kawasaki.rideology.RideologyApp
import com.tordevo.kawasaki.rideology.data.repositories.legal.LegalRepository
import com.tordevo.kawasaki.rideology.databinding.TermsAndConditionsFragmentBinding
import com.tordevo.kawasaki.rideology.http.LocalContentWebViewClient
import com.tordevo.kawasaki.rideology.presentation.presenters.settings.terms_and_conditions.TermsAndConditionsPresenter
import com.tordevo.kawasaki.rideology.presentation.presenters.settings.terms_and_conditions.TermsAndConditionsPresenterListener
import com.tordevo.kawasaki.rideology.presentation.ui.fragments.main.ToolBarViewListener

class TermsAndConditionsFragment: Fragment(), ToolBarViewListener, TermsAndConditionsPresenterListener {

    // Companion
    companion object {
        private const val TAG = "TermsAndConditionsFrg"
        /**
         * Fade duration in milliseconds shared by showWebView and showReloadButton.
         */
        private const val ANIMATION = 500L
        private const val ALPHA_VISIBLE = 1.0F
        private const val ALPHA_INVISIBLE = 0.0F
    }

    /// Presenter
    private lateinit var mPresenter: TermsAndConditionsPresenter

    /// View
    private var binding: TermsAndConditionsFragmentBinding? = null

    // Listener
    private var mListener: TermsAndConditionsFragmentListener? = null

    // State variables
    private var mPageLoaded = false
    /**
     * Set only by onReceivedError and read by onPageFinished; cleared at the start of each
     * initWebSite so a retry is not judged by the previous attempt.
     */
    private var mErrorLoading = false

    ///////////////////////// Lifecycle Methods /////////////////////////////////////////

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Log.i(TAG, "onCreateView")
        super.onCreateView(inflater, container, savedInstanceState)

        // View
        binding = TermsAndConditionsFragmentBinding.inflate(inflater, container, false)
        // Reset for every new view, so the following onResume rebuilds and reloads it even if an
        // earlier view had loaded the page.
        mPageLoaded = false

        // Presenter
        val application = requireContext().applicationContext as RideologyApp
        val legalRepository = LegalRepository.getInstance(application)
        // A new presenter is built for each view and keeps this fragment as its listener.
        mPresenter = TermsAndConditionsPresenter(legalRepository, this)

        return binding?.root
    }

    override fun onResume() {
        super.onResume()
        // After a successful load, returning to the fragment keeps the shown page; after a failure
        // or before any load, each resume starts a fresh load.
        if (!mPageLoaded) initUserInterface()
    }

    ///////////////////////// ToolBarViewListener Methods /////////////////////////////////////////

    override fun onLeftClicked() {
        Log.i(TAG, "onLeftClicked")
        // Cleared so that coming back to this fragment triggers a reload.
        mPageLoaded = false
        mListener?.onBackFromTermsAndConditions()
    }

    override fun onRightClicked() {
        Log.i(TAG, "onRightClicked")
    }

    ///////////////////////// Presenter Methods /////////////////////////////////////////

    override fun onLoadUrl(url: String) {
        Log.i(TAG, "onLoadUrl: url= $url")
        binding?.webView?.loadUrl(url)
    }

    ///////////////////////// Additional Methods /////////////////////////////////////////

    // Initialization

    private fun initUserInterface() {
        Log.i(TAG, "initUserInterface")

        initToolBar()
        // The load starts here, and the resets below run before the WebView reports progress
        // through its client callbacks.
        initWebSite()
        initMessage()
        initProgress()
        initReloadButton()
    }

    private fun initToolBar() {
        Log.i(TAG, "initToolBar")

        binding?.toolBar?.setListener(this)
        binding?.toolBar?.setTitle("Terms & Conditions")
        binding?.toolBar?.setLeftButton(R.drawable.ic_back)
    }

    private fun initWebSite() {
        Log.i(TAG, "initWebView")

        mErrorLoading = false

        // Hidden and fully transparent so showWebView can fade it in from alpha 0.
        binding?.webView?.visibility = View.INVISIBLE
        binding?.webView?.alpha = ALPHA_INVISIBLE
        binding?.webView?.webViewClient = object : LocalContentWebViewClient(LocalContentWebViewClient.webViewAssetLoader) {

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                Log.i(TAG, "onPageFinished")
                // The spinner stops on both success and failure.
                binding?.progress?.visibility = View.INVISIBLE
                if (mErrorLoading) {
                    binding?.message?.text = activity?.resources?.getText(R.string.webPageNotAvailable)
                    showReloadButton()
                } else run {
                    showWebView()
                    mPageLoaded = true
                }
            }

            // Error
            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                super.onReceivedError(view, request, error)
                Log.e(TAG, "onReceivedError: ")
                // Failures of subresources such as images or scripts are ignored, so only a failed
                // main document counts as an unavailable page.
                if (request?.isForMainFrame == true) mErrorLoading = true
            }

            override fun onReceivedHttpAuthRequest(view: WebView?, handler: HttpAuthHandler?, host: String?, realm: String?) {
                Log.i(TAG, "onReceivedHttpAuthRequest: host= $host")
                answerHttpAuth(handler, host, mPresenter.getDocumentURL(), "HTTP_AUTH_USER_PLACEHOLDER", "HTTP_AUTH_PASSWORD_PLACEHOLDER")
            }
        }

        // Disable web contents debugging
        WebView.setWebContentsDebuggingEnabled(false)

        // Document URL
        val url = mPresenter.getDocumentURL()
        // With a null URL nothing loads, so onPageFinished never runs: the progress stays visible
        // and the reload button stays hidden.
        if (url != null) {
            binding?.webView?.loadUrl(url)
        }
    }

    private fun initMessage() {
        Log.i(TAG, "initMessage")
        binding?.message?.text = activity?.resources?.getText(R.string.loading)
    }


    private fun initProgress() {
        Log.i(TAG, "initProgress")
        binding?.progress?.visibility = View.VISIBLE
    }

    private fun initReloadButton() {
        Log.i(TAG, "initReloadButton")

        binding?.reloadButton?.visibility = View.INVISIBLE
        binding?.reloadButton?.alpha = ALPHA_INVISIBLE
        // Tapping reload reruns the whole sequence, which clears mErrorLoading and hides this
        // button again before the new load.
        binding?.reloadButton?.setOnClickListener { initUserInterface() }
    }

    // WebView

    private fun showWebView() {
        Log.i(TAG, "showWebView")

        binding?.webView?.visibility = View.VISIBLE
        // Goes from the 0 alpha set in initWebSite to 1 over 500 ms.
        binding?.webView?.animate()?.alpha(ALPHA_VISIBLE)?.setDuration(ANIMATION)
    }

    private fun showReloadButton() {
        binding?.reloadButton?.visibility = View.VISIBLE
        binding?.reloadButton?.animate()?.alpha(ALPHA_VISIBLE)?.setDuration(ANIMATION)
    }

    ///////////////////////// Public Methods /////////////////////////////////////////

    fun setListener(listener: TermsAndConditionsFragmentListener) {
        Log.i(TAG, "setListner")
        // Receives onBackFromTermsAndConditions from the left toolbar button; with no listener
        // set, that tap only clears mPageLoaded.
        mListener = listener
    }

    fun reloadWebSite() {
        Log.i(TAG, "reloadWebSite")
        // Delegated to the presenter. onLoadUrl is how a presenter-supplied URL reaches the web
        // view, and unlike initWebSite it leaves mErrorLoading and the widget states as they are.
        mPresenter.reloadWebSite()
    }
}
