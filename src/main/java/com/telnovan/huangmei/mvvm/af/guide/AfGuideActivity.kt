/*
 * Shows a swipeable guide of remote images, one page per entry in imageUrls, with a tab strip kept
 * in step with the pager, and a menu that opens the map or weather screen. onCreate builds one
 * PlaceholderFragment per URL into fragments, and the inner SectionsPagerAdapter hands those same
 * instances to the ViewPager by position. Each fragment keeps its URL in its arguments bundle and
 * loads it into its ImageView once its view exists. Two listeners link pager and tabs so that a
 * swipe selects the tab and a tab tap turns the page.
 */
package com.telnovan.huangmei.mvvm.af.guide

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.google.android.material.tabs.TabLayout
import com.telnovan.huangmei.R
import com.telnovan.huangmei.framework.BaseActivity
import com.telnovan.huangmei.framework.BaseFragment
import unnamed.AppUtilsKt.loadImage
import com.telnovan.huangmei.mvvm.map.MapActivity
import com.telnovan.huangmei.mvvm.weather.WeatherActivity
import kotlinx.android.synthetic.main.activity_af_guide.*

class AfGuideActivity : BaseActivity() {

    // Filled only in onCreate before the adapter is attached; SectionsPagerAdapter reads it, so
    // touching the pager before that point would throw on the uninitialized lateinit.
    lateinit var fragments: ArrayList<BaseFragment>

    private val imageUrls = arrayListOf(
        "http://img.cdn.example/1603514410.webp",
        "http://img.cdn.example/1603514434.webp",
        "http://img.cdn.example/1603514445.webp",
        "http://img.cdn.example/1603514454.webp"
    )
    private var pagerAdapter: SectionsPagerAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_af_guide)

        // statusBarColor is only available from Lollipop on, so older devices keep their default
        // status bar colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.statusBarColor = ContextCompat.getColor(mContext, R.color.blue_dark)
        }

        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        fragments = ArrayList()
        // Fragments are added in imageUrls order, so page i always shows imageUrls[i]; with the
        // four URLs the pager has pages 0 to 3.
        imageUrls.forEach {
            val fragment = PlaceholderFragment.newInstance(it)
            fragments.add(fragment)
        }
        pagerAdapter = SectionsPagerAdapter(supportFragmentManager)
        container.adapter = pagerAdapter
        // This listener moves the tab selection when the page is swiped; the next line does the
        // reverse, and both are needed for two-way sync.
        container.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(tabs))
        tabs.addOnTabSelectedListener(TabLayout.ViewPagerOnTabSelectedListener(container))
    }


    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_guide, menu)
        return true
    }

    // Any item that is neither map nor weather, including the home-as-up arrow, closes the
    // activity.
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handle action bar item clicks here.
        if (item.itemId == R.id.action_map) {
            MapActivity.intoActivity(mContext)
        } else if (item.itemId == R.id.action_weather) {
            WeatherActivity.start(mContext)
        } else {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    class PlaceholderFragment : BaseFragment() {
        companion object {

            const val IMAGE = "img"

            /**
             * The URL goes into the arguments bundle rather than a field, so it is still there if
             * the system recreates the fragment; onViewCreated reads it back under the same IMAGE
             * key.
             */
            fun newInstance(img: String): PlaceholderFragment {
                val fragment = PlaceholderFragment()
                val args = Bundle()
                args.putSerializable(IMAGE, img)
                fragment.arguments = args
                return fragment
            }
        }

        /**
         * Assigned in onCreateView and used in onViewCreated, which runs after it.
         */
        lateinit var iv_af_guide: ImageView

        override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
        ): View? {
            val view = inflater.inflate(R.layout.fragment_af_guide, container, false);
            iv_af_guide = view.findViewById(R.id.iv_af_guide)
            return view
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)

            // If arguments or the stored URL are null, nothing is loaded and the ImageView stays
            // empty.
            val bundle = arguments
            bundle?.let {
                val img = it.getString(IMAGE)
                img?.let { url ->
                    loadImage(iv_af_guide, url)
                }
            }
        }
    }

    /**
     * A [FragmentPagerAdapter] that returns a fragment corresponding to
     * one of the sections/tabs/pages.
     */
    inner class SectionsPagerAdapter(fm: FragmentManager) :
        FragmentPagerAdapter(fm) {
        override fun getItem(position: Int): Fragment {
            // getItem is called to instantiate the fragment for the given page.
            return fragments[position]
        }

        override fun getCount(): Int {
            // Page count follows the list, four pages for the four URLs.
            return fragments.size
        }
    }

    companion object {
        fun start(ctx: Context) {
            ctx.startActivity(Intent(ctx, AfGuideActivity::class.java))
        }
    }
}
