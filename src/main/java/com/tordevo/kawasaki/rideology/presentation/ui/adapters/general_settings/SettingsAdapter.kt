package com.tordevo.kawasaki.rideology.presentation.ui.adapters.general_settings

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.tordevo.kawasaki.rideology.presentation.ui.fragments.general_settings.GeneralSettingsFragment
import com.tordevo.kawasaki.rideology.presentation.ui.fragments.vehicle_settings.VehicleSettingsFragment

/**
 * The Tuning tab's two pages: 0 the vehicle settings files, 1 the general settings.
 * The fragment manager keeps page fragments across adapters, so a page is created only when the
 * manager holds none; mFragmentVehicleSettings and mFragmentGeneralSetting name the fragments the
 * pager really shows, once it has instantiated them.
 */
class SettingsAdapter(fragmentManager: FragmentManager) : FragmentPagerAdapter(fragmentManager) {

    companion object {
        private const val PAGES_COUNT = 2
        const val PAGE_VEHICLE_SETTINGS = 0
        const val PAGE_GENERAL_SETTINGS = 1
    }

    lateinit var mFragmentVehicleSettings: VehicleSettingsFragment
        private set
    lateinit var mFragmentGeneralSetting: GeneralSettingsFragment
        private set

    override fun getItem(position: Int): Fragment {
        return when (position) {
            PAGE_GENERAL_SETTINGS -> GeneralSettingsFragment()
            else -> VehicleSettingsFragment()
        }
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val fragment = super.instantiateItem(container, position)
        when (fragment) {
            is VehicleSettingsFragment -> mFragmentVehicleSettings = fragment
            is GeneralSettingsFragment -> mFragmentGeneralSetting = fragment
        }
        return fragment
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return when (position) {
            PAGE_VEHICLE_SETTINGS -> "Vehicle Settings"
            PAGE_GENERAL_SETTINGS -> "General Settings"
            else -> "unknown"
        }
    }

    override fun getCount(): Int {
        return PAGES_COUNT
    }
}
