/*
 * Both lambdas share one class. invoke switches on the kind fixed at construction, and every kind
 * other than 0 takes the retry path.
 */
package unnamed;

import com.couplower.yu.R;
import com.telnovan.huangmei.mvvm.board.BoardListActivity;
import com.telnovan.huangmei.mvvm.board.BoardsFetchCallback;

import kotlin.jvm.functions.Function0;

/**
 * BoardListActivity's lambdas: kind 0 finds the loading/retry view (ll_retry), kind 1 is the
 * retry action (spinner on, boards loaded again).
 */
public final class ViewFactory implements Function0<Object> {
    public final BoardListActivity activity;
    public final int kind;

    public ViewFactory(BoardListActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                // Returns null if the layout has no view with that id.
                return activity.findViewById(R.id.ll_retry);
            default:
                // Whatever onRetry returns becomes the lambda's result.
                return BoardsFetchCallback.onRetry(activity);
        }
    }
}
