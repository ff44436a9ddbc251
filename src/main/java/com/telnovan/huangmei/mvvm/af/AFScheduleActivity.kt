/*
 * Shows festival schedules as swipeable tabs, one list per schedule type. The activity reads a
 * schedule_type extra, picks a layout, links its ViewPager and TabLayout, then asks
 * AfScheduleListViewModel to load. The view model's loading flag drives the rest: while it is true
 * a loading view shows, and once it turns false the activity builds one PlaceholderFragment per
 * type from the loaded schedules and refreshes the pager adapter, which serves those fragments by
 * position. Tapping a list item opens that schedule's location points on a map.
 */
package com.telnovan.huangmei.mvvm.af

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.databinding.Observable
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.telnovan.huangmei.R
import com.telnovan.huangmei.framework.BaseActivity
import com.telnovan.huangmei.framework.BaseFragment
import com.telnovan.huangmei.mvvm.SimpleBrvahAdapter
import com.telnovan.huangmei.mvvm.map.MapActivity
import com.telnovan.huangmei.mvvm.search.SearchResActivity
import com.telnovan.huangmei.ui.DisplayImageActivity

class AFScheduleActivity : BaseActivity() {
    var sectionsPagerAdapter: SectionsPagerAdapter? = null

    companion object {

        /**
         * scheduleType 0 shows types 1 to 4 in activity_af_schedule, and 1 shows types 5 to 9 in
         * activity_af_show; any other value gets the second layout and no tabs.
         */
        fun start(ctx: Context, scheduleType: Int = 0) {
            val intent = Intent(ctx, AFScheduleActivity::class.java)
            intent.putExtra("schedule_type", scheduleType)
            ctx.startActivity(intent)
        }
    }

    lateinit var viewModel: AfScheduleListViewModel

    /**
     * Filled after loading ends, with one fragment per type. The pager adapter reads its size and
     * items directly, so it must be filled before notifyDataSetChanged is called.
     */
    lateinit var fragments: ArrayList<BaseFragment>

    var type: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        type = intent.getIntExtra("schedule_type", 0)

