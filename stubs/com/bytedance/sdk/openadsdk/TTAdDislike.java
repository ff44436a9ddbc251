// A stand-in for the Pangle ad SDK's TTAdDislike (com.bytedance.sdk.openadsdk), written for this project.
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {
    interface DislikeInteractionCallback {
        void onShow();

        void onSelected(int position, String value, boolean enforce);

        void onCancel();
    }
}
