/*
 * Shows a list of art-festival announcements of one type, which start passes in the intent. The
 * type picks the title and the item layout and is handed to AFAnnouncementViewModel before
 * loadData. The adapter works on the view model's newsList, redraws when loading turns false, and
 * opens a tapped item's page through openWebPage.
 */
package com.telnovan.huangmei.mvvm.af

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.databinding.Observable
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.telnovan.huangmei.R
import com.telnovan.huangmei.entity.FocusNews
import com.telnovan.huangmei.framework.BaseActivity
import com.telnovan.huangmei.mvvm.SimpleBrvahAdapter

class AFAnnouncementActivity : BaseActivity() {

    lateinit var adapter: SimpleBrvahAdapter

    val viewModel = AFAnnouncementViewModel()
    private var announcementType: Int = 0

    companion object {
        /**
         * The extra key must match the one read in onCreate; a missing extra reads as 0.
         */
        fun start(ctx: Context, type: Int) {
            val intent = Intent(ctx, AFAnnouncementActivity::class.java)
            intent.putExtra("AF_ANNOUNCEMENT_TYPE", type)
            ctx.startActivity(intent)
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)

        setContentView(R.layout.activity_afannouncement)
        if (Build.VERSION.SDK_INT >= 21) window.statusBarColor = ContextCompat.getColor(mContext, R.color.blue_dark)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        announcementType = intent.getIntExtra("AF_ANNOUNCEMENT_TYPE", 0)
        // Types 8 and 9 have their own titles; any other value, including the default 0, gets the
        // general news title.
        title = when (announcementType) {
            8 -> "新闻报道"
            9 -> "艺术节官方公告"
            else -> "艺术节新闻"
        }
        viewModel.setAnnouncementType(announcementType)
        // Only type 8 uses the layout with an image, and both adapters are built on the same
        // newsList that the view model fills.
        adapter =
            (if (announcementType == 8) SimpleBrvahAdapter(R.layout.item_af_announcement_with_image, viewModel.newsList()) else SimpleBrvahAdapter(R.layout.item_af_announcement, viewModel.newsList()))
        findViewById<RecyclerView>(R.id.rv_af_announcement).adapter = adapter
        findViewById<RecyclerView>(R.id.rv_af_announcement).layoutManager = LinearLayoutManager(mContext, RecyclerView.VERTICAL, false)

        // Each time loading turns false, the whole list is redrawn before the indicator hides.
        viewModel.loading().addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(observable: Observable?, i: Int) {
                if (viewModel.loading().get()) showLoading() else {
                    adapter.notifyDataSetChanged()
                    hideLoading()
                }
            }
        })
        // Items are cast to FocusNews, so newsList must hold FocusNews entries at clicked
        // positions.
        adapter.setOnItemClickListener { adapter, view, i ->
                openWebPage((viewModel.newsList().get(i) as FocusNews).url, (viewModel.newsList().get(i) as FocusNews).title,
                    (viewModel.newsList().get(i) as FocusNews).imageUrl, (viewModel.newsList().get(i) as FocusNews).abs)
            }
        viewModel.loadData()
    }

    /**
     * Any menu item, including the Up arrow, closes the screen.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        finish()
        return false
    }
}
