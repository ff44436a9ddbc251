/*
 * Shows a vertical, pull-to-refresh list of genres. onCreate binds the list and refresh views and
 * gives the genres list to a SimpleBrvahAdapter with a slide-in animation. It wires
 * GenreListListener instances to both pull-to-refresh and item taps, and hands the toolbar and
 * list to ToolbarRoller. It then turns the spinner on and calls fetchGenres, which queries Bmob
 * and leaves the result to GenresFetchCallback. The view and adapter fields are assigned in
 * onCreate, and each later read checks them, throwing an uninitialized-property error naming the
 * field if one is still null.
 */
package com.telnovan.huangmei.mvvm.genre;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bmob.v3.BmobQuery;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.animation.SlideInBottomAnimation;
import com.couplower.yu.R;
import com.telnovan.huangmei.framework.BaseActivity;
import com.telnovan.huangmei.framework.ToolbarRoller;
import com.telnovan.huangmei.mvvm.SimpleBrvahAdapter;
import com.telnovan.huangmei.views.XSwipeRefreshLayout;

import java.util.ArrayList;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

import unnamed.GenreListListener;
import unnamed.GenreListLookup;
import unnamed.ViewUtils;

public final class GenreListActivity extends BaseActivity {
    public static final int DEFAULT_INDEX = 0;
    /**
     * Given to SimpleBrvahAdapter in onCreate as its data, so the rows come from this list.
     */
    public final ArrayList genres = new ArrayList();
    public SimpleBrvahAdapter adapter;
    public RecyclerView recyclerView;
    public XSwipeRefreshLayout refreshLayout;
    /**
     * Built on the first getValue call, not at construction; fetchGenres is the first reader here,
     * so the view is created there and hidden at once.
     */
    public final Lazy loadingView = LazyKt.lazy(new GenreListLookup(this, 0));

    /**
     * Starts one query; the result arrives in GenresFetchCallback, which stops the
     * spinner and updates genres.
     */
    public final void fetchGenres() {
        // The loading view is hidden before each request; progress is shown instead by the refresh
        // spinner that onCreate turns on.
        ViewUtils.hide((View) this.loadingView.getValue());
        // Keeps rows whose isDeleted is false and that have an avatar value, sorted on the order
        // column descending, as the leading minus means in a Bmob query.
        BmobQuery query = new BmobQuery().addWhereEqualTo("isDeleted", Boolean.FALSE).addWhereExists("avatar").order("-order");
        // findObjects runs asynchronously, so fetchGenres returns before any data has arrived.
        query.findObjects(new GenresFetchCallback(this));
    }

    @Override
    public final void onCreate(Bundle bundle) {
        // Called before super.onCreate and before any layout is set.
        transparentNavigationbar();
        super.onCreate(bundle);
        setContentView(R.layout.activity_genre_list);
        View findViewById = findViewById(R.id.rv);
        // getClass on the result throws NullPointerException if the layout has no rv view, so a
        // missing view fails here rather than at first use.
        findViewById.getClass();
        this.recyclerView = (RecyclerView) findViewById;
        View findViewById2 = findViewById(R.id.refresh);
        findViewById2.getClass();
        this.refreshLayout = (XSwipeRefreshLayout) findViewById2;
        // The status bar is made transparent so the layout shows behind it.
        getWindow().setStatusBarColor(ContextCompat.getColor(this.mContext, R.color.transparent));
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }
        setTitle(getString(R.string.top_genre));
        // The adapter must exist before the chain below reads this.adapter; each null branch there
        // throws instead of continuing.
        this.adapter = new SimpleBrvahAdapter(R.layout.item_genre, this.genres);
        RecyclerView recyclerView2 = this.recyclerView;
        if (recyclerView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rv");
            throw null;
        }
        // Vertical and not reversed, so the first genre is at the top.
        recyclerView2.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        RecyclerView recyclerView3 = this.recyclerView;
        if (recyclerView3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rv");
            throw null;
        }
        SimpleBrvahAdapter simpleBrvahAdapter = this.adapter;
        if (simpleBrvahAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
        recyclerView3.setAdapter(simpleBrvahAdapter);
        RecyclerView recyclerView4 = this.recyclerView;
        if (recyclerView4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rv");
            throw null;
        } else {
            BaseQuickAdapter baseQuickAdapter = this.adapter;
            if (baseQuickAdapter != null) {
                // Rows slide in from the bottom as they first appear.
                baseQuickAdapter.openLoadAnimation(new SlideInBottomAnimation());
                XSwipeRefreshLayout xSwipeRefreshLayout = this.refreshLayout;
                if (xSwipeRefreshLayout != null) {
                    // The spinner cycles through the five logo colours in this order.
                    xSwipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(xSwipeRefreshLayout.getContext(), R.color.logo_green), ContextCompat.getColor(xSwipeRefreshLayout.getContext(), R.color.logo_purple), ContextCompat.getColor(xSwipeRefreshLayout.getContext(), R.color.logo_blue), ContextCompat.getColor(xSwipeRefreshLayout.getContext(), R.color.logo_red), ContextCompat.getColor(xSwipeRefreshLayout.getContext(), R.color.logo_yellow));
                    // With scaling off, the spinner starts 250 px from the top and comes to rest
                    // at 450 px.
                    xSwipeRefreshLayout.setProgressViewOffset(false, 250, 450);
                    XSwipeRefreshLayout xSwipeRefreshLayout2 = this.refreshLayout;
                    if (xSwipeRefreshLayout2 != null) {
                        // The same listener class handles both the refresh gesture and item
                        // clicks, each as a separate instance bound to this activity.
                        xSwipeRefreshLayout2.setOnRefreshListener(new GenreListListener(this));
                        BaseQuickAdapter baseQuickAdapter2 = this.adapter;
                        if (baseQuickAdapter2 != null) {
                            baseQuickAdapter2.setOnItemClickListener(new GenreListListener(this));
                            ToolbarRoller toolbarScrollHelper = new ToolbarRoller();
                            View findViewById3 = findViewById(R.id.toolbar);
                            findViewById3.getClass();
                            RecyclerView recyclerView5 = this.recyclerView;
                            if (recyclerView5 != null) {
                                // The toolbar view was null-checked through getClass above, so
                                // attach always receives a real toolbar and the list.
                                toolbarScrollHelper.attach(findViewById3, recyclerView5);
                                XSwipeRefreshLayout xSwipeRefreshLayout3 = this.refreshLayout;
                                if (xSwipeRefreshLayout3 != null) {
                                    // The spinner is switched on by hand for the first load,
                                    // because setRefreshing does not fire the refresh listener;
                                    // fetchGenres then starts the query.
                                    xSwipeRefreshLayout3.setRefreshing(true);
                                    fetchGenres();
                                    return;
                                }
                                Intrinsics.throwUninitializedPropertyAccessException("refresh");
                                throw null;
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("rv");
                            throw null;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("adapter");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("refresh");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("refresh");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        menuItem.getClass();
        // Any selected item ends the activity; the only action enabled in onCreate is the up
        // arrow, so up behaves like back.
        finish();
        return super.onOptionsItemSelected(menuItem);
    }
}
