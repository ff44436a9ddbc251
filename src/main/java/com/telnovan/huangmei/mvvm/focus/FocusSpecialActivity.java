/*
 * Shows a three-column grid of news whose titles contain one fixed phrase, newest update first, 30
 * per page, with a header view above the grid. fetchPage guards against overlapping requests with
 * the loading flag and sends the query. FocusSpecialFetchCallback then clears the flag, updates
 * items and page and sets the load-more state. FocusSpecialListener instances handle load-more,
 * pull-to-refresh and item clicks.
 */
package com.telnovan.huangmei.mvvm.focus;

import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bmob.v3.BmobQuery;

import com.chad.library.adapter.base.animation.SlideInBottomAnimation;
import com.couplower.yu.R;
import com.telnovan.huangmei.entity.FocusNews;
import com.telnovan.huangmei.framework.BaseActivity;
import com.telnovan.huangmei.mvvm.SimpleBrvahAdapter;
import com.telnovan.huangmei.views.XSwipeRefreshLayout;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

import unnamed.FocusSpecialListener;
import unnamed.ResultsKt;
import unnamed.ViewUtils;

public final class FocusSpecialActivity extends BaseActivity {

    public static final int firstPage = 0;
    /**
     * 30 rows per request; the callback ends paging when a result leaves a remainder modulo this
     * value.
     */
    public final int pageSize;

    /**
     * Set in fetchPage and cleared only by FocusSpecialFetchCallback, for both success and
     * failure.
     */
    public boolean loading;
    public XSwipeRefreshLayout refreshLayout;
    public RecyclerView recyclerView;

    public final ArrayList items = new ArrayList<>();
    public SimpleBrvahAdapter adapter;
    /**
     * Last page loaded successfully; only the callback writes it, and only when a request
     * succeeds.
     */
    public int page;

    public FocusSpecialActivity() {
        pageSize = 30;
    }

    public final SimpleBrvahAdapter getAdapter() {
        if (adapter != null) return adapter;

        Intrinsics.throwUninitializedPropertyAccessException("adapter");
        throw null;
    }

    public final void fetchPage(int page) {
        // A call made while a request is in flight is dropped, whether it comes from load-more or
        // refresh, and no callback follows for it.
        if (loading) return;

        loading = true;

        BmobQuery<FocusNews> query = new BmobQuery<>();
        query.addWhereNotEqualTo("isDeleted", true);
        query.addWhereEqualTo("status", 0);
        query.setLimit(pageSize);
        // Zero-based, so page 1 skips the first 30 rows.
        query.setSkip(pageSize * page);
        // Only news whose title contains this phrase is listed; the callback strips it from the
        // displayed titles.
        query.addWhereContains("title", "秦腔新势力");
        query.order("-updatedAt");
        query.findObjects(new FocusSpecialFetchCallback(page, this));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Draws full-screen with a transparent status bar.
        transparentStatusBarFullScreen();
        setContentView(R.layout.activity_focus_special);

        recyclerView = (RecyclerView)findViewById(R.id.rv);
        refreshLayout = (XSwipeRefreshLayout)findViewById(R.id.refresh);
        ResultsKt.configureSwipe(refreshLayout, 100, 200);
        // The rv_cover view is hidden from the start.
        ViewUtils.hideView(findViewById(R.id.rv_cover));

        this.adapter = new SimpleBrvahAdapter(R.layout.item_focus_qqxsl, items);
        // Items are laid out three per row.
        recyclerView.setLayoutManager(new GridLayoutManager(getCtx(), 3));
        recyclerView.setAdapter(getAdapter());

        getAdapter().openLoadAnimation(new SlideInBottomAnimation());

        getAdapter().setHeaderView(LayoutInflater.from(mContext).inflate(R.layout.qin_xsl_header, null));
        getAdapter().setOnLoadMoreListener(new FocusSpecialListener(this), recyclerView);
        refreshLayout.setOnRefreshListener(new FocusSpecialListener(this));


        adapter.setOnItemClickListener(new FocusSpecialListener(this));
        // The spinner is started by hand for the first load, and the callback stops it.
        refreshLayout.setRefreshing(true);
        fetchPage(firstPage);
    }
}
