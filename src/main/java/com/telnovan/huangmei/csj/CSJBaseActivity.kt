/*
 * Loads and shows express banner, native, pop-up interaction, full-screen video and rewarded video
 * ads through the openadsdk SDK for activities that extend this class. Each load entry point first
 * returns if the activity is finishing. It then stores a fresh TTAdNative in the shared adNative
 * field, builds an AdSlot and handles the results in SDK callbacks. Banner and interaction ads
 * share nativeExpressAd and bindExpressListeners, which either puts the rendered view into
 * container or pops it up. Rewarded ads must be loaded by preLoadRewardAd before showRewardAd can
 * play them, and subclasses react through onNativeAdsLoaded and onRewardEarned.
 */
package com.telnovan.huangmei.csj

import android.view.View
import android.view.ViewGroup
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdConstant
import com.bytedance.sdk.openadsdk.TTAdDislike
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAppDownloadListener
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.telnovan.huangmei.framework.BaseActivity
import com.telnovan.huangmei.utils.LogUtil
import com.telnovan.huangmei.utils.SharedPreferencesUtil
import com.telnovan.huangmei.utils.ToastUtil
import com.telnovan.huangmei.utils.isActivityFinishing
import com.telnovan.huangmei.utils.logInfo
import com.telnovan.huangmei.utils.logReward
import com.telnovan.huangmei.utils.showToast

open class CSJBaseActivity : BaseActivity() {

    /**
     * Replaced by every load entry point just before its request and cleared in onDestroy; the
     * private loaders rely on it being set, and two of them dereference it with !!.
     */
    private var adNative: TTAdNative? = null
    /**
     * Holds the most recent banner or interaction ad; a new load overwrites it, and only the ad
     * held here is destroyed in onDestroy.
     */
    private var nativeExpressAd: TTNativeExpressAd? = null
    /**
     * Set only by loadBannerInto; banner load errors and any dislike selection empty it.
     */
    private var container: ViewGroup? = null
    /**
     * Held only from the load callback until onFullScreenVideoCached shows it and drops it.
     */
    private var fullScreenAd: TTFullScreenVideoAd? = null
    private var rewardAd: TTRewardVideoAd? = null
    /**
     * True only after the SDK reports the current rewardAd's video as cached; showRewardAd
     * requires both this flag and a non-null rewardAd.
     */
    private var rewardCached = false
    /**
     * Kept in memory only, so it starts again from zero for each activity instance, unlike the
     * counters stored in SharedPreferences.
     */
    private var interactionAdCounter = 0
    /**
     * Shared by every ad type's download listener so the "downloading" message appears once per
     * download; only the full-screen and reward listeners reset it, in onIdle.
     */
    private var mDownloading = false

    /**
     * Wires render, dislike and download callbacks onto an express ad; a null banner marks an
     * interaction ad. Render failures are ignored, so the container keeps whatever it held before.
     */
    private fun bindExpressListeners(ad: TTNativeExpressAd, banner: ViewGroup?) {
        ad.setExpressInteractionListener(object : TTNativeExpressAd.ExpressAdInteractionListener {
            override fun onAdClicked(view: View?, type: Int) {}
            override fun onAdShow(view: View?, type: Int) {}
            override fun onRenderFail(view: View?, msg: String?, code: Int) {}
            override fun onRenderSuccess(view: View?, width: Float, height: Float) {
                // A banner's container keeps at most one ad view, replaced on each successful
                // render; an interaction ad (no container) is shown as a pop-up.
                if (banner == null) {
                    ad.showInteractionExpressAd(this@CSJBaseActivity)
                } else {
                    banner.removeAllViews()
                    banner.addView(view)
                }
            }
        })
        // Bound for both banner and interaction ads, so dismissing a pop-up also empties the
        // banner container.
        bindDislikeCallback(ad, false)
        // Download progress toasts are only relevant for app-download ads
        if (ad.interactionType != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) return
        ad.setDownloadListener(object : TTAppDownloadListener {
            override fun onIdle() {}
            override fun onDownloadActive(totalBytes: Long, currBytes: Long, fileName: String?, appName: String?) {
                // onDownloadActive repeats as progress arrives; the flag limits the toast to the
                // first call, and this listener never clears it.
                if (!isDownloading()) {
                    setDownloading(true)
                    ToastUtil.show(this@CSJBaseActivity, "下载中，点击暂停")
                }
            }
            override fun onDownloadPaused(totalBytes: Long, currBytes: Long, fileName: String?, appName: String?) {
                ToastUtil.show(this@CSJBaseActivity, "下载暂停，点击继续")
            }
            override fun onDownloadFailed(totalBytes: Long, currBytes: Long, fileName: String?, appName: String?) {
                ToastUtil.show(this@CSJBaseActivity, "下载失败，点击重新下载")
            }
            override fun onInstalled(fileName: String?, appName: String?) {
                ToastUtil.show(this@CSJBaseActivity, "安装完成，点击图片打开")
            }
            override fun onDownloadFinished(totalBytes: Long, fileName: String?, appName: String?) {
                ToastUtil.show(this@CSJBaseActivity, "点击安装")
            }
        })
    }

