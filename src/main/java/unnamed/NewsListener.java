/*
 * Adapts three list-widget listener interfaces onto one NewsListActivity, so a single instance can
 * be registered for refresh, load-more and item clicks together. It holds no state besides the
 * activity reference and forwards each event at once. The click path reads the tapped News from
 * the adapter rather than from any list kept here.
 */
package unnamed;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telnovan.huangmei.entity.News;
import com.telnovan.huangmei.mvvm.news.NewsListActivity;

/**
 * NewsListActivity's list handler: a pull reloads the first page, reaching the end asks for the
 * next one, and a tap opens the article.
 */
public final class NewsListener implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener {
    public final NewsListActivity activity;

    public NewsListener(NewsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh() {
        activity.refreshFirstPage();
    }

    @Override
    public final void onLoadMoreRequested() {
        NewsListActivity.loadMore(activity);
    }

    /** Opens the article's page in the web screen; an article without a link does nothing. */
    @Override
    public final void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        News news = (News) adapter.getItem(position);
        if (news == null || news.url == null || news.url.trim().isEmpty()) {
            return;
        }
        // The link is opened trimmed; title, image and abstract are passed on as they are, even
        // when null.
        NewsListActivity.contextOf(activity).openWebPage(news.url.trim(), news.title, news.img_url, news.abstractX);
    }
}
