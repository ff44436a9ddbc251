/*
 * Zero-argument Kotlin functions for NewsListActivity, chosen by kind. Kind 0 returns the view,
 * and every other kind, not only 1, runs the retry and returns Unit.
 */
package unnamed;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.couplower.yu.R;
import com.telnovan.huangmei.mvvm.news.NewsListActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/**
 * NewsListActivity's lambdas: kind 0 finds the empty/retry view (ll_retry), kind 1 is its retry
 * action (spinner on, first page loaded again).
 */
public final class NewsLambda implements Function0<Object> {
    public final NewsListActivity activity;
    public final int kind;

    public NewsLambda(NewsListActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return activity.findViewById(R.id.ll_retry);
            default:
                SwipeRefreshLayout refresh = activity.refresh;
                // refresh is a lateinit property. Reading it before it is assigned throws Kotlin's
                // UninitializedPropertyAccessException, and the throw null after that call is
                // never reached.
                if (refresh == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("refresh");
                    throw null;
                }
                // The spinner is switched on before refreshFirstPage runs, so the reload is
                // visible at once.
                refresh.setRefreshing(true);
                activity.refreshFirstPage();
                return Unit.INSTANCE;
        }
    }
}
