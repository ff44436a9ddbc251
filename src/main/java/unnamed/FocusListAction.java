/*
 * Supplies FocusListActivity with its retry view and retry action as Kotlin Function0 lambdas.
 */
package unnamed;

import com.couplower.yu.R;
import com.telnovan.huangmei.mvvm.focus.FocusListActivity;
import com.telnovan.huangmei.mvvm.focus.FocusListRefreshCallback;

import kotlin.jvm.functions.Function0;

/**
 * FocusListActivity's lambdas: kind 0 finds the empty/retry view (ll_retry), kind 1 is its retry
 * action (the first page loaded again).
 */
public final class FocusListAction implements Function0<Object> {
    public final FocusListActivity activity;
    public final int kind;

    public FocusListAction(FocusListActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        // Only kind 0 returns the view. Every other kind runs the refresh and returns whatever
        // refreshFromActivity gives back.
        if (kind == 0) {
            return activity.findViewById(R.id.ll_retry);
        }
        return FocusListRefreshCallback.refreshFromActivity(activity);
    }
}
