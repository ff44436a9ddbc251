/*
 * Retry action for DramasActivity's page loads, invoked as a Kotlin Function0.
 */
package unnamed;

import com.telnovan.huangmei.mvvm.drama.DramasActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * DramasActivity's retry lambdas of PageLoadCoroutine (8 the empty first page, 9 a failed one):
 * both load the first page again.
 */
public final class DramasRunnable implements Function0<Unit> {
    private final DramasActivity activity;

    /**
     * kind is accepted but not stored, so every kind calls refresh.
     */
    public DramasRunnable(DramasActivity activity, int kind) {
        this.activity = activity;
    }

    @Override
    public Unit invoke() {
        activity.refresh();
        return Unit.INSTANCE;
    }
}
