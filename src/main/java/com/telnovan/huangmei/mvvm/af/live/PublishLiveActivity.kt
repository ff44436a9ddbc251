/*
 * Checks sign-in first, then collects a picture from a content picker (request 2) and a location
 * from the address screen (request 103). On publish it measures the picture, builds an AfPhoto,
 * uploads the file and saves the photo through the view model. The loading view shows while the
 * upload runs and follows viewModel.loading afterwards; a successful save broadcasts locally and
 * closes the screen.
 */
package com.telnovan.huangmei.mvvm.af.live

import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.databinding.Observable
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import cn.bmob.v3.BmobUser

import com.bumptech.glide.Glide
import com.telnovan.huangmei.R
import com.telnovan.huangmei.entity.User
import com.telnovan.huangmei.framework.BaseActivity
import com.telnovan.huangmei.mvvm.image.LivePicPublishViewModel
import com.telnovan.huangmei.utils.FileUploadListener
import com.telnovan.huangmei.utils.FileUtils
import com.telnovan.huangmei.utils.ToastUtil

/**
 * Posts a festival photo (AfLiveActivity's upload button): a picture, its place, a few words,
 * anonymous or not. Signed out, it asks to sign in and closes. After a post the wall reloads
 * ("action_refresh").
 */
class PublishLiveActivity : BaseActivity() {
    val viewModel = LivePicPublishViewModel()
    var imageUri: Uri? = null
    var location: AfLocation? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val user = BmobUser.getCurrentUser(User::class.java)
        if (user == null) {
            // Nothing is laid out for a signed-out user; the screen closes right after asking for
            // sign-in.
            requestLogin(true)
            finish()
            return
        }
        setContentView(R.layout.activity_publish_live)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        title = "上传照片"
        findViewById<ImageView>(R.id.iv_publish).setOnClickListener {
            startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), 2)
        }
        findViewById<TextView>(R.id.tv_publish_address).setOnClickListener { ChooseAddressActivity.start(this) }
        findViewById<TextView>(R.id.btn_publish).setOnClickListener { publish(user) }
        // Any change of the loading flag toggles the screen's loading view.
        viewModel.loading.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                if (viewModel.loading.get()) showLoading() else hideLoading()
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled pick or an empty result keeps whatever was chosen before.
        if (resultCode != RESULT_OK || data == null) return
        if (requestCode == 2 && data.data != null) {
            imageUri = data.data
            Glide.with(this).load(imageUri).into(findViewById<ImageView>(R.id.iv_publish))
        } else if (requestCode == 103) {
            // The extra af_location must be an AfLocation or absent; a null location also empties
            // the address text.
            location = data.getSerializableExtra("af_location") as AfLocation?
            findViewById<TextView>(R.id.tv_publish_address).text = location?.address
        }
    }

    private fun publish(user: User) {
        val uri = imageUri
        // A picture is required; the place and the words may stay empty.
        if (uri == null) {
            ToastUtil.show(mContext, "请先选择照片")
            return
        }
        val size = BitmapFactory.Options()
        // Decoding bounds only reads the size without building a bitmap; if the stream cannot be
        // opened, width and height keep whatever values BitmapFactory.Options starts with.
        size.inJustDecodeBounds = true
        contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, size) }
        val photo = AfPhoto()
        photo.width = size.outWidth
        photo.height = size.outHeight
        location?.let {
            photo.address = it.address
            // Latitude 30.5 and longitude 117.0 are stored as "30.5:117.0".
            photo.locationPoint = "${it.latitude}:${it.longitude}"
        }
        // The words are trimmed, so text made only of spaces is saved empty.
        photo.desc = findViewById<EditText>(R.id.et_live_desc).text.toString().trim()
        photo.isAnonymous = findViewById<CheckBox>(R.id.cb_anonymous).isChecked
        photo.user = user
        // Shown before uploading; only the failure branch hides it here.
        showLoading()
        // The file goes up first; the address it returns becomes photo.url, and only then is the
        // photo saved.
        FileUtils.uploadFile(uploadContext(), uri, "huangmeixi-live", object : FileUploadListener() {
            override fun onSuccess(data: String) {
                photo.url = data
                viewModel.publish(photo) { e ->
                    if (e != null) {
                        ToastUtil.show(mContext, "发布失败")
                        return@publish
                    }
                    ToastUtil.show(mContext, "发布成功")
                    // Sent only after a successful save, just before the screen closes.
                    LocalBroadcastManager.getInstance(mContext).sendBroadcast(Intent("action_refresh"))
                    finish()
                }
            }
            override fun onFailure() {
                hideLoading()
                ToastUtil.showError(mContext, "上传失败，请稍后重试")
            }
        })
    }

    companion object {
        /**
         * Starts the screen with no extras; sign-in is checked in onCreate.
         */
        fun start2(ctx: Context) {
            ctx.startActivity(Intent(ctx, PublishLiveActivity::class.java))
        }
    }
}
