/*
 * Retrofit definition of a GET /legal call that sends the accepted EULA and privacy policy
 * versions as query parameters and emits one LegalStateWeb.
 */
package com.tordevo.kawasaki.rideology.data.data_source.legal

import com.tordevo.kawasaki.rideology.data.entities.legal.LegalStateWeb
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Query

interface LegalValidationWeb {

    @GET("/legal")
    fun checkLegalState(
            @Query("acceptedEulaVersion") acceptedEulaVersion: String?,
            @Query("acceptedPrivacyPolicy") acceptedPrivacyPolicyVersion: String?): Single<LegalStateWeb>
}
