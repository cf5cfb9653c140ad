package com.tordevo.kawasaki.rideology.http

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

    companion object {
        val webViewAssetLoader: WebViewAssetLoader by lazy {
            WebViewAssetLoader.Builder()
                .addPathHandler("/assets/", WebViewAssetLoader.AssetsPathHandler(RideologyApp.instance))
                .build()
        }
    }
}
