/*
 * A Kotlin one-argument callback for a loaded reward video; kind 1 is the only body, and any other
 * kind throws.
 */
package unnamed;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Receives a preloaded reward video, by kind. Kind 1 (AdActivity.loadAd) keeps the ad for
 * showRewardAd, marks the reward READY and calls the onAdLoaded hook.
 */
public final class AdLoadCallback implements Function1 {
    public final int kind;
    public final AdActivity activity;

    public AdLoadCallback(int kind, AdActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object ad) {
        switch (this.kind) {
            case 1:
                // Order matters here: the ad is stored before setReady and onAdLoaded, so both
                // already see it. The cast fails if anything other than a TTRewardVideoAd arrives.
                this.activity.rewardVideoAd = (TTRewardVideoAd) ad;
                this.activity.setReady();
                this.activity.onAdLoaded();
                return Unit.INSTANCE;
            default:
                throw new IllegalStateException("AdLoadCallback: no lambda of kind " + this.kind);
        }
    }
}
