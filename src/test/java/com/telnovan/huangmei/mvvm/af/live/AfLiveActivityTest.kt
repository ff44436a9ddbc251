/*
 * Tests AfLiveActivity's photo wall, read from AfPhoto.json in a temporary BmobStore folder. It
 * covers the default and toggled sort orders, the exclusion of deleted photos, and the detail
 * screen a tap opens. A second test shows that once destroyed, the activity no longer reacts to
 * the action_refresh local broadcast sent through LocalBroadcastManager.
 */
package com.telnovan.huangmei.mvvm.af.live

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.localbroadcastmanager.content.LocalBroadcastManager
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class AfLiveActivityTest {
    @get:Rule
    val folder = TemporaryFolder()

    @After
    fun defaultStore() = BmobStore.setDirectory(null)

    @Test
    fun showsThePhotosNewestOrMostLikedFirstAndOpensOne() {
        val store = folder.newFolder("store")
        // p3 is deleted, so it is never listed despite having the most likes and the newest time.
        // p2 is newer than p1, but p1 has more likes (5 against 1). So newest-first gives p2, p1,
        // and most-liked-first gives p1, p2.
        File(store, "AfPhoto.json").writeText("""[
            {"objectId":"p1","url":"a.png","address":"黄梅戏会馆","width":4,"height":3,"likeCount":5,"createdAt":"2026-10-01 10:00:00"},
            {"objectId":"p2","url":"b.png","address":"艺术中心","width":4,"height":3,"likeCount":1,"createdAt":"2026-10-02 10:00:00"},
            {"objectId":"p3","url":"c.png","likeCount":9,"isDeleted":true,"createdAt":"2026-10-03 10:00:00"}]""")
        BmobStore.setDirectory(store)
        val screen = Robolectric.buildActivity(AfLiveActivity::class.java).setup()
        val activity = screen.get()
        shadowOf(Looper.getMainLooper()).idle()
        // The default order is newest first, read straight from the activity's photos list.
        assertEquals(listOf("p2", "p1"), activity.photos.map { it.objectId })

        // One tap on the sort control switches to most liked first.
        activity.findViewById<View>(R.id.ll_live_sort_pop).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("p1", "p2"), activity.photos.map { it.objectId })

        val list = activity.findViewById<RecyclerView>(R.id.rv_af_live)
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 720, 4000)
        // The list must be laid out before this lookup, or the view holder would be null and the
        // !! would throw.
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val detail = shadowOf(activity).nextStartedActivity
        assertEquals(LivePhotoDetailActivity::class.java.name, detail.component!!.className)
        // The tapped row must open LivePhotoDetailActivity with p1 as the serializable af_photo
        // extra.
        assertEquals("p1", (detail.getSerializableExtra("af_photo") as AfPhoto).objectId)
        // The screen is torn down so its broadcast receiver does not outlive the test.
        screen.pause().stop().destroy()
    }

    @Test
    fun aClosedScreenNoLongerTakesTheRefreshBroadcast() {
        BmobStore.setDirectory(folder.newFolder("store"))
        val closed = Robolectric.buildActivity(AfLiveActivity::class.java).setup()
        // sortType is set to 1 before teardown. The assertion relies on a handled refresh changing
        // it, so an unchanged 1 shows the broadcast was not handled.
        closed.get().sortType = 1
        closed.pause().stop().destroy()
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).sendBroadcast(Intent("action_refresh"))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, closed.get().sortType)
    }
}
