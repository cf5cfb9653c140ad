/*
 * Shows a privacy policy page in a WebView and, if the user has not yet accepted it, offers agree
 * and disagree buttons whose result is kept in shared preferences. onCreateView builds a presenter
 * over the legal repository. onStart then runs the UI setup, which hides the web view, shows a
 * loading message and spinner, and loads the presenter's document URL. A custom WebView client
 * records main-frame errors; when the page finishes, it either reveals a reload button or fades
 * the page in and shows the action buttons. The mPageLoaded flag, shared by the lifecycle, the
 * client and the buttons, stops repeat loads after a good load and is cleared by back, accept and
 * decline.
 */
package com.tordevo.kawasaki.rideology.presentation.ui.fragments.settings.privacy_policy

import android.content.Context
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
import com.tordevo.kawasaki.rideology.databinding.PrivacyPolicyFragmentBinding
import com.tordevo.kawasaki.rideology.http.LocalContentWebViewClient
import com.tordevo.kawasaki.rideology.presentation.presenters.settings.privacy_policy.PrivacyPolicyPresenter
import com.tordevo.kawasaki.rideology.presentation.presenters.settings.privacy_policy.PrivacyPolicyPresenterListener
import com.tordevo.kawasaki.rideology.presentation.ui.fragments.main.ToolBarViewListener

/**
 * Listens to its own toolbar for the back button and to the presenter, which can push a URL into
 * the web view through onLoadUrl.
 */
class PrivacyPolicyFragment : Fragment(), ToolBarViewListener, PrivacyPolicyPresenterListener {
    //**********************************************************************************************
    // STATIC OBJECTS
    //**********************************************************************************************
    companion object{
        //******************************************************************************************
        // NAME
        //******************************************************************************************
        private const val TAG = "PrivacyPolicyFragment"

        //******************************************************************************************
        // INSTANCES
        //******************************************************************************************
        private const val ALPHA_VISIBLE = 1.0f
        /**
         * Starting alpha for the web view and reload button; with ALPHA_VISIBLE and ANIMATION,
         * each fade runs from 0.0 to 1.0 over 500 ms.
         */
        private const val ALPHA_INVISIBLE = 0.0f
        private const val ANIMATION = 500L
    }

    //**********************************************************************************************
    // ATTRIBUTES
    //**********************************************************************************************
    //******************************************************************************************
    // INTERFACE
    //******************************************************************************************
    private var mListener: PrivacyPolicyFragmentListener? = null

    //******************************************************************************************
    // VIEW BINDING
    //******************************************************************************************
    private var binding: PrivacyPolicyFragmentBinding? = null

    //******************************************************************************************
    // PRESENTER
    //******************************************************************************************
    private lateinit var mPresenter: PrivacyPolicyPresenter

    //******************************************************************************************
    // FLAGS
    //******************************************************************************************
    private var mPageLoaded = false
    /**
     * Set only by onReceivedError for main-frame requests and read in onPageFinished; initWebSite
     * clears it before each load so an earlier failure does not mark a later load as failed.
     */
    private var mErrorLoading = false
    /**
     * Decides whether accepting notifies the listener; it stays false unless openFromContactPage
     * is called with true.
     */
    private var isOpenFromContactPage = false


    //**********************************************************************************************
    // LIFE CYCLE METHODS
    //**********************************************************************************************
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        Log.i(TAG, "onCreateView")
        super.onCreateView(inflater, container, savedInstanceState)
        binding = PrivacyPolicyFragmentBinding.inflate(inflater, container, false)
        // Cleared for every new view, so a recreated view always loads the page in onStart even if
        // an earlier view had finished loading.
        mPageLoaded = false

        // A new presenter is built with each view, so reloadWebSite and initWebSite must not run
        // before onCreateView; reading the lateinit field earlier throws.
        mPresenter = PrivacyPolicyPresenter(
            LegalRepository.getInstance(requireContext().applicationContext as RideologyApp),
            this
        )
        return binding?.root
    }

    override fun onStart() {
        Log.i(TAG, "onStart")
        super.onStart()
        // After a successful load the flag is true, so returning to this fragment through onStop
        // and onStart keeps the shown page instead of resetting the UI and loading again.
        if (!mPageLoaded) {
            initUserInterface()
        }
    }

    //**********************************************************************************************
    // TOOLBAR LISTENER METHOD
    //**********************************************************************************************
    override fun onLeftClicked() {
        Log.i(TAG, "onLeftClicked")
        // Clearing the flag before leaving makes the next onStart set up the UI and load the page
        // afresh.
        mPageLoaded = false
        onBackClicked()
    }

    override fun onRightClicked() {
        Log.i(TAG, "onRightClicked")
    }

