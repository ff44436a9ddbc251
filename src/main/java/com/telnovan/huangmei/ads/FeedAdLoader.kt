/*
 * Loads express feed ads through TTAdNative and splices them into a RecyclerView's backing list at
 * a fixed interval. Instances come only from create or Builder, which supply the interval, the ad
 * count and a slot chosen by the hosting context. loadAdsInto chains loading, insertAdsIntoList
 * and an adapter refresh. destroyAds releases the TTFeedAd entries once the list is finished with
 * them.
 */
package com.telnovan.huangmei.ads

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.telnovan.huangmei.ads.AdUtil.Companion.isAdAllowed
import com.telnovan.huangmei.mvvm.drama.DramasActivity
import com.telnovan.huangmei.utils.ScreenUtils
import com.telnovan.huangmei.utils.SysUtil

/**
 * Feed ad loader.
 *
 * 1. load feed ad via [TTAdNative].
 * 2. insert [TTFeedAd]s into list in some place.
 * 3. destroy the feed ads after [RecyclerView] destroy.
 */
class FeedAdLoader private constructor(
    private val context: Context,
    private val slotId: String,
    private val interval: Int,
    private val adCount: Int
) {
    /**
     * Assigned only in init, when ads are allowed and the ad manager exists. initialized records
     * whether that happened, so loadFeedAds never reads this field unassigned.
     */
    private lateinit var ttAdNative : TTAdNative
    private var initialized = false
    init {
        if (context.isAdAllowed()) {
            val manager = TTAdSdk.getAdManager()
            if (manager != null) {
                ttAdNative = manager.createAdNative(context.applicationContext)
                initialized = true
            }
        }
    }

    fun loadFeedAds(listener: FeedAdLoadListener) {
        // The gate is re-read on every call. A loader built while ads were blocked stays
        // uninitialized and only logs, even if ads become allowed later.
        if (!context.isAdAllowed()) {
            return
        }
        if (!initialized) {
            SysUtil.log("FeedAdLoader not initialized")
            return
        }
        // The width is the screen width minus 36 dp and the height a fixed 340 dp, both passed to
        // the slot together with the requested ad count.
        val screenWidth = ScreenUtils.screenWidth(context) - ScreenUtils.dp(context,  36)
        val screenHeight = ScreenUtils.dp(context, 340)
        val adSlot = AdSlot.Builder()
            .g(slotId)
            .l(screenWidth.toInt(), screenHeight)
            .b(adCount)
            .build()

        ttAdNative.loadFeedAd(adSlot, object : TTAdNative.FeedAdListener {
            override fun onError(code: Int, message: String) {
                SysUtil.log("loadFeedAd failed, code: $code, message: $message")
                listener.onFeedAdFailed(code, message)
            }

            override fun onFeedAdLoad(ads: List<TTFeedAd>) {
                // -1 and -2 are local codes. They mean no ads came back, or none remained after
                // keeping only express ads that already have a view.
                if (ads.isEmpty()) {
                    listener.onFeedAdFailed(-1, "No ads loaded")
                    return
                }
                SysUtil.log("loadFeedAd success, ads: ${ads.size}")
                SysUtil.log(ads.map { it.imageMode.toString() })
                val validAds = ads.filter { it.mediationManager.isExpress }
                    .filter { it.adView != null }
                if (validAds.isEmpty()) {
                    listener.onFeedAdFailed(-2, "No valid express ads")
                    return
                }
                listener.onFeedAdLoaded(validAds)
            }
        })
    }

    /**
     * Failures are only logged and leave items untouched. On success the whole adapter is
     * refreshed because ads land at several positions.
     */
    fun loadAdsInto(items: MutableList<Any>, adapter: RecyclerView.Adapter<*>) {

        loadFeedAds(object : FeedAdLoadListener {
            override fun onFeedAdFailed(code: Int, message: String) {
                SysUtil.log("loadFeedAd failed, code: $code, message: $message")
            }

            override fun onFeedAdLoaded(ads: List<TTFeedAd>) {
                insertAdsIntoList(items, ads)
                adapter.notifyDataSetChanged()
            }
        })
    }

    fun insertAdsIntoList(
        list: MutableList<Any>,
        ads: List<TTFeedAd>,
        startPosition: Int = 0
    ): List<Int> {
        val size = list.size
        val adPositions = mutableListOf<Int>()
        for (i in 0 until ads.size) {
            // Positions refer to the list before insertion. Example: interval 5, 3 ads, size 12
            // and start 0 give 5, 10, 15. Since 15 exceeds 12, the loop stops with [5, 10]. A
            // position equal to size appends.
            val position = ((i + 1) * interval) + startPosition
            if (position > size) break
            adPositions.add(position)
        }

        // insert from the highest position down so the lower positions stay valid.
        val adsToInsert = ads.take(adPositions.size)
        adPositions
            .zip(adsToInsert)
            .sortedByDescending { it.first }
            .forEach { (position, ad) ->
                list.add(position, ad)
            }
        SysUtil.log("Inserted ${adsToInsert.size} ads at positions $adPositions")
        // These are pre-insertion indices: after insertion the second ad sits at 11, not 10.
        return adPositions
    }

    fun destroyAds(items: List<Any>) {
        // Only TTFeedAd entries are destroyed, and other items are skipped.
        items.forEach { ad ->
            when (ad) {
                is TTFeedAd -> ad.destroy()
                else -> {}
            }
        }
    }

    interface FeedAdLoadListener {

        fun onFeedAdLoaded(ads: List<TTFeedAd>)

        fun onFeedAdFailed(code: Int, message: String)
    }

    companion object {

        /**
         * Applies the block to a fresh Builder and builds it, so any field the block leaves alone
         * keeps its Builder default.
         */
        fun create(
            context: Context,
            block: Builder.() -> Unit = {},
        ): FeedAdLoader {
            val builder = Builder(context)
            builder.block()
            return builder.build()
        }
    }

    class Builder(private val context: Context) {

        var slotId: String? = null

        var interval: Int = 5

        var adCount: Int = 3

        fun build(): FeedAdLoader {
            return FeedAdLoader(
                context,
                slotId ?: resolveSlotId(context),
                interval,
                adCount
            )
        }

        fun resolveSlotId(context: Context): String {
            // A DramasActivity host gets the native slot, and any other context gets the content
            // slot.
            return if (context is DramasActivity) {
                AdUtil.nativeSlotId
            } else {
                AdUtil.contentSlotId
            }
        }

    }
}
