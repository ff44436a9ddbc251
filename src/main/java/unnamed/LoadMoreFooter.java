/*
 * Caches the footer's spinner and label once in the constructor. A static helper moves a feed ad's
 * rendered view into an ad row's container.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.couplower.yu.R;

/**
 * The footer row of the paged lists (OperaAdapter, ArtistAdapter): a spinner with "loading" while
 * more pages are expected, else "no more"; and the binding of their feed-ad rows.
 */
public final class LoadMoreFooter extends RecyclerView.ViewHolder {
    private final ProgressBar progress;
    private final TextView text;

    public LoadMoreFooter(View itemView) {
        super(itemView);
        progress = itemView.findViewById(R.id.pb_load_more);
        text = itemView.findViewById(R.id.tv_load_more);
    }

    /**
     * false hides the spinner with GONE, so it keeps no space, and shows the no-more-data text.
     */
    public void show(boolean hasMore) {
        progress.setVisibility(hasMore ? View.VISIBLE : View.GONE);
        text.setText(hasMore ? R.string.loading_more : R.string.no_more_data);
    }

    /** Puts the rendered view of the ad into the row (nothing while the ad has none). */
    public static void bindAd(AdViewHolder holder, TTNativeExpressAd ad) {
        // Cleared first so a recycled row never shows an earlier ad beside the new one.
        holder.adContainer.removeAllViews();
        View adView = ad.getExpressAdView();
        if (adView == null) {
            return;
        }
        // A view may have only one parent, and addView throws for a view that is still attached,
        // so it is detached from its former row first.
        if (adView.getParent() instanceof ViewGroup) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        holder.adContainer.addView(adView);
    }
}
