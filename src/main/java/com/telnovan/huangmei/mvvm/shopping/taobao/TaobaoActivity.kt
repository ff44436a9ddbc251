/*
 * Shows Taobao product categories as swipeable tabs. `loadCategories` fetches the categories not
 * marked deleted from Bmob, highest order first, and builds one `TaobaoFragment` per category into
 * `fragments`. The pager adapter reads `fragments` for its pages and `categories` for tab titles,
 * so the two lists must stay index-aligned. The adapter is attached before the query starts, so
 * the callback only needs to notify it. The floating button opens Taobao; the menu opens search,
 * shows an about dialog or closes the screen.
 */
package com.telnovan.huangmei.mvvm.shopping.taobao

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.WindowManager

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

import cn.bmob.v3.BmobQuery
import cn.bmob.v3.exception.BmobException
import cn.bmob.v3.listener.FindListener

import com.alibaba.android.arouter.facade.annotation.Route
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.tabs.TabLayout
import com.telnovan.huangmei.R
import com.telnovan.huangmei.framework.BaseActivity

import kotlin.jvm.JvmStatic

@Route(path = "/taobao/taobao")
class TaobaoActivity : BaseActivity() {

    /**
     * Supplies tab titles by position and is replaced as a whole when categories arrive.
     */
    var categories = ArrayList<TaobaoCategory>()

    private var pagerAdapter: SectionsPagerAdapter? = null
    /**
     * One fragment per category, in the same order as `categories`.
     */
    val fragments = ArrayList<TaobaoFragment>()

    private fun loadCategories() {
        showLoading()
        val query = BmobQuery<TaobaoCategory>()
        query.order("-order")
        query.addWhereNotEqualTo("isDeleted", true)
        query.findObjects(object : FindListener<TaobaoCategory>() {
            override fun done(categories: MutableList<TaobaoCategory>?, e: BmobException?) {
                hideLoading()
                // A failed or empty result leaves the pager with no tabs and offers no retry.
                if (e == null && categories != null && !categories.isEmpty()) {
                    this@TaobaoActivity.categories = categories as ArrayList<TaobaoCategory>
                    this@TaobaoActivity.categories.forEach { fragments.add(TaobaoFragment.newInstance(it)) }
                    // The safe call only matters before `onCreate` assigns the adapter; the query
                    // is started after that assignment.
                    pagerAdapter?.notifyDataSetChanged()
                }
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_taobao)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.run { setDisplayHomeAsUpEnabled(true) }
        setTitle("精选戏曲商品")
        try {
            // Status and navigation bar colors are set only on API 21 and above, where these
            // window properties exist.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                window.statusBarColor = ContextCompat.getColor(mContext, R.color.green)
                window.navigationBarColor = ContextCompat.getColor(mContext, R.color.green_lighter)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Create the adapter that will return a fragment for each category.
        pagerAdapter = SectionsPagerAdapter(supportFragmentManager)
        val container = findViewById<ViewPager>(R.id.container)
        container.adapter = pagerAdapter
        // The tabs take their labels from `getPageTitle`, so they follow `categories`.
        findViewById<TabLayout>(R.id.tabs).setupWithViewPager(container)

        val fab = findViewById<FloatingActionButton>(R.id.fab)
        fab.setOnClickListener { view ->
            TaobaoUtils.openTaobao(this)
        }
        fab.setOnLongClickListener { view ->
            true
        }

        loadCategories()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.menu_taobao, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Every item except info closes this screen.
        val id = item.itemId

        when (id) {
            R.id.action_search -> {
                // After opening the search screen, control falls through to `finish`, so this
                // screen closes.
                TaobaoListActivity.start(mContext)
            }
            R.id.action_info -> {
                AlertDialog.Builder(mContext)
                        .setMessage(getString(R.string.taobao_toast))
                        .setCancelable(true)
                        .setPositiveButton("好的", null)
                        .setTitle("关于")
                        .show()
                // Returning here keeps the screen open behind the dialog.
                return true
            }
        }

        finish()
        return super.onOptionsItemSelected(item)
    }

    /**
     * Declared inner so it reads the activity's current `fragments` and `categories` lists on each
     * call.
     */
    inner class SectionsPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }

        override fun getCount(): Int {
            return fragments.size
        }

        override fun getPageTitle(position: Int): CharSequence {
            return categories[position].title
        }
    }

    companion object {

        @JvmStatic
        fun start(ctx: Context) {
            ctx.startActivity(Intent(ctx, TaobaoActivity::class.java))
        }
    }
}
