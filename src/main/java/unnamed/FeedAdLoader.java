/*
 * Requests native express feed ads from TTAdSdk. loadFeedAds counts how many configured item-count
 * thresholds the page reaches, caps that at three, and asks for that many ads sized to the screen.
 * FeedAdCallback receives the result together with the items, the adapter, the original size and
 * the last new item. Disabled ads or an invalid code id are reported through
 * FeedAdCallback.reportFailure with -1, and exceptions with -3. destroyAds releases every
 * TTNativeExpressAd in a list. Debug text is posted only when the DebugMode preference is true.
 */
package unnamed;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.telnovan.huangmei.framework.BaseApplication;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 信息流广告加载器
 */
public final class FeedAdLoader {

    public final com.telnovan.huangmei.framework.BaseActivity adSlotContext;
    public final String codeId;
    /**
     * Item-count thresholds; each one at or below the page's item count adds one ad.
     */
    public final List adCountPositions;

    public FeedAdLoader(com.telnovan.huangmei.framework.BaseActivity adSlotContext, String codeId, List adCountPositions) {
        this.adSlotContext = adSlotContext;
        this.codeId = codeId;
        this.adCountPositions = adCountPositions;
    }

    /**
     * 按条目数计算插入条数（最多 3 条）并请求信息流广告；
     * 广告关闭或 codeId 无效时以 -1 报告失败，请求异常时以 -3 报告失败。
     */
    public static void loadFeedAds(FeedAdLoader feedAdLoader, ArrayList items, androidx.recyclerview.widget.RecyclerView.Adapter adapter, List newItems) {
        // 记录新数据中的末尾元素（仅新数据时有意义）
        final Object lastOriginal = newItems != null ? kotlin.collections.CollectionsKt.lastOrNull(newItems) : null;
        // 当前原始数量
        final int originalSize = newItems != null ? newItems.size() : items.size();

        // 配置：列表需达到/超过这些插入位“原始数量”时，才进行插入
        final List adPositions = feedAdLoader.adCountPositions;

        // 计算这次应插入的广告条数，最多 3 条
        int count = 0;
        if (adPositions != null && !adPositions.isEmpty()) {
            Iterator it = adPositions.iterator();
            while (it.hasNext()) {
                Number pos = (Number) it.next();
                // Example: thresholds [5, 10, 20] with 12 items give 2 ads; with 25 items they
                // give 3, and extra thresholds would still be capped at 3 below.
                if (pos.intValue() <= originalSize) {
                    count++;
                    if (count < 0) {
                        throw new ArithmeticException("Count overflow has happened.");
                    }
                }
            }
        }
        if (count > 3) {
            count = 3;
        }
        int adCount = count;

        // 若不满足插入条件（比如列表太短），直接返回
        if (adCount <= 0) {
            String debug = "FeedAdLoader: skipped, pageItemCount (" + originalSize + ") is too short to insert ads";
            if (AppPrefs.prefs.getBoolean("DebugMode", false)) {
                AppUtils.postToExecutor(BaseApplication.instance, debug);
            }
            return;
        }

        // 广告加载结果回调
        FeedAdCallback callback = new FeedAdCallback(feedAdLoader, lastOriginal, items, originalSize, adapter);

        String codeId = feedAdLoader.codeId;
        final com.telnovan.huangmei.framework.BaseActivity context = feedAdLoader.adSlotContext;
        // 开关关闭或 id 无效时，直接报告失败（-1）
        if (!AdUtil.isAdEnabled(context) || !AdConfig.isValidCodeId(codeId)) {
            String debug = "FeedAdLoader: skipped, isAdOn=" + AdUtil.isAdEnabled(context) + ", codeId=" + codeId;
            if (AppPrefs.prefs.getBoolean("DebugMode", false)) {
                AppUtils.postToExecutor(BaseApplication.instance, debug);
            }
            FeedAdCallback.reportFailure(-1, "Ad disabled or invalid adSlotId");
            return;
        }
        // Initialises the SDK on demand before an ad native is created.
        if (!TTAdSdk.isSdkReady()) {
            AdUtil.initSdk(context);
        }
        TTAdNative adNative = null;
        try {
            // 创建 TTAdNative
            adNative = TTAdSdk.getAdManager().createAdNative(context);

            // 计算广告期望宽度，至少 300
            float expectedWidth = ContextUtils.getScreenWidthDp(context) - 32.0F;
            if (expectedWidth < 300.0F) {
                expectedWidth = 300.0F;
            }
            float density = ContextUtils.getDensity(context);
            int imageWidth = (int) (density * expectedWidth);
            // At density 3.0, 328 dp gives imageWidth 984 px and imageHeight 984 * 9 / 16 = 553
            // px, rounded down by integer division.
            int imageHeight = imageWidth * 9 / 16;

            // 构建广告请求
            AdSlot request = new AdSlot.Builder()
                    .setCodeId(codeId)
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(imageWidth, imageHeight)
                    .setExpressViewAcceptedSize(expectedWidth, 0.0F) // 0 表示自适应高度
                    .setAdCount(adCount)
                    .build();

            // 加载广告，回调结果
            adNative.loadNativeExpressAd(request, callback);

        } catch (Exception e) {
            // 异常处理，输出调试信息
            String log = "FeedAdLoader.loadFeedAds exception: " + e.getMessage();
            if (AppPrefs.prefs.getBoolean("DebugMode", false)) {
                AppUtils.postToExecutor(BaseApplication.instance, log);
            }
            String msg = e.getMessage();
            // A null exception message is replaced with Exception, so the failure report always
            // has text.
            if (msg == null) {
                msg = "Exception";
            }
            // 报告失败（错误码 -3）
            FeedAdCallback.reportFailure(-3, msg);
        }
    }

    /**
     * Entries that are not ads are skipped; an error destroying one ad is logged in debug mode,
     * and the loop goes on with the rest.
     */
    public static void destroyAds(ArrayList items) {
        for (Object item : items) {
            if (item instanceof TTNativeExpressAd) {
                try {
                    TTNativeExpressAd ad = (TTNativeExpressAd) item;
                    ad.destroy();
                } catch (Exception e) {
                    String log = "destroy ad error: " + e.getMessage();
                    if (AppPrefs.prefs.getBoolean("DebugMode", false)) {
                        AppUtils.postToExecutor(BaseApplication.instance, log);
                    }
                }
            }
        }
    }
}
