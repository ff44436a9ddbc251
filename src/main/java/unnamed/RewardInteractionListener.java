/*
 * Listener attached to a reward video by RewardLoadedCallback. onRewardVerify and onAdClose share
 * the rewardVerified flag: the first records the outcome and the second reports it to the
 * callback.
 */
package unnamed;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.telnovan.huangmei.framework.BaseApplication;

import kotlin.jvm.functions.Function1;

/**
 * Follows a shown reward video. Whether the reward was verified is remembered and handed to
 * resultCallback once, when the ad closes (false if it never verified). Other events are logged
 * only in DebugMode.
 */
public final class RewardInteractionListener implements TTRewardVideoAd.RewardAdInteractionListener {
    public final AdActivity activity;
    public final Function1 resultCallback;
    /**
     * Only ever goes from false to true. A later verify of false does not clear it and nothing
     * resets it, so one instance serves a single showing.
     */
    public boolean rewardVerified;

    public RewardInteractionListener(AdActivity activity, Function1 resultCallback) {
        this.activity = activity;
        this.resultCallback = resultCallback;
    }

    private void log(String message) {
        // Logging is off unless the DebugMode preference is true, since it defaults to false.
        if (AppPrefs.prefs.getBoolean("DebugMode", false)) {
            AppUtils.postToExecutor(BaseApplication.instance, message);
        }
    }

    @Override
    public final void onAdShow() {
        log("RewardVideo onAdShow");
    }

    @Override
    public final void onAdVideoBarClick() {
        log("RewardVideo onAdVideoBarClick");
    }

    @Override
    public final void onAdClose() {
        log("RewardVideo onAdClose, verified=" + this.rewardVerified);
        // With a null callback, closing the ad is only logged.
        if (this.resultCallback != null) {
            // The flag is boxed to a Boolean. A video closed before any positive verify, for
            // example one that was skipped, reports false.
            this.resultCallback.invoke(this.rewardVerified);
        }
    }

    @Override
    public final void onVideoComplete() {
        log("RewardVideo onVideoComplete");
    }

    @Override
    public final void onVideoError() {
        log("RewardVideo onVideoError");
    }

    @Override
    public final void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
        log("RewardVideo onRewardVerify: verify=" + rewardVerify + ", amount=" + rewardAmount + ", name=" + rewardName
            + ", errorCode=" + errorCode + ", errorMsg=" + errorMsg);
        // A failed verify is logged with its error code and message but leaves the flag unchanged.
        if (rewardVerify) {
            this.rewardVerified = true;
        }
    }

    @Override
    public final void onSkippedVideo() {
        log("RewardVideo onSkippedVideo");
    }
}
