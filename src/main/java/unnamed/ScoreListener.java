/*
 * Turns three list gestures into paging calls on the activity. Refresh and load-more each change
 * the activity's page field and then call fetchScores, which reads it, so the two classes share
 * that field as state.
 */
package unnamed;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telnovan.huangmei.mvvm.mscore.MScoreListActivity;

/**
 * MScoreListActivity's pull to refresh (the first page again), item tap (opens the score) and
 * load-more (the next page).
 */
public final class ScoreListener implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener {
    public final MScoreListActivity activity;

    public ScoreListener(MScoreListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // The page is reset before the fetch, so a refresh asks for page 0 whatever page was
        // loaded last.
        activity.page = 0;
        activity.fetchScores();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        MScoreListActivity.openScoreDetail(activity, position);
    }

    @Override
    public void onLoadMoreRequested() {
        // The page is incremented before the fetch: after pages 0 and 1 have loaded, a load-more
        // asks for page 2.
        activity.page++;
        activity.fetchScores();
    }
}
