/*
 * Exposes the view an ad is placed into for a RecyclerView row: the ad_container child, or the row
 * root when the layout has none.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.couplower.yu.R;

/**
 * 广告 ViewHolder
 */
public final class AdViewHolder extends RecyclerView.ViewHolder {

    public final ViewGroup adContainer;

    public AdViewHolder(View itemView) {
        super(itemView);
        // 布局中没有广告容器时直接使用条目根视图
        View container = itemView.findViewById(R.id.ad_container);
        adContainer = (ViewGroup) (container != null ? container : itemView);
    }
}
