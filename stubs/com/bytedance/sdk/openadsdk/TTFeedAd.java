// A stand-in for the Pangle ad SDK's TTFeedAd (com.bytedance.sdk.openadsdk), written for this project.
package com.bytedance.sdk.openadsdk;

import android.view.View;

/** A feed ad. The stand-in never creates one. */
public interface TTFeedAd {
    int getImageMode();

    View getAdView();

    MediationManager getMediationManager();

    void destroy();

    /** Tells whether the ad is rendered by the SDK (express) or by the app. */
    interface MediationManager {
        boolean isExpress();
    }
}
