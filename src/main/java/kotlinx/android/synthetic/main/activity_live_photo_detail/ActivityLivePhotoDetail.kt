/*
 * Typed lookups for the activity_live_photo_detail views, among them a LikeButton from a
 * third-party library. Each read calls findViewById again and keeps no reference.
 */
package kotlinx.android.synthetic.main.activity_live_photo_detail

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import com.like.LikeButton
import com.telnovan.huangmei.R

val Activity.lb: LikeButton get() = findViewById(R.id.lb)
val Activity.tv_like_count: TextView get() = findViewById(R.id.tv_like_count)
val Activity.iv_big: ImageView get() = findViewById(R.id.iv_big)
val Activity.tv_address: TextView get() = findViewById(R.id.tv_address)
val Activity.tv_desc: TextView get() = findViewById(R.id.tv_desc)
val Activity.tv_user: TextView get() = findViewById(R.id.tv_user)
