// A stand-in for the Pangle ad SDK's TTAdConstant (com.bytedance.sdk.openadsdk), written for this project.
package com.bytedance.sdk.openadsdk;

/** Constants the callers compare against or pass in. */
public final class TTAdConstant {
    public static final int VERTICAL = 1;
    public static final int INTERACTION_TYPE_DOWNLOAD = 4;

    private TTAdConstant() {
    }

    /** Where a reward video is shown from. */
    public enum RitScenes {
        HOME_GET_BONUS
    }
}
