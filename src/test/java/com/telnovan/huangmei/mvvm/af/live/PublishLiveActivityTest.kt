/*
 * Tests publishing a live photo with PublishLiveActivity: picking an image, choosing a place
 * through ChooseAddressActivity, uploading the file and saving an AfPhoto row. Before each test,
 * startUploads runs a local UploadServer on a free port over a temporary uploads folder and
 * exposes it through the huangmei.upload.baseUrl property. defaultStore stops the server and
 * clears the property and store directory afterwards. signedUpWithAPicture signs up, writes the
 * image and answers the picker. publish clicks the button and waits for the toast that ends every
 * outcome.
 */
package com.telnovan.huangmei.mvvm.af.live

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import cn.bmob.v3.BmobStore
import cn.bmob.v3.exception.BmobException
import cn.bmob.v3.listener.SaveListener
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpServer
import com.telnovan.huangmei.R
import com.telnovan.huangmei.entity.User
import localservice.UploadServer
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class PublishLiveActivityTest {
    @get:Rule
    val folder = TemporaryFolder()

    /**
     * These are lateinit because startUploads assigns them before each test, and defaultStore uses
     * them after.
     */
    private lateinit var uploads: File
    private lateinit var server: HttpServer

    @Before
    fun startUploads() {
        uploads = folder.newFolder("uploads")
        server = UploadServer.start(0, uploads)
        // The base URL ends with a slash. The saved url is this base, then files/, then the stored
        // path.
        System.setProperty("huangmei.upload.baseUrl", "http://localhost:${server.address.port}/")
    }

    @After
    fun defaultStore() {
        server.stop(0)
        System.clearProperty("huangmei.upload.baseUrl")
        BmobStore.setDirectory(null)
    }

    /** Signs a user up and opens the screen with a 40x30 picture picked. */
    private fun signedUpWithAPicture(image: File): Pair<User, PublishLiveActivity> {
        val user = User()
        user.username = "fan"
        user.password = "pw"
        user.signUp(object : SaveListener<User>() {
            override fun done(u: User?, e: BmobException?) = assertEquals(null, e)
        })
        // Writes a 40x30 PNG at full quality. So the saved width must be 40, and the uploaded
        // bytes must equal this file's.
        image.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val activity = Robolectric.buildActivity(PublishLiveActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        // Tapping the image must launch a content picker for result. No picker runs, so
        // receiveResult answers it with a file Uri of the image.
        activity.findViewById<android.view.View>(R.id.iv_publish).performClick()
        val pick = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(image)))
        return Pair(user, activity)
    }

    /** Taps publish and waits for its toast. */
    private fun publish(activity: PublishLiveActivity) {
        activity.findViewById<TextView>(R.id.btn_publish).performClick()
        // The upload runs off the main thread, so this polls up to 100 times with 50 ms sleeps,
        // about five seconds. It stops at the first toast, so each test must check which toast it
        // got.
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (ShadowToast.getTextOfLatestToast() != null) break
            Thread.sleep(50)
        }
    }

    @Test
    fun uploadsThePickedPhotoAndSavesItsAddressAtTheChosenPlace() {
        val store = folder.newFolder("store")
        // The single place has latitude 30.7 and longitude 116.4. The saved locationPoint joins
        // them as "30.7:116.4".
        File(store, "CityPoi.json").writeText("""[{"objectId":"c1","title":"天柱山","latitude":30.7,"longitude":116.4}]""")
        BmobStore.setDirectory(store)
        val image = File(folder.root, "live.png")
        val (user, activity) = signedUpWithAPicture(image)
        activity.findViewById<TextView>(R.id.tv_publish_address).performClick()
        val choose = shadowOf(activity).nextStartedActivityForResult
        // The address picker uses request code 103. Its result is sent back with that same
        // captured intent.
        assertEquals(103, choose.requestCode)
        val chooser = Robolectric.buildActivity(ChooseAddressActivity::class.java, choose.intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val list = chooser.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0) as ListView
        // Clicking row 0 picks the only place and finishes the chooser. Its result code and intent
        // are then handed to the publish screen.
        list.performItemClick(null, 0, 0)
        assertTrue(chooser.isFinishing)
        shadowOf(activity).receiveResult(choose.intent, shadowOf(chooser).resultCode, shadowOf(chooser).resultIntent)
        assertEquals("天柱山", activity.findViewById<TextView>(R.id.tv_publish_address).text.toString())

        // The leading and trailing spaces show that desc is trimmed before saving.
        activity.findViewById<EditText>(R.id.et_live_desc).setText(" 开幕 ")
        publish(activity)
        val row = JsonParser.parseString(File(store, "AfPhoto.json").readText()).asJsonArray[0].asJsonObject
        val files = "http://localhost:${server.address.port}/files/"
        assertTrue(row.get("url").asString.startsWith(files + "huangmeixi-live/"))
        // The url is the server's files/ prefix plus a path under huangmeixi-live/. The file at
        // that path in uploads must hold the same bytes as the picked image.
        assertArrayEquals(image.readBytes(), File(uploads, row.get("url").asString.removePrefix(files)).readBytes())
        assertEquals("天柱山", row.get("address").asString)
        assertEquals("30.7:116.4", row.get("locationPoint").asString)
        assertEquals(40, row.get("width").asInt)
        assertEquals("开幕", row.get("desc").asString)
        // The row's user is a pointer object carrying the signed-up user's objectId.
        assertEquals(user.objectId, row.getAsJsonObject("user").get("objectId").asString)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aFailedUploadSaysSoAndSavesNothing() {
        BmobStore.setDirectory(folder.newFolder("store"))
        val (_, activity) = signedUpWithAPicture(File(folder.root, "live.png"))
        // Stopping the server after picking makes the upload fail. The screen must then stay open,
        // show the failure toast and save no row.
        server.stop(0)
        publish(activity)
        assertEquals("上传失败，请稍后重试", ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)
        assertFalse(File(BmobStore.getDirectory(), "AfPhoto.json").exists())
    }

    @Test
    fun signedOutItClosesAndSavesNothing() {
        BmobStore.setDirectory(folder.newFolder("store"))
        val activity = Robolectric.buildActivity(PublishLiveActivity::class.java).setup().get()
        // Without a signed-in user, the screen finishes during setup, before anything can be
        // picked, and no table file is created.
        assertTrue(activity.isFinishing)
        assertFalse(File(BmobStore.getDirectory(), "AfPhoto.json").exists())
    }
}
