/*
 * Lists the legal documents and an error case, each with a fixed integer code.
 */
package com.tordevo.kawasaki.rideology.data.entities.main

enum class LegalDocument(val value: Int){
    Eula(0),
    PrivacyPolicy(1),
    Error(2)
}
