/*
 * Shows live photos in a two-column staggered grid whose header offers upload and sorting by
 * newest or most liked. Every load goes through loadPhotos, which reads sortType, queries Bmob and
 * refills the shared photos list that the adapter was built on, then notifies it. The header sort
 * buttons and the local "action_refresh" broadcast both set sortType before reloading. The
 * receiver is registered in onCreate and must be unregistered in onDestroy.
 */
package com.telnovan.huangmei.mvvm.af.live

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView

import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import cn.bmob.v3.BmobQuery
import cn.bmob.v3.exception.BmobException
import cn.bmob.v3.listener.FindListener

import com.telnovan.huangmei.R
import com.telnovan.huangmei.framework.BaseActivity
import com.telnovan.huangmei.framework.ToolbarRoller

import kotlinx.android.synthetic.main.activity_af_live.*
import unnamed.ContextUtils

class AfLiveActivity : BaseActivity() {
    /**
     * The adapter is handed this list by reference, so loadPhotos changes it in place and the
     * adapter sees the new rows after notifyDataSetChanged.
     */
    val photos: ArrayList<AfPhoto> = ArrayList()
    lateinit var adapter: AfLiveAdapter
    /**
     * 排序方式: 0:按时间排序 1:按热度排序
     */
    var sortType: Int = 0
    private lateinit var refreshReceiver: BroadcastReceiver

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initWindow()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.statusBarColor = Color.parseColor("#00ffffff")
        }
        setContentView(R.layout.activity_af_live)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        title = "图文实况"

        adapter = AfLiveAdapter(mContext, photos)
        rv_af_live.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        rv_af_live.adapter = adapter
        val headerView: View = LayoutInflater.from(mContext).inflate(R.layout.header_af_live, null)
        val lp = headerView.findViewById<ImageView>(R.id.iv_live_header).layoutParams
        // The header image height keeps a 290:600 ratio to screen width, using integer division.
        // For example, a screen 1080 px wide gives 1080*290/600 = 522.
        lp.height = ContextUtils.getScreenWidth(mContext) * 290 / 600
        headerView.findViewById<View>(R.id.ll_image_upload).setOnClickListener {
            PublishLiveActivity.start2(mContext)
        }
        headerView.findViewById<View>(R.id.ll_live_sort_latest).setOnClickListener {
            // Tapping the sort that is already active does nothing, so no duplicate query is sent.
            if (sortType != 0) {
                sortType = 0
                loadPhotos()
            }
        }
        headerView.findViewById<View>(R.id.ll_live_sort_pop).setOnClickListener {
            if (sortType != 1) {
                sortType = 1
                loadPhotos()
            }
        }
        headerView.findViewById<View>(R.id.ll_image_search).setOnClickListener { }
        adapter.addHeaderView(headerView, 0)

        adapter.setOnItemClickListener { _, _, position ->
            LivePhotoDetailActivity.start(mContext, photos[position])
        }

        val roller = ToolbarRoller()
        roller.attach(toolbar, rv_af_live)

        loadPhotos()

        // Any refresh broadcast forces time order and scrolls to the top before reloading, so the
        // newest photos are shown from the start.
        refreshReceiver = object: BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                sortType = 0
                rv_af_live.scrollToPosition(0)
                loadPhotos()
            }

        }
        // LocalBroadcastManager delivers only broadcasts sent within this app's process.
        LocalBroadcastManager.getInstance(mContext).registerReceiver(refreshReceiver, IntentFilter("action_refresh"))
    }

    override fun onDestroy() {
        // This pairs with the registration in onCreate. Without it, the manager would keep the
        // receiver, and through it this activity, referenced after destruction.
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(refreshReceiver)
        super.onDestroy()
    }

    private fun loadPhotos() {
        // The loading indicator is hidden in the callback on both success and failure.
        showLoading()
        val query: BmobQuery<AfPhoto> = BmobQuery()
        when (sortType) {
            // A leading minus sorts in descending order, giving newest first or most liked first.
            0 -> query.order("-createdAt")
            1 -> query.order("-likeCount")
        }
        // Rows flagged isDeleted are excluded. include fills the user pointer so each photo
        // carries its author, and at most 300 rows come back.
        query.addWhereNotEqualTo("isDeleted", true)
        query.include("user")
        query.setLimit(300)
        query.findObjects(object : FindListener<AfPhoto>() {
            override fun done(photoList: MutableList<AfPhoto>?, e: BmobException?) {
                hideLoading()
                if (e == null) {
                    // On an error or an empty result, the previous photos stay on screen
                    // unchanged.
                    if (photoList != null && !photoList.isEmpty()) {
                        photos.clear()
                        photos.addAll(photoList)
                        adapter.notifyDataSetChanged()
                    }
                }
            }

        })
    }


    companion object {
        fun start(ctx: Context) {
            ctx.startActivity(Intent(ctx, AfLiveActivity::class.java))
        }
    }
}
