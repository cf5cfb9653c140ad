/*
 * Runs a six-page clear-devices tutorial in a ViewPager2, each page a RenameFragment built from
 * its own layout, with a tab indicator and Next and Skip buttons. Each page change relabels Next
 * and shows or hides Skip, and Back steps one page back until the first page. Done on the last
 * page, or Skip on any page, goes through finishActivity, which reads the boolean extra set by
 * newIntent to choose between the pairing and tutorials done screens, then closes this screen.
 */
package com.tordevo.kawasaki.rideology.presentation.ui.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.tordevo.kawasaki.rideology.R
import com.tordevo.kawasaki.rideology.databinding.ClearDevicesTutorialActivityBinding
import com.tordevo.kawasaki.rideology.presentation.ui.fragments.RenameFragment
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

class ClearDevicesTutorialActivity : FragmentActivity() {

    private lateinit var binding: ClearDevicesTutorialActivityBinding

    private lateinit var viewPager: ViewPager2

    private lateinit var tabLayout: TabLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ClearDevicesTutorialActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The adapter reports 6 pages, so the last index is 5, and every last-page check below
        // compares against itemCount - 1.
        val adapter = TutorialPagerAdapter(this)
        viewPager = findViewById(R.id.pager)!!
        viewPager.adapter = adapter

        // At position 5 (5 == 6 - 1) the button reads "Done" and Skip becomes INVISIBLE, which
        // keeps its layout space; any earlier page restores "Next" and a visible Skip.
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                binding.btnNext.text =
                    if (position == adapter.itemCount - 1) "Done" else "Next"

                binding.btnSkip.visibility =
                    if (position == adapter.itemCount - 1) View.INVISIBLE else View.VISIBLE
            }
        })

        tabLayout = findViewById(R.id.tabLayout)!!

        // The empty configure lambda leaves each tab without text or icon, so the tabs act only as
        // page dots; attach() builds one tab per adapter item and keeps tab and page selection in
        // step.
        TabLayoutMediator(
            tabLayout, viewPager, true
        ) { _, _ -> }.attach()

        binding.btnSkip.setOnClickListener {
            finishActivity()
        }

        binding.btnNext.setOnClickListener {
            // Before the last page Next only advances one page; on the last page it takes the same
            // exit as Skip.
            if (viewPager.currentItem != adapter.itemCount - 1) {
                viewPager.setCurrentItem(viewPager.currentItem + 1)
            } else {
                finishActivity()
            }
        }
    }

    override fun onBackPressed() {
        // Back leaves the screen only from page 0; from page 3, for example, it returns to page 2.
        if (viewPager.currentItem == 0) {
            super.onBackPressed()
        } else {
            viewPager.currentItem = viewPager.currentItem - 1
        }
    }

    private fun finishActivity() {
        // A missing extra reads as false, so a launch without it leads to
        // DoneFromTutorialsActivity.
        val activity =
            if (intent.getBooleanExtra(INTENT_FROM_PAIRING, false)) DoneFromPairingActivity.newIntent(
                this
            ) else DoneFromTutorialsActivity.newIntent(this)
        startActivity(activity)
        // Finishing after the start means Back from the done screen does not return to the
        // tutorial.
        finish()
    }

    private inner class TutorialPagerAdapter(fa: FragmentActivity) : FragmentStateAdapter(fa) {
        override fun getItemCount(): Int = 6

        override fun createFragment(position: Int): Fragment {
            val layoutId = when (position) {
                0 -> R.layout.clear_devices_1_fragment
                1 -> R.layout.clear_devices_2_fragment
                2 -> R.layout.clear_devices_3_fragment
                3 -> R.layout.clear_devices_4_fragment
                4 -> R.layout.clear_devices_5_fragment
                else -> R.layout.clear_devices_6_fragment
            }
            return RenameFragment.newInstance(layoutId)
        }

    }

    companion object {
        private const val INTENT_FROM_PAIRING = "from_pairing"

        /**
         * fromPairing defaults to false, so callers that omit it get the tutorials ending.
         */
        fun newIntent(context: Context, fromPairing: Boolean = false): Intent {
            val intent = Intent(context, ClearDevicesTutorialActivity::class.java)
            intent.putExtra(INTENT_FROM_PAIRING, fromPairing)
            return intent
        }
    }
}
