/*
 * Shows the dramas list with pull-to-refresh, paging and feed ads. The activity owns items, the
 * list shared with DramaAdapter, and loads pages through PageLoadCoroutineKt.loadPage in its
 * lifecycle scope, so the work is cancelled when the activity is destroyed. refresh asks for page
 * 0 with the spinner shown, and scrolling to the last row asks for currentPage + 1. isLoading is
 * set before each launch, and while it is true the scroll listener starts no other load.
 */
package com.telnovan.huangmei.mvvm.drama;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.couplower.yu.R;
import com.telnovan.huangmei.framework.BaseActivity;
import com.telnovan.huangmei.views.XSwipeRefreshLayout;

import java.util.ArrayList;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import unnamed.AdSlots;
import unnamed.FeedAdLoader;
import unnamed.PageLoadCoroutineKt;

/**
 * The classic dramas: pages of the backend's dramas (PageLoadCoroutine.loadPage), pull-to-refresh,
 * the next page at the end of the list, feed ads among the rows, and the retry view.
 */
public class DramasActivity extends BaseActivity {
    public final DramaRepository repository = new DramaRepository();
    public final int pageSize = 20;
    public final ArrayList<Object> items = new ArrayList<>();
    public DramaAdapter adapter;
    /**
     * Lazy, so the retry view is looked up only when first needed, after setContentView.
     */
    public final Lazy<View> emptyView = LazyKt.lazy(() -> findViewById(R.id.ll_retry));
    public FeedAdLoader feedAdLoader;
    public int currentPage;
    public boolean isLoading;

    public final XSwipeRefreshLayout refreshLayout() {
        return findViewById(R.id.refresh);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dramas);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        setTitle(getString(R.string.top_dramas));
        feedAdLoader = new FeedAdLoader(this, (String) AdSlots.feedSlot.getValue(), kotlin.collections.CollectionsKt.listOf(4, 12, 19));
        adapter = new DramaAdapter(items);
        RecyclerView list = findViewById(R.id.rv);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        list.setLayoutManager(layoutManager);
        list.setAdapter(adapter);
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                // Example: with 20 items, once row 19 is the last one visible, page currentPage +
                // 1 is requested; the empty check stops paging before the first page has arrived.
                if (!isLoading && !items.isEmpty() && layoutManager.findLastVisibleItemPosition() >= items.size() - 1) {
                    loadPage(currentPage + 1);
                }
            }
        });
        // Pull-to-refresh and the first load take the same path, so both restart from page 0.
        refreshLayout().setOnRefreshListener(this::refresh);
        refresh();
    }

    /** The first page again, with the spinner. */
    public final void refresh() {
        refreshLayout().setRefreshing(true);
        loadPage(0);
    }

    private void loadPage(int page) {
        isLoading = true;
        // Each call launches its own coroutine, and the lambda captures page, so a later change of
        // currentPage does not affect a load already started.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, continuation) -> PageLoadCoroutineKt.loadPage(this, page, continuation));
    }
}
