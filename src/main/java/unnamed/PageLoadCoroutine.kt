/*
 * Loads one page of dramas from the repository into the activity's shared items list, then updates
 * the adapter, feed ads, refresh indicator and empty or retry view to match. isLoading is reset
 * when the load ends, whatever the outcome.
 */
package unnamed

import android.view.View
import com.telnovan.huangmei.framework.BaseApplication
import com.telnovan.huangmei.mvvm.drama.DramasActivity

suspend fun DramasActivity.loadPage(requestedPage: Int) {
    try {
        val list = repository.fetchDramas(requestedPage, pageSize)
        // Results are dropped if the activity is finishing or destroyed, because its views and
        // adapter may be gone; the list is then left as it was.
        if (!isFinishing && !isDestroyed) {
            refreshLayout().isRefreshing = false
            if (list.isNotEmpty()) {
                ViewUtils.hide(emptyView.value as View)
                // Page 0 replaces the list, so ads held in the old items are destroyed before the
                // items are cleared. Later pages append.
                if (requestedPage == 0) {
                    FeedAdLoader.destroyAds(items)
                    items.clear()
                }
                items.addAll(list)
                FeedAdLoader.loadFeedAds(feedAdLoader, items, adapter, list)
                adapter.notifyDataSetChanged()
                // Only a page that returned data moves currentPage. If pages 0 and 1 loaded and
                // page 2 comes back empty, the branch below is skipped and currentPage stays 1.
                currentPage = requestedPage
            } else if (requestedPage == 0) {
                FeedAdLoader.destroyAds(items)
                items.clear()
                adapter.notifyDataSetChanged()
                currentPage = 0
                ViewUtils.showRetry(emptyView.value as View, ActionRunnable(DramasRunnable(this, 8), 1))
            }
        }
    } catch (e: Throwable) {
        // The raw error message is only shown in debug mode
        if (AppPrefs.prefs.getBoolean("DebugMode", false)) {
            AppUtils.postToExecutor(BaseApplication.instance, e.message.toString())
        }
        if (!isFinishing && !isDestroyed) {
            refreshLayout().isRefreshing = false
            // A failed later page keeps the rows already shown. The retry view appears only when
            // the first page failed and nothing is displayed.
            if (requestedPage <= 0 && items.isEmpty()) {
                ViewUtils.showRetry(emptyView.value as View, ActionRunnable(DramasRunnable(this, 9), 1))
            }
        }
    } finally {
        // This runs on success, on an empty result, on an error and when the activity is gone.
        isLoading = false
    }
}
