/*
 * One object is both the load listener and, once a splash view is shown, that ad's interaction
 * listener. Every end path (error, timeout, an unusable load, skip, time over) therefore meets in
 * next. The done flag is the only state, and it makes onNext run at most once, whatever callbacks
 * arrive and in whatever order. Show and click events are only logged.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.telnovan.huangmei.framework.BaseApplication;

import kotlin.jvm.functions.Function0;

/**
 * Loads the splash ad of AdUtil.loadSplashAd. onNext (the caller's go-on action) runs once: on a
 * load error or timeout, when no view can be shown, or when a shown splash is skipped or runs out.
 */
public final class SplashAdListener implements TTAdNative.SplashAdListener, TTSplashAd.AdInteractionListener {
    public final Function0 onNext;
    public final Activity activity;
    public final ViewGroup adContainer;
    /**
     * False until next first runs. Any later call, such as onAdTimeOver after onAdSkip, returns at
     * once.
     */
    public boolean done;

    public SplashAdListener(Function0 onNext, Activity activity, ViewGroup adContainer) {
        this.onNext = onNext;
        this.activity = activity;
        this.adContainer = adContainer;
    }

    private void log(String message) {
        if (AppPrefs.prefs.getBoolean("DebugMode", false)) {
            AppUtils.postToExecutor(BaseApplication.instance, message);
        }
    }

    private void next() {
        if (this.done) {
            return;
        }
        // The flag is set before invoking, so a re-entrant call from inside onNext cannot run it a
        // second time.
        this.done = true;
        this.onNext.invoke();
    }

    @Override
    public final void onError(int code, String message) {
        log("SplashAd onError: code=" + code + ", msg=" + message);
        next();
    }

    @Override
    public final void onTimeout() {
        log("SplashAd onTimeout");
        next();
    }

    @Override
    public final void onSplashAdLoad(TTSplashAd ad) {
        log("SplashAd onSplashAdLoad");
        // A null ad is handled the same way as an ad that has no view.
        View view = ad == null ? null : ad.getSplashView();
        // A finishing activity gets no view added; the caller's go-on action runs instead.
        if (view == null || this.adContainer == null || this.activity.isFinishing()) {
            next();
            return;
        }
        // Registering this object routes the skip and time-over events here, so a shown splash
        // still ends in next.
        ad.setSplashInteractionListener(this);
        // The container is emptied first so that the splash is its only child.
        this.adContainer.removeAllViews();
        this.adContainer.addView(view);
    }

    @Override
    public final void onAdClicked(View view, int type) {
        log("SplashAd onAdClicked");
    }

    @Override
    public final void onAdShow(View view, int type) {
        log("SplashAd onAdShow");
    }

    @Override
    public final void onAdSkip() {
        log("SplashAd onAdSkip");
        next();
    }

    @Override
    public final void onAdTimeOver() {
        log("SplashAd onAdTimeOver");
        next();
    }
}
