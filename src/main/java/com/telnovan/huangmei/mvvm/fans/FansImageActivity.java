/*
 * Shows published fan images in a two-column staggered grid and starts loading the first page when
 * the screen is created. onCreate builds the view model first, then an adapter over the model's
 * items, then registers observers on the model's loading and noMoreData fields, an item click
 * listener and a click listener on the add button. The first query sorts descending by "sort",
 * skips deleted rows, keeps status 1, includes the linked "user" object and asks for 20 rows. Its
 * results go to FansImageFetchCallback, which is given the view model, not the activity.
 */
package com.telnovan.huangmei.mvvm.fans;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import cn.bmob.v3.BmobQuery;

import com.couplower.yu.R;
import com.telnovan.huangmei.framework.BaseActivity;
import com.telnovan.huangmei.mvvm.image.ImagePublishActivity;
import com.telnovan.huangmei.ui.adapter.HomeWallAdapter;

import kotlin.jvm.internal.Intrinsics;

import unnamed.FansImageObserver;
import unnamed.FansImageViewModel;
import unnamed.IndexedClickListener;
import unnamed.ItemTouchListener;

public final class FansImageActivity extends BaseActivity {
    /**
     * All three fields are assigned in onCreate; the getters below throw if they are read before
     * that.
     */
    public RecyclerView recyclerView;
    public HomeWallAdapter mAdapter;
    public FansImageViewModel viewModel;

    @NonNull
    public final HomeWallAdapter getWallAdapter() {
        // Returns the adapter or throws Kotlin's UninitializedPropertyAccessException naming the
        // field; the following throw null is never reached and only stops the method from falling
        // through.
        if (mAdapter != null) return mAdapter;

        Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
        throw null;
    }

    @NonNull
    public final FansImageViewModel getViewModel() {
        if (viewModel != null) return viewModel;

        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        throw null;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        transparentNavigationbar();
        getWindow().setStatusBarColor(ContextCompat.getColor(mContext, android.R.color.transparent));
        setContentView(R.layout.activity_fans_image);

        this.recyclerView = findViewById(R.id.rv_fans_image);

        setSupportActionBar(findViewById(R.id.toolbar));
        setTitle(getString(R.string.fans_moment));
        ActionBar supportActionBar = getSupportActionBar();
        supportActionBar.setDisplayHomeAsUpEnabled(true);


        // Must be created before the adapter, because the adapter is built from
        // getViewModel().items and getViewModel throws while this field is null.
        this.viewModel = new FansImageViewModel();

        this.mAdapter = new HomeWallAdapter(this.mContext, null, getViewModel().items);
        // Two columns, filled top to bottom; items of different heights are packed per column.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.setAdapter(getWallAdapter());
        recyclerView.setNestedScrollingEnabled(false);

        // The same observer class is used for both fields; the second argument (0 or 1) tells the
        // instances apart.
        getViewModel().loading.addOnPropertyChangedCallback(new FansImageObserver(this, 0));
        getViewModel().noMoreData.addOnPropertyChangedCallback(new FansImageObserver(this, 1));
        getWallAdapter().setOnItemClickListener(new ItemTouchListener(2, this));
        ((ImageView) findViewById(R.id.iv_into_add)).setOnClickListener(new IndexedClickListener(4, this));


        // The loading indicator is shown before the query is sent.
        showLoading();

        // load the first page of fan images
        FansImageViewModel model = getViewModel();
        // loading is set to true before the request so the observer registered above is notified.
        model.loading.set(true);
        BmobQuery query = new BmobQuery<>();
        query.order("-sort");
        query.addWhereNotEqualTo("isDeleted", Boolean.TRUE);
        query.addWhereEqualTo("status", 1);
        query.include("user");
        // Skip 0 and limit 20 request rows 0 to 19 of the sorted result, the first page.
        query.setSkip(0);
        query.setLimit(20);
        query.findObjects(new FansImageFetchCallback(model));
    }

    @Override
    public final boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Any menu item, including the up arrow enabled in onCreate, closes the screen.
        finish();
        return super.onOptionsItemSelected(item);
    }

    /**
     * Static helpers taking the activity as a parameter, giving callers that hold only the
     * activity reference its context and the publish screen.
     */
    public static final BaseActivity contextOf(FansImageActivity activity) {
        return activity.mContext;
    }

    public static final void openPublish(FansImageActivity activity) {
        ImagePublishActivity.start(activity.mContext);
    }
}
