/*
 * Reacts to transitions of an observable integer, not just to its values. lastState keeps the
 * value from the previous call, so a 0 means different things after 2 and after 1.
 */
package unnamed;

import android.view.View;

import androidx.databinding.Observable;
import androidx.databinding.ObservableInt;

import com.telnovan.huangmei.mvvm.news.NewsListActivity;

/**
 * Observer of a screen's view-model state. Kind 5 is NewsListActivity's news state (see
 * NewsViewModel): 2 (new items added) hides the empty view and redraws the list; back to 0 after 2
 * ends the load-more footer's spinner; 1 straight to 0 (the request failed) lets the footer offer a
 * retry; 3 (no more items) ends paging and puts the state back to 0, so a pull can reload.
 */
public final class ViewModelCallback extends Observable.OnPropertyChangedCallback {
    public final int kind;
    public final Object target;
    /** The state seen by the previous call. */
    private int lastState;

    public ViewModelCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onPropertyChanged(Observable sender, int propertyId) {
        switch (kind) {
            case 5:
                NewsListActivity activity = (NewsListActivity) target;
                ObservableInt observable = (ObservableInt) sender;
                int state = observable.get();
                // Read before lastState is overwritten, so the first call compares against 0, the
                // field's default.
                int previous = lastState;
                lastState = state;
                if (state == 2) {
                    ViewUtils.hide((View) activity.emptyView.getValue());
                    activity.getAdapter().notifyDataSetChanged();
                } else if (state == 0) {
                    if (previous == 2) {
                        activity.getAdapter().loadMoreComplete();
                    } else if (previous == 1) {
                        activity.getAdapter().loadMoreFail();
                    }
                } else if (state == 3) {
                    // set(0) notifies this callback again synchronously, with state 0 and previous
                    // 3. Neither 0 branch matches, so the nested call only records 0, and then
                    // loadMoreEnd runs.
                    observable.set(0);
                    activity.getAdapter().loadMoreEnd();
                }
                return;
            default:
                // Other kinds do nothing here.
                return;
        }
    }
}
