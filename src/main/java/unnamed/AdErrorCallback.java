/*
 * A Kotlin (code, message) -> Unit callback for failed reward video loads, with kind choosing the
 * body; kind 0 is the only body, and any other kind throws.
 */
package unnamed;

import com.telnovan.huangmei.framework.BaseApplication;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Receives a failed reward video preload as (code, message), by kind. Kind 0 (AdActivity.loadAd)
 * drops any kept ad, so showRewardAd starts a fresh load; the failure is logged only in DebugMode.
 */
public final class AdErrorCallback implements Function2 {
    public final int kind;
    public final AdActivity activity;

    public AdErrorCallback(int kind, AdActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object code, Object message) {
        switch (this.kind) {
            case 0:
                // Clearing the field first means no stale ad is shown after a failed reload.
                this.activity.rewardVideoAd = null;
                String logMsg = "RewardVideo load failed: code=" + code + ", msg=" + message;
                // The message is built every time but handed to postToExecutor only when the
                // DebugMode preference is true, and that preference defaults to false.
                if (AppPrefs.prefs.getBoolean("DebugMode", false)) {
                    AppUtils.postToExecutor(BaseApplication.instance, logMsg);
                }
                return Unit.INSTANCE;
            default:
                throw new IllegalStateException("AdErrorCallback: no lambda of kind " + this.kind);
        }
    }
}
