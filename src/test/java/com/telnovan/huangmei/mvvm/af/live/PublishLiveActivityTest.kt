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
import com.telnovan.huangmei.R
import com.telnovan.huangmei.entity.User
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class PublishLiveActivityTest {
    @get:Rule
    val folder = TemporaryFolder()

    @After
    fun defaultStore() = BmobStore.setDirectory(null)

    @Test
    fun savesThePickedPhotoAtTheChosenPlace() {
        val store = folder.newFolder("store")
        File(store, "CityPoi.json").writeText("""[{"objectId":"c1","title":"天柱山","latitude":30.7,"longitude":116.4}]""")
        BmobStore.setDirectory(store)
        val user = User()
        user.username = "fan"
        user.password = "pw"
        user.signUp(object : SaveListener<User>() {
            override fun done(u: User?, e: BmobException?) = assertEquals(null, e)
        })
        val image = File(folder.root, "live.png")
        image.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val controller = Robolectric.buildActivity(PublishLiveActivity::class.java).setup()
        val activity = controller.get()
        shadowOf(Looper.getMainLooper()).idle()

        activity.findViewById<android.view.View>(R.id.iv_publish).performClick()
        val pick = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(image)))
        activity.findViewById<TextView>(R.id.tv_publish_address).performClick()
        val choose = shadowOf(activity).nextStartedActivityForResult
        assertEquals(103, choose.requestCode)
        val chooser = Robolectric.buildActivity(ChooseAddressActivity::class.java, choose.intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val list = chooser.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0) as ListView
        list.performItemClick(null, 0, 0)
        assertTrue(chooser.isFinishing)
        shadowOf(activity).receiveResult(choose.intent, shadowOf(chooser).resultCode, shadowOf(chooser).resultIntent)
        assertEquals("天柱山", activity.findViewById<TextView>(R.id.tv_publish_address).text.toString())

        activity.findViewById<EditText>(R.id.et_live_desc).setText(" 开幕 ")
        activity.findViewById<TextView>(R.id.btn_publish).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val row = JsonParser.parseString(File(store, "AfPhoto.json").readText()).asJsonArray[0].asJsonObject
        assertEquals(Uri.fromFile(image).toString(), row.get("url").asString)
        assertEquals("天柱山", row.get("address").asString)
        assertEquals("30.7:116.4", row.get("locationPoint").asString)
        assertEquals(40, row.get("width").asInt)
        assertEquals("开幕", row.get("desc").asString)
        assertEquals(user.objectId, row.getAsJsonObject("user").get("objectId").asString)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun signedOutItClosesAndSavesNothing() {
        BmobStore.setDirectory(folder.newFolder("store"))
        val activity = Robolectric.buildActivity(PublishLiveActivity::class.java).setup().get()
        assertTrue(activity.isFinishing)
        assertFalse(File(BmobStore.getDirectory(), "AfPhoto.json").exists())
    }
}
