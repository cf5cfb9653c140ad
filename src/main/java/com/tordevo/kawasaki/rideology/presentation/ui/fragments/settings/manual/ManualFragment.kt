/*
 * Shows a fixed web page in a WebView, with a toolbar, a loading message, a progress indicator and
 * a reload button that appears when the main page fails to load. onCreateView inflates the binding
 * and creates the presenter. onStart builds the interface only while mPageLoaded is false, so a
 * page that has already loaded is not fetched again. The WebViewClient sets mErrorLoading when an
 * error arrives, and onPageFinished reads it to either fade in the page or show the reload button.
 * The toolbar's back button clears mPageLoaded and passes the event to the ManualFragmentListener.
 */
package com.tordevo.kawasaki.rideology.presentation.ui.fragments.settings.manual

import android.net.Uri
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
import com.tordevo.kawasaki.rideology.databinding.ManualFragmentBinding
import com.tordevo.kawasaki.rideology.presentation.presenters.settings.manual.ManualPresenter
import com.tordevo.kawasaki.rideology.presentation.presenters.settings.manual.ManualPresenterListener
import com.tordevo.kawasaki.rideology.presentation.ui.fragments.main.ToolBarViewListener

class ManualFragment : Fragment(), ToolBarViewListener, ManualPresenterListener {

    //region Object Variables
    private lateinit var binding: ManualFragmentBinding

    private var mListener: ManualFragmentListener? = null
    private var mPresenter: ManualPresenter? = null
    /**
     * Set only by main-frame errors and cleared at the start of every initWebSite call, so each
     * load attempt is judged on its own.
     */
    private var mErrorLoading = false
    private var mPageLoaded = false                                 // True si la pagina ya fue cargada
    //endregion

    companion object {
        private const val TAG = "ManualFragment"

        private const val ALPHA_VISIBLE = 1f
        private const val ALPHA_INVISIBLE = 0f
        /**
         * Duration in milliseconds of the fade-in used for both the web view and the reload
         * button.
         */
        private const val ANIMATION: Long = 500

        private const val MANUAL_URL = "http://manual.example/app/0001/manual.html"
    }



    //region Over write methods

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        Log.i(TAG, "onCreateView")
        super.onCreateView(inflater, container, savedInstanceState)

