/*
 * Holds the ad app and slot identifiers, plus the shared gate that decides whether ads may be
 * shown. The ad activity and the feed loader use that gate as a Context extension. initSdk builds
 * a TTAdConfig through createTtConfig, which plugs in the controller from getTTCustomController.
 * It then initialises and starts TTAdSdk and only logs the outcome.
 */
package com.telnovan.huangmei.ads

import android.content.Context
import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTCustomController
import com.telnovan.huangmei.R
import com.telnovan.huangmei.framework.BaseActivity
import com.telnovan.huangmei.framework.BaseApplication
import com.telnovan.huangmei.utils.SysUtil
import com.telnovan.huangmei.utils.isNewUserFirstDay
import com.telnovan.huangmei.utils.isReviewing

class AdUtil {

    companion object {

        val appId by lazy { "YOUR_APP_ID" }

        val splashSlotId: String by lazy { "YOUR_SPLASH_SLOT_ID" }

        val interstitialSlotId: String by lazy { "YOUR_INTERSTITIAL_SLOT_ID" }

        val rewardSlotId: String by lazy { "YOUR_REWARD_SLOT_ID" }

        val bannerSlotId: String by lazy { "YOUR_BANNER_SLOT_ID" }

        val fullScreenSlotId: String by lazy { "YOUR_FULL_SCREEN_SLOT_ID" }

        val drawSlotId: String by lazy { "YOUR_DRAW_SLOT_ID" }

        val dramaFeedSlotId: String by lazy { "YOUR_DRAMA_FEED_SLOT_ID" }

        val feedSlotId: String by lazy { "YOUR_FEED_SLOT_ID" }

        val nativeSlotId: String by lazy { "YOUR_NATIVE_SLOT_ID" }

        val contentSlotId: String by lazy { "YOUR_CONTENT_SLOT_ID" }

        val extraSlotId: String by lazy { "YOUR_EXTRA_SLOT_ID" }

        /**
         * True only when neither the review check nor the new-user first-day check holds. Callers
         * import it as AdUtil.Companion.isAdAllowed to use it on any Context.
         */
        fun Context.isAdAllowed(): Boolean {
            return !isReviewing(this) && !isNewUserFirstDay()
        }

        /**
         * Builds a multi-line diagnostic string. withAd is a fixed literal, and result calls
         * isAdAllowed again instead of reusing the two values read above.
         */
        fun Context.describeAdState(): String {
            val isReviewing = isReviewing(this)
            val isNewUserFirstDay = isNewUserFirstDay()

            return "withAd:true, \n isReviewing:$isReviewing, \n newUserFirstDay:$isNewUserFirstDay \n result:${isAdAllowed()}"
        }

        fun hasAppId(): Boolean = appId.isNotEmpty()

        fun prepareActivity(activity: BaseActivity) {
        }

        @JvmStatic
        fun initSdk(activity: BaseActivity, application: BaseApplication) {
            TTAdSdk.init(application, createTtConfig(activity))
            TTAdSdk.start(object : TTAdSdk.Callback {
                override fun success() {
                    SysUtil.log("TTAdSdk init success")
                }
                override fun fail(code: Int, msg: String?) {
                    SysUtil.log("TTAdSdk init fail: $code , $msg")
                }
            })
        }

        /**
         * A null activity gives a null app name.
         */
        fun createTtConfig(activity: BaseActivity?): TTAdConfig {
                return TTAdConfig.Builder()
                    .appId(appId)
                    .appName(activity?.getString(R.string.app_name))
                    .h(true)
                    .e(false)
                    .g(0)
                    .f(false)
                    .customController(getTTCustomController())
                    .build()
        }

        fun getTTCustomController(): TTCustomController {
            // Only the telephone-state hook is overridden, to return false, and every other hook
            // keeps the TTCustomController behaviour.
            return object : TTCustomController() {

                override fun isCanUseTelePhoneState(): Boolean {
                    return false
                }
            }
        }
    }
}