//**********************************************************************************************
//  PRESENTER LISTENER METHODS
//**********************************************************************************************
    override fun onLoadUrl(url: String) {
        // Before the view exists, or once binding is null, the call does nothing.
        Log.i(TAG, "onLoadUrl: url= $url ")
        binding?.webView?.loadUrl(url)
    }


    //**********************************************************************************************
    // FRAGMENT METHODS
    //**********************************************************************************************
    fun setListener(listener: PrivacyPolicyFragmentListener) {
        // Without a listener, back, accept and decline change only local state and preferences.
        Log.i(TAG, "setListener")
        mListener = listener
    }

    fun reloadWebSite() {
        Log.i(TAG, "reloadWebSite")
        mPresenter.reloadWebSite()
    }

    fun openFromContactPage(isFromContact: Boolean) {
        isOpenFromContactPage = isFromContact
    }



    //**********************************************************************************************
    // PRIVATE METHODS
    //**********************************************************************************************
    private fun initUserInterface() {
        // Runs from onStart and from the reload button, so each call returns the screen to its
        // loading state: page hidden, loading text and spinner shown, reload and action buttons
        // hidden, and a fresh load started by initWebSite.
        Log.i(TAG, "initUserInterface")
        initToolBar()
        initWebSite()
        initMessage()
        initProgress()
        initReloadButton()
        initActionButtons()
    }

    private fun initToolBar() {
        Log.i(TAG, "initToolBar")
        //******************************************************************************************
        // LISTENER
        //******************************************************************************************
        binding?.toolBar?.setListener(this)
        //******************************************************************************************
        // TITLE
        //******************************************************************************************
        binding?.toolBar?.setTitle("Privacy Policy")
        //******************************************************************************************
        // LEFT BUTTON
        //******************************************************************************************
        binding?.toolBar?.setLeftButton(R.drawable.ic_back)
    }

    private fun initWebSite() {
        Log.i(TAG, "initWebSite")
        mErrorLoading = false

        //******************************************************************************************
        // INITIAL STATE
        //******************************************************************************************
        binding?.webView?.visibility = View.INVISIBLE
        // Alpha is set to 0 along with INVISIBLE, so showWebView's fade starts from fully
        // transparent, also after a reload.
        binding?.webView?.alpha = ALPHA_INVISIBLE

        //******************************************************************************************
        // WEB VIEW CLIENT
        //******************************************************************************************
        binding?.webView?.webViewClient = object: LocalContentWebViewClient(LocalContentWebViewClient.webViewAssetLoader) {
            // Runs when a load ends, whether or not it failed; the branch relies on
            // onReceivedError having set mErrorLoading before this callback.
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                Log.i(TAG, "onPageFinished")
                // The spinner is hidden in both outcomes.
                binding?.progress?.visibility = View.INVISIBLE
                if(mErrorLoading)
                {
                    // On failure the loading text is replaced, the page stays hidden and
                    // transparent, and the reload button fades in.
                    binding?.message?.text = activity?.resources?.getText(R.string.webPageNotAvailable)
                    showReloadButton()
                    showActionButtons(View.INVISIBLE)
                }
                else{
                    showWebView()
                    // Only this branch sets the flag, so a failed load leaves it false and the
                    // next onStart tries again.
                    mPageLoaded = true
                    // The buttons appear only if the stored preference says the policy has not
                    // been accepted yet.
                    showActionButtons(View.VISIBLE)
                }
            }

            override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
                super.onReceivedError(view, request, error)
                Log.e(TAG, "onReceivedError: ${error.description}")
                // Errors from images, scripts or other subresources are ignored, so only a failed
                // main document leads to the reload screen.
                if (request.isForMainFrame) {
                    mErrorLoading = true
                }
            }

            override fun onReceivedHttpAuthRequest(view: WebView?, handler: HttpAuthHandler?, host: String?, realm: String?) {
                Log.i(TAG, "onReceivedHttpAuthRequest: host= $host")
                // Does not call super; the request goes to answerHttpAuth with the host and the
                // presenter's document URL.
                answerHttpAuth(handler, host, mPresenter.getDocumentURL(), "HTTP_AUTH_USER", "HTTP_AUTH_PASSWORD")
            }
        }

        //******************************************************************************************
        // DEBUG
        //******************************************************************************************
        WebView.setWebContentsDebuggingEnabled(false)

        //******************************************************************************************
        // OPEN URL
        //******************************************************************************************
        mPresenter.getDocumentURL()?.let { url ->
            binding?.webView?.loadUrl(url)
            // The page counts as loaded only when onPageFinished reports no error. If the
            // presenter returns null, nothing loads and the flag stays false, so the next onStart
            // tries again.
        }
    }

    /**
     * Back only notifies the host; with no listener set, nothing happens beyond the flag cleared
     * in onLeftClicked.
     */
    private fun onBackClicked()
    {
        Log.i(TAG, "onBackClicked")
        mListener?.onBackFromPrivacyPolicy()
    }

    /**
     * Shown while loading; onPageFinished overwrites it with the not-available text when the main
     * frame fails.
     */
    private fun initMessage() {
        Log.i(TAG, "initMessage")
        binding?.message?.text = activity?.resources?.getText(R.string.loading)
    }

    /**
     * The spinner stays visible until onPageFinished hides it.
     */
    private fun initProgress() {
        Log.i(TAG, "initProgress")
        binding?.progress?.visibility = View.VISIBLE
    }

    private fun initReloadButton() {
        Log.i(TAG, "initReloadButton")
        binding?.reloadButton?.visibility = View.INVISIBLE
        binding?.reloadButton?.alpha = ALPHA_INVISIBLE
        // A click reruns the whole setup, which clears the error flag and loads the presenter's
        // document URL again.
        binding?.reloadButton?.setOnClickListener {
            initUserInterface()
        }
    }

    private fun initActionButtons()
    {
        // The buttons stay hidden while loading; only a successful onPageFinished can show them.
        binding?.privacyPolicyActions?.root?.visibility = View.INVISIBLE
        binding?.privacyPolicyActions?.btnAgreePrivacy?.setOnClickListener {
            aceptPrivacyPolicy()
        }
        binding?.privacyPolicyActions?.btnDisagreePrivacy?.setOnClickListener {
            declinePrivacyPolicy()
        }
    }

    private fun showWebView() {
        Log.i(TAG, "showWebView")
        binding?.webView?.visibility = View.VISIBLE
        // animate returns a ViewPropertyAnimator that starts by itself, so no start call is
        // needed.
        binding?.webView?.animate()
            ?.alpha(ALPHA_VISIBLE)
            ?.setDuration(ANIMATION)
    }

    private fun showReloadButton() {
        binding?.reloadButton?.visibility = View.VISIBLE
        binding?.reloadButton?.animate()
            ?.alpha(ALPHA_VISIBLE)
            ?.setDuration(ANIMATION)
    }

    private fun aceptPrivacyPolicy()
    {
        Log.i(TAG, "aceptPrivacyPolicy")
        // The preference file and the key share one name, and showActionButtons reads the same
        // pair; apply updates the in-memory value at once, so later reads see true while the disk
        // write finishes in the background.
        val privacyPolicy = requireContext().getSharedPreferences("IS_PRIVACY_POLICY_ACCEPTED", Context.MODE_PRIVATE).edit()
        privacyPolicy.putBoolean("IS_PRIVACY_POLICY_ACCEPTED", true)
        privacyPolicy.apply()
        mPageLoaded = false
        // When not opened from the contact page, the listener hears nothing; the choice is only
        // stored and the buttons hidden.
        if(isOpenFromContactPage)
        {
            mListener?.onAcceptPrivacyPolicy()
        }
        // Passing INVISIBLE hides the buttons whatever the preference holds.
        showActionButtons(View.INVISIBLE)

    }

    /**
     * Declining stores nothing, so the buttons appear again after the next successful load; the
     * host is told whenever a listener is set.
     */
    private fun declinePrivacyPolicy()
    {
        Log.i(TAG, "declinePrivacyPolicy")
        mPageLoaded = false
        mListener?.onDeclinePrivacyPolicy()
    }

    /**
     * Example: not accepted with VISIBLE gives visible buttons. Accepted with VISIBLE, or any
     * other value such as INVISIBLE or GONE, gives INVISIBLE, so the layout space stays reserved.
     */
    private fun showActionButtons(showButtons: Int)
    {
        Log.i(TAG, "showActionButtons")
        val privacyPolicy = requireContext().getSharedPreferences("IS_PRIVACY_POLICY_ACCEPTED", Context.MODE_PRIVATE)
        val privacyAccepted = privacyPolicy.getBoolean("IS_PRIVACY_POLICY_ACCEPTED", false)

        if(!privacyAccepted && showButtons == View.VISIBLE) {
            binding?.privacyPolicyActions?.root?.visibility = View.VISIBLE
        }
        else {
            binding?.privacyPolicyActions?.root?.visibility = View.INVISIBLE
        }
    }
}
