/*
 * Places loaded feed ads into the list at the row offsets held by the loader, counted from the
 * start of the page they were requested for. The page is located again through its last row,
 * because rows may have been added to the list since the request. The ads are inserted and
 * rendered, surplus ads are destroyed, and the adapter is redrawn.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.telnovan.huangmei.framework.BaseApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Result of one FeedAdLoader request: the loaded express ads go into the list among the rows of
 * the page they were asked for (after the 4th, 12th, 19th... row of that page, as the loader's
 * counts say), are rendered, and the list is redrawn. Failures are only logged (DebugMode).
 */
public final class FeedAdCallback implements TTAdNative.NativeExpressAdListener {
    public final FeedAdLoader loader;
    /** The last row of the page when the request went out, or null: the page ends the list. */
    public final Object lastOriginal;
    public final ArrayList items;
    public final int originalSize;
    public final RecyclerView.Adapter adapter;

    public FeedAdCallback(FeedAdLoader loader, Object lastOriginal, ArrayList items, int originalSize,
                          RecyclerView.Adapter adapter) {
        this.loader = loader;
        this.lastOriginal = lastOriginal;
        this.items = items;
        this.originalSize = originalSize;
        this.adapter = adapter;
    }

    public static void reportFailure(int code, String message) {
        // A failure shows a message only when the DebugMode preference is set; otherwise it is
        // silent.
        if (AppPrefs.prefs != null && AppPrefs.prefs.getBoolean("DebugMode", false)) {
            AppUtils.postToExecutor(BaseApplication.instance, "FeedAdLoader: failed, code=" + code + ", msg=" + message);
        }
    }

    @Override
    public void onError(int code, String message) {
        reportFailure(code, message);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
        if (ads == null || ads.isEmpty()) {
            reportFailure(-2, "no ad returned");
            return;
        }
        // Example: a page of 10 rows whose last row is now at index 29 gives pageEnd 30 and
        // pageStart 20. A null lastOriginal uses the end of the list.
        int pageEnd = lastOriginal == null ? items.size() : items.lastIndexOf(lastOriginal) + 1;
        int pageStart = pageEnd - originalSize;
        // lastIndexOf returns -1 for a row no longer in the list, which makes pageEnd 0. A list
        // shorter than the page makes pageStart negative.
        if (pageEnd <= 0 || pageStart < 0) {
            // The page is gone (the list was reloaded meanwhile): the ads are not shown.
            for (TTNativeExpressAd ad : ads) {
                ad.destroy();
            }
            return;
        }
        List<Integer> offsets = new ArrayList<>();
        for (Object count : loader.adCountPositions) {
            int offset = ((Number) count).intValue();
            // Offsets larger than the page size are dropped, so no ad lands past the page's last
            // row. An offset equal to originalSize puts the ad right after that row.
            if (offset <= originalSize) {
                offsets.add(offset);
            }
        }
        Collections.sort(offsets);
        // Only as many ads are placed as there are both ads and offsets; whatever is left of
        // either goes unused.
        int placed = Math.min(offsets.size(), ads.size());
        // From the last position down, so the earlier positions stay where they were.
        for (int i = placed - 1; i >= 0; i--) {
            TTNativeExpressAd ad = ads.get(i);
            // Each placed ad gets its own FeedAdListener for the adapter.
            ad.setExpressInteractionListener(new FeedAdListener(adapter));
            // Example: pageStart 20 with offsets 4 and 12 inserts at index 32 first and then at
            // 24. Each offset therefore counts original rows only.
            items.add(pageStart + offsets.get(i), ad);
            ad.render();
        }
        // Ads left without an offset are destroyed rather than kept.
        for (int i = placed; i < ads.size(); i++) {
            ads.get(i).destroy();
        }
        // A full redraw is used because rows may have been inserted at several positions.
        adapter.notifyDataSetChanged();
    }
}
