/*
 * Function0 whose result for MScoreListActivity depends on kind: two view lookups by id or a
 * reload call.
 */
package unnamed;

import com.couplower.yu.R;
import com.telnovan.huangmei.mvvm.mscore.MScoreListActivity;
import com.telnovan.huangmei.mvvm.mscore.ScoresFetchCallback;

import kotlin.jvm.functions.Function0;

/**
 * MScoreListActivity's lambdas by kind: 0 the empty view ll_retry, 1 the refresh layout, 2 the
 * retry (the first page again).
 */
public final class ScoreLambda implements Function0 {
    public final MScoreListActivity activity;
    public final int kind;

    public ScoreLambda(MScoreListActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 0:
                return activity.findViewById(R.id.ll_retry);
            case 1:
                return activity.findViewById(R.id.refresh);
            // Any kind other than 0 or 1 falls through to the reload, so an unknown kind throws no
            // error.
            default:
                // Returns whatever reloadFirstPage returns.
                return ScoresFetchCallback.reloadFirstPage(activity);
        }
    }
}
