// A stand-in for the Pangle ad SDK's TTFullScreenVideoAd (com.bytedance.sdk.openadsdk), written for this project.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

/** A full-screen video ad. The stand-in never creates one. */
public interface TTFullScreenVideoAd {
    void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener);

    void setDownloadListener(TTAppDownloadListener listener);

    void showFullScreenVideoAd(Activity activity);

    interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }
}
