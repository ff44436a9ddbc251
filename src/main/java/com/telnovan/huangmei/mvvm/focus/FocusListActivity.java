/*
 * Lists news items from Bmob in a vertical list, either browsing by a sort tab or searching titles
 * for a keyword passed in the intent. refresh resets page to 0 and calls fetchFocus, which builds
 * the query from keyword, sortType and page and hands the results to FocusListRefreshCallback.
 * That callback fills the shared items list, toggles the lazily built empty view and sets the
 * adapter's load-more state. FocusListListener instances handle item clicks, long clicks,
 * pull-to-refresh and load-more, and a tab header, present only when no keyword is given, reports
 * tab changes to FocusTabListener.
 */
package com.telnovan.huangmei.mvvm.focus;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bmob.v3.BmobQuery;

import com.chad.library.adapter.base.animation.SlideInBottomAnimation;
import com.couplower.yu.R;
import com.google.android.material.tabs.TabLayout;
import com.telnovan.huangmei.entity.FocusNews;
import com.telnovan.huangmei.framework.BaseActivity;
import com.telnovan.huangmei.framework.ToolbarRoller;
import com.telnovan.huangmei.mvvm.SimpleBrvahAdapter;
import com.telnovan.huangmei.views.XSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import unnamed.AppPrefs;
import unnamed.FocusListAction;
import unnamed.FocusListListener;
import unnamed.FocusTabListener;
import unnamed.ResultsKt;
import unnamed.ViewUtils;

public final class FocusListActivity extends BaseActivity {


    /**
     * Page numbers start at 0; refresh sets page to 0 directly rather than reading this constant.
     */
    public static final int defaultPage = 0;
    /**
     * 40 rows per request; the callback treats exactly 40 returned rows as a sign that more pages
     * may exist.
     */
    public final int pageSize;

    /**
     * Read from the intent: 1 selects the big item layout, any other value the simple one.
     */
    public int style;
    /**
     * Created on first getValue() by FocusListAction index 0; hidden on refresh and on a non-empty
     * result, shown with a retry action when the first page yields nothing.
     */
    public final Lazy emptyView;
    public SimpleBrvahAdapter adapter;

    public XSwipeRefreshLayout swipeLayout;
    public RecyclerView recyclerView;

    /**
     * Empty or blank means browse mode with sort tabs; otherwise the query searches titles for
     * this text.
     */
    public String keyword;
    public final ArrayList items;
    /**
     * Zero-based page index; the query skips pageSize * page rows, so page 2 skips 80.
     */
    public int page;
    /**
     * One of "latest", "hot" or "cpl" in fetchFocus; any other value leaves the query unsorted.
     */
    public String sortType;

    public FocusListActivity() {
        // lazily created empty view
        emptyView = LazyKt.lazy(new FocusListAction(this, 0));
        keyword = "";
        items = new ArrayList<>();
        pageSize = 40;
        sortType = "latest";
    }

    /**
     * getter for adapter
     */
    public final SimpleBrvahAdapter getAdapter()
    {
        if (adapter != null)
            return adapter;

        Intrinsics.throwUninitializedPropertyAccessException("adapter");
        throw null;
    }

    /**
     * refresh
     */
    public final void refresh()
    {
        // hide empty view
        ViewUtils.hideView((View) emptyView.getValue());

        // show refresh view
        swipeLayout.setRefreshing(true);

        // load data
        page = 0;
        // The reset must come first: the callback clears items only when page is 0, so a refresh
        // replaces the list instead of appending to it.
        fetchFocus();
    }

