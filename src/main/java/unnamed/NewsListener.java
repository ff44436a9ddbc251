package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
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

    /** Opens the article's page in the browser; an article without a link does nothing. */
    @Override
    public final void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        News news = (News) adapter.getItem(position);
        if (news == null || news.url == null || news.url.trim().isEmpty()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(news.url.trim()));
        try {
            NewsListActivity.contextOf(activity).startActivity(intent);
        } catch (ActivityNotFoundException e) {
            AppUtils.postToExecutor(NewsListActivity.contextOf(activity), "无法打开链接");
        }
    }
}
