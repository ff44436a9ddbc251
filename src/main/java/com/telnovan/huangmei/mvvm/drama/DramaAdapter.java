/*
 * Feeds the drama list of DramasActivity from one shared list that holds both Drama objects and
 * feed ad objects. The view type is chosen per position by the item's class, each type gets its
 * own layout, and binding either hands the ad to LoadMoreFooter.bindAd or fills a cover image and
 * a title.
 */
package com.telnovan.huangmei.mvvm.drama;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.couplower.yu.R;

import java.util.ArrayList;

import unnamed.AdViewHolder;
import unnamed.AppUtilsKt;
import unnamed.LoadMoreFooter;

/**
 * Rows of DramasActivity: the dramas (list kept, not copied) with feed ads mixed in.
 */
public final class DramaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_DRAMA = 0;
    private static final int TYPE_AD = 1;

    /**
     * A raw list so it can hold both item kinds; anything that is not an ad is bound as a Drama,
     * so no other kind of object may be added.
     */
    private final ArrayList items;

    public DramaAdapter(ArrayList items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position) instanceof TTNativeExpressAd ? TYPE_AD : TYPE_DRAMA;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_AD) {
            return new AdViewHolder(inflater.inflate(R.layout.item_feed_ad, parent, false));
        }
        // An empty anonymous subclass, since RecyclerView.ViewHolder is abstract; the views are
        // found by id again on every bind.
        return new RecyclerView.ViewHolder(inflater.inflate(R.layout.item_drama, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof AdViewHolder) {
            LoadMoreFooter.bindAd((AdViewHolder) holder, (TTNativeExpressAd) items.get(position));
            return;
        }
        Drama drama = (Drama) items.get(position);
        AppUtilsKt.loadImage((ImageView) holder.itemView.findViewById(R.id.iv_cover), drama.getAvatar());
        ((TextView) holder.itemView.findViewById(R.id.tv_title)).setText(drama.getTitle());
    }
}