    /**
     * Selecting any dislike reason shows the chosen text and removes the banner view; showing and
     * cancelling the dislike dialog do nothing.
     */
    private fun bindDislikeCallback(ad: TTNativeExpressAd, customStyle: Boolean) {
        ad.setDislikeCallback(this, object : TTAdDislike.DislikeInteractionCallback {
            override fun onShow() {}
            override fun onSelected(position: Int, value: String?, enforce: Boolean) {
                ToastUtil.show(mContext, "点击 $value")
                container?.removeAllViews()
            }
            override fun onCancel() {}
        })
    }

    /**
     * Requests one banner sized by the caller's pixel sizes; relies on loadBannerInto having set
     * adNative and container. The container is emptied first so a stale ad disappears while
     * loading, and it stays empty on error or on an empty result.
     */
    private fun loadBannerExpressAd(codeId: String, expressViewWidth: Int, expressViewHeight: Int) {
        container?.removeAllViews()
        // The parameters are shadowed as Float because setExpressViewAcceptedSize takes floats.
        val expressViewWidth = expressViewWidth.toFloat()
        val expressViewHeight = expressViewHeight.toFloat()
        LogUtil.debug(">>>>>>>>>>>>>$expressViewWidth" + ">>>>>>>" + expressViewHeight)
        val adSlot = AdSlot.Builder()
            .setCodeId(codeId)
            .setSupportDeepLink(true)
            .setAdCount(1)
            .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)
            .build()
        adNative!!.loadBannerExpressAd(adSlot, object : TTAdNative.NativeExpressAdListener {
            override fun onNativeExpressAdLoad(ads: List<TTNativeExpressAd>?) {
                if (ads == null || ads.isEmpty()) return
                // The listeners are bound before render() is called, because the view reaches the
                // container only through onRenderSuccess.
                setExpressAd(ads[0])
                bindExpressListeners(getExpressAd()!!, container)
                recordAdLoadTime(System.currentTimeMillis())
                getExpressAd()!!.render()
            }
            override fun onError(code: Int, msg: String?) {
                container?.removeAllViews()
            }
        })
    }

    /**
     * Asks for up to three 640x320 native express ads. Errors and results with no accepted image
     * mode are dropped silently.
     */
    private fun loadNativeExpressAds(codeId: String) {
        if (isActivityFinishing(this)) return
        val adSlot = AdSlot.Builder()
            .setCodeId(codeId)
            .setExpressViewAcceptedSize(640f, 320f)
            .setAdCount(3)
            .build()
        adNative?.loadNativeExpressAd(adSlot, object : TTAdNative.NativeExpressAdListener {
            override fun onNativeExpressAdLoad(ads: List<TTNativeExpressAd>?) {
                if (ads == null) return
                // Keeps only ads whose imageMode is in the listed set; for example, three ads with
                // modes 2, 7 and 15 yield two forwarded ads.
                val filtered = ads.filter { it.imageMode in listOf(1, 2, 3, 4, 5, 15, 16) }
                if (filtered.isNotEmpty()) onNativeAdsLoaded(filtered)
            }
            override fun onError(code: Int, msg: String?) {}
        })
    }

    /**
     * Loads a full-screen video and shows it as soon as its video is cached, so loading and
     * showing happen in one call; the interaction listener only logs.
     */
    private fun loadFullScreenVideoAd(codeId: String, orientation: Int) {
        if (isActivityFinishing(this)) return
        val adSlot = AdSlot.Builder()
            .setCodeId(codeId)
            .setSupportDeepLink(true)
            .setOrientation(orientation)
            .build()
        adNative!!.loadFullScreenVideoAd(adSlot, object : TTAdNative.FullScreenVideoAdListener {
            override fun onError(code: Int, msg: String?) { logInfo("onError: $code, $msg") }
            override fun onFullScreenVideoAdLoad(ad: TTFullScreenVideoAd?) {
                fullScreenAd = ad
                fullScreenAd?.setFullScreenVideoAdInteractionListener(object : TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
                    override fun onAdShow() { logInfo("FullVideoAd show") }
                    override fun onAdVideoBarClick() { logInfo("FullVideoAd bar click") }
                    override fun onAdClose() { logInfo("FullVideoAd close") }
                    override fun onVideoComplete() { logInfo("FullVideoAd complete") }
                    override fun onSkippedVideo() { logInfo("FullVideoAd skipped") }
                })
                ad?.setDownloadListener(object : TTAppDownloadListener {
                    override fun onDownloadActive(totalBytes: Long, currBytes: Long, fileName: String?, appName: String?) {
                        if (!isDownloading()) {
                            setDownloading(true)
                            logInfo("下载开始，点击下载区域暂停")
                        }
                    }
                    override fun onDownloadPaused(totalBytes: Long, currBytes: Long, fileName: String?, appName: String?) { showToast("下载暂停，点击继续", getActivity()) }
                    override fun onDownloadFailed(totalBytes: Long, currBytes: Long, fileName: String?, appName: String?) { showToast("下载失败，点击重试", getActivity()) }
                    override fun onDownloadFinished(totalBytes: Long, fileName: String?, appName: String?) { showToast("下载成功", getActivity()) }
                    override fun onInstalled(fileName: String?, appName: String?) { showToast("安装成功，点击打开", getActivity()) }
                    override fun onIdle() { setDownloading(false) }
                })
            }
            override fun onFullScreenVideoCached() {
                logInfo("FullVideoAd video cached")
                // Showing from the cache callback avoids playing a video that has not finished
                // downloading; nulling the field afterwards makes a repeated callback do nothing.
                fullScreenAd?.showFullScreenVideoAd(getActivity())
                fullScreenAd = null
            }
            // This overload does nothing; showing happens only in the overload without an
            // argument.
            override fun onFullScreenVideoCached(result: TTFullScreenVideoAd?) {}
        })
    }

    protected fun recordAdLoadTime(ms: Long) {}

    /**
     * Called only when onRewardVerify reports rewardVerify as true; verification failures are only
     * logged.
     */
    open fun onRewardEarned() {}

    /**
     * Receives a non-empty list that has already been filtered by image mode.
     */
    open fun onNativeAdsLoaded(ads: List<TTNativeExpressAd>) {}

    /**
     * Requests SDK permissions if needed, binds a new TTAdNative to this activity, then starts the
     * native request.
     */
    fun loadNativeAd(codeId: String) {
        if (isActivityFinishing(this)) return
        val mTTAdManager = TTAdManagerHolder.get()
        TTAdManagerHolder.get().requestPermissionIfNecessary(this)
        adNative = mTTAdManager.createAdNative(this)
        loadNativeExpressAds(codeId)
    }

    /**
     * Always requests a vertical full-screen video, which plays as soon as it is cached.
     */
    fun loadFullScreenAd(positionId: String) {
        if (isActivityFinishing(this)) return
        val mTTAdManager = TTAdManagerHolder.get()
        TTAdManagerHolder.get().requestPermissionIfNecessary(this)
        adNative = mTTAdManager.createAdNative(this)
        loadFullScreenVideoAd(positionId, TTAdConstant.VERTICAL)
    }

    /**
     * Requests one 360x540 interaction ad; unlike the other entry points it skips the permission
     * request. Passing a null container to bindExpressListeners makes it pop up on render.
     */
    fun loadInteractionAd(codeId: String) {
        if (isActivityFinishing(this)) return
        adNative = TTAdManagerHolder.get().createAdNative(this)
        val adSlot = AdSlot.Builder()
            .setCodeId(codeId)
            .setSupportDeepLink(true)
            .setAdCount(1)
            .setExpressViewAcceptedSize(360f, 540f)
            .build()
        adNative?.loadInteractionExpressAd(adSlot, object : TTAdNative.NativeExpressAdListener {
            override fun onNativeExpressAdLoad(ads: MutableList<TTNativeExpressAd>?) {
                if (ads == null || ads.isEmpty()) return
                setExpressAd(ads[0])
                bindExpressListeners(getExpressAd()!!, null)
                recordAdLoadTime(System.currentTimeMillis())
                getExpressAd()?.render()
            }
            override fun onError(code: Int, msg: String?) {}
        })
    }

    /**
     * Throttles interaction ads with the last request time stored in SharedPreferences as a
     * string. Example: with intervalSec 30 and a stored 1000000, a call at 1020000 does nothing
     * (20000 is not more than 30000), while a call at 1031000 loads an ad.
     */
    fun loadInteractionAdThrottled(id: String, intervalSec: Int) {
        val lastTime = SharedPreferencesUtil.getString("lastAdTime", "0")
        // A stored value that is not numeric makes toLong throw.
        val lastTimeInt = lastTime.toLong()
        // The very first call only stores a marker, no ad is shown
        if (lastTimeInt == 0L) {
            // Storing "1" means the next call compares the current epoch millis against 1, so the
            // second call always loads an ad.
            SharedPreferencesUtil.putString("lastAdTime", "1")
        } else if (System.currentTimeMillis() - lastTimeInt > intervalSec * 1000) {
            loadInteractionAd(id)
            // The time is stored when the request is made, whether or not an ad arrives.
            SharedPreferencesUtil.putString("lastAdTime", System.currentTimeMillis().toString())
        }
    }

    /**
     * Remembers the container for rendering and dislike handling; a null container means no
     * request is made.
     */
    protected fun loadBannerInto(bannerContainer: ViewGroup?, codeId: String, widthPx: Int, heightPx: Int) {
        if (isActivityFinishing(this)) return
        if (bannerContainer == null) return
        container = bannerContainer
        adNative = TTAdManagerHolder.get().createAdNative(this)
        loadBannerExpressAd(codeId, widthPx, heightPx)
    }

    /**
     * Loads a rewarded video without showing it; showRewardAd plays it once the cached callback
     * has set rewardCached. Its TTAdNative is built from applicationContext rather than the
     * activity.
     */
    open fun preLoadRewardAd(codeId: String) {
        if (isActivityFinishing(this)) return
        val mTTAdManager = TTAdManagerHolder.get()
        TTAdManagerHolder.get().requestPermissionIfNecessary(this)
        adNative = mTTAdManager.createAdNative(applicationContext)
        val adSlot = AdSlot.Builder().setCodeId(codeId).build()
        adNative?.loadRewardVideoAd(adSlot, object : TTAdNative.RewardVideoAdListener {
            override fun onError(code: Int, msg: String?) {}
            override fun onRewardVideoCached() { rewardCached = true }
            override fun onRewardVideoAdLoad(ad: TTRewardVideoAd?) {
                // A newly loaded ad has not been cached yet, so showRewardAd must wait for
                // onRewardVideoCached.
                rewardCached = false
                rewardAd = ad
                rewardAd?.setRewardAdInteractionListener(object : TTRewardVideoAd.RewardAdInteractionListener {
                    override fun onAdShow() { logReward("Callback --> rewardVideoAd show") }
                    override fun onAdVideoBarClick() { logReward("Callback --> rewardVideoAd bar click") }
                    override fun onAdClose() { logReward("Callback --> rewardVideoAd close") }
                    override fun onVideoComplete() { logReward("Callback --> rewardVideoAd complete") }
                    override fun onVideoError() { logReward("Callback --> rewardVideoAd error") }
                    override fun onRewardVerify(rewardVerify: Boolean, rewardAmount: Int, rewardName: String, errorCode: Int, errorMsg: String) {
                        logReward("Callback --> " + "verify:" + rewardVerify + " amount:" + rewardAmount + " name:" + rewardName + " errorCode:" + errorCode + " errorMsg:" + errorMsg)
                        if (!rewardVerify) return
                        onRewardEarned()
                    }
                    override fun onSkippedVideo() { logReward("Callback --> rewardVideoAd has onSkippedVideo") }
                })
                rewardAd?.setDownloadListener(object : TTAppDownloadListener {
                    override fun onIdle() { setDownloading(false) }
                    override fun onDownloadActive(totalBytes: Long, currBytes: Long, fileName: String, appName: String) {
                        logReward("onDownloadActive==totalBytes=$totalBytes,currBytes=$currBytes,fileName=$fileName,appName=$appName")
                        if (!isDownloading()) {
                            setDownloading(true)
                            ToastUtil.show(this@CSJBaseActivity, "下载中，点击下载区域暂停")
                        }
                    }
                    override fun onDownloadPaused(totalBytes: Long, currBytes: Long, fileName: String, appName: String) {
                        logReward("onDownloadPaused===totalBytes=$totalBytes,currBytes=$currBytes,fileName=$fileName,appName=$appName")
                        ToastUtil.show(this@CSJBaseActivity, "下载暂停，点击下载区域继续")
                    }
                    override fun onDownloadFailed(totalBytes: Long, currBytes: Long, fileName: String, appName: String) {
                        logReward("onDownloadFailed==totalBytes=$totalBytes,currBytes=$currBytes,fileName=$fileName,appName=$appName")
                        ToastUtil.show(this@CSJBaseActivity, "下载失败，点击下载区域重新下载")
                    }
                    override fun onDownloadFinished(totalBytes: Long, fileName: String, appName: String) {
                        logReward("onDownloadFinished==totalBytes=$totalBytes,fileName=$fileName,appName=$appName")
                        ToastUtil.show(this@CSJBaseActivity, "下载完成，点击下载区域重新下载")
                    }
                    override fun onInstalled(fileName: String?, appName: String?) {}
                })
            }
            override fun onRewardVideoCached(ad: TTRewardVideoAd?) {}
        })
    }

    /**
     * Destroys only the held express ad; the full-screen and reward fields are not touched.
     */
    override fun onDestroy() {
        super.onDestroy()
        nativeExpressAd?.destroy()
        adNative = null
    }

    protected fun isDownloading(): Boolean = mDownloading
    protected fun setDownloading(value: Boolean) { mDownloading = value }
    protected fun getExpressAd(): TTNativeExpressAd? = nativeExpressAd
    protected fun setExpressAd(ad: TTNativeExpressAd?) { nativeExpressAd = ad }

    /**
     * Public accessors let callers swap rewardAd or rewardCached directly, bypassing the load
     * callbacks that normally keep them consistent.
     */
    fun getContainer(): ViewGroup? = container
    fun getRewardAd(): TTRewardVideoAd? = rewardAd
    fun setRewardAd(ad: TTRewardVideoAd?) { rewardAd = ad }
    fun setRewardCached(value: Boolean) { rewardCached = value }

    /**
     * Does nothing unless a reward ad is both loaded and cached; the request is not queued. After
     * showing, it clears the state and starts preloading the next ad, so each show chains a new
     * load.
     */
    fun showRewardAd() {
        if (isActivityFinishing(this)) return
        if (rewardAd != null && rewardCached) {
            rewardAd?.showRewardVideoAd(this, TTAdConstant.RitScenes.HOME_GET_BONUS, "scenes_test")
            rewardAd = null
            rewardCached = false
            preLoadRewardAd(CSJAD.ids.rewardAdId())
        }
    }

    /**
     * The count is stored in SharedPreferences and persists across launches; counts 3, 7, 11 and
     * so on trigger a full-screen ad, once in every four calls.
     */
    protected fun maybeShowFullScreenAd() {
        val count = SharedPreferencesUtil.getInt("artistAdCount", 0) + 1
        SharedPreferencesUtil.putInt("artistAdCount", count)
        if (count % 4 == 3) loadFullScreenAd(CSJAD.ids.fullScreenAdId())
    }

    /**
     * Calls 9, 19, 29 and so on of this activity instance trigger an interaction ad.
     */
    fun loadInteractionAdEveryTenth(id: String) {
        interactionAdCounter++
        if (interactionAdCounter % 10 == 9) loadInteractionAd(id)
    }
}
