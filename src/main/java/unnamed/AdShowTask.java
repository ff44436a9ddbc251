/*
 * A Runnable carrying an activity, a callback and a reward ad, posted so that the callback runs on
 * whichever thread executes it. Kinds 0 and 1 share one body, and any other kind throws.
 */
package unnamed;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import kotlin.jvm.functions.Function1;

/**
 * Hands a cached reward video to the loader's callback on the UI thread, by kind. Kind 0:
 * RewardVideoPreloadListener.onRewardVideoCached(); kind 1: onRewardVideoCached(ad). A finishing
 * activity gets nothing.
 */
public final class AdShowTask implements Runnable {
    public final AdActivity activity;
    public final Function1 callback;
    public final TTRewardVideoAd ad;
    public final int kind;

    public AdShowTask(AdActivity activity, Function1 callback, TTRewardVideoAd ad, int kind) {
        this.activity = activity;
        this.callback = callback;
        this.ad = ad;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
            case 1:
                // A null callback or a finishing activity skips the call, so nothing reaches a
                // screen that is closing; the ad is passed as it is.
                if (this.callback != null && !this.activity.isFinishing()) {
                    this.callback.invoke(this.ad);
                }
                return;
            default:
                throw new IllegalStateException("AdShowTask: no lambda of kind " + this.kind);
        }
    }
}
