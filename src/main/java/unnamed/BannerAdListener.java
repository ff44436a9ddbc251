/*
 * Loads one express banner ad and shows it in a given container. The SDK first calls
 * onNativeExpressAdLoad, which registers this same object as the ad's interaction listener and
 * starts rendering. On onRenderSuccess, the rendered view replaces whatever the container held,
 * and the container is made visible. Errors, render failures, shows and clicks only post a
 * message, and only when the DebugMode preference is true.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.telnovan.huangmei.framework.BaseApplication;

public final class BannerAdListener implements TTNativeExpressAd.ExpressAdInteractionListener, TTAdNative.NativeExpressAdListener {
    public final ViewGroup container;
    public final AdActivity activity;

    public BannerAdListener(AdActivity activity, ViewGroup container) {
        this.activity = activity;
        this.container = container;
    }

    /**
     * The banner load failed: the container is left as it is; the only effect is the optional
     * debug message.
     */
    @Override
    public final void onError(int code, String msg) {
        String info = "Banner onError: code=" + code + ", msg=" + msg;
        // DebugMode defaults to false, so nothing is posted unless the preference has been set.
        if (AppPrefs.prefs.getBoolean("DebugMode", false))
            AppUtils.postToExecutor(BaseApplication.instance, info);
    }

    /**
     * The first loaded banner reports to this listener and is rendered; onRenderSuccess then
     * attaches its view.
     */
    @Override
    public final void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
        // A null or empty list, or a finishing activity, stops here before render, so no render
        // callback follows and the container stays unchanged.
        if (ads == null || ads.isEmpty() || activity.isFinishing()) {
            return;
        }
        // Only the first ad is used; any further ads in the list are ignored.
        TTNativeExpressAd ad = ads.get(0);
        ad.setExpressInteractionListener(this);
        ad.render();
    }

    @Override
    public final void onAdShow(View view, int type) {
        if (AppPrefs.prefs.getBoolean("DebugMode", false))
            AppUtils.postToExecutor(BaseApplication.instance, "Banner onAdShow");
    }

    @Override
    public final void onAdClicked(View view, int type) {
        if (AppPrefs.prefs.getBoolean("DebugMode", false))
            AppUtils.postToExecutor(BaseApplication.instance, "Banner onAdClicked");
    }

    @Override
    public final void onRenderFail(View view, String msg, int code) {
        String info = "Banner onRenderFail: code=" + code + ", msg=" + msg;
        if (AppPrefs.prefs.getBoolean("DebugMode", false))
            AppUtils.postToExecutor(BaseApplication.instance, info);
    }

    @Override
    public final void onRenderSuccess(View view, float width, float height) {
        String info = "Banner onRenderSuccess: w=" + width + ", h=" + height;
        if (AppPrefs.prefs.getBoolean("DebugMode", false))
            AppUtils.postToExecutor(BaseApplication.instance, info);
        // The activity is checked again here because it may have started finishing after the load.
        // Clearing the container first means it ends up holding only this banner view.
        if (view != null && !activity.isFinishing()) {
            container.removeAllViews();
            container.addView(view);
            container.setVisibility(View.VISIBLE);
        }
    }
}
