/*
 * Supplies a view pager with three fixed fragments and their titles, and lets the host give
 * listeners to the tuning and settings pages. Each listener is stored in a field and also applied
 * at once to the current fragment. When the pager later attaches a page, instantiateItem stores
 * the fragment actually attached and gives it the stored listener, so a setter works whether it is
 * called before or after the pages exist.
 */
package com.tordevo.kawasaki.rideology.presentation.ui.adapters.main

import android.util.Log
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.tordevo.kawasaki.rideology.presentation.ui.fragments.general_settings.SettingsFragment
import com.tordevo.kawasaki.rideology.presentation.ui.fragments.general_settings.SettingsFragmentListener
import com.tordevo.kawasaki.rideology.presentation.ui.fragments.settings.SettingsContainerFragment
import com.tordevo.kawasaki.rideology.presentation.ui.fragments.settings.SettingsContainerFragmentListener
import com.tordevo.kawasaki.rideology.presentation.ui.fragments.vehicle_information.RiderInfoFragment

/**
 * Pager with exactly three pages. Each page is the fragment instance that the fragment manager
 * actually attaches, so the listeners set here reach the fragments that are shown.
 */
class MainAdapter(fragmentManager: FragmentManager): FragmentPagerAdapter (fragmentManager){

    companion object {
        private const val TAG = "MainAdapter"
        private const val PAGES_COUNT = 3
        const val PAGE_VEHICLE_INFO = 0
        const val PAGE_TUNNING = 1
        const val PAGE_SETTINGS = 2
    }

    /**
     * Replaced in instantiateItem by the fragment actually attached, so outside callers reach the
     * displayed rider info page.
     */
    var fragmentRiderInfo =  RiderInfoFragment()

    /**
     * Default instances returned by getItem when the fragment manager has none yet for that
     * position; instantiateItem overwrites them with the attached ones.
     */
    private var mFragmentTuning = SettingsFragment()
    private var mFragmentSettings = SettingsContainerFragment()
    /**
     * Kept so that a fragment attached after the setter ran still gets the listener; null means no
     * setter has been called yet.
     */
    private var mTuningListener: SettingsFragmentListener? = null
    private var mSettingsListener: SettingsContainerFragmentListener? = null

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // The superclass either reuses a fragment the manager already holds for this position (for
        // example after recreation) or calls getItem, so the result can differ from the stored
        // field.
        val item = super.instantiateItem(container, position)
        when (item) {
            is RiderInfoFragment -> fragmentRiderInfo = item
            is SettingsFragment -> {
                mFragmentTuning = item
                // Nothing is applied until setTuningListener has stored a listener.
                mTuningListener?.let { item.setListener(it) }
            }
            is SettingsContainerFragment -> {
                mFragmentSettings = item
                mSettingsListener?.let { item.setListener(it) }
            }
        }
        return item
    }

    /**
     * Positions outside the three constants fall back to the rider info page; with getCount at 3
     * the pager only asks for 0 to 2.
     */
    override fun getItem(position: Int): Fragment {
        return when(position){
            PAGE_VEHICLE_INFO -> fragmentRiderInfo
            PAGE_TUNNING -> mFragmentTuning
            PAGE_SETTINGS -> mFragmentSettings
            else -> fragmentRiderInfo
        }
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return when(position){
            PAGE_VEHICLE_INFO -> "Vehicle Info"
            PAGE_TUNNING -> "Tuning"
            PAGE_SETTINGS -> "Settings"
            else -> "unknown"
        }
    }

    fun setTuningListener(listener: SettingsFragmentListener){
        Log.i(TAG, "setTuningListener")
        mTuningListener = listener
        // This reaches only the current field instance; if instantiateItem later swaps in another
        // fragment, the stored listener is applied to it there.
        mFragmentTuning.setListener(listener)
    }

    fun setSettingsContainerListener(listener: SettingsContainerFragmentListener){
        Log.i(TAG, "setSettingsContainerListener")
        mSettingsListener = listener
        mFragmentSettings.setListener(listener)
    }

    /**
     * Must stay equal to the number of page constants above, or getItem falls back to the rider
     * info page.
     */
    override fun getCount(): Int {
        return PAGES_COUNT
    }


}
