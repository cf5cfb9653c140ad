/*
 * Runs an OkHttp MockWebServer inside the app that answers GET /legal with a LegalStateWeb built
 * from string resources. It starts lazily, on the first use of url or enqueueLegalState. Each
 * enqueueLegalState call allows one later /legal answer; other paths, and requests beyond the
 * allowance, get 404.
 */
package com.tordevo.kawasaki.rideology.http

import com.google.gson.Gson
import com.tordevo.kawasaki.rideology.R
import com.tordevo.kawasaki.rideology.RideologyApp
import com.tordevo.kawasaki.rideology.data.entities.legal.LegalStateWeb
import okhttp3.HttpUrl
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import java.net.InetAddress
import java.util.concurrent.atomic.AtomicInteger

/**
 * The app's own legal-state server, run in the app's process on this machine's loopback address.
 * Each enqueueLegalState() readies the answer to the next GET /legal, computed from the accepted
 * versions that request carries and the current documents of the app's settings (res/values/app.xml).
 */
object FakeWebServer {

    private val pendingLegalStates = AtomicInteger()

    private val server: MockWebServer by lazy {
        MockWebServer().apply {
            setDispatcher(object : Dispatcher() {
                override fun dispatch(request: RecordedRequest): MockResponse {
                    val url = request.requestUrl
                    // getAndUpdate returns the old count and lowers it, never below zero: after
                    // two enqueues, the first and second requests are pending and the third sees
                    // 0. It runs before the path check, so a request to any path consumes an
                    // allowance.
                    val pending = pendingLegalStates.getAndUpdate { if (it > 0) it - 1 else 0 } > 0
                    if (url.encodedPath() != "/legal" || !pending) return MockResponse().setResponseCode(404)
                    return MockResponse().setBody(Gson().toJson(legalStateFor(url)))
                }
            })
            // Port 0 lets the system choose a free port; the host comes from legal_server_host.
            start(InetAddress.getByName(RideologyApp.instance.getString(R.string.legal_server_host)), 0)
        }
    }

    val url: HttpUrl
        get() = server.url("/")

    fun enqueueLegalState() {
        // Reading server forces the lazy start before the allowance is counted.
        server
        pendingLegalStates.incrementAndGet()
    }

    private fun legalStateFor(request: HttpUrl): LegalStateWeb {
        val app = RideologyApp.instance
        val eulaVersion = app.getString(R.string.legal_eula_version)
        val privacyPolicyVersion = app.getString(R.string.legal_privacy_policy_version)
        // A missing query parameter is null, which never equals the version string, so the
        // matching flag is then true.
        return LegalStateWeb(
            newEulaVersionAvailable = request.queryParameter("acceptedEulaVersion") != eulaVersion,
            eulaVersion = eulaVersion,
            eulaUrl = app.getString(R.string.legal_eula_url),
            newPrivacyPolicyVersionAvailable = request.queryParameter("acceptedPrivacyPolicy") != privacyPolicyVersion,
            privacyPolicyVersion = privacyPolicyVersion,
            privacyPolicyUrl = app.getString(R.string.legal_privacy_policy_url)
        )
    }
}
