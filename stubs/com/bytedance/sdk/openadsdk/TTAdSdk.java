// A stand-in for the Pangle ad SDK's TTAdSdk (com.bytedance.sdk.openadsdk), written for this project.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Entry point of the ad SDK. This stand-in serves no ads: start() reports fail, and every load
 * reports onError(-1, "no ad: ad SDK stand-in") on the main thread.
 */
public final class TTAdSdk {
    private static final int NO_AD_CODE = -1;
    private static final String NO_AD_MESSAGE = "no ad: ad SDK stand-in";

    private static volatile boolean initialized;
    private static final NoAds NO_ADS = new NoAds();

    private TTAdSdk() {
    }

    public interface Callback {
        void success();

        void fail(int code, String msg);
    }

    /**
     * Ignores the context and config and only sets the flag that isSdkReady reads; the real
     * TTAdSdk.init uses them to set up the SDK.
     */
    public static void init(Context context, TTAdConfig config) {
        initialized = true;
    }

    public static void start(final Callback callback) {
        if (callback == null) return;
        post(new Runnable() {
            @Override
            public void run() {
                callback.fail(NO_AD_CODE, NO_AD_MESSAGE);
            }
        });
    }

    /** True once init has been called. */
    public static boolean isSdkReady() {
        return initialized;
    }

    public static TTAdManager getAdManager() {
        return NO_ADS;
    }

    private static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    /** The manager and loader of the stand-in: each load ends in the listener's onError. */
    private static final class NoAds implements TTAdManager, TTAdNative {
        @Override
        public TTAdNative createAdNative(Context context) {
            return this;
        }

        /**
         * Does nothing in this stub, while the real SDK's requestPermissionIfNecessary may ask the
         * user for runtime permissions.
         */
        @Override
        public void requestPermissionIfNecessary(Context context) {
        }

        /**
         * timeoutMs is ignored here, so onTimeout is never called; the real SDK calls onTimeout
         * when a splash ad takes longer than that to load.
         */
        @Override
        public void loadSplashAd(AdSlot slot, final SplashAdListener listener, int timeoutMs) {
            if (listener == null) return;
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onError(NO_AD_CODE, NO_AD_MESSAGE);
                }
            });
        }

        @Override
        public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
            reportNoAd(listener);
        }

        @Override
        public void loadNativeExpressAd(AdSlot slot, NativeExpressAdListener listener) {
            reportNoAd(listener);
        }

        @Override
        public void loadInteractionExpressAd(AdSlot slot, NativeExpressAdListener listener) {
            reportNoAd(listener);
        }

        private void reportNoAd(final NativeExpressAdListener listener) {
            if (listener == null) return;
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onError(NO_AD_CODE, NO_AD_MESSAGE);
                }
            });
        }

        @Override
        public void loadFeedAd(AdSlot slot, final FeedAdListener listener) {
            if (listener == null) return;
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onError(NO_AD_CODE, NO_AD_MESSAGE);
                }
            });
        }

        @Override
        public void loadFullScreenVideoAd(AdSlot slot, final FullScreenVideoAdListener listener) {
            if (listener == null) return;
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onError(NO_AD_CODE, NO_AD_MESSAGE);
                }
            });
        }

        @Override
        public void loadRewardVideoAd(AdSlot slot, final RewardVideoAdListener listener) {
            if (listener == null) return;
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onError(NO_AD_CODE, NO_AD_MESSAGE);
                }
            });
        }
    }
}
