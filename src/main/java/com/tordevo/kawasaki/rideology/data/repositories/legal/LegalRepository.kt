/*
 * Tracks which EULA and privacy policy versions the user accepted, and the current document URLs,
 * all stored as strings in SharedPreferencesManager. checkLegalState reads the last accepted
 * versions, sends them through legalValidationWeb and stores the returned URLs, which getEulaUrl
 * and getPrivacyPolicyUrl then read back. acceptEulaVersion and acceptPrivacyPolicyVersion save
 * new versions, so the next checkLegalState call sends them.
 */
package com.tordevo.kawasaki.rideology.data.repositories.legal

import android.util.Log

import com.tordevo.kawasaki.rideology.RideologyApp
import com.tordevo.kawasaki.rideology.data.data_source.SharedPreferencesManager
import com.tordevo.kawasaki.rideology.data.data_source.legal.LegalValidationWeb
import com.tordevo.kawasaki.rideology.data.entities.legal.LegalStateWeb
import com.tordevo.kawasaki.rideology.http.FakeWebServer

import io.reactivex.Single

import kotlin.Pair

private const val TAG = "LegalRepository"

private const val KEY_EULA_VERSION = "EULA_VERSION"
private const val KEY_PP_VERSION = "PRIVACY_POLICY_VERSION"

private const val KEY_EULA_URL = "EULA_URL"
private const val KEY_PP_URL = "PRIVACY_POLICY_URL"

class LegalRepository(
        private val legalValidationWeb: LegalValidationWeb,
        private val sharedPreferences: SharedPreferencesManager) {

    companion object {
        private var instance: LegalRepository? = null

        /**
         * Builds the single shared instance on the first call from the application's HTTP client;
         * later calls return that instance and ignore the argument.
         */
        fun getInstance(application: RideologyApp): LegalRepository {
            if (instance == null) {
                instance = LegalRepository(application.httpClient.legalValidationWeb,
                        SharedPreferencesManager)
            }
            return instance!!
        }
    }

    fun getEulaUrl(): String? {
        return sharedPreferences.get(KEY_EULA_URL, null)
    }

    /**
     * The non-null assertion throws when the value is null, so a response without a URL makes the
     * Single from checkLegalState end in an error.
     */
    private fun setEulaUrl(value: String?) {
        sharedPreferences.save(KEY_EULA_URL, value!!)
    }

    fun getPrivacyPolicyUrl(): String? {
        return sharedPreferences.get(KEY_PP_URL, null)
    }

    private fun setPrivacyPolicyUrl(value: String?) {
        sharedPreferences.save(KEY_PP_URL, value!!)
    }

    fun checkLegalState(): Single<LegalStateWeb> {
        // Versions are read when checkLegalState is called, not when the Single is subscribed;
        // both are null before any acceptance.
        val (savedEulaVersion, savedPrivacyPolicyVersion) = loadLastAcceptedVersions()

        // FakeWebServer.enqueueLegalState runs on subscription, before the web check.
        return Single.fromCallable { FakeWebServer.enqueueLegalState() }
                .flatMap {
                    legalValidationWeb.checkLegalState(savedEulaVersion, savedPrivacyPolicyVersion)
                }
                .doOnSuccess { legalStateWeb: LegalStateWeb ->
                    setEulaUrl(legalStateWeb.eulaUrl)
                    setPrivacyPolicyUrl(legalStateWeb.privacyPolicyUrl)
                }
    }

    /**
     * The save happens only when the returned Single is subscribed, and the Single always emits
     * true.
     */
    fun acceptEulaVersion(eulaVersion: String): Single<Boolean> {
        return Single.fromCallable {
            Log.d(TAG, "Saving EULA version $eulaVersion")
            sharedPreferences.save(KEY_EULA_VERSION, eulaVersion)
            true
        }
    }

    fun acceptPrivacyPolicyVersion(privacyPolicyVersion: String): Single<Boolean> {
        return Single.fromCallable {
            Log.d(TAG, "Saving Privacy Policy version $privacyPolicyVersion")
            sharedPreferences.save(KEY_PP_VERSION, privacyPolicyVersion)
            true
        }
    }

    fun loadLastAcceptedVersions(): Pair<String?, String?> {
        return sharedPreferences.get(KEY_EULA_VERSION, null) to
                sharedPreferences.get(KEY_PP_VERSION, null)
    }
}
