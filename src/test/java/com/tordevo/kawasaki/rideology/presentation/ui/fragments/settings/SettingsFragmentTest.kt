/*
 * Hosts SettingsFragment in a plain FragmentActivity, records what its Listener receives, clicks
 * every row and notes which activity each click starts. The RecyclerView is measured and laid out
 * by hand, tall enough that every row has a view holder. Rows that only call the listener start
 * nothing, so their entries in the started list are null and are filtered out before comparing.
 */
package com.tordevo.kawasaki.rideology.presentation.ui.fragments.settings

import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.tordevo.kawasaki.rideology.R
import com.tordevo.kawasaki.rideology.domain.model.settings.SettingItem
import com.tordevo.kawasaki.rideology.presentation.ui.activities.InfoFromTutorialsActivity
import com.tordevo.kawasaki.rideology.presentation.ui.activities.RenameFromTutorialsActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The Settings tab's list: the pairing row and the legal and help rows tell the container which
 * screen to open, the two tutorial rows start their activities.
 */
@RunWith(RobolectricTestRunner::class)
class SettingsFragmentTest {

    @Test
    fun rowsOpenTheirScreens() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The container needs an id so the transaction can add the fragment to it.
        val container = FrameLayout(activity).apply { id = 0x7001 }
        activity.setContentView(container)
        val opened = ArrayList<SettingItem>()
        val fragment = SettingsFragment()
        fragment.setListener(object : SettingsFragment.Listener {
            override fun onItemClicked(item: SettingItem) { opened.add(item) }
        })
        // commitNow adds the fragment at once, so requireView below has a view.
        activity.supportFragmentManager.beginTransaction().add(container.id, fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.recyclerView)!!
        // A height of 10000 lays out every row; a row left out would make
        // findViewHolderForAdapterPosition return null and the !! below throw.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 10000)

        val started = ArrayList<String?>()
        for (position in 0 until list.adapter!!.itemCount) {
            val row = list.findViewHolderForAdapterPosition(position)!!.itemView
            (row.findViewById<View>(R.id.cardView) ?: row.findViewById<View>(R.id.cardViewPairing))?.performClick()
            // nextStartedActivity takes one started activity off the queue, so each row's entry
            // belongs to that row's click.
            started.add(shadowOf(activity).nextStartedActivity?.component?.className)
        }

        // The listener calls come in row order.
        assertEquals(
            listOf(SettingItem.VEHICLE_PAIRING, SettingItem.TERMS_CONDITIONS, SettingItem.PRIVACY_POLICY, SettingItem.MANUAL),
            opened
        )
        assertEquals(
            listOf(InfoFromTutorialsActivity::class.java.name, RenameFromTutorialsActivity::class.java.name),
            started.filterNotNull()
        )
    }
}