        if (type == 0)
            setContentView(R.layout.activity_af_schedule)
        else
            setContentView(R.layout.activity_af_show)
        //set status bar color
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.statusBarColor = ContextCompat.getColor(mContext, R.color.blue_dark)
        }
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        fragments = ArrayList()
        // Create the adapter that will return a fragment for each of the
        // primary sections of the activity.
        sectionsPagerAdapter = SectionsPagerAdapter(supportFragmentManager)

        // Set up the ViewPager with the sections adapter.
        findViewById<ViewPager>(R.id.container).adapter = sectionsPagerAdapter
        // These two listeners keep tab and page in step both ways: swiping selects the matching
        // tab, and tapping a tab scrolls the pager.
        findViewById<ViewPager>(R.id.container).addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(findViewById<TabLayout>(R.id.tabs)))
        findViewById<TabLayout>(R.id.tabs).addOnTabSelectedListener(TabLayout.ViewPagerOnTabSelectedListener(findViewById<ViewPager>(R.id.container)))

        viewModel = AfScheduleListViewModel()
        // Registered before loadSchedules so that the change to true, and later back to false, is
        // seen; ObservableBoolean notifies only when the value actually changes.
        viewModel.loading.addOnPropertyChangedCallback(object :
            Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                if (viewModel.loading.get()) {
                    showLoading()
                    return
                } else
                    hideLoading()

                // Each tab gets a filtered copy of schedules; for example, type 0 yields four
                // fragments holding the schedules whose type is 1, 2, 3 and 4, in that order. If
                // the load failed or returned nothing, schedules is still empty and every tab
                // shows an empty list.
                if (type == 0) {
                    for (i in 1..4) {
                        val pagerFragment = PlaceholderFragment.newInstance(ArrayList(viewModel.schedules.filter {
                            it.type == i
                        }))
                        fragments.add(pagerFragment)
                    }
                } else if (type == 1) {
                    for (i in 5..9) {
                        val pagerFragment = PlaceholderFragment.newInstance(ArrayList(viewModel.schedules.filter {
                            it.type == i
                        }))
                        fragments.add(pagerFragment)
                    }
                }
                // Without this the pager keeps its count of zero and shows no pages.
                sectionsPagerAdapter?.notifyDataSetChanged()
            }
        })

        viewModel.loadSchedules()

    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.menu_afschedule, menu)
        return true
    }

    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        when (menuItem.itemId) {
            // Opens a new schedule screen with the default type 0; every other item, including the
            // up arrow, closes this screen.
            R.id.action_schedule -> start(mContext)
            else -> finish()
        }
        return super.onOptionsItemSelected(menuItem)
    }

    /**
     * A [FragmentPagerAdapter] that returns a fragment corresponding to
     * one of the sections/tabs/pages.
     */
    inner class SectionsPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

        /**
         * Returns a prebuilt fragment rather than creating one, so position must be below
         * fragments.size.
         */
        override fun getItem(position: Int): Fragment {
            // getItem is called to instantiate the fragment for the given page.
            return fragments[position]
        }

        override fun getCount(): Int {
            return fragments.size
        }
    }

    /**
     * A fragment showing a list of schedules.
     */
    class PlaceholderFragment : BaseFragment() {

        companion object {
            private const val SCHEDULE_LIST_KEY = "artfestivalschedulelist"
            /**
             * The list travels as a Serializable argument so the fragment can read it back in
             * onCreate.
             */
            fun newInstance(dataList: ArrayList<AfSchedule>): PlaceholderFragment {
                val fragment = PlaceholderFragment()
                val args = Bundle()
                args.putSerializable(SCHEDULE_LIST_KEY, dataList)
                fragment.arguments = args
                return fragment
            }

        }


        lateinit var recyclerView: RecyclerView

        lateinit var adapter: SimpleBrvahAdapter

        lateinit var scheduleList: ArrayList<AfSchedule>

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            val data = arguments?.getSerializable(SCHEDULE_LIST_KEY)
            if (null != data && data is ArrayList<*>) {
                // The fragment must be created through newInstance; without this argument
                // scheduleList is never set and onCreateView fails when it reads it.
                scheduleList = data as ArrayList<AfSchedule>
            }
        }

        override fun onCreateView(
                inflater: LayoutInflater, container: ViewGroup?,
                savedInstanceState: Bundle?
        ): View? {
            val rootView = inflater.inflate(R.layout.fragment_afschedule, container, false)
            recyclerView = rootView.findViewById(R.id.rv_schedule)
            adapter =
                SimpleBrvahAdapter(
                    R.layout.item_af_schedule,
                    scheduleList
                )
            adapter.fragment = this
            recyclerView.adapter = adapter
            recyclerView.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
            recyclerView.setHasFixedSize(true)

            // Position i indexes scheduleList, the same list given to the adapter, so a tap maps
            // to the schedule shown in that row.
            adapter.setOnItemClickListener { adapter, view, i ->
                showMap(scheduleList[i])
            }

            return rootView
        }

        fun showCover(schedule: AfSchedule?) {
            // Opens the cover image only for a non-empty URL, with the schedule title as its
            // caption.
            if (schedule?.cover != null && schedule.cover.isNotEmpty())
                DisplayImageActivity.startWithUrl(mContext, schedule.cover, schedule.title, null)
        }

        fun showMap(schedule: AfSchedule?) {
            // locationPoints is the string the view model builds from location; when it is empty
            // there is nothing to plot, so no map opens.
            if (schedule?.locationPoints != null && schedule.locationPoints.isNotEmpty())
                MapActivity.intoActivity(mContext, null, null, schedule.locationPoints)
        }

        fun searchSchedule(schedule: AfSchedule?) {
            // A search starts only for a schedule with a non-empty title whose hideSearch flag is
            // false.
            if (!schedule?.title.isNullOrEmpty() && null != schedule && !schedule.hideSearch)
                SearchResActivity.start(mContext, schedule.title)
        }
    }
}
