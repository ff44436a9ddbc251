/*
 * Routes FocusSpecialActivity's grid events. Load-more and pull-to-refresh both call fetchPage
 * with a page number, and a tap starts FocusListActivity.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telnovan.huangmei.entity.FocusNews;
import com.telnovan.huangmei.mvvm.focus.FocusListActivity;
import com.telnovan.huangmei.mvvm.focus.FocusSpecialActivity;

/**
 * FocusSpecialActivity's grid handler: reaching the end asks for the next page, a pull reloads the
 * first page, and a tap opens the headlines whose titles name that topic.
 */
public final class FocusSpecialListener implements BaseQuickAdapter.RequestLoadMoreListener,
        SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemClickListener {
    public final FocusSpecialActivity activity;

    public FocusSpecialListener(FocusSpecialActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoadMoreRequested() {
        // The page field is not changed here; fetchPage receives page + 1 as its argument.
        activity.fetchPage(activity.page + 1);
    }

    @Override
    public final void onRefresh() {
        activity.fetchPage(FocusSpecialActivity.firstPage);
    }

    @Override
    public final void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        FocusNews news = (FocusNews) adapter.getItem(position);
        // The tapped item's title travels as the "keyword" extra of the FocusListActivity intent.
        activity.startActivity(new Intent(activity, FocusListActivity.class).putExtra("keyword", news.title));
    }
}
