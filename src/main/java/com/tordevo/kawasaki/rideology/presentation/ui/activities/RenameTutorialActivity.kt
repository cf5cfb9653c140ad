/*
 * Runs the rename tutorial as four swipeable pages in a ViewPager2, with a TabLayout kept in sync
 * with the pager. A page-change callback relabels the next button, and that button either moves
 * one page forward or, on the last page, ends the tutorial. Skip and Done both lead through
 * finishActivity, which opens RenameDoneActivity and closes this screen. Back steps one page
 * backward instead of leaving, except on the first page.
 */
package com.tordevo.kawasaki.rideology.presentation.ui.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.tordevo.kawasaki.rideology.R
import com.tordevo.kawasaki.rideology.databinding.RenameTutorialActivityBinding
import com.tordevo.kawasaki.rideology.presentation.ui.fragments.RenameFragment
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

class RenameTutorialActivity : FragmentActivity() {

    private lateinit var binding: RenameTutorialActivityBinding
    private lateinit var viewPager: ViewPager2
    private lateinit var tabLayout: TabLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = RenameTutorialActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val viewPagerAdapter = TutorialPagerAdapter(
            this
        )
        viewPager = findViewById(R.id.pager)!!
        viewPager.adapter = viewPagerAdapter

        viewPager.registerOnPageChangeCallback(
            object : ViewPager2.OnPageChangeCallback() {
                // With itemCount 4, position 3 labels the button "Done" and positions 0 to 2 label
                // it "Next".
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)

                    binding.btnNext.text =
                        if (position == (viewPagerAdapter.itemCount - 1)) "Done" else "Next"
                }
            }
        )

        tabLayout = findViewById(R.id.tabLayout)!!

        // The empty configuration lambda gives each tab no text or icon, and the mediator creates
        // one tab per adapter page.
        val tabLayoutMediator =
            TabLayoutMediator(
                tabLayout,
                viewPager,
                true
            ) { tab: TabLayout.Tab, position: Int -> }

        // Attaching links tab selection and page swipes so that each one follows the other.
        tabLayoutMediator.attach()

        binding.btnSkip.setOnClickListener {
            finishActivity()
        }

        binding.btnNext.setOnClickListener {
            // The comparison uses the adapter's count, so changing getItemCount also moves where
            // Next turns into finishing.
            if (viewPager.currentItem != viewPagerAdapter.itemCount - 1) {
                viewPager.currentItem = viewPager.currentItem + 1
            } else {
                finishActivity()
            }
        }
    }

    private fun finishActivity() {
        startActivity(
            RenameDoneActivity.newIntent(this)
        )
        this@RenameTutorialActivity.finish()
    }

    /**
     * Example: on page 2, back shows page 1; only on page 0 does the default behaviour close the
     * activity.
     */
    override fun onBackPressed() {
        if (viewPager.currentItem == 0) {
            super.onBackPressed()
        } else {
            viewPager.currentItem = viewPager.currentItem - 1
        }
    }

    /**
     * FragmentStateAdapter creates and destroys the page fragments as needed, so each page is
     * built anew through createFragment.
     */
    private inner class TutorialPagerAdapter(
        fragmentActivity: FragmentActivity,
    ) : FragmentStateAdapter(fragmentActivity) {

        /**
         * This fixed count of 4 must match the branches in createFragment and sets where the Done
         * label appears.
         */
        override fun getItemCount(): Int = 4

        override fun createFragment(position: Int): Fragment {
            // Each position maps to one layout passed to RenameFragment; the else branch covers
            // position 3 and anything beyond it.
            return when (position) {
                0 -> {
                    RenameFragment.newInstance(
                        R.layout.rename_1_fragment
                    )
                }
                1 -> {
                    RenameFragment.newInstance(
                        R.layout.rename_2_fragment
                    )
                }
                2 -> {
                    RenameFragment.newInstance(
                        R.layout.rename_3_fragment
                    )
                }
                else -> {
                    RenameFragment.newInstance(
                        R.layout.rename_4_fragment
                    )
                }
            }
        }
    }

    companion object {
        fun newIntent(context: Context) = Intent(context, RenameTutorialActivity::class.java)
    }
}
