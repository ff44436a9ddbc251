/*
 * Shows one AfPhoto handed over through the intent. onCreate reads the serialized extra, or
 * finishes if it is missing, then bindPhotoViews fills the image, address, description, author and
 * like count. Each onResume reloads the signed-in user and, if there is one, asks the server
 * whether that user is in the photo's "likes" relation to set the like button. Toggling the button
 * calls updateLikeStatus, which writes both sides of the like relation and updates the shown count
 * at once, restoring the count if the photo update fails.
 */
package com.telnovan.huangmei.mvvm.af.live

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat

import cn.bmob.v3.BmobQuery
import cn.bmob.v3.BmobUser
import cn.bmob.v3.datatype.BmobPointer
import cn.bmob.v3.datatype.BmobRelation
import cn.bmob.v3.exception.BmobException
import cn.bmob.v3.listener.FindListener
import cn.bmob.v3.listener.UpdateListener

import com.like.LikeButton
import com.like.OnLikeListener
import com.telnovan.huangmei.R
import com.telnovan.huangmei.entity.User
import com.telnovan.huangmei.framework.BaseActivity
import com.telnovan.huangmei.mvvm.af.AfLocationPoint
import com.telnovan.huangmei.mvvm.map.MapActivity
import com.telnovan.huangmei.utils.LogUtil

import kotlinx.android.synthetic.main.activity_live_photo_detail.*
import unnamed.AppUtilsKt.loadImage
import unnamed.ContextUtils

class LivePhotoDetailActivity : BaseActivity() {

    /**
     * Null means nobody is signed in; the like handlers check it before calling updateLikeStatus,
     * which dereferences it.
     */
    var currentUser: User? = null
        private set
    /**
     * Assigned in onCreate before bindPhotoViews runs; every other method reads it and assumes it
     * is set.
     */
    lateinit var afPhoto: AfPhoto

    companion object {
        fun start(ctx: Context, afPhoto: AfPhoto) {
            val intent = Intent(ctx, LivePhotoDetailActivity::class.java)
            // The key "af_photo" must match the one onCreate reads back.
            intent.putExtra("af_photo", afPhoto)
            ctx.startActivity(intent)
        }
    }

    /**
     * Called only from onResume when currentUser is set, because the success branch dereferences
     * it.
     */
    private fun loadLikeStatus() {
        val likeQuery = BmobQuery<User>()
        // A bare AfPhoto carrying only the objectId is enough to act as the pointer target of the
        // relation query.
        val video = AfPhoto()
        video.objectId = afPhoto.objectId
        likeQuery.addWhereRelatedTo("likes", BmobPointer(video))
        likeQuery.findObjects(object : FindListener<User>() {
            override fun done(list: MutableList<User>?, e: BmobException?) {
                if (e == null && list != null) {
                    lb.visibility = View.VISIBLE
                    lb.isLiked = list.contains(currentUser!!)
                } else {
                    // On failure the button falls back to unliked and the count to the local
                    // value.
                    tv_like_count.text = afPhoto.likeCount.toString()
                    lb.isLiked = false
                    e?.let { LogUtil.i("life", "查询失败：${it.message}") }
                }
            }
        })
    }

    private fun bindPhotoViews() {
        iv_big.layoutParams.width = ContextUtils.getScreenWidth(mContext)
        // Keeps the photo's aspect ratio at full screen width, e.g. a 1080 screen and an 800x600
        // photo give 1080 * 600 / 800 = 810 (integer division). A photo without a size keeps the
        // layout's height.
        if (afPhoto.width > 0) iv_big.layoutParams.height = iv_big.layoutParams.width * afPhoto.height / afPhoto.width
        loadImage(iv_big, afPhoto.url)
        tv_address.text = afPhoto.address
        tv_address.setOnClickListener {
            try {
                val point = afPhoto.locationPoint
                // Expects "lat:lng", e.g. "30.5:114.3" gives 30.5 and 114.3; a value without two
                // numeric parts throws, is caught, and the tap does nothing.
                val split = point.split(":")
                val lat = split[0].toDouble()
                val lng = split[1].toDouble()
                MapActivity.intoActivity(mContext, null, AfLocationPoint(afPhoto.address, lat, lng))
            } catch (e: Exception) {

            }
        }

        if (afPhoto.desc.isNotEmpty()) {
            tv_desc.text = afPhoto.desc
        } else {
            tv_desc.visibility = View.GONE
        }

        tv_like_count.text = afPhoto.likeCount.toString()
        lb.setOnLikeListener(object :OnLikeListener{
            override fun liked(likeButton: LikeButton?) {
                if(currentUser==null){
                    requestLogin(true)
                    // The button toggles itself on tap, so it is set back to unliked while login
                    // is requested.
                    lb.isLiked = false
                    return
                }
                updateLikeStatus(true)
            }

            override fun unLiked(likeButton: LikeButton?) {
                if(currentUser==null){
                    requestLogin(true)
                    return
                }
                updateLikeStatus(false)
            }

        })

        // The anonymous flag, a missing user or a missing display name all show the same fixed
        // label.
        tv_user.text = if(afPhoto.isAnonymous){
            "匿名用户"
        }else{
            afPhoto.user?.displayName?:"匿名用户"
        }
    }

    /**
     * Sends two independent updates: the user's likeAfPhoto relation and the photo's likes
     * relation with its count. The count changes locally and is shown before either call returns.
     */
    fun updateLikeStatus(like : Boolean) {
        val userRelation = BmobRelation()
        if (like) {
            userRelation.add(afPhoto)
        } else {
            userRelation.remove(afPhoto)
        }
        currentUser!!.likeAfPhoto = userRelation
        currentUser!!.update(object :UpdateListener(){
            override fun done(e: BmobException?) {
                e?.let { LogUtil.e("update user like afPhoto relation failed:"+it.message) }
            }
        })

        val afPhotoRelation = BmobRelation()
        if (like) {
            afPhotoRelation.add(currentUser)
            // E.g. a count of 5 shows 6 at once; if the photo update fails, the callback returns
            // it to 5.
            afPhoto.likeCount = afPhoto.likeCount+1
        } else {
            afPhotoRelation.remove(currentUser)
            afPhoto.likeCount = afPhoto.likeCount-1
        }
        tv_like_count.text = ""+afPhoto.likeCount
        afPhoto.likes = afPhotoRelation
        afPhoto.update(object :UpdateListener(){
            override fun done(e: BmobException?) {
                e?.let {
                    LogUtil.e("update video like relation failed:"+it.message)
                    if (like) {
                        afPhoto.likeCount = afPhoto.likeCount-1
                    } else {
                        afPhoto.likeCount = afPhoto.likeCount+1
                    }
                    tv_like_count.text = ""+afPhoto.likeCount
                }
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // statusBarColor is only available from API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.statusBarColor = ContextCompat.getColor(mContext,R.color.transparent)
        }
        initWindow()
        setContentView(R.layout.activity_live_photo_detail)

        val extra = intent.getSerializableExtra("af_photo")
        // A missing or wrongly typed extra ends the screen before afPhoto is assigned or read.
        if (extra == null || extra !is AfPhoto) {
            finish()
            return
        }
        afPhoto = extra
        bindPhotoViews()
    }

    override fun onResume() {
        super.onResume()
        // Re-read on every resume so a login made from requestLogin takes effect on return.
        currentUser = BmobUser.getCurrentUser(User::class.java)
        if (currentUser != null) {
            loadLikeStatus()
        }else{
            // With no user, the button is shown unliked so a tap can lead to login.
            lb.visibility = View.VISIBLE
        }
    }
}
