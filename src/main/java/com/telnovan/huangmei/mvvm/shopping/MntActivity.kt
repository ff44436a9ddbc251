/*
 * Lists shopping ads from Bmob. `onCreate` builds the adapter over `ads`, shows the loading
 * indicator and starts `loadAds`. The query callback hides the indicator and appends the rows it
 * receives. Tapping a row hands the ad at that position to `BizUtil.openAd`.
 */
package com.telnovan.huangmei.mvvm.shopping

import android.os.Bundle
import android.view.MenuItem
import android.view.View

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.bmob.v3.BmobQuery
import cn.bmob.v3.exception.BmobException
import cn.bmob.v3.listener.FindListener

import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.animation.SlideInBottomAnimation
import com.telnovan.huangmei.R
import com.telnovan.huangmei.entity.HmAd
import com.telnovan.huangmei.framework.BaseActivity
import com.telnovan.huangmei.mvvm.SimpleBrvahAdapter
import com.telnovan.huangmei.utils.BizUtil

@Route(path = "/ad/adList")
class MntActivity : BaseActivity() {

    private val itemLayout = R.layout.item_shopping
    lateinit var adapter: SimpleBrvahAdapter
    /**
     * Backing list of the adapter; `ads[position]` in the click handler relies on the two staying
     * aligned.
     */
    val ads = ArrayList<HmAd>()

    private fun loadAds() {
        val query = BmobQuery<HmAd>().apply {
            // Ads are restricted to the shopping location and to rows not marked deleted, and
            // ordered by `order`, highest first.
            order("-order")
            addWhereEqualTo("location", HmAd.SHOPPING)
            addWhereEqualTo("isDeleted", false)
        }
        query.findObjects(object : FindListener<HmAd>() {
            override fun done(nl: List<HmAd>?, e: BmobException?) {
                // The indicator is hidden whether the query succeeds or fails.
                hideLoading()
                if (nl != null && e == null) {
                    // Rows are appended without clearing; `loadAds` runs once, from `onCreate`, so
                    // nothing is duplicated. On failure the list stays empty, with no retry.
                    ads.addAll(nl)
                    adapter.notifyDataSetChanged()
                }
            }
        })
    }

    private fun MntActivity.onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        BizUtil.openAd(ads[position], getActivityContext())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mnt)
        setStatusBarStyle(true)

        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.run { setDisplayHomeAsUpEnabled(true) }
        setTitle("精选优质福利")
        // The adapter exists before `loadAds` starts, so the callback can notify it.
        adapter = SimpleBrvahAdapter(itemLayout, ads)
        val rv = findViewById<RecyclerView>(R.id.rv)
        rv.adapter = adapter
        rv.layoutManager = LinearLayoutManager(getActivityContext(), RecyclerView.VERTICAL, false)
        adapter.openLoadAnimation(SlideInBottomAnimation())
        showLoading()
        loadAds()

        adapter.setOnItemClickListener { adapter, view, position -> onItemClick(adapter, view, position) }
    }


    /**
     * Any menu item, including the up arrow, closes the screen.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        finish()
        return super.onOptionsItemSelected(item)
    }

    companion object
}
