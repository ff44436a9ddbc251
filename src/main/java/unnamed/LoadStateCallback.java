/*
 * Runs on every change of the observed property. It reads the view model and adapter from the
 * activity and rebuilds the spinner, the retry row and the adapter's footer flags from that state.
 */
package unnamed;

import androidx.databinding.Observable;

import com.telnovan.huangmei.mvvm.opera.OperasActivity;

/**
 * Watches OperasActivity's viewModel.loadMoreState (kind 6): while the first page loads the
 * refresh spinner shows and the retry row hides; when a fetch ends the spinner stops, an empty
 * list offers the retry row, and the list footer follows whether more pages are expected.
 */
public final class LoadStateCallback extends Observable.OnPropertyChangedCallback {
    public final int kind;
    public final OperasActivity activity;

    public LoadStateCallback(int kind, OperasActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onPropertyChanged(Observable sender, int propertyId) {
        switch (kind) {
            default: {
                OperaListState state = activity.getViewModel();
                OperaAdapter adapter = activity.getAdapter();
                // While a load runs, only a first-page load (page 0) touches the UI. A later page
                // returns without any change.
                if (state.loadMoreState.get()) {
                    if (state.page == 0) {
                        activity.refresh.setRefreshing(true);
                        ViewUtils.hide(activity.llRetry);
                    }
                    return;
                }
                activity.refresh.setRefreshing(false);
                if (state.operas.isEmpty()) {
                    ViewUtils.showRetry(activity.llRetry, new ActionRunnable(new ActivityAction(activity, 3), 1));
                } else {
                    ViewUtils.hide(activity.llRetry);
                }
                // The adapter may still be null if the state changes before the list is set up. In
                // that case only the spinner and the retry row update.
                if (adapter != null) {
                    adapter.loading = false;
                    // An error forces this to false even when the view model still expects more
                    // pages. For example, hasMore true with errorState true gives false.
                    adapter.hasMore = state.hasMore && !state.errorState.get();
                    // An empty list turns the footer off, which leaves the retry row as the only
                    // feedback.
                    adapter.footerVisible = !state.operas.isEmpty();
                    adapter.notifyDataSetChanged();
                }
                return;
            }
        }
    }
}
