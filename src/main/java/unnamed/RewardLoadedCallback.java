/*
 * Function1 that receives a loaded reward video, or null, attaches a RewardInteractionListener and
 * shows the ad on the activity. The kind field chooses the behaviour.
 */
package unnamed;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Receives a reward video loaded on demand (a merged Function1 lambda group). Kind 0
 * (AdActivity.showRewardAd) shows it at once, its outcome going to resultCallback; a finishing
 * activity shows nothing.
 */
public final class RewardLoadedCallback implements Function1 {
    public final AdActivity activity;
    public final int kind;
    public final Function1 resultCallback;

    public RewardLoadedCallback(AdActivity activity, int kind, Function1 resultCallback) {
        this.activity = activity;
        this.kind = kind;
        this.resultCallback = resultCallback;
    }

    @Override
    public final Object invoke(Object loaded) {
        switch (this.kind) {
            case 0:
                TTRewardVideoAd ad = (TTRewardVideoAd) loaded;
                // When the ad is null or the activity is finishing, nothing is shown and
                // resultCallback is never called.
                if (ad != null && !this.activity.isFinishing()) {
                    // The listener is attached before showRewardVideoAd, so it is in place for
                    // every event of this showing.
                    ad.setRewardAdInteractionListener(new RewardInteractionListener(this.activity, this.resultCallback));
                    ad.showRewardVideoAd(this.activity);
                }
                return Unit.INSTANCE;
            default:
                // Only kind 0 is handled; any other kind fails on first invocation.
                throw new IllegalStateException("RewardLoadedCallback: no lambda of kind " + this.kind);
        }
    }
}
