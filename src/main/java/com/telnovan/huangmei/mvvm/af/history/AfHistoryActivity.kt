/*
 * Lists history entries fetched from Bmob in a vertical RecyclerView and opens the detail screen
 * for a tapped entry. The adapter is built on the histories list itself, so the query callback
 * swaps that list's contents in place and notifies the adapter instead of creating a new list.
 * ToolbarRoller couples the toolbar to the list's scrolling.
 */
package com.telnovan.huangmei.mvvm.af.history

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.bmob.v3.BmobQuery
import cn.bmob.v3.exception.BmobException
import cn.bmob.v3.listener.FindListener
import com.chad.library.adapter.base.animation.SlideInBottomAnimation
import com.telnovan.huangmei.R
import com.telnovan.huangmei.framework.BaseActivity
import com.telnovan.huangmei.framework.ToolbarRoller
import com.telnovan.huangmei.mvvm.SimpleBrvahAdapter
import kotlinx.android.synthetic.main.activity_af_history.*

class AfHistoryActivity : BaseActivity() {

    lateinit var adapter: SimpleBrvahAdapter
    // Shared with the adapter; it must only be cleared and refilled, never replaced, or the
    // adapter would keep showing the old list.
    val histories = ArrayList<AfHistory>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initWindow()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Alpha 00 makes the status bar fully transparent.
            window.statusBarColor = Color.parseColor("#00ffffff")
        }
        setContentView(R.layout.activity_af_history)
        setSupportActionBar(toolbar)
        setTitle("历届艺术节回顾")
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        adapter = SimpleBrvahAdapter(R.layout.item_af_history, histories)
        rv_af_hostory.layoutManager = LinearLayoutManager(mContext, RecyclerView.VERTICAL, false)
        rv_af_hostory.adapter = adapter
        adapter.openLoadAnimation(SlideInBottomAnimation())
        // The position indexes histories directly, which holds because this list adds no header
        // row.
        adapter.setOnItemClickListener { _, _, position ->
            AfHistoryDetailActivity.start(mContext, histories[position])
        }
        ToolbarRoller().attach(toolbar, rv_af_hostory)
        loadHistories()
    }

    private fun loadHistories() {
        showLoading()
        val query = BmobQuery<AfHistory>()
        // Results come sorted by the order field, and the where-clause drops entries whose
        // isDeleted is true.
        query.order("order")
        query.addWhereNotEqualTo("isDeleted", true)
        query.findObjects(object : FindListener<AfHistory>() {
            override fun done(histories: MutableList<AfHistory>?, e: BmobException?) {
                // Loading is hidden on every outcome; on an error or an empty result the existing
                // list is left as it is and no message is shown.
                hideLoading()
                if (e == null && !histories.isNullOrEmpty()) {
                    this@AfHistoryActivity.histories.clear()
                    this@AfHistoryActivity.histories.addAll(histories as ArrayList<AfHistory>)
                    adapter.notifyDataSetChanged()
                }
            }
        })
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Every menu item, including the up arrow, closes the screen.
        finish()
        return super.onOptionsItemSelected(item)
    }

    companion object {
        fun start(ctx: Context) {
            ctx.startActivity(Intent(ctx, AfHistoryActivity::class.java))
        }
    }
}
