/*
 * Receives the results for one requested page of FocusSpecialActivity and applies them to the
 * activity. On success it clears the list for page 0, strips two prefix forms of the fixed phrase
 * (one with a spaced ASCII bar, one with a full-width bar) from each title, appends the rows and
 * records the page. Whatever the outcome, it stops the spinner, clears the loading flag, sets the
 * adapter's load-more state and redraws the list.
 */
package com.telnovan.huangmei.mvvm.focus;

import androidx.annotation.Nullable;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;

import com.telnovan.huangmei.entity.FocusNews;
import com.telnovan.huangmei.views.XSwipeRefreshLayout;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class FocusSpecialFetchCallback extends FindListener<FocusNews> {
    @Override
    public void done(@Nullable List<FocusNews> list, @Nullable BmobException e) {
        if (e == null && list != null) {
            // The clear happens only on success, so a failed refresh keeps the rows already shown.
            if (requestedPage == 0)
                host.items.clear();
            for (FocusNews news : list) {
                news.title = StringsKt.replace(StringsKt.replace(news.title, "秦腔新势力 | ", "", false)
                        , "秦腔新势力｜", "", false);
            }
            host.items.addAll(list);
            // The page advances only after a successful response, so a failed request leaves it
            // unchanged.
            host.page = requestedPage;
        }
        // Clearing the flag on every path keeps fetchPage from being blocked after an error.
        getRefreshLayout().setRefreshing(false);
        host.loading = false;
        // An error marks load-more as failed; a success marks it complete, possibly followed by
        // loadMoreEnd below.
        if (e == null) {
            host.getAdapter().loadMoreComplete();
        } else {
            host.getAdapter().loadMoreFail();
        }
        // A partial page ends paging, e.g. 30 rows gives remainder 0 and keeps it open, while 12
        // ends it. Null or empty also ends it, unless the request failed.
        if (e == null && (list == null || list.size() == 0 || list.size() % host.pageSize > 0)) {
            host.getAdapter().loadMoreEnd();
        }

        host.getAdapter().notifyDataSetChanged();
    }

    /**
     * getter for refreshLayout
     */
    private XSwipeRefreshLayout getRefreshLayout() {
        // Throws with the name "refresh" when the activity's layout has not been assigned yet.
        if (host.refreshLayout != null) return host.refreshLayout;

        Intrinsics.throwUninitializedPropertyAccessException("refresh");
        throw null;
    }

    /**
     * The page this request asked for, fixed when the callback is created so each response is
     * applied to its own page.
     */
    final int requestedPage;

    final FocusSpecialActivity host;

    public FocusSpecialFetchCallback(int requestedPage, FocusSpecialActivity activity) {
        super();
        this.requestedPage = requestedPage;
        host = activity;
    }
}
