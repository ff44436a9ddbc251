/*
 * Holds ad ids in lazies that compute on the first getValue and keep the value afterwards; a
 * single Function0 class supplies every lazy's body, picked by kind. The same invoke also serves
 * kinds that aren't ids, so adding a lambda means adding a case with a kind not yet taken.
 */
package unnamed;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

/**
 * The ad slot ids the Java side reads (the same values as the companion of
 * com.telnovan.huangmei.ads.AdUtil, all still "YOUR_..." placeholders), and Function0 lambdas by
 * kind: kinds 0-4 give the slot ids to their lazies, kind 15 creates HomeActivity's news tab.
 */
public final class AdConfig implements Function0 {
    public static final Lazy appId = LazyKt.lazy(new AdConfig(0));
    public static final Lazy splashCodeId = LazyKt.lazy(new AdConfig(1));
    public static final Lazy rewardVideoCodeId = LazyKt.lazy(new AdConfig(2));
    public static final Lazy bannerCodeId = LazyKt.lazy(new AdConfig(3));
    public static final Lazy interstitialCodeId = LazyKt.lazy(new AdConfig(4));

    public final int kind;

    public AdConfig(int kind) {
        this.kind = kind;
    }

    /**
     * A code id is usable only when it is set: an empty id or a "YOUR_" placeholder is rejected,
     * so no ad load is attempted with it.
     */
    public static boolean isValidCodeId(String codeId) {
        // Examples: null, "" and "   " fail the first two checks, "YOUR_BANNER_SLOT_ID" fails the
        // prefix check, and any other non-blank id passes.
        return codeId != null && codeId.trim().length() > 0 && !codeId.startsWith("YOUR_");
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return "YOUR_APP_ID";
            case 1:
                return "YOUR_SPLASH_SLOT_ID";
            case 2:
                return "YOUR_REWARD_SLOT_ID";
            case 3:
                return "YOUR_BANNER_SLOT_ID";
            case 4:
                return "YOUR_INTERSTITIAL_SLOT_ID";
            case 15:
                // Returns a new fragment on every invoke; a lazy wrapping this kind keeps only the
                // first one.
                return new NewsFragment();
            default:
                // A kind with no case fails loudly instead of handing null to a lazy.
                throw new IllegalStateException("AdConfig: no lambda of kind " + this.kind);
        }
    }
}
