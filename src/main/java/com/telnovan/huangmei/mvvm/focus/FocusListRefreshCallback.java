/*
 * Handles the result of FocusListActivity.fetchFocus by updating the activity's shared state. A
 * non-empty success replaces the items on page 0 or appends on later pages, after cleaning each
 * title. An error or empty result on the first page with nothing shown puts a retry action on the
 * empty view. Then it notifies the adapter and sets the load-more state from the size of the
 * result.
 */
package com.telnovan.huangmei.mvvm.focus;

import android.view.View;

import androidx.annotation.Nullable;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;

import com.telnovan.huangmei.entity.FocusNews;

import java.util.List;

import kotlin.Unit;

import unnamed.ActionRunnable;
import unnamed.AppInstallChecker;
import unnamed.FocusListAction;
import unnamed.ViewUtils;

public final class FocusListRefreshCallback extends FindListener<FocusNews> {


    /**
     * The activity whose items, page, emptyView and adapter this callback reads and changes.
     */
    final FocusListActivity host;

    @Override
    public void done(@Nullable List<FocusNews> list, @Nullable BmobException e) {
        // The spinner stops whatever the outcome.
        host.swipeLayout.setRefreshing(false);

        if (e == null && list != null && !list.isEmpty()) {
            ViewUtils.hideView((View) host.emptyView.getValue());

            // Page 0 means a refresh, so old rows are dropped; later pages are appended.
            if (host.page == 0)
                host.items.clear();

            for (FocusNews news : list) {
                // Each title goes through AppInstallChecker.clean before it is stored for display.
                news.title = AppInstallChecker.clean(news.title);
            }
            host.items.addAll(list);
        } else {
            // Retry is offered only when the first page failed or came back empty and nothing is
            // listed; a failed later page keeps the rows already shown. The retry runs
            // FocusListAction index 1 wrapped in an ActionRunnable.
            if (host.page == 0 && host.items.isEmpty())
                ViewUtils.showRetry((View) host.emptyView.getValue(),
                        new ActionRunnable(new FocusListAction(host, 1), 1));
        }

        // 刷新Adapter
        host.getAdapter().notifyDataSetChanged();

        // A result of exactly pageSize (40) rows leaves load-more open; 25 rows, an empty list or
        // a null list from an error ends it.
        if (list != null && list.size() == host.pageSize) {
            host.getAdapter().loadMoreComplete();
        } else {
            host.getAdapter().loadMoreEnd();
        }
    }

    /**
     * Static entry point that refreshes the activity and returns Unit.
     */
    public static Unit refreshFromActivity(FocusListActivity activity) {
        return refreshView(activity);
    }

    private static final Unit refreshView(FocusListActivity activity) {
        activity.refresh();
        return Unit.INSTANCE;
    }

    /**
     * Each fetch builds its own callback bound to the activity that sent it.
     */
    public FocusListRefreshCallback(FocusListActivity activity) {
        super();
        host = activity;
    }

}
