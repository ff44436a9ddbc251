/*
 * Routes FocusListActivity's list events to the activity: taps go to openWebPage, pulls go to
 * refresh, and reaching the end goes to fetchFocus.
 */
package unnamed;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telnovan.huangmei.entity.FocusNews;
import com.telnovan.huangmei.mvvm.focus.FocusListActivity;

/**
 * FocusListActivity's list handler: a tap opens the row's page, a pull reloads the first page and
 * reaching the end asks for the next one. A long press is left unhandled.
 */
public final class FocusListListener implements BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.OnItemLongClickListener, SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener {
    public final FocusListActivity activity;

    public FocusListListener(FocusListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The tapped row is cast to FocusNews, and its url, title, image URL and abs are passed on
        // in that order.
        FocusNews news = (FocusNews) adapter.getItem(position);
        activity.openWebPage(news.url, news.title, news.imageUrl, news.abs);
    }

    @Override
    public final boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        // Returning false reports the long press as not consumed.
        return false;
    }

    @Override
    public final void onRefresh() {
        activity.refresh();
    }

    @Override
    public final void onLoadMoreRequested() {
        // The page counter is raised before fetchFocus runs, so the counter already holds the
        // number of the page being requested.
        activity.page++;
        activity.fetchFocus();
    }
}
