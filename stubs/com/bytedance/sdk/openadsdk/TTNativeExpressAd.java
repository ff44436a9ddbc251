// A stand-in for the Pangle ad SDK's TTNativeExpressAd (com.bytedance.sdk.openadsdk), written for this project.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.view.View;

/** An express (SDK-rendered) ad. The stand-in never creates one. */
public interface TTNativeExpressAd {
    void setExpressInteractionListener(ExpressAdInteractionListener listener);

    void setDownloadListener(TTAppDownloadListener listener);

    void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback);

    int getInteractionType();

    int getImageMode();

    void render();

    /** The rendered view of the ad, to put into a row or container (null before rendering). */
    View getExpressAdView();

    void showInteractionExpressAd(Activity activity);

    void destroy();

    interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }
}
