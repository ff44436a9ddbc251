/*
 * Base activity that loads and shows three kinds of ads through the TTAdSdk: a rewarded video, a
 * banner sized to its container, and a full-screen interstitial. Each entry point checks
 * AdUtil.isAdEnabled first and returns silently when ads are off. Banner and interstitial loads
 * also need a valid code id and initialise the SDK when it is not ready. They catch any exception
 * and log it only when the DebugMode preference is on. The reward ad waits in rewardVideoAd until
 * showRewardAd takes it, and adState can be moved forward through setReady and setGiven.
 */
package unnamed;

import android.view.ViewGroup;

import kotlin.jvm.internal.Ref;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.couplower.yu.R;
import com.telnovan.huangmei.framework.BaseActivity;
import com.telnovan.huangmei.framework.BaseApplication;
import com.telnovan.huangmei.framework.WebActivity;
import com.telnovan.huangmei.mvvm.acc.AccActivity;
import com.telnovan.huangmei.mvvm.search.SearchActivity;
import com.telnovan.huangmei.ui.OperaActivity;

public abstract class AdActivity extends BaseActivity {
    /**
     * Holds the preloaded reward ad. showRewardAd clears this field before showing, so a loaded ad
     * is shown at most once.
     */
    public TTRewardVideoAd rewardVideoAd;
    /**
     * Starts at INITIAL and changes only through setReady and setGiven.
     */
    public RewardState adState = RewardState.INITIAL;

    public final void loadAd() {
        if (!AdUtil.isAdEnabled(this)) {
            return;
        }
        // The load and error callbacks are built with this activity so their results are delivered
        // back to it.
        AdUtil.preloadRewardVideoAd(
            this,
            null,
            new AdLoadCallback(1, this),
            new AdErrorCallback(0, this),
            2
        );
    }

    /**
     * Does nothing here; subclasses may override it.
     */
    public void onAdLoaded() {
    }

    public void setReady() {
        // getClass() is called only for its implicit null check, and its result is discarded.
        RewardState.READY.getClass();
        this.adState = RewardState.READY;
    }

    public void setGiven() {
        RewardState.GIVEN.getClass();
        this.adState = RewardState.GIVEN;
    }

    public final void loadBannerAd() {
        ViewGroup viewGroup = (ViewGroup) findViewById(R.id.bannerContainer);
        if (viewGroup != null) {
            loadBannerAdInto(viewGroup);
        }
    }

