/*
 * Receives the outcome of the ad SDK's start and changes no state. When the DebugMode preference
 * is on, it posts a line describing that outcome through AppUtils.postToExecutor.
 */
package unnamed;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.telnovan.huangmei.framework.BaseApplication;

/**
 * Result of TTAdSdk.start in AdUtil.initSdk; it is only logged, and only in DebugMode.
 */
public final class SdkStartCallback implements TTAdSdk.Callback {
    @Override
    public final void success() {
        // DebugMode reads as false when the preference was never written.
        if (AppPrefs.prefs.getBoolean("DebugMode", false)) {
            AppUtils.postToExecutor(BaseApplication.instance, "TTAdSdk start success");
        }
    }

    @Override
    public final void fail(int code, String msg) {
        // The message is built on every failure but posted only in debug mode.
        String logMsg = "TTAdSdk start fail: code=" + code + ", msg=" + msg;
        if (AppPrefs.prefs.getBoolean("DebugMode", false)) {
            AppUtils.postToExecutor(BaseApplication.instance, logMsg);
        }
    }
}
