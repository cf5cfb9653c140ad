package com.tordevo.kawasaki.rideology.http

import com.tordevo.kawasaki.rideology.data.data_source.legal.LegalValidationWeb
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The app's web services, all served by FakeWebServer, the app's own server inside its process.
 */
class HttpClient {

    val legalValidationWeb: LegalValidationWeb = Retrofit.Builder()
        .baseUrl(FakeWebServer.url)
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(LegalValidationWeb::class.java)
}
