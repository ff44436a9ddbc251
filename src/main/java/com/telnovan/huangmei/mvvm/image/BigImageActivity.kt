/*
 * Shows a picture passed in as an encoded string extra and lets the user share it to WeChat or
 * save it to storage. onCreate decodes the extra into mBitmap, which the share and save handlers
 * then read. If the extra is missing or empty, the activity finishes before mBitmap is ever
 * assigned.
 */
package com.telnovan.huangmei.mvvm.image

import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.databinding.DataBindingUtil
import com.umeng.analytics.MobclickAgent
import com.telnovan.huangmei.R
import com.telnovan.huangmei.databinding.ActivityBigImageBinding
import com.telnovan.huangmei.framework.BaseActivity
import com.telnovan.huangmei.utils.BusinessUtil
import com.telnovan.huangmei.utils.FileUtils
import com.telnovan.huangmei.utils.ImageUtils
import com.telnovan.huangmei.wxapi.WXShareCenter
import unnamed.AppUtilsKt

@Deprecated("抛弃 使用全局的FullMetaImageActivity")
class BigImageActivity : BaseActivity() {


    lateinit var mViewModel: BigImageViewModel

    lateinit var mBinding: ActivityBigImageBinding

    lateinit var mBitmap: Bitmap

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_big_image)
        initToolbar()
        initStatusBar()
        mViewModel = BigImageViewModel()
        mBinding.viewModel = mViewModel
        val bitmapString = intent.getStringExtra(EXTRA_BITMAP_STRING)
        // An absent or empty extra ends the activity at once; mBitmap stays unassigned, so reading
        // this lateinit field afterwards would throw.
        if (bitmapString == null || bitmapString.isEmpty()) {
            finish()
            return
        }

        mBitmap = BusinessUtil.stringToBitmap(bitmapString)
        findViewById<ImageView>(R.id.iv_big_image).setImageBitmap(mBitmap)

    }



    companion object {

        /**
         * Private, so only code inside this class can name the key the picture string is read
         * from.
         */
        private val EXTRA_BITMAP_STRING = "image_bitmap_string"
    }


    fun shareWechat(view: View){
        // Differs from shareWechatMoment only in the false flag given to shareImage and the label
        // sent with the analytics event.
        WXShareCenter.Companion.getInstance(mContext).shareImage(mBitmap, false)
        MobclickAgent.onEvent(mContext,"enter_face_merge_share","微信好友")
    }

    fun shareWechatMoment(view: View){
        WXShareCenter.Companion.getInstance(mContext).shareImage(mBitmap, true)
        MobclickAgent.onEvent(mContext,"enter_face_merge_share","微信朋友圈")
    }

    /** Saves the shown picture to the app's pictures folder. */
    fun downloadBitmap(view: View){
        // The file name comes from the bitmap's generationId, so id 42 gives "42.jpg", and saving
        // the same unchanged bitmap again reuses that name; the toast reflects saveBitmap's
        // boolean result.
        val saved = ImageUtils.saveBitmap(mContext, mBitmap, FileUtils.getImagePath("" + mBitmap.generationId + ".jpg"))
        AppUtilsKt.showToast(mContext, if (saved) "保存成功" else "保存失败")
    }

}
