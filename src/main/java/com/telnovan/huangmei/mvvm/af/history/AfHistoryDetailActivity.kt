/*
 * Shows one history entry passed in through the intent: its title in the toolbar, a header with
 * title and description, then a vertical list of its images. The entry arrives as a Serializable
 * extra under HISTORY, written by start and read back in onCreate; if it is missing, a toast is
 * shown and the screen closes. The images JSON string is parsed with Gson into history.imageList
 * before the adapter is built on that list.
 */
package com.telnovan.huangmei.mvvm.af.history

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.animation.SlideInBottomAnimation
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.telnovan.huangmei.R
import com.telnovan.huangmei.entity.TitleImage
import com.telnovan.huangmei.framework.BaseActivity
import com.telnovan.huangmei.framework.ToolbarRoller
import com.telnovan.huangmei.mvvm.SimpleBrvahAdapter
import com.telnovan.huangmei.utils.ToastUtil
import kotlinx.android.synthetic.main.activity_af_history_detail.*

class AfHistoryDetailActivity : BaseActivity() {

    // Set from the intent extra in onCreate; every later use relies on the early return below when
    // the extra is missing.
    lateinit var history: AfHistory
    lateinit var adapter: SimpleBrvahAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initWindow()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.statusBarColor = Color.parseColor("#00ffffff")
        }
        setContentView(R.layout.activity_af_history_detail)
        setSupportActionBar(toolbar)

        if (intent.getSerializableExtra(HISTORY) != null) {
            history = intent.getSerializableExtra(HISTORY) as AfHistory
        } else {
            ToastUtil.show(mContext, "数据错误")
            finish()
            // finish alone does not stop onCreate, so without this return the code below would
            // read the uninitialized history and throw.
            return
        }

        setTitle(history.title)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Must run before the adapter is created, because the adapter is given history.imageList
        // itself.
        history.imageList = generateImageListFromString(history.images)
        adapter = SimpleBrvahAdapter(R.layout.item_title_image, history.imageList)
        rv_af_hostory_images.layoutManager =
                LinearLayoutManager(mContext, RecyclerView.VERTICAL, false)
        rv_af_hostory_images.adapter = adapter
        adapter.openLoadAnimation(SlideInBottomAnimation())

        val headerView = LayoutInflater.from(mContext).inflate(R.layout.panel_af_history_detail_header, null)
        (headerView.findViewById(R.id.tv_af_history_header_title) as TextView).text = history.title
        (headerView.findViewById(R.id.tv_af_history_header_desc) as TextView).text = history.desc
        // The header becomes the first row, above all image rows.
        adapter.addHeaderView(headerView)

        ToolbarRoller().attach(toolbar, rv_af_hostory_images)
    }

    private fun generateImageListFromString(imageString: String): ArrayList<TitleImage> {
        // The TypeToken keeps the generic element type so Gson builds TitleImage objects rather
        // than plain maps.
        val t = object : TypeToken<ArrayList<TitleImage>>() {}.type
        // Gson returns null for empty input, so an entry whose images is "" gets an empty list and
        // the screen shows only the header.
        return Gson().fromJson(imageString, t) ?: ArrayList()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Every menu item, including the up arrow, closes the screen.
        finish()
        return super.onOptionsItemSelected(item)
    }

    companion object {

        const val HISTORY = "af_history"

        fun start(ctx: Context, history: AfHistory) {
            val intent = Intent(ctx, AfHistoryDetailActivity::class.java)
            // The whole AfHistory goes into the intent as a Serializable extra, so onCreate
            // receives a copy holding title, desc and the images string.
            intent.putExtra(HISTORY, history)
            ctx.startActivity(intent)
        }
    }
}