    /**
     * Every query excludes deleted rows, keeps status 0 and takes one page of 40 rows at offset
     * pageSize * page.
     */
    public final void fetchFocus() {
        BmobQuery<FocusNews> query = new BmobQuery<>();
        query.addWhereNotEqualTo("isDeleted", true);
        query.addWhereEqualTo("status", 0);
        query.setLimit(pageSize);
        query.setSkip(pageSize * page);
        // sortType matters only when the keyword is blank; a search always matches titles
        // containing the keyword and sorts descending by sortOrder.
        if (StringsKt.isBlank(keyword)) {
            switch (sortType) {
                case "latest":
                    query.order("-sortOrder");
                    break;
                // Most-read first.
                case "hot":
                    query.order("-readCount");
                    break;
                // Combines two title and albumName conditions with OR, then sorts like "latest".
                case "cpl":
                    List<BmobQuery<FocusNews>> orQueries = new ArrayList<>();
                    BmobQuery<FocusNews> q1 = new BmobQuery<>();
                    q1.addWhereContains("title", "");
                    BmobQuery<FocusNews> q2 = new BmobQuery<>();
                    q2.addWhereContains("albumName", "");
                    orQueries.add(q1);
                    orQueries.add(q2);
                    query.or(orQueries);
                    query.order("-sortOrder");
                    break;
                // No ordering is added here, so the server's default order applies.
                default:
                    break;
            }
        } else {
            query.addWhereContains("title", keyword);
            query.order("-sortOrder");
        }

        // The callback reads and writes items and page on this activity, so they must not be
        // replaced while a request is in flight.
        query.findObjects(new FocusListRefreshCallback(this));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // make statusBar transparent
        transparentNavigationbar();
        // Alpha 00 makes the status bar fully transparent.
        getWindow().setStatusBarColor(Color.parseColor("#00ffffff"));

        setContentView(R.layout.activity_focus_list);
        recyclerView = findViewById(R.id.rv_focus);
        swipeLayout = findViewById(R.id.swipe);
        setSupportActionBar(findViewById(R.id.toolbar));
        ActionBar ab = getSupportActionBar();
        if (ab != null)
            ab.setDisplayHomeAsUpEnabled(true);

        // default title
        setTitle(getString(R.string.top_news));

        // keyword from intent extra
        String keyword = getIntent().getStringExtra("keyword");
        // Only a non-blank extra switches to search mode and replaces the default title; a missing
        // or blank one keeps browse mode.
        if (keyword != null && !StringsKt.isBlank(keyword)) {
            setTitle(keyword);
            this.keyword = keyword;
        }

        // style from intent extra
        // 1: big item layout, otherwise simple item layout
        style = getIntent().getIntExtra("style", 0);

        ResultsKt.configureSwipe(swipeLayout, 100, 200);
        // The refresh spinner moves from 200 to 300 pixels down; the false argument means it does
        // not scale during the pull.
        swipeLayout.setProgressViewOffset(false, 200, 300);

        // new adapter
        adapter = new SimpleBrvahAdapter((style == 1) ?
                R.layout.item_focus_big : R.layout.item_focus_simple, items);

        // setup recyclerView
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The adapter was assigned just above, so getAdapter returns it instead of throwing.
        recyclerView.setAdapter(getAdapter());

        // Animation
        getAdapter().openLoadAnimation(new SlideInBottomAnimation());

        // setup listeners
        getAdapter().setOnItemClickListener(new FocusListListener(this));
        // A separate FocusListListener instance is registered for each role: click, long click,
        // refresh and load-more.
        getAdapter().setOnItemLongClickListener(new FocusListListener(this));
        swipeLayout.setOnRefreshListener(new FocusListListener(this));

        // ToolbarRoller is attached to the toolbar and the list together.
        new ToolbarRoller().attach(findViewById(R.id.toolbar), recyclerView);

        // load more
        getAdapter().setOnLoadMoreListener(new FocusListListener(this), recyclerView);

        // The tab bar is added as a list header, so it scrolls with the items, and only in browse
        // mode.
        if (StringsKt.isBlank(this.keyword)) {
            TabLayout tab = (TabLayout) LayoutInflater.from(mContext).inflate(R.layout.layout_xtab, null);
            getAdapter().addHeaderView(tab);

            tab.addOnTabSelectedListener(new FocusTabListener(this, 0));
            // The preference defaults to true and is written false here, so only the first launch
            // switches to "hot" and selects tab 1; later launches keep "latest". sortType is set
            // before selecting the tab so the refresh at the end of onCreate already sorts by
            // "hot".
            if (AppPrefs.prefs.getBoolean("firstShowFocusList", true)) {
                sortType = "hot";
                AppPrefs.putBoolean("firstShowFocusList", false);
                TabLayout.Tab selected = tab.getTabAt(1);
                if (selected != null) {
                    selected.select();
                }
            }
        }

        // load data
        refresh();
    }

    @Override
    public final boolean onOptionsItemSelected(@NonNull MenuItem item) {
        finish();
        return super.onOptionsItemSelected(item);
    }

}
