/*
 * Robolectric test that the city points screen loads CityPoi rows from a local store twenty at a
 * time. It also checks that the screen fetches the next page when the list reaches its footer. The
 * store folder is set before the activity starts and reset to null after each test.
 */
package com.telnovan.huangmei.mvvm.city

import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import cn.bmob.v3.BmobStore
import com.telnovan.huangmei.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class CityActivityTest {
    @get:Rule
    val folder = TemporaryFolder()

    @After
    fun defaultStore() = BmobStore.setDirectory(null)

    @Test
    fun showsTheCityPointsPageByPage() {
        val store = folder.newFolder("store")
        // Writes 21 rows, p1 to p21 titled 景点1 to 景点21, one more than a page, so page 1 holds 20
        // and page 2 holds only the last row.
        File(store, "CityPoi.json").writeText((1..21).joinToString(",", "[", "]") { "{\"objectId\":\"p$it\",\"title\":\"景点$it\"}" })
        BmobStore.setDirectory(store)
        val activity = Robolectric.buildActivity(CityActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("景点1", "景点2"), activity.viewModel.pois.take(2))
        assertEquals(20, activity.viewModel.pois.size)

        // Showing the last row's footer asks for page 2, the last one.
        val list = activity.findViewById<RecyclerView>(R.id.rv_scenic)
        // Position 20 is just past the 20 loaded rows, where the footer sits. The explicit measure
        // and layout bind it, since no window lays the list out in this test.
        list.scrollToPosition(20)
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 720, 1280)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(21, activity.viewModel.pois.size)
        assertEquals(2, activity.viewModel.page)
        // Once all 21 rows are loaded, loadEnd is expected to be true so no further page is
        // requested.
        assertEquals(true, activity.viewModel.loadEnd.get())
    }
}
