/*
 * Binds single vehicle information tiles through the adapter's own create and bind calls, then
 * reads back the texts that are visible. Each case sets units or formats on the same adapter,
 * which is set to model D once, and compares the tile texts with the expected strings. The cluster
 * values come from VehicleInformation and ServiceIndicator objects passed to the adapter before
 * the tiles are bound.
 */
package com.tordevo.kawasaki.rideology.presentation.ui.adapters.vehicle_information

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.tordevo.kawasaki.rideology.RideologyApp
import com.tordevo.kawasaki.rideology.data.data_source.vehicle_information.ServiceIndicator
import com.tordevo.kawasaki.rideology.data.data_source.vehicle_information.VehicleInformation
import com.tordevo.kawasaki.rideology.data.entities.ble_connection.VehicleModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.util.GregorianCalendar

/**
 * The tiles' texts follow the units and the date and clock formats of the general settings, and
 * show dashes for what the cluster reports as not available.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = RideologyApp::class)
class RiderInfoAdapterTest {

    private val adapter = RiderInfoAdapter().apply { updateVehicleModel(VehicleModel(VehicleModel.MODEL_ID_D)) }

    /** The values the tile of [feature] shows, as the list binds it. */
    private fun tile(feature: Int): List<String> {
        // featuresOrder maps position to feature, so the reverse lookup finds where the feature's
        // tile sits; first() throws if no position shows it.
        val position = adapter.featuresOrder.entries.first { it.value == feature }.key
        val holder = adapter.onCreateViewHolder(FrameLayout(RuntimeEnvironment.getApplication()), adapter.getItemViewType(position))
        adapter.onBindViewHolder(holder, position)
        // The first visible text in depth-first order is dropped, and the rest are the tile's
        // values.
        return views(holder.itemView).filterIsInstance<TextView>().filter { it.visibility == View.VISIBLE }
            .map { it.text.toString() }.drop(1)
    }

    /**
     * Depth-first walk: each parent comes before its children.
     */
    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())

    @Test
    fun unitsOnTheTiles() {
        adapter.updateVehicleInfo(VehicleInformation(3, 12345, 250, true, 240, 5, 123.4f, 56.7f, 18.5f, 47.6f, null, null, null, null))
        val tiles = listOf(VehicleInformation.FEATURE_ODOMETER, VehicleInformation.FEATURE_RANGE,
            VehicleInformation.FEATURE_MILEAGE, VehicleInformation.FEATURE_SPEED)
        // Keys are the first two arguments of updateUnitsAndFormats. Speed 47.6 is expected as 48,
        // and mileage 18.5 keeps its number under every unit, so only the label changes.
        val expected = mapOf(
            (0 to 0) to listOf("12345 km", "240 km (+)", "18.5 km/L", "48 km/h"),
            (0 to 1) to listOf("12345 km", "240 km (+)", "18.5 L/100km", "48 km/h"),
            (1 to 2) to listOf("12345 mile", "240 mile (+)", "18.5  MPG US", "48 mph"),
            (1 to 3) to listOf("12345 mile", "240 mile (+)", "18.5  MPG UK", "48 mph"),
        )
        for ((units, texts) in expected) {
            adapter.updateUnitsAndFormats(units.first, units.second, 0, 0)
            // single() fails when a tile shows more or fewer than one value.
            assertEquals("units $units", texts, tiles.map { tile(it).single() })
        }

        // The cluster's "not available" marks: range 1023 and mileage 409.5.
        adapter.updateVehicleInfo(VehicleInformation(3, 12345, 250, false, 1023, 5, 123.4f, 56.7f, 409.5f, 47.6f, null, null, null, null))
        assertEquals(listOf("---", "---"), listOf(tile(VehicleInformation.FEATURE_RANGE).single(), tile(VehicleInformation.FEATURE_MILEAGE).single()))
    }

    @Test
    fun datesFollowTheDateAndClockFormat() {
        adapter.updateServiceIndicator(ServiceIndicator(3, 3, 1, 3, 2025, 6000, 3, 15, 9, 2025, 3000, 3, 1000))
        // Calendar months count from 0, so 8 is September, the "09" expected below; 14:05 shows as
        // 02:05 PM with clock format 0.
        val date = GregorianCalendar(2025, 8, 15, 14, 5).time
        // Keys are the date and clock formats. The expected texts show date formats 0, 1 and 2 as
        // year/month/day, day/month/year and month/day/year, and clock 0 as 12-hour, 1 as 24-hour.
        val expected = mapOf(
            (0 to 0) to ("2025/09/15 \n02:05 PM" to "2025/03/01"),
            (1 to 1) to ("15/09/2025 \n14:05" to "01/03/2025"),
            (2 to 1) to ("09/15/2025 \n14:05" to "03/01/2025"),
        )
        for ((formats, texts) in expected) {
            adapter.updateUnitsAndFormats(0, 0, formats.first, formats.second)
            // The service tile's fourth value is the date built from 1, 3, 2025 in the indicator
            // above.
            assertEquals("formats $formats", texts, adapter.getDateTimeFormat(date) to tile(ServiceIndicator.FEATURE_SERVICE)[3])
        }
    }
}
