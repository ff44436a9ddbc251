/*
 * Binds image URLs to cells, gives each image itemWidth as its height and opens
 * DisplayImageActivity for the tapped URL.
 */
package com.telnovan.huangmei.mvvm.image;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.couplower.yu.R;
import com.telnovan.huangmei.ui.DisplayImageActivity;

import java.util.ArrayList;

import unnamed.AppUtilsKt;

/**
 * Pictures given by URL in square cells itemWidth wide; a tap opens the picture full screen.
 */
public final class SimpleWallAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    /**
     * Set this before rows bind: each bound image takes it as its height, so while it is 0 the
     * images have no height.
     */
    public int itemWidth;

    public SimpleWallAdapter(int layoutRes, ArrayList urls) {
        super(layoutRes, urls);
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The cell's context is cast to Activity, so the list has to live in an Activity;
                // the tapped cell goes along with its URL.
                DisplayImageActivity.startWithUrl((Activity) view.getContext(), getItem(position), null, view);
            }
        });
    }

    @Override
    protected void convert(BaseViewHolder helper, String url) {
        ImageView image = helper.itemView.findViewById(R.id.iv_wall);
        image.getLayoutParams().height = itemWidth;
        AppUtilsKt.loadImage(image, url);
    }
}
