/*
 * Shows all boards as folding cards in a pull-to-refresh list loaded from Bmob. onCreate binds the
 * views, sizes and attaches BoardListAdapter, turns on the refresh spinner and calls loadBoards,
 * whose results go to BoardsFetchCallback; pulling to refresh and tapping an item both go through
 * BoardClickHandler instances. The boards list is passed to the adapter, and the back key folds
 * any open card before it lets the screen close.
 */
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

public final class BoardListActivity extends BaseActivity {
    public RecyclerView rvBoard;
    public XSwipeRefreshLayout refresh;
    public BoardListAdapter adapter;
    /**
     * Built on the first getValue, which happens in loadBoards, so the ViewFactory view is created
     * only when a load starts.
     */
    public final Lazy loadingViewLazy = LazyKt.lazy(new ViewFactory(this, 0));
    public final ArrayList boards = new ArrayList();
    public BaseQuickAdapter.OnItemClickListener itemClickListener = new BoardClickHandler(this);

    /**
     * Records a boardList tracking event with an empty parameter map against the activity's
     * context; it starts nothing.
     */
    public static final void openBoardList(BoardListActivity activity) {
        BaseActivity context = activity.mContext;
        context.getClass();
        EventTracker.trackEvent(context, "boardList", new HashMap());
    }

    public final void loadBoards() {
        ViewUtils.hide((View)this.loadingViewLazy.getValue());
        // Orders by sort descending, leaves out rows whose isDeleted is true, and asks only for
        // the listed columns; results arrive through BoardsFetchCallback, not as a return value.
        BmobQuery query = new BmobQuery();
        query.order("-sort");
        query.addWhereNotEqualTo("isDeleted", Boolean.TRUE);
        query.addQueryKeys("objectId,title,desc,artist,avatar,coverImage,newsKeyword,color,link,operaString");
        query.findObjects(new BoardsFetchCallback(this));
    }

    public final BoardListAdapter getAdapter() {
        BoardListAdapter current = this.adapter;
        if (current != null) {
            return current;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
    }

    @Override
    public final void onBackPressed() {
        // Back first checks the cards currently attached to the list; if any is unfolded, all
        // unfolded attached cards are folded and the activity stays open, otherwise it falls
        // through to the base back handling.
        ViewGroup list = this.rvBoard;
        if (list == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rv_board");
            throw null;
        }
        if (list.getChildCount() != 0) {
            int foldIndex = 0;
            for (int i = 0; i < list.getChildCount(); i++) {
                View child = list.getChildAt(i);
                // close every unfolded cell instead of leaving the screen
                if (child instanceof FoldingCell && ((FoldingCell)child).isUnfolded()) {
                    ViewGroup sameList = this.rvBoard;
                    if (sameList == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("rv_board");
                        throw null;
                    }
                    if (sameList.getChildCount() != 0) {
                        // foldIndex starts at 0 and is used only here, so this loop scans every child
                        // from the first.
                        for (; foldIndex < sameList.getChildCount(); foldIndex++) {
                            View other = sameList.getChildAt(foldIndex);
                            if (other instanceof FoldingCell) {
                                FoldingCell cell = (FoldingCell)other;
                                if (cell.isUnfolded()) {
                                    cell.fold(false);
                                }
                            }
                        }
                    }
                    // Returning here consumes the back press, so one press only closes cards.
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
        View view = this.findViewById(R.id.rv_board);
        view.getClass();
        this.rvBoard = (RecyclerView)view;
        view = this.findViewById(R.id.refresh);
        view.getClass();
        this.refresh = (XSwipeRefreshLayout)view;
        this.setSupportActionBar((Toolbar)this.findViewById(R.id.toolbar));
        ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        this.setTitle(this.getString(R.string.all_board));
        BaseActivity context = this.mContext;
        BoardListAdapter boardAdapter = new BoardListAdapter(R.layout.item_board, this.boards);
        boardAdapter.itemWidth = 0;
        boardAdapter.adapters = new HashMap();
        // Card width is the screen width minus 40 dp in pixels: on a 1080-pixel screen with
        // density 3.0 that is 1080 - 120 = 960.
        boardAdapter.itemWidth = (int)((int)ContextUtils.getScreenWidth(context) - ContextUtils.getDensity(context) * 40.0F);
        this.adapter = boardAdapter;
        RecyclerView list = this.rvBoard;
        if (list == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rv_board");
            throw null;
        }
        list.setAdapter(this.getAdapter());
        list = this.rvBoard;
        if (list == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rv_board");
            throw null;
        }
        list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The adapter takes the listener held in the field at this moment.
        this.getAdapter().setOnItemClickListener(this.itemClickListener);
        this.getAdapter().openLoadAnimation(new SlideInBottomAnimation());
        XSwipeRefreshLayout swipe = this.refresh;
        if (swipe == null) {
            Intrinsics.throwUninitializedPropertyAccessException("refresh");
            throw null;
        }
        ResultsKt.setSwipeStyle(swipe, 100, 200);
        SwipeRefreshLayout refreshLayout = this.refresh;
        if (refreshLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("refresh");
            throw null;
        }
        // A pull runs a BoardClickHandler built for this activity, the same type that handles item
        // taps.
        refreshLayout.setOnRefreshListener(new BoardClickHandler(this));
        refreshLayout = this.refresh;
        if (refreshLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("refresh");
            throw null;
        }
        // The spinner is turned on by hand because the first load is started by code, not by a
        // pull.
        refreshLayout.setRefreshing(true);
        this.loadBoards();
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Returns true so the menu is shown; no items are added in this method.
        menu.getClass();
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        item.getClass();
        // The suggestion item opens a cancelable tip dialog whose positive button goes to
        // ActivityClickListener and whose negative button goes to DialogClickListener; every other
        // item, such as the up arrow, closes the activity.
        if (item.getItemId() == R.id.action_board_suggest) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this.mContext);
            builder.setMessage("我们会定期增加新的唱段专题，也欢迎您告诉我们您感兴趣的专题!");
            builder.setCancelable(true);
            builder.setPositiveButton("反馈", new ActivityClickListener(this, 4));
            builder.setNegativeButton("取消", new DialogClickListener(1));
            builder.setTitle(this.getString(R.string.tip));
            builder.create().show();
        } else {
            this.finish();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Only the field changes; the adapter got its listener in onCreate, so a listener set later
     * takes effect only if it is passed to the adapter again.
     */
    public final void setListener(BaseQuickAdapter.OnItemClickListener listener) {
        listener.getClass();
        this.itemClickListener = listener;
    }
}
