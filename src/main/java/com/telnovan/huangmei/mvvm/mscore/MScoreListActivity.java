/*
 * Shows a paged list of opera scores fetched from a Bmob backend with pull-to-refresh, load-more
 * and a slide-in item animation. onCreate builds the toolbar, refresh layout, RecyclerView and
 * adapter, then starts the first fetch. fetchScores asks for one page of undeleted scores, sorted
 * by the order field from high to low, and hands the results to ScoresFetchCallback. The items
 * list is shared with the adapter and is read by openScoreDetail, which opens MScoreActivity for
 * the tapped score's objectId.
 */
package com.telnovan.huangmei.mvvm.mscore;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bmob.v3.BmobQuery;

import com.chad.library.adapter.base.animation.SlideInBottomAnimation;
import com.couplower.yu.R;
import com.telnovan.huangmei.entity.OperaScore;
import com.telnovan.huangmei.framework.BaseActivity;
import com.telnovan.huangmei.framework.ToolbarRoller;
import com.telnovan.huangmei.mvvm.SimpleBrvahAdapter;
import com.telnovan.huangmei.views.XSwipeRefreshLayout;

import java.util.ArrayList;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

import unnamed.ScoreLambda;
import unnamed.ScoreListener;
import unnamed.ViewUtils;

public final class MScoreListActivity extends BaseActivity {


    /**
     * Page number of the first page; fetchScores compares page with it to decide whether to hide
     * the empty view.
     */
    public static final int firstPage;

    public RecyclerView recyclerView;
    public SimpleBrvahAdapter adapter;
    // lazily resolved empty view and refresh layout
    public final Lazy emptyView;
    /**
     * The same list instance is passed to the adapter in onCreate, and openScoreDetail indexes
     * into it by adapter position.
     */
    public final ArrayList<OperaScore> items;
    public int page;
    /**
     * Rows per request, used both as the query limit and as the multiplier for the skip offset.
     */
    public final int pageSize;
    public final Lazy refreshLayout;

    static {
        firstPage = 0;
    }

    public MScoreListActivity() {
        ScoreLambda emptyViewInitializer = new ScoreLambda(this, 0);
        emptyView = LazyKt.lazy(emptyViewInitializer);
        items = new ArrayList<>();
        pageSize = 20;
        ScoreLambda refreshLayoutInitializer = new ScoreLambda(this, 1);
        refreshLayout = LazyKt.lazy(refreshLayoutInitializer);
    }

    /**
     * Static entry point that takes the activity explicitly; position must be a valid index into
     * items, or ArrayList.get throws IndexOutOfBoundsException.
     */
    public static final void openScoreDetail(MScoreListActivity activity, int position) {
        OperaScore item;
        item = activity.items.get(position);
        BaseActivity ctx = activity.mContext;
        String id = item.getObjectId();

        Intent intent = new Intent(ctx, MScoreActivity.class);
        // The detail screen receives only the objectId under the MUSIC_SCORE_ID key, not the score
        // object itself.
        intent.putExtra("MUSIC_SCORE_ID", id);
        ctx.startActivity(intent);
    }

    /**
     * adapter is assigned only in onCreate, so a call before that throws
     * UninitializedPropertyAccessException instead of returning null.
     */
    public final SimpleBrvahAdapter getAdapter() {
        SimpleBrvahAdapter current = this.adapter;

        if (current == null) {
           Intrinsics.throwUninitializedPropertyAccessException("adapter");
        }

        return current;
    }

    public final void fetchScores() {
        // Only a first-page load clears an earlier empty state; loading later pages leaves the
        // empty view as it is.
        if (page == firstPage) {
            ViewUtils.hide((View) emptyView.getValue());
        }

        BmobQuery<OperaScore> bQuery = new BmobQuery();
        int size = pageSize;
        bQuery.setLimit(size);
        // The offset is page times pageSize; for example page 2 with 20 rows skips 40 and returns
        // rows 41 to 60.
        bQuery.setSkip(page * size);

        // A leading minus makes the sort descending, so scores with a higher order value come
        // first.
        bQuery.order("-order");
        bQuery.addWhereEqualTo("isDelete", false);
        bQuery.findObjects(new ScoresFetchCallback(this));
    }

    public final XSwipeRefreshLayout getRefreshLayout() {
        return (XSwipeRefreshLayout)this.refreshLayout.getValue();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_mscore_list);
        this.getWindow().setStatusBarColor(ContextCompat.getColor(mContext, R.color.transparent));
        this.transparentStatusBarFullScreen(true);
        Toolbar toolbar =  findViewById(R.id.toolbar);
        this.setSupportActionBar(toolbar);
        ActionBar it = this.getSupportActionBar();
        if (null != it) {
           it.setDisplayHomeAsUpEnabled(true);
        }

        this.setTitle(this.getString(R.string.hot_music_score));

        // Each of the five spinner colours is resolved through the refresh layout's own context.
        this.getRefreshLayout().setColorSchemeColors(new int[]{ContextCompat.getColor(this.getRefreshLayout().getContext(), R.color.logo_green),ContextCompat.getColor(this.getRefreshLayout().getContext(), R.color.logo_purple), ContextCompat.getColor(this.getRefreshLayout().getContext(), R.color.logo_blue),ContextCompat.getColor(this.getRefreshLayout().getContext(), R.color.logo_red),ContextCompat.getColor(this.getRefreshLayout().getContext(), R.color.logo_yellow)});
        this.getRefreshLayout().setProgressOffset(250, 450);
        this.getRefreshLayout().setOnRefreshListener(new ScoreListener(this));
        View view = this.findViewById(R.id.rv);
        recyclerView = (RecyclerView) view;
        view = this.findViewById(R.id.toolbar);
        // ties the toolbar to the list
        new ToolbarRoller().attach(view, this.recyclerView);
        // The adapter must exist before any getAdapter call below, because getAdapter throws while
        // the field is unset.
        this.adapter = new SimpleBrvahAdapter(R.layout.item_music_score, this.items);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        this.recyclerView.setAdapter(this.getAdapter());

        this.getAdapter().openLoadAnimation(new SlideInBottomAnimation());
        this.getAdapter().setOnItemClickListener(new ScoreListener(this));
        // The spinner is turned on before the first fetch, so the initial load looks like a
        // pull-to-refresh.
        this.getRefreshLayout().setRefreshing(true);
        this.fetchScores();
        // The load-more listener is attached only after the first fetch has been started.
        this.getAdapter().setOnLoadMoreListener(new ScoreListener(this), this.recyclerView);
    }

}