    public final void loadBannerAdInto(ViewGroup viewGroup) {
        if (!AdUtil.isAdEnabled(this) || viewGroup == null) {
            return;
        }

        String bannerId = AdCodes.getBannerCodeId(this);
        // This dereference sits outside the try block, so a null banner code id throws
        // NullPointerException to the caller instead of being logged.
        bannerId.getClass();

        try {
            // isAdEnabled is checked again inside the try so the skip message can report both
            // conditions.
            if (!AdUtil.isAdEnabled(this) || !AdCodes.isValidCodeId(bannerId)) {
                String logMsg = "Banner: skipped, isAdOn=" + AdUtil.isAdEnabled(this) + ", codeId=" + bannerId;
                if (AppPrefs.prefs.getBoolean("DebugMode", false)) {
                    AppUtils.postToExecutor(BaseApplication.instance, logMsg.toString());
                }
                return;
            }

            // The SDK is initialised on demand before the native loader is created.
            if (!TTAdSdk.isSdkReady()) {
                AdUtil.initSdk(this);
            }

            TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(this);

            float widthDp;
            // The container's width is converted from pixels to dp. Before layout, getWidth() is
            // 0, so the screen width in dp is used instead.
            if (viewGroup.getWidth() > 0) {
                widthDp = viewGroup.getWidth() / ContextUtils.getDensity(this);
            } else {
                widthDp = ContextUtils.getScreenWidthDp(this);
            }

            // This is the width-to-height ratio. 4.0 applies to OperaActivity and to any screen
            // not listed.
            float ratio = 4.0f;
            if (this instanceof WebActivity) {
                ratio = 6.6666665f;
            } else if (this instanceof SearchActivity) {
                ratio = 1.2f;
            } else if (!(this instanceof OperaActivity) && (this instanceof AccActivity)) {
                ratio = 2.3076923f;
            }

            // Height is the width divided by the per-screen ratio, with a floor of 50 dp. For
            // example, a 360 dp width on WebActivity gives 360 / 6.6666665 = 54 dp, and on
            // SearchActivity gives 360 / 1.2 = 300 dp. A 150 dp container with ratio 4 gives 37.5
            // dp, which is raised to 50.
            float heightDp = widthDp / ratio;
            if (heightDp < 50.0f) {
                heightDp = 50.0f;
            }

            float density = ContextUtils.getDensity(this);
            // The image size is given in pixels (dp times density), while the express view size
            // stays in dp.
            AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(bannerId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize((int)(widthDp * density), (int)(density * heightDp))
                .setExpressViewAcceptedSize(widthDp, heightDp)
                .build();

            String logMsg = "======load banner: " + bannerId + ", w=" + widthDp + ", h=" + heightDp;
            if (AppPrefs.prefs.getBoolean("DebugMode", false)) {
                AppUtils.postToExecutor(BaseApplication.instance, logMsg.toString());
            }

            // The listener receives the container so the loaded banner can be placed into it.
            adNative.loadBannerExpressAd(adSlot, new BannerAdListener(this, viewGroup));

        } catch (Exception e) {
            String logMsg = "loadBannerAd exception: " + e.getMessage();
            if (AppPrefs.prefs.getBoolean("DebugMode", false)) {
                AppUtils.postToExecutor(BaseApplication.instance, logMsg.toString());
            }
        }
    }

    public final void loadInterstitialAd() {
        if (!AdUtil.isAdEnabled(this)) {
            return;
        }

        String codeId = AdCodes.getInterstitialCodeId(this);
        // Like the banner id, a null interstitial code id throws here, outside the try block.
        codeId.getClass();

        try {
            // The log is written before the gating check below, so skipped attempts are still
            // recorded when DebugMode is on.
            String logMsg = "Interstitial: isAdOn=" + AdUtil.isAdEnabled(this) +
                ", codeId=" + codeId + ", timePassed=" + AdUtil.isAdGapPassed();
            if (AppPrefs.prefs.getBoolean("DebugMode", false)) {
                AppUtils.postToExecutor(BaseApplication.instance, logMsg.toString());
            }

            // Besides a valid code id, an interstitial also needs AdUtil.isAdGapPassed to be true.
            if (!AdUtil.isAdEnabled(this) || !AdCodes.isValidCodeId(codeId) || !AdUtil.isAdGapPassed()) {
                return;
            }

            if (!TTAdSdk.isSdkReady()) {
                AdUtil.initSdk(this);
            }

            TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(this);
            // Requests a fixed 1080 by 1920 image size with orientation 1, whatever the device
            // screen is.
            AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setOrientation(1)
                .build();

            // The listener gets an empty ObjectRef holder along with this activity.
            adNative.loadFullScreenVideoAd(adSlot, new InterstitialAdListener(new Ref.ObjectRef(), this));

        } catch (Exception e) {
            String logMsg = "loadInterstitialAd exception: " + e.getMessage();
            if (AppPrefs.prefs.getBoolean("DebugMode", false)) {
                AppUtils.postToExecutor(BaseApplication.instance, logMsg.toString());
            }
        }
    }

    public final void showRewardAd() {
        TTRewardVideoAd currentAd = this.rewardVideoAd;

        // If no ad is preloaded, or the activity is finishing, nothing is shown. Instead a new ad
        // is loaded with the configured reward code id, and retryLoad is handed to the
        // RewardLoadedCallback.
        if (currentAd == null || isFinishing()) {
            RewardResultCallback retryLoad = new RewardResultCallback(this, 1);
            String adId = (String) AdCodes.rewardCodeId.getValue();
            adId.getClass();
            AdUtil.preloadRewardVideoAd(
                this,
                adId,
                new RewardLoadedCallback(this, 0, retryLoad),
                null,
                8
            );
            return;
        }

        // Clearing the field first means a second call cannot show the same ad and takes the
        // reload path instead.
        this.rewardVideoAd = null;
        RewardResultCallback showOnLoad = new RewardResultCallback(this, 0);
        // The finishing state is checked again here; if it is now true, the taken ad is dropped
        // without being shown.
        if (isFinishing()) {
            return;
        }

        // The interaction listener, which carries the mode-0 result callback, is attached before
        // the ad is shown.
        currentAd.setRewardAdInteractionListener(new RewardInteractionListener(this, showOnLoad));
        currentAd.showRewardVideoAd(this);
    }
}
