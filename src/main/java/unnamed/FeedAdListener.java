/*
 * Listens to the events of a native express feed ad. Click, show and render-failure events only
 * pass a message to AppUtils.postToExecutor when the DebugMode preference is on. A successful
 * render does the same, and then refreshes the whole adapter whatever the preference is.
 */
package unnamed;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.telnovan.huangmei.framework.BaseApplication;

public final class FeedAdListener implements TTNativeExpressAd.ExpressAdInteractionListener {
    /**
     * The list that hosts the ad; it is only touched after a successful render.
     */
    public final androidx.recyclerview.widget.RecyclerView.Adapter adapter;

    public FeedAdListener(androidx.recyclerview.widget.RecyclerView.Adapter adapter) {
        this.adapter = adapter;
    }

    @Override // com.bytedance.sdk.openadsdk.TTNativeExpressAd.ExpressAdInteractionListener
    public final void onAdClicked(View view, int type) {
        if (AppPrefs.prefs.getBoolean("DebugMode", false)) {
            AppUtils.postToExecutor(BaseApplication.instance, "FeedAd onAdClicked");
        }
    }

    @Override // com.bytedance.sdk.openadsdk.TTNativeExpressAd.ExpressAdInteractionListener
    public final void onAdShow(View view, int type) {
        if (AppPrefs.prefs.getBoolean("DebugMode", false)) {
            AppUtils.postToExecutor(BaseApplication.instance, "FeedAd onAdShow");
        }
    }

    @Override // com.bytedance.sdk.openadsdk.TTNativeExpressAd.ExpressAdInteractionListener
    public final void onRenderFail(View adView, String msg, int code) {
        // The message is built even when debug mode is off. For example, code 3 with msg "x" gives
        // "FeedAd onRenderFail: code=3, msg=x".
        String message = "FeedAd onRenderFail: code=" + code + ", msg=" + msg;
        if (AppPrefs.prefs.getBoolean("DebugMode", false)) {
            AppUtils.postToExecutor(BaseApplication.instance, message);
        }
    }

    @Override // com.bytedance.sdk.openadsdk.TTNativeExpressAd.ExpressAdInteractionListener
    public final void onRenderSuccess(View view, float width, float height) {
        String message = "FeedAd onRenderSuccess: w=" + width + ", h=" + height;
        if (AppPrefs.prefs.getBoolean("DebugMode", false)) {
            AppUtils.postToExecutor(BaseApplication.instance, message);
        }
        // Runs regardless of DebugMode, and rebinds every row rather than only the ad's row.
        this.adapter.notifyDataSetChanged();
    }
}
