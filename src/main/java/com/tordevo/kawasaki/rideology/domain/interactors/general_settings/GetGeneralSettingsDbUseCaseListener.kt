/*
 * Callbacks for reading stored general settings. The found callback receives non-null settings;
 * the not-found callback takes no arguments.
 */
package com.tordevo.kawasaki.rideology.domain.interactors.general_settings

import com.tordevo.kawasaki.rideology.data.entities.general_settings.GeneralSettingsInterface

/**
 * Outcome of GetGeneralSettingsDbUseCase.
 */
interface GetGeneralSettingsDbUseCaseListener {
    fun onGeneralSettingsFound(settings: GeneralSettingsInterface)
    fun onGeneralSettingsNotFound()
}
