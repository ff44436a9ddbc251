/*
 * Java-facing getters over AdConfig's lazies, so the first call computes an id and later calls
 * reuse it. A result can be passed to isValidCodeId to reject placeholders before loading.
 */
package unnamed;

import android.content.Context;

import kotlin.Lazy;

/**
 * The code ids the ad screens load: the banner and interstitial slots of AdConfig, and its reward
 * slot.
 */
public final class AdCodes {
    public static final Lazy rewardCodeId = AdConfig.rewardVideoCodeId;

    public static String getBannerCodeId(Context context) {
        return (String) AdConfig.bannerCodeId.getValue();
    }

    public static String getInterstitialCodeId(Context context) {
        return (String) AdConfig.interstitialCodeId.getValue();
    }

    public static boolean isValidCodeId(String codeId) {
        return AdConfig.isValidCodeId(codeId);
    }
}
