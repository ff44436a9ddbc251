/*
 * Gates and loads ads through the TTAdSdk classes. isAdEnabled and isAdGapPassed decide from
 * AppUtils checks and stored preferences whether ads may run. loadSplashAd and
 * preloadRewardVideoAd check isAdEnabled and the code id, call initSdk when TTAdSdk.isSdkReady()
 * is false, build an AdSlot and hand the outcome to SplashAdListener or
 * RewardVideoPreloadListener. A skip or a caught exception ends at the caller's failure callback
 * when one is present. Debug text goes to AppUtils.postToExecutor only while the DebugMode
 * preference is true.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.couplower.yu.R;
import com.telnovan.huangmei.framework.BaseApplication;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Ref;

public abstract class AdUtil {
    /**
     * Ads are on only when both AppUtils checks return false.
     */
    public static boolean isAdEnabled(Context context) {
        return !AppUtils.isReviewing(context) && !AppUtils.isActiveToday();
    }

    public static boolean
    isAdGapPassed() {
        // The gap defaults to 60 seconds and iAdTime to 0. Example: a gap of 60 gives 60000 ms; if
        // iAdTime was stored 30000 ms ago, 30000 < 60000 and the result is false. An absent
        // iAdTime makes elapsed the whole epoch time, so the gap passes.
        int gapSeconds = AppPrefs.prefs.getInt("ad_gap_time_second", 60);
        long elapsed = System.currentTimeMillis() - AppPrefs.prefs.getLong("iAdTime", 0L);
        int gapMillis = gapSeconds * 1000;
        if (elapsed < gapMillis) {
            String message = "time too short:" + elapsed + " < " + gapMillis;
            if (AppPrefs.prefs.getBoolean("DebugMode", false)) {
                AppUtils.postToExecutor(BaseApplication.instance, message.toString());
            }

            return false;
        } else {
            return true;
        }
    }

    public static void loadSplashAd(Function0 onFailure, Activity activity, ViewGroup adContainer) {
      String codeId = (String)AdConfig.splashCodeId.getValue();
      // Skips, calling onFailure, when ads are off or AdConfig rejects the code id; isAdEnabled is
      // called a second time only to build the debug text.
      try { if (!isAdEnabled(activity) || !AdConfig.isValidCodeId(codeId)) {
          String dbgMsg = "SplashAd: skipped, isAdOn=" + isAdEnabled(activity) + ", codeId=" + codeId;
          if (AppPrefs.prefs.getBoolean("DebugMode", false)) AppUtils.postToExecutor(BaseApplication.instance, dbgMsg.toString());
          onFailure.invoke(); return;
      }
      // Initializes the SDK on demand, so a splash can load even if initSdk was not called
      // earlier.
      if (!TTAdSdk.isSdkReady()) initSdk(activity);
      TTAdNative ttAdNative = TTAdSdk.getAdManager().createAdNative(activity);
      // Image size is in pixels and express size in dp: a 1080 px wide screen at density 3 gives
      // 360 dp, and the height is divided the same way.
      float scaleWidth = (float)ContextUtils.getScreenWidth(activity);
      float scaleHeight = (float)activity.getResources().getDisplayMetrics().heightPixels;
      float density = (float)ContextUtils.getDensity(activity);
      float screenWidthDp = scaleWidth / density;
      AdSlot adSlot = new AdSlot.Builder().setCodeId(codeId).setImageAcceptedSize((int)scaleWidth, (int)scaleHeight).setExpressViewAcceptedSize(screenWidthDp, scaleHeight / density).build();
      if (AppPrefs.prefs.getBoolean("DebugMode", false)) AppUtils.postToExecutor(BaseApplication.instance, "SplashAd: start loading...");
      // SplashAdListener receives the failure callback, the activity and the container, so later
      // outcomes are reported from there rather than from this method.
      ttAdNative.loadSplashAd(adSlot, new SplashAdListener(onFailure, activity, adContainer), 4000);
      } catch (Exception e) {
      // Any exception while building or starting the load is reported through onFailure, the same
      // way as a skip.
      String errMsg = "loadSplashAd exception: " + e.getMessage();
      if (AppPrefs.prefs.getBoolean("DebugMode", false)) AppUtils.postToExecutor(BaseApplication.instance, errMsg.toString());
      onFailure.invoke(); }
    }

    public static void initSdk(Context context) {
        Context ctx;
        // A null context falls back to BaseApplication.instance; if that is also null, nothing is
        // initialized.
        if (context != null) {
            ctx = context;
        } else if ((ctx = BaseApplication.instance) == null) {
            return;
        }
        try {
            String appId = (String)AdConfig.appId.getValue();
            // An empty app id ends without calling TTAdSdk.init; a null one throws at length() and
            // is caught below.
            if (appId.length() == 0) {
                if (AppPrefs.prefs.getBoolean("DebugMode", false)) {
                    AppUtils.postToExecutor(BaseApplication.instance, "AdUtil.initSdk: AdConfig.appId is not configured");
                }
                return;
            }
            String appName;
            try {
                // If the display-name resource lookup throws, the package name is used as the app
                // name.
                appName = ctx.getString(R.string.app_name_display);
            } catch (Exception ignored) {
                appName = ctx.getPackageName();
            }
            TTAdConfig config = new TTAdConfig.Builder().appId(appId)
                    .appName(appName)
                    .titleBarTheme(1)
                    .allowShowNotify(true)
                    .debug(false)
                    .directDownloadNetworkType(4)
                    .supportMultiProcess(false)
                    .customController(new AdPrivacyController())
                    .build();
            // start runs only after init has returned without throwing.
            TTAdSdk.init(ctx, config);
            TTAdSdk.start(new SdkStartCallback());
        } catch (Exception e) {
            // Failures are not rethrown; the only trace is a debug message.
            String dbgMsg = "AdUtil.initSdk exception: " + e.getMessage();
            if (AppPrefs.prefs.getBoolean("DebugMode", false)) {
                AppUtils.postToExecutor(BaseApplication.instance, dbgMsg.toString());
            }
        }
    }

    public static void preloadRewardVideoAd(AdActivity activity, String str, Function1 rewardCallback, Function2 failureCallback, int i) {
        // Flag bits in i: 2 replaces str with the configured reward code id, and 8 drops
        // failureCallback. For i = 10 both apply; for i = 0 the given str and callback are used.
        String codeId = (i & 2) != 0 ? (String)AdConfig.rewardVideoCodeId.getValue() : str;
        if ((i & 8) != 0) {
            failureCallback = null;
        }
        try {
            if (!isAdEnabled(activity) || !AdConfig.isValidCodeId(codeId)) {
                StringBuilder sb = new StringBuilder();
                sb.append("RewardVideo preload: skipped, isAdOn=");
                sb.append(isAdEnabled(activity));
                sb.append(", codeId=");
                sb.append(codeId);
                String message = sb.toString();
                boolean e = AppPrefs.prefs.getBoolean("DebugMode", false);
                if (e) {
                    AppUtils.postToExecutor(BaseApplication.instance, message.toString());
                }
                // A skip reports code -1 to the failure callback when one remains.
                if (failureCallback != null) {
                    failureCallback.invoke((Integer)(-1), "Ad not available or invalid codeId");
                    return;
                }
                return;
            }
            if (!TTAdSdk.isSdkReady()) {
                initSdk(activity);
            }
            TTAdNative ttAdNative = TTAdSdk.getAdManager().createAdNative(activity);
            // Uses a fixed 1080 x 1920 image size and orientation 1, whatever the screen.
            AdSlot adSlot = new AdSlot.Builder().setCodeId(codeId).setSupportDeepLink(true).setImageAcceptedSize(1080, 1920).setOrientation(1).build();
            // Fresh holders are made for each call and given to RewardVideoPreloadListener, so
            // each load has its own mutable object slot and boolean.
            Ref.ObjectRef loadListener = new Ref.ObjectRef();
            Ref.BooleanRef videoListener = new Ref.BooleanRef();
            ttAdNative.loadRewardVideoAd(adSlot, new RewardVideoPreloadListener(activity, failureCallback, loadListener, videoListener, rewardCallback));
        } catch (Exception e2) {
            // Exceptions also report -1, with the exception message as the text.
            String errMsg = "preLoadRewardVideoAd exception: " + e2.getMessage();
            if (AppPrefs.prefs.getBoolean("DebugMode", false)) {
                AppUtils.postToExecutor(BaseApplication.instance, errMsg.toString());
            }
            if (failureCallback != null) {
                failureCallback.invoke((Integer)(-1), e2.getMessage());
            }
        }
    }
}
