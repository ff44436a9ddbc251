/*
 * Function1 that takes the verified flag from RewardInteractionListener.onAdClose, logs it in
 * debug mode and calls AdActivity.setGiven when it is true. Kinds 0 and 1 differ only in the
 * preloaded value written to the log.
 */
package unnamed;

import com.telnovan.huangmei.framework.BaseApplication;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Receives the outcome of a shown reward video, true when the reward was verified (a merged
 * Function1 lambda group). Kind 0: an ad kept from loadAd was shown; kind 1: an ad loaded on
 * demand by showRewardAd was shown. A verified reward moves the state to GIVEN.
 */
public final class RewardResultCallback implements Function1 {
    public final AdActivity activity;
    public final int kind;

    public RewardResultCallback(AdActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object verified) {
        switch (this.kind) {
            case 0:
            case 1:
                String logMsg = "RewardVideo result: verified=" + verified + ", preloaded=" + (this.kind == 0);
                if (AppPrefs.prefs.getBoolean("DebugMode", false)) {
                    AppUtils.postToExecutor(BaseApplication.instance, logMsg);
                }
                // Boolean.TRUE.equals treats null or any non-Boolean value as not verified and
                // cannot throw.
                if (Boolean.TRUE.equals(verified)) {
                    this.activity.setGiven();
                }
                return Unit.INSTANCE;
            default:
                // Kinds other than 0 and 1 fail on first invocation.
                throw new IllegalStateException("RewardResultCallback: no lambda of kind " + this.kind);
        }
    }
}
