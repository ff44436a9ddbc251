/*
 * Receives the board list query of BoardListActivity and updates the activity's boards, its
 * adapter and its loading view. A good result replaces the list; otherwise the list stays as it
 * was and, if it is still empty, the loading view turns into a retry view. That view's action goes
 * back through onRetry to refreshAndReload, which shows the spinner and calls loadBoards again, so
 * each retry ends in done here.
 */
package com.telnovan.huangmei.mvvm.board;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;

import com.telnovan.huangmei.entity.Board;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import unnamed.ActionRunnable;
import unnamed.ViewFactory;
import unnamed.ViewUtils;

/**
 * Handles the board query. It stops the refresh spinner before it looks at the result.
 */
public final class BoardsFetchCallback extends FindListener<Board> {
    final BoardListActivity owner;

    public BoardsFetchCallback(BoardListActivity activity) {
        this.owner = activity;
    }

    /**
     * Static entry point to the retry action.
     */
    public static Unit onRetry(BoardListActivity activity) {
        return refreshAndReload(activity);
    }

    // retry action shown when loading failed and nothing is listed yet
    private static final Unit refreshAndReload(BoardListActivity activity) {
        // refresh must be set by this point; if it is null, a Kotlin
        // UninitializedPropertyAccessException is thrown and the throw null after it is never
        // reached.
        SwipeRefreshLayout refresh = activity.refresh;
        if (refresh == null) {
            Intrinsics.throwUninitializedPropertyAccessException("refresh");
            throw null;
        }
        refresh.setRefreshing(true);
        activity.loadBoards();
        return Unit.INSTANCE;
    }

    @Override
    public void done(List<Board> boards, BmobException e) {
        SwipeRefreshLayout refresh = this.owner.refresh;
        if (refresh != null) {
            refresh.setRefreshing(false);
            this.owner.hideLoading();
            // A successful, non-empty result replaces the whole list.
            if (e == null && boards != null && !boards.isEmpty()) {
                ViewUtils.hide((View)this.owner.loadingViewLazy.getValue());
                this.owner.boards.clear();
                this.owner.boards.addAll(boards);
                this.owner.getAdapter().notifyDataSetChanged();
            } else if (this.owner.boards.isEmpty()) {
                ViewUtils.showRetry((View)this.owner.loadingViewLazy.getValue(), new ActionRunnable(new ViewFactory(this.owner, 1), 1));
            }

        } else {
            Intrinsics.throwUninitializedPropertyAccessException("refresh");
            throw null;
        }
    }
}
