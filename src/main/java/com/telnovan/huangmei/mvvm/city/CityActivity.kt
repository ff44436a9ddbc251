/*
 * Shows the city's points of interest as a paged list of titles. onCreate styles the window and
 * toolbar, subscribes to the view model's loading and loadEnd flags, binds CityPoiAdapter to the
 * model's pois list, then requests the first page. Scrolling to the end calls loadNextPage, and
 * each finished request sets loading to false, which refreshes the adapter.
 */
package com.telnovan.huangmei.mvvm.city

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.databinding.Observable
import androidx.recyclerview.widget.RecyclerView
import com.telnovan.huangmei.R
import com.telnovan.huangmei.framework.BaseActivity
import com.telnovan.huangmei.framework.ToolbarRoller

class CityActivity : BaseActivity() {

    companion object {
        fun start(ctx: Activity) {
            ctx.startActivity(Intent(ctx, CityActivity::class.java))
        }
    }

    lateinit var adapter: CityPoiAdapter

    val viewModel = CityViewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initWindow()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Zero alpha makes the status bar fully transparent.
            window.statusBarColor = Color.parseColor("#00ffffff")
        }
        setContentView(R.layout.activity_city)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        title = "魅力安庆"

        // This callback uses adapter, which is assigned later in onCreate but before fetch, so it
        // exists by the time loading turns false.
        viewModel.loading.addOnPropertyChangedCallback(object :
            Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                if (viewModel.loading.get()) {
                    // Only the first page shows the blocking loading view; later pages rely on the
                    // adapter's load-more footer.
                    if (viewModel.page == 1) showLoading()
                } else {
                    adapter.notifyDataSetChanged()
                    hideLoading()
                    adapter.loadMoreComplete()
                }
            }
        })

        viewModel.loadEnd.addOnPropertyChangedCallback(object :
            Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                // loadEnd turns true once a page comes back with fewer than 20 items or a null
                // list.
                if (viewModel.loadEnd.get()) adapter.loadMoreEnd()
            }
        })

        adapter = CityPoiAdapter(viewModel.pois)
        findViewById<RecyclerView>(R.id.rv_scenic).adapter = adapter
        adapter.setOnLoadMoreListener(
            { viewModel.loadNextPage(mContext) },
            findViewById<RecyclerView>(R.id.rv_scenic)
        )

        ToolbarRoller().attach(
            findViewById<Toolbar>(R.id.toolbar),
            findViewById<RecyclerView>(R.id.rv_scenic)
        )

        viewModel.fetch(this)
    }

    /**
     * Any selected item, including the up arrow, finishes the activity.
     */
    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        finish()
        return super.onOptionsItemSelected(menuItem)
    }
}
