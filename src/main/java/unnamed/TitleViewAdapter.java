/*
 * Subclasses supply the item count, each item's view type and each item's view. attach builds
 * every view, colours it by its type, pads and spaces it, and wires its tap to an ItemListener
 * with the item's position. openKeyword starts a search for a keyword's display text.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.couplower.yu.R;
import com.telnovan.huangmei.mvvm.image.SearchKeyword;
import com.telnovan.huangmei.mvvm.search.SearchActivity;

/**
 * A row of tag views: one view per item, on the background colour of its view type.
 */
public abstract class TitleViewAdapter {
    /**
     * Indexed by getItemViewType, so view types must lie in 0..6; for example, type 2 gives
     * R.color.logo_blue.
     */
    private static final int[] COLORS = {R.color.logo_green, R.color.logo_purple, R.color.logo_blue,
            R.color.logo_red, R.color.logo_yellow, R.color.colorPrimary, R.color.colorAccent};

    public abstract int getCount();

    public abstract int getItemViewType(int position);

    public abstract View createView(Context context, int position);

    public abstract void setItemTextColor(int color, View view);

    /** Puts the views into container; a tap on one goes to listener. */
    public final void attach(ViewGroup container, final ItemListener listener) {
        // Old children are removed first, so a second attach replaces the row instead of adding to
        // it.
        container.removeAllViews();
        for (int i = 0; i < getCount(); i++) {
            // Copied into a final local on each iteration so that every tap reports its own
            // position.
            final int position = i;
            View view = createView(container.getContext(), i);
            view.setBackgroundColor(ContextCompat.getColor(container.getContext(), COLORS[getItemViewType(i)]));
            // Padding and margins are raw pixels, not dp, so they look smaller on denser screens.
            view.setPadding(24, 8, 24, 8);
            view.setOnClickListener(v -> listener.onItemClick(position, v));
            ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(8, 8, 8, 8);
            container.addView(view, params);
        }
    }

    /** Searches the keyword. */
    public final void openKeyword(Context context, SearchKeyword keyword) {
        // Only displayText is passed on, under the extra key "keyword".
        context.startActivity(new Intent(context, SearchActivity.class).putExtra("keyword", keyword.displayText));
    }
}