        binding = ManualFragmentBinding.inflate(inflater, container, false)
        // Cleared with every new view, so a freshly inflated layout always loads the page in
        // onStart, even if this fragment instance was kept from an earlier view.
        mPageLoaded = false
        mPresenter = ManualPresenter()
        mPresenter!!.setListener(this)
        return binding.root
    }

    override fun onStart() {
        Log.i(TAG, "onStart")
        super.onStart()

        // For example, when the app returns from the background onStart runs again, but with
        // mPageLoaded true the loaded page is kept and not reloaded.
        if (!mPageLoaded) {
            initUserInterface()
        }
    }

    override fun onResume() {
        Log.i(TAG, "onResume")
        super.onResume()
    }
    //endregion



    //region Interfaces
    override fun onLeftClicked() {
        Log.i(TAG, "onLeftClicked")
        // Cleared before leaving, so the page is loaded again if this fragment is shown later.
        mPageLoaded = false
        onBackClicked()
    }

    override fun onRightClicked() {
        Log.i(TAG, "onRightClicked")
    }

    fun setListener(listener: ManualFragmentListener) {
        Log.i(TAG, "setListener")
        mListener = listener
    }
    //endregion



    //region Private methods

    private fun initUserInterface() {
        Log.i(TAG, "initUserInterface")
        initToolBar()
        initWebSite()
        initMessage()
        initProgress()
        initReloadButton()
    }

    private fun initToolBar() {
        Log.i(TAG, "initToolBar")
        binding.toolBar.setListener(this)
        binding.toolBar.setTitle("FAQ")
        binding.toolBar.setLeftButton(R.drawable.ic_back)
    }

    // Configura el WebView, habilita JavaScript y carga el sitio
    private fun initWebSite() {
        Log.i(TAG, "initWebSite")

        // Reset before every load, including loads started by the reload button; a stale true
        // would make a later successful load show the reload button again.
        mErrorLoading = false
        // The view stays hidden and fully transparent until onPageFinished, so showWebView can
        // fade it from 0 to 1.
        binding.webView.visibility = View.INVISIBLE
        binding.webView.alpha = ALPHA_INVISIBLE

        binding.webView.webViewClient = object : WebViewClient() {

            // Page loading on finish
            override fun onPageFinished(view: WebView, url: String?) {
                super.onPageFinished(view, url)
                Log.i(TAG, "onPageFinished")
                // This callback also fires after a failed load, so the progress indicator is
                // hidden in both branches.
                binding.progress.visibility = View.INVISIBLE

                if (mErrorLoading) {
                    // Error al cargar la pagina
                    binding.message.text = activity?.resources?.getText(R.string.webPageNotAvailable)
                    showReloadButton()
                } else {
                    showWebView()
                    mPageLoaded = true         // Indica que la pagina ya fue cargada
                }
            }

            override fun onReceivedError(
                view: WebView,
                request: WebResourceRequest,
                error: WebResourceError
            ) {
                super.onReceivedError(view, request, error)
                // Only main-frame failures count; a broken image or script still lets the page be
                // shown.
                Log.e(TAG, "onReceivedError: ")
                // Error al cargar la pagina
                if (request.isForMainFrame) mErrorLoading = true
            }

            // Responde a la autenticacion HTTP con credenciales fijas
            override fun onReceivedHttpAuthRequest(
                view: WebView,
                handler: HttpAuthHandler?,
                host: String,
                realm: String?
            ) {
                Log.i(TAG, "onReceivedHttpAuthRequest: host= $host")
                // The challenge is answered only when its host matches the manual URL's host,
                // ignoring case; any other host, such as one reached through a redirect, gets
                // cancel.
                val manualHost = Uri.parse(MANUAL_URL).host
                if (manualHost != null && host.equals(manualHost, ignoreCase = true)) {
                    handler?.proceed("<username>", "<password>")
                } else {
                    handler?.cancel()
                }
            }
        }

        binding.webView.settings?.javaScriptEnabled = true

        // Download requests are only logged; nothing here starts a download.
        binding.webView.setDownloadListener { url, userAgent, disposition, mimetype, contentLength ->
            Log.i(
                TAG, "downloadListener: " +
                        "\nurl= " + url + ", " +
                        "\nuserAgent= " + userAgent + ", " +
                        "\ndisposition= " + disposition + "," +
                        "\nmimetype= " + mimetype + "," +
                        "\ncontentLength= " + contentLength
            )
        }

        // Called last, so the client and settings above are already in place when the first
        // callbacks arrive.
        binding.webView.loadUrl(MANUAL_URL)
    }

    private fun onBackClicked() {
        Log.i(TAG, "onBackClicked")
        // If no listener has been set, the back press has no effect here.
        mListener?.onBackFromManual()
    }

    private fun initMessage() {
        Log.i(TAG, "initMessage")
        // If the fragment is not attached to an activity, the text is set to null.
        binding.message.text = activity?.resources?.getText(R.string.loading)
    }

    private fun initProgress() {
        Log.i(TAG, "initProgress")
        binding.progress.visibility = View.VISIBLE
    }

    private fun initReloadButton() {
        Log.i(TAG, "initReloadButton")
        binding.reloadButton.visibility = View.INVISIBLE
        binding.reloadButton.alpha = ALPHA_INVISIBLE

        // Reload reruns the whole setup, which shows the loading message and progress again, hides
        // this button and starts a new load.
        binding.reloadButton.setOnClickListener {
            initUserInterface()
        }
    }

    private fun showWebView() {
        Log.i(TAG, "showWebView")
        binding.webView.visibility = View.VISIBLE
        // The fade starts from the alpha of 0 set in initWebSite.
        binding.webView.animate().alpha(ALPHA_VISIBLE).duration = ANIMATION
    }

    private fun showReloadButton() {
        binding.reloadButton.visibility = View.VISIBLE
        binding.reloadButton.animate().alpha(ALPHA_VISIBLE).duration = ANIMATION
    }

    //endregion
}
