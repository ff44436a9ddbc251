/*
 * Listens for reward-video preload callbacks and shows the ad once it is cached. On load the ad is
 * stored in the shared adRef. Either cached callback takes the ad, and if loadedFlag is still
 * false and the activity is not finishing, it sets the flag and posts an AdShowTask to the UI
 * thread. On error an ErrorReporter with the code and message is posted to the UI thread. When the
 * DebugMode preference is on, every callback also passes a text to postToExecutor.
 */
package unnamed;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.telnovan.huangmei.framework.BaseApplication;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Ref;

public final class RewardVideoPreloadListener implements TTAdNative.RewardVideoAdListener {
   public final AdActivity activity;
   public final Function2 listener;
   /**
    * Shared with the creator; holds the ad from onRewardVideoAdLoad until a cached callback uses
    * it.
    */
   public final Ref.ObjectRef adRef;
   /**
    * Shared one-shot guard: both cached callbacks may fire, but only the first that finds an ad,
    * while the activity is not finishing, sets it and posts the show task.
    */
   public final Ref.BooleanRef loadedFlag;
   public final Function1 callbackSink;

   public RewardVideoPreloadListener(AdActivity activity, Function2 listener, Ref.ObjectRef adRef, Ref.BooleanRef loadedFlag, Function1 callbackSink) {
      this.activity = activity;
      this.listener = listener;
      this.adRef = adRef;
      this.loadedFlag = loadedFlag;
      this.callbackSink = callbackSink;
   }

   @Override
   public final void onError(int code, String message) {
      String text = "RewardVideo preload onError: code=" + code + ", msg=" + message;
      if (AppPrefs.prefs.getBoolean("DebugMode", false)) {
         AppUtils.postToExecutor(BaseApplication.instance, text);
      }

      this.activity.runOnUiThread(new ErrorReporter(this.listener, code, message, 0));
   }

   @Override
   public final void onRewardVideoAdLoad(TTRewardVideoAd ad) {
      if (AppPrefs.prefs.getBoolean("DebugMode", false)) {
         AppUtils.postToExecutor(BaseApplication.instance, "RewardVideo preload onRewardVideoAdLoad");
      }

      this.adRef.element = ad;
   }

   @Override
   public final void onRewardVideoCached(TTRewardVideoAd ad) {
      if (AppPrefs.prefs.getBoolean("DebugMode", false)) {
         AppUtils.postToExecutor(BaseApplication.instance, "RewardVideo preload onRewardVideoCached");
      }

      TTRewardVideoAd cachedAd = ad;
      // A null argument falls back to the ad stored at load time. If neither exists, nothing is
      // posted and the flag stays false.
      if (ad == null) {
         cachedAd = (TTRewardVideoAd)this.adRef.element;
      }

      if (cachedAd != null) {
         Ref.BooleanRef flag = this.loadedFlag;
         if (!flag.element) {
            AdActivity activity = this.activity;
            // A finishing activity gets no show task and the flag stays false.
            if (!activity.isFinishing()) {
               flag.element = true;
               // Passes 1 as the last argument here, while the no-argument callback passes 0.
               activity.runOnUiThread(new AdShowTask(activity, this.callbackSink, cachedAd, 1));
            }
         }
      }
   }

   @Override
   public final void onRewardVideoCached() {
      if (AppPrefs.prefs.getBoolean("DebugMode", false)) {
         AppUtils.postToExecutor(BaseApplication.instance, "RewardVideo preload onRewardVideoCached (no-arg)");
      }

      TTRewardVideoAd ad = (TTRewardVideoAd)this.adRef.element;
      if (ad != null) {
         Ref.BooleanRef flag = this.loadedFlag;
         if (!flag.element) {
            AdActivity activity = this.activity;
            if (!activity.isFinishing()) {
               flag.element = true;
               activity.runOnUiThread(new AdShowTask(activity, this.callbackSink, ad, 0));
            }
         }
      }
   }
}
