/*
 * Runs one of two UI actions on an OperasActivity. Id 0 starts the genre fetch. Any other id
 * brings the refresh spinner, retry panel, feed ads and list footer in line with the list state.
 * When loading is over, the spinner stops, the retry panel is shown or hidden, and the adapter is
 * redrawn. While the first page is loading, the spinner is shown and the retry panel hidden. Each
 * view or loader it needs is checked, and a missing one is reported through
 * BindingErrors.throwNotInitialized.
 */
package unnamed;

import android.widget.LinearLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.telnovan.huangmei.mvvm.opera.OperasActivity;
import com.telnovan.huangmei.mvvm.opera.OperasActivity$fetchGenres$1;

public final class OperasUpdateRunnable implements Runnable {
    public final int classId;
    public final OperasActivity activity;

    public OperasUpdateRunnable(OperasActivity operasActivity, int classId) {
        this.classId = classId;
        this.activity = operasActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int id = this.classId;
        OperasActivity operasActivity = this.activity;
        switch (id) {
            case 0:
                OperasActivity$fetchGenres$1.start(operasActivity);
                break;
            default:
                // Loading is finished, so the spinner is stopped before the code decides what else
                // to show.
                if (!operasActivity.getListState().isLoading.get()) {
                    SwipeRefreshLayout swipeRefreshLayout = operasActivity.swipeRefresh;
                    if (swipeRefreshLayout == null) {
                        BindingErrors.throwNotInitialized("refresh");
                        throw null;
                    }
                    swipeRefreshLayout.setRefreshing(false);
                    // If page 0 still reports hasMore after loading ends, the retry panel is
                    // shown. Its ActionRunnable wraps ActivityAction id 1 for this activity.
                    if (operasActivity.getListState().page == 0 && operasActivity.getListState().hasMore.get()) {
                        LinearLayout linearLayout = operasActivity.llRetry;
                        if (linearLayout != null) {
                            ViewUtils.showRetry(linearLayout, new ActionRunnable(new ActivityAction(operasActivity, 1), 1));
                        } else {
                            BindingErrors.throwNotInitialized("ll_retry");
                            throw null;
                        }
                    } else {
                        LinearLayout linearLayout = operasActivity.llRetry;
                        if (linearLayout != null) {
                            ViewUtils.hide(linearLayout);
                            // Feed ads are only requested when there are items, using the list
                            // state's adSlots.
                            if (!operasActivity.getListState().items.isEmpty()) {
                                FeedAdLoader feedAdLoader = operasActivity.feedAdLoader;
                                if (feedAdLoader != null) {
                                    FeedAdLoader.loadFeedAds(feedAdLoader, operasActivity.getListState().adSlots, operasActivity.getAdapter(), operasActivity.getListState().items);
                                } else {
                                    BindingErrors.throwNotInitialized("feedAdLoader");
                                    throw null;
                                }
                            }
                            OperaListState listState = operasActivity.getListState();
                            // 24 items (a multiple of 12) only clears hasMore; 0 or 25 items also
                            // hide the footer.
                            if (listState.items.isEmpty() || listState.items.size() % 12 != 0) {
                                OperaAdapter adapter = operasActivity.getAdapter();
                                adapter.footerVisible = false;
                                adapter.hasMore = false;
                            } else {
                                operasActivity.getAdapter().hasMore = false;
                            }
                        } else {
                            BindingErrors.throwNotInitialized("ll_retry");
                            throw null;
                        }
                    }
                    // Redraws once, after all adapter flags are set, for both the retry and the
                    // normal path.
                    operasActivity.getAdapter().notifyDataSetChanged();
                    break;
                } else if (operasActivity.getListState().page == 0) {
                    SwipeRefreshLayout swipeRefreshLayout = operasActivity.swipeRefresh;
                    if (swipeRefreshLayout != null) {
                        swipeRefreshLayout.setRefreshing(true);
                        LinearLayout linearLayout = operasActivity.llRetry;
                        if (linearLayout != null) {
                            ViewUtils.hide(linearLayout);
                            break;
                        } else {
                            BindingErrors.throwNotInitialized("ll_retry");
                            throw null;
                        }
                    } else {
                        BindingErrors.throwNotInitialized("refresh");
                        throw null;
                    }
                }
                break;
        }
    }
}
