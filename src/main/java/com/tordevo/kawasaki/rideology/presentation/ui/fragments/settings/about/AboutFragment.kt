/*
 * Shows a web page on the About screen, with a toolbar back button, a loading message, a progress
 * spinner and a reload button. onStart builds the screen and starts loading only while mPageLoaded
 * is false. The WebViewClient's onPageFinished then either fades the page in and sets mPageLoaded,
 * or shows an unavailable message and fades in the reload button if onReceivedError marked the
 * main frame as failed. The reload button repeats the whole setup. The back button clears
 * mPageLoaded and notifies AboutFragmentListener.
 */
package com.tordevo.kawasaki.rideology.presentation.ui.fragments.settings.about

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import com.tordevo.kawasaki.rideology.R
import com.tordevo.kawasaki.rideology.databinding.AboutFragmentBinding
import com.tordevo.kawasaki.rideology.presentation.presenters.settings.about.AboutPresenter
import com.tordevo.kawasaki.rideology.presentation.presenters.settings.about.AboutPresenterListener
import com.tordevo.kawasaki.rideology.presentation.ui.fragments.main.ToolBarViewListener

class AboutFragment: Fragment(), ToolBarViewListener, AboutPresenterListener {

    private lateinit var binding: AboutFragmentBinding

    /**
     * Created again with each view in onCreateView, with this fragment as its listener.
     */
    private var mPresenter: AboutPresenter? = null
    private var mListener: AboutFragmentListener? = null

    /**
     * True only after a load without a main-frame error; it stops onStart from loading again.
     */
    private var mPageLoaded = false
    /**
     * Set by onReceivedError, cleared at each initWebView and read in onPageFinished.
     */
    private var mErrorLoading = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Log.i(TAG, "onCreateView")

        super.onCreateView(inflater, container, savedInstanceState)

        binding = AboutFragmentBinding.inflate(inflater, container, false)
        // A new view has no page yet, so the next onStart loads even if an earlier view had
        // loaded.
        mPageLoaded = false

        mPresenter = AboutPresenter()

        mPresenter?.setListener(listener = this)

        return binding.root
    }

    override fun onStart(){
        Log.i(TAG, "onStart")

        super.onStart()

        // When the fragment restarts with a page already loaded, it keeps that page instead of
        // loading again.
        if(!mPageLoaded){
            initUserInterface()
        }
    }

    override fun onLeftClicked() {
        Log.i(TAG, "onLeftClicked")

        // Cleared so that the next onStart after going back loads the page again.
        mPageLoaded = false

        onBackClicked()
    }

    override fun onRightClicked() {
        Log.i(TAG, "onRightClicked")
    }

    fun setListener(listener: AboutFragmentListener) {
        Log.i(TAG, "setListener")

        mListener = listener
    }

    /**
     * Also called by the reload button, so each step resets its own view state: the toolbar, the
     * load start, the loading text, the visible spinner and the hidden button.
     */
    private fun initUserInterface(){
        Log.i(TAG, "initUserInterface")

        initToolBar()
        initWebView()
        initMessage()
        initProgress()
        initReloadButton()

    }

    private fun initToolBar(){
        Log.i(TAG, "initToolBar")

        binding.toolBar.setListener(listener = this)
        binding.toolBar.setTitle("About")
        binding.toolBar.setLeftButton(icon = R.drawable.ic_back)
    }

    private fun initWebView(){
        Log.i(TAG, "initWebView")

        // Cleared so that a failure on an earlier attempt does not mark this retry as failed.
        mErrorLoading = false

        // Starts hidden at alpha 0, so showWebView fades it in from fully transparent.
        binding.webView.visibility = View.INVISIBLE
        binding.webView.alpha = ALPHA_INVISIBLE

        binding.webView.webViewClient = object : WebViewClient() {
            // Also called after a failed load, so the mErrorLoading check below decides which
            // outcome is shown.
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)

                Log.i(TAG, "onPageFinished")

                // Stop spinning the progress...
                binding.progress.visibility = View.INVISIBLE

                // Set the message...
                if(mErrorLoading) {

                    // If the fragment has no activity, the message text is set to null.
                    binding.message.text = activity?.resources?.getText(R.string.webPageNotAvailable)

                    showReloadButton()
                }
                else{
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
                Log.e(TAG, "onReceivedError")

                // This callback fires for any resource of the page; only a failed main document
                // marks the whole load failed.
                if (request?.isForMainFrame == true) mErrorLoading = true
            }
        }

        binding.webView.settings.javaScriptEnabled = true

        // Downloads are only logged here and nothing is saved.
        binding.webView.setDownloadListener { url, userAgent, contentDisposition, mimetype, contentLength ->
            Log.i(TAG, "downloadListener: \nurl= " + url + ", \nuserAgent= " + userAgent + ", \ndisposition= " + contentDisposition + ",\nmimetype= " + mimetype + ",\ncontentLength= " + contentLength)
        }

        // Starts loading; the outcome arrives through the client set above.
        binding.webView.loadUrl("http://www.google.com")
    }

    private fun initMessage(){
        Log.i(TAG, "initMessage")

        binding.message.text = activity?.resources?.getText(R.string.loading)
    }

    private fun initReloadButton(){
        Log.i(TAG, "initReloadButton")

        binding.reloadButton.visibility = View.INVISIBLE
        binding.reloadButton.alpha = ALPHA_INVISIBLE

        binding.reloadButton.setOnClickListener{
            // Retrying re-runs the full setup, which clears the error flag, shows the spinner and
            // hides this button again.
            initUserInterface()
        }
    }

    private fun initProgress(){
        Log.i(TAG, "initProgress")

        binding.progress.visibility = View.VISIBLE
    }

    private fun onBackClicked(){
        Log.i(TAG, "onBackClicked")

        // Does nothing if no listener has been set.
        mListener?.onBackFromAbout()
    }

    private fun showWebView(){
        Log.i(TAG, "showWebView")

        binding.webView.visibility = View.VISIBLE

        // Fades the alpha from 0 to 1 over ANIMATION milliseconds.
        binding.webView.animate().alpha(ALPHA_VISIBLE).setDuration(ANIMATION)
    }

    private fun showReloadButton(){
        binding.reloadButton.visibility = View.VISIBLE

        binding.reloadButton.animate().alpha(ALPHA_VISIBLE).setDuration(ANIMATION)
    }

    //region Companion object
    companion object{
        private const val TAG = "AboutFragment"

        private const val ALPHA_INVISIBLE = 0f
        private const val ALPHA_VISIBLE = 1f

        /**
         * Duration in milliseconds used by both fade-ins.
         */
        private const val ANIMATION:Long = 500
    }
    //endregion
}
