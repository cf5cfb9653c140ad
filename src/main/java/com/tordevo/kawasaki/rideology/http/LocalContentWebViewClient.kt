package com.tordevo.kawasaki.rideology.http

import android.net.Uri
import android.webkit.HttpAuthHandler
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.webkit.WebViewAssetLoader
import com.tordevo.kawasaki.rideology.RideologyApp

/**
 * Serves https://appassets.androidplatform.net/assets/... from the app's assets (the legal documents).
 */
open class LocalContentWebViewClient(private val assetLoader: WebViewAssetLoader) : WebViewClient() {

    override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest): WebResourceResponse? {
        return assetLoader.shouldInterceptRequest(request.url)
    }

    /**
     * Answers a page's HTTP login with [user] and [password] only when [host] is the host of
     * [documentUrl]; any other host's request is cancelled.
     */
    protected fun answerHttpAuth(handler: HttpAuthHandler?, host: String?, documentUrl: String?, user: String, password: String) {
        if (host != null && host == documentUrl?.let { Uri.parse(it).host }) {
            handler?.proceed(user, password)
        } else {
            handler?.cancel()
        }
    }

    companion object {
        val webViewAssetLoader: WebViewAssetLoader by lazy {
            WebViewAssetLoader.Builder()
                .addPathHandler("/assets/", WebViewAssetLoader.AssetsPathHandler(RideologyApp.instance))
                .build()
        }
    }
}
