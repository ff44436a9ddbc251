/*
 * Receives the load events of a full-screen video ad and shows the ad once it is cached.
 * onFullScreenVideoAdLoad keeps the ad in the shared adRef, and either cached callback calls show,
 * which takes the ad from its argument or from adRef. show sets shown, clears adRef and records
 * the time before posting the display to the UI thread, so later callbacks find nothing to show.
 * Each event is also logged when the DebugMode preference is set.
 */
package unnamed;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.telnovan.huangmei.framework.BaseApplication;

import kotlin.jvm.internal.Ref;

/**
 * Loads the interstitial (full-screen video) of AdActivity.loadInterstitialAd. adRef keeps the
 * loaded ad; the first cached callback shows it (once) and stores the show time as "iAdTime", which
 * AdUtil.isAdGapPassed measures the gap from.
 */
public final class InterstitialAdListener implements TTAdNative.FullScreenVideoAdListener {
    public final Ref.ObjectRef adRef;
    public final AdActivity activity;
    /**
     * Set once an ad has been shown and never reset, so one listener shows at most one ad.
     */
    public boolean shown;

    public InterstitialAdListener(Ref.ObjectRef adRef, AdActivity activity) {
        this.adRef = adRef;
        this.activity = activity;
    }

    private void log(String message) {
        // Logging is off unless the DebugMode preference is true; the message then goes to
        // AppUtils.postToExecutor together with the application instance.
        if (AppPrefs.prefs.getBoolean("DebugMode", false)) {
            AppUtils.postToExecutor(BaseApplication.instance, message);
        }
    }

    @Override
    public final void onError(int code, String message) {
        // No ad: nothing is shown and the gap is not restarted.
        log("Interstitial onError: code=" + code + ", msg=" + message);
    }

    @Override
    public final void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
        log("Interstitial onFullScreenVideoAdLoad");
        // The ad is only stored here; a cached callback shows it later.
        this.adRef.element = ad;
    }

    @Override
    public final void onFullScreenVideoCached() {
        log("Interstitial onFullScreenVideoCached (no-arg)");
        show((TTFullScreenVideoAd) this.adRef.element);
    }

    @Override
    public final void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
        log("Interstitial onFullScreenVideoCached");
        // Uses the ad passed in and falls back to the one kept from onFullScreenVideoAdLoad when
        // the argument is null.
        show(ad != null ? ad : (TTFullScreenVideoAd) this.adRef.element);
    }

    private void show(final TTFullScreenVideoAd ad) {
        // Both cached callbacks may come: only the first one with an ad shows it.
        if (ad == null || this.shown || this.activity.isFinishing()) {
            return;
        }
        this.shown = true;
        this.adRef.element = null;
        // The time is saved when the display is scheduled, before the ad actually appears on
        // screen.
        AppPrefs.putLong("iAdTime", System.currentTimeMillis());
        // runOnUiThread puts the display on the UI thread whichever thread delivered the cached
        // callback.
        this.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ad.showFullScreenVideoAd(activity);
            }
        });
    }
}
