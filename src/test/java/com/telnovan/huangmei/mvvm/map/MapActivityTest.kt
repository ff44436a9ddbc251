/*
 * Launches MapActivity through its own intoActivity helper and checks the preset point list it
 * shows. The intent intoActivity starts is read back from the launching activity's shadow and used
 * to build the real one, so any extras it carries reach the screen under test.
 */
package com.telnovan.huangmei.mvvm.map

import android.view.ViewGroup
import android.widget.ListView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MapActivityTest {
    @Test
    fun listsThePresetPointsWithTheirCoordinates() {
        val from = Robolectric.buildActivity(MapActivity::class.java).setup().get()
        MapActivity.intoActivity(from)
        val activity = Robolectric.buildActivity(MapActivity::class.java, shadowOf(from).nextStartedActivity).setup().get()
        // The activity's first content child is expected to be a ListView. Each of its 5 entries
        // is a name, a newline, then latitude and longitude.
        val list = activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ListView
        assertEquals(5, list.adapter.count)
        assertEquals("安庆市黄梅戏会馆\n30.506101, 117.040495", list.adapter.getItem(0))
    }
}
