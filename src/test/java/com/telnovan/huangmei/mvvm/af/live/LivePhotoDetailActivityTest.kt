/*
 * Tests liking a photo on LivePhotoDetailActivity. open stores one photo p1 with two likes in
 * AfPhoto.json and passes a matching AfPhoto as the af_photo extra. row reads back the first
 * object of a table file so the test can see what a like wrote. Signed in, a like must raise the
 * count and record the relation on both the photo and the user. Signed out, it must change
 * nothing.
 */
package com.telnovan.huangmei.mvvm.af.live

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import cn.bmob.v3.BmobStore
import cn.bmob.v3.BmobUser
import cn.bmob.v3.exception.BmobException
import cn.bmob.v3.listener.SaveListener
import com.google.gson.JsonParser
import com.telnovan.huangmei.R
import com.telnovan.huangmei.entity.User
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
class LivePhotoDetailActivityTest {
    @get:Rule
    val folder = TemporaryFolder()

    @After
    fun defaultStore() = BmobStore.setDirectory(null)

    /**
     * TemporaryFolder.newFolder fails when the folder already exists, so open can be called only
     * once per test.
     */
    private fun open(): LivePhotoDetailActivity {
        val store = folder.newFolder("store")
        File(store, "AfPhoto.json").writeText(
            """[{"objectId":"p1","url":"a.png","address":"黄梅戏会馆","locationPoint":"30.5:117.0","width":4,"height":3,"likeCount":2}]""")
        BmobStore.setDirectory(store)
        // The extra carries its own field values. likeCount 2 matches the stored row, so the shown
        // and stored counts start equal.
        val photo = AfPhoto()
        photo.objectId = "p1"
        photo.address = "黄梅戏会馆"
        photo.width = 4
        photo.height = 3
        photo.likeCount = 2
        val intent = Intent(RuntimeEnvironment.getApplication(), LivePhotoDetailActivity::class.java).putExtra("af_photo", photo)
        val activity = Robolectric.buildActivity(LivePhotoDetailActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    /**
     * The file is read from the current BmobStore directory on every call, so each call sees
     * writes made since the last one.
     */
    private fun row(table: String) =
        JsonParser.parseString(File(BmobStore.getDirectory(), "$table.json").readText()).asJsonArray[0].asJsonObject

    @Test
    fun aSignedInLikeUpdatesBothRelationsAndTheCount() {
        val activity = open()
        val user = User()
        user.username = "fan"
        user.setPassword("pw")
        user.signUp(object : SaveListener<User>() {
            override fun done(u: User?, e: BmobException?) = assertEquals(null, e)
        })
        shadowOf(Looper.getMainLooper()).idle()
        // A second screen is built from the same intent after sign-up, because the first was
        // created while signed out. The like is tested on this new screen.
        val signedIn = Robolectric.buildActivity(LivePhotoDetailActivity::class.java, activity.intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        signedIn.findViewById<com.like.LikeButton>(R.id.lb).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The two stored likes plus one give 3, both in the label and in the stored likeCount.
        assertEquals("3", signedIn.findViewById<TextView>(R.id.tv_like_count).text.toString())
        // The photo's likes array holds the user's objectId, and the user's likeAfPhoto array in
        // _User holds p1.
        assertEquals("[\"${user.objectId}\"]", row("AfPhoto").get("likes").toString())
        assertEquals(3, row("AfPhoto").get("likeCount").asInt)
        assertEquals("[\"p1\"]", row("_User").get("likeAfPhoto").toString())
    }

    @Test
    fun signedOutALikeAsksToSignInAndChangesNothing() {
        val activity = open()
        val lb = activity.findViewById<com.like.LikeButton>(R.id.lb)
        lb.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Without a user, the button stays unliked, both counts stay at 2, and no user is created
        // by the prompt.
        assertFalse(lb.isLiked)
        assertEquals("2", activity.findViewById<TextView>(R.id.tv_like_count).text.toString())
        assertEquals(2, row("AfPhoto").get("likeCount").asInt)
        assertEquals(null, BmobUser.getCurrentUser(User::class.java))
    }
}
