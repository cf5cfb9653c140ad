/*
 * Shows a settings screen with a toolbar, tabs and a two-page ViewPager whose pages come from
 * SettingsAdapter. In onCreateView the binding is inflated and a new SettingsPresenter gets this
 * fragment as its listener, so the presenter's callbacks can switch the page: 0 for vehicle
 * settings, 1 for general settings. Each onStart rebuilds the toolbar title, the adapter, the
 * page-change listener and the tab links, in that order. Selecting a page asks that page's
 * fragment to refresh its data.
 */
package com.tordevo.kawasaki.rideology.presentation.ui.fragments.general_settings

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.tordevo.kawasaki.rideology.databinding.SettingsFragmentBinding
import com.tordevo.kawasaki.rideology.presentation.presenters.general_settings.SettingsPresenter
import com.tordevo.kawasaki.rideology.presentation.presenters.general_settings.SettingsPresenterListener
import com.tordevo.kawasaki.rideology.presentation.ui.adapters.general_settings.SettingsAdapter

class SettingsFragment : Fragment(), SettingsPresenterListener {

    companion object {
        private const val TAG = "SettingsFragment"
    }

    /**
     * Set in onCreateView; any use before that throws, since the property is lateinit.
     */
    private lateinit var binding: SettingsFragmentBinding
    private var mAdapter: SettingsAdapter? = null
    private var mListener: SettingsFragmentListener? = null
    private var mPresenter: SettingsPresenter? = null
    /**
     * Held so the next onStart can remove this listener before adding a new one; without that,
     * each restart would add another listener and one page change would refresh the page several
     * times.
     */
    private var mPageChangeListener: ViewPager.OnPageChangeListener? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        Log.i(TAG, "onCreateView")
        super.onCreateView(inflater, container, savedInstanceState)

        binding = SettingsFragmentBinding.inflate(inflater, container, false)

        mPresenter = SettingsPresenter()
        mPresenter!!.setListener(this)

        return binding.root
    }

    override fun onStart() {
        Log.i(TAG, "onStart")
        super.onStart()
        // Runs on every start, not once, so the adapter and listener are replaced each time the
        // fragment becomes visible.
        initUserInterface()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        Log.i(TAG, "onActivityCreated")
        super.onActivityCreated(savedInstanceState)
        // Add menu to the fragment
        this.setHasOptionsMenu(true)
    }

    override fun onShowVehicleSettings() {
        Log.i(TAG, "onShowVehicleSettings")
        // Index 0 is the same page that onPageSelected refreshes with updateVehicleInfo.
        binding.viewPager.currentItem = 0
    }

    override fun onShowGeneralSettings() {
        Log.i(TAG, "onShowGeneralSettings")
        binding.viewPager.currentItem = 1
    }

    fun setListener(listener: SettingsFragmentListener) {
        mListener = listener
    }

    private fun initUserInterface() {
        Log.i(TAG, "initUserInterface")
        initToolBar()
        initViewPager()
        initTabLayout()
    }

    private fun initViewPager() {
        Log.i(TAG, "initViewPager")
        mAdapter = SettingsAdapter(childFragmentManager)
        binding.viewPager.adapter = mAdapter

        mPageChangeListener?.let { binding.viewPager.removeOnPageChangeListener(it) }
        val pageChangeListener = object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int,
            ) {
            }

            override fun onPageSelected(position: Int) {
                Log.i(TAG, "onPageSelected: $position")
                when (position) {
                    // mAdapter is non-null here because initViewPager assigns it before it
                    // registers this listener. Positions other than 0 and 1 do nothing.
                    0 -> mAdapter!!.mFragmentVehicleSettings.updateVehicleInfo()
                    1 -> mAdapter!!.mFragmentGeneralSetting.updateSettings()
                }
            }

            override fun onPageScrollStateChanged(state: Int) {}
        }
        mPageChangeListener = pageChangeListener
        binding.viewPager.addOnPageChangeListener(pageChangeListener)
    }

    private fun initTabLayout() {
        Log.i(TAG, "initTabLayout")
        val tabLayout = binding.tabLayout
        // Runs after initViewPager so the tabs are built from the adapter that was just set.
        tabLayout.setupWithViewPager(binding.viewPager)
    }

    private fun initToolBar() {
        Log.i(TAG, "initToolBar")
        binding.toolBar.setTitle("Tuning")
    }
}
