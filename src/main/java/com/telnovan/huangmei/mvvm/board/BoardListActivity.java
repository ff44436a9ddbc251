package com.telnovan.huangmei.mvvm.board;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.bmob.v3.BmobQuery;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.animation.SlideInBottomAnimation;
import com.couplower.yu.R;
import com.telnovan.huangmei.framework.BaseActivity;
import com.ramotion.foldingcell.FoldingCell;
import com.telnovan.huangmei.views.XSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

import unnamed.ActivityClickListener;
import unnamed.BoardClickHandler;
import unnamed.ContextUtils;
import unnamed.DialogClickListener;
import unnamed.EventTracker;
import unnamed.ResultsKt;
import unnamed.ViewFactory;
import unnamed.ViewUtils;

/**
 * Lists boards in folding cells. Pull to refresh reloads the list, and Back folds any open cell
 * before it leaves the screen.
 */
public final class BoardListActivity extends BaseActivity {
    public RecyclerView rvBoard;
    public XSwipeRefreshLayout refresh;
    public BoardListAdapter adapter;
    /**
     * The loading and retry view is created only on the first getValue.
     */
    public final Lazy loadingViewLazy = LazyKt.lazy(new ViewFactory(this, 0));
    public final ArrayList boards = new ArrayList();
    public BaseQuickAdapter.OnItemClickListener itemClickListener = new BoardClickHandler(this);

    public static final void openBoardList(BoardListActivity activity) {
        BaseActivity var10000 = activity.mContext;
        var10000.getClass();
        EventTracker.trackEvent(var10000, "boardList", new HashMap());
    }

    /**
     * Only the listed keys are fetched, so any other field stays unset on the returned boards.
     * Boards are ordered by sort, descending.
     */
    public final void loadBoards() {
        ViewUtils.hide((View)this.loadingViewLazy.getValue());
        BmobQuery query = new BmobQuery();
        query.order("-sort");
        query.addWhereNotEqualTo("isDeleted", Boolean.TRUE);
        query.addQueryKeys("objectId,title,desc,artist,avatar,coverImage,newsKeyword,color,link,operaString");
        query.findObjects(new BoardsFetchCallback(this));
    }

    public final BoardListAdapter getAdapter() {
        BoardListAdapter var10000 = this.adapter;
        if (var10000 != null) {
            return var10000;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
    }

    /**
     * If any attached cell is unfolded, Back folds every unfolded attached cell and stays on the
     * screen. Cells scrolled out of view are not checked.
     */
    @Override
    public final void onBackPressed() {
        ViewGroup var1 = this.rvBoard;
        if (var1 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rv_board");
            throw null;
        }
        if (var1.getChildCount() != 0) {
            int var4 = 0;
            for (int var5 = 0; var5 < var1.getChildCount(); var5++) {
                View var3 = var1.getChildAt(var5);
                // close every unfolded cell instead of leaving the screen
                if (var3 instanceof FoldingCell && ((FoldingCell)var3).isUnfolded()) {
                    ViewGroup var2 = this.rvBoard;
                    if (var2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("rv_board");
                        throw null;
                    }
                    if (var2.getChildCount() != 0) {
                        // var4 starts at 0 and is used only here, so this loop scans every child
                        // from the first.
                        for (; var4 < var2.getChildCount(); var4++) {
                            View var6 = var2.getChildAt(var4);
                            if (var6 instanceof FoldingCell) {
                                FoldingCell cell = (FoldingCell)var6;
                                if (cell.isUnfolded()) {
                                    cell.fold(false);
                                }
                            }
                        }
                    }
                    return;
                }
            }
        }
        super.onBackPressed();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.transparentNavigationbar();
        this.getWindow().setStatusBarColor(ContextCompat.getColor(this.mContext, R.color.transparent));
        this.setContentView(R.layout.activity_board_list);
        View var10000 = this.findViewById(R.id.rv_board);
        var10000.getClass();
        this.rvBoard = (RecyclerView)var10000;
        var10000 = this.findViewById(R.id.refresh);
        var10000.getClass();
        this.refresh = (XSwipeRefreshLayout)var10000;
        this.setSupportActionBar((Toolbar)this.findViewById(R.id.toolbar));
        ActionBar var2 = this.getSupportActionBar();
        if (var2 != null) {
            var2.setDisplayHomeAsUpEnabled(true);
        }

        this.setTitle(this.getString(R.string.all_board));
        BaseActivity var4 = this.mContext;
        ArrayList var5 = this.boards;
        BoardListAdapter var6 = new BoardListAdapter(R.layout.item_board, var5);
        var6.itemWidth = 0;
        // Maps a board's objectId to its inner adapter. The opera listener looks adapters up here.
        var6.adapters = new HashMap();
        // Item width is the screen width minus 40dp. For example, 1080px at density 3.0 gives 1080
        // − 120 = 960px.
        var6.itemWidth = (int)((int)ContextUtils.getScreenWidth(var4) - ContextUtils.getDensity(var4) * 40.0F);
        this.adapter = var6;
        RecyclerView var1 = this.rvBoard;
        if (var1 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rv_board");
            throw null;
        }
        var1.setAdapter(this.getAdapter());
        var1 = this.rvBoard;
        if (var1 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rv_board");
            throw null;
        }
        var1.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        this.getAdapter().setOnItemClickListener(this.itemClickListener);
        this.getAdapter().openLoadAnimation(new SlideInBottomAnimation());
        XSwipeRefreshLayout var3 = this.refresh;
        if (var3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("refresh");
            throw null;
        }
        ResultsKt.setSwipeStyle(var3, 100, 200);
        SwipeRefreshLayout var7 = this.refresh;
        if (var7 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("refresh");
            throw null;
        }
        var7.setOnRefreshListener(new BoardClickHandler(this));
        var7 = this.refresh;
        if (var7 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("refresh");
            throw null;
        }
        // The spinner starts before the first load. The board listener turns it off whether the
        // load succeeds or fails.
        var7.setRefreshing(true);
        this.loadBoards();
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        menu.getClass();
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        item.getClass();
        // The suggestion item opens a feedback dialog. Every other item, including Up, finishes
        // the activity.
        if (item.getItemId() == R.id.action_board_suggest) {
            AlertDialog.Builder var10000 = new AlertDialog.Builder(this.mContext);
            AlertDialog.Builder var1 = var10000;
            var1.setMessage("我们会定期增加新的唱段专题，也欢迎您告诉我们您感兴趣的专题!");
            var1.setCancelable(true);
            var10000.setPositiveButton("反馈", new ActivityClickListener(this, 4));
            var10000.setNegativeButton("取消", new DialogClickListener(1));
            var1.setTitle(this.getString(R.string.tip));
            var10000.create().show();
        } else {
            this.finish();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Only replaces the field. The adapter keeps the listener given to it in onCreate unless it is
     * set on the adapter again.
     */
    public final void setListener(BaseQuickAdapter.OnItemClickListener var1) {
        var1.getClass();
        this.itemClickListener = var1;
    }
}
