/*
 * Binds news rows of two item types, chosen per item by getItemType. Every row gets the title and
 * an info line; picture rows load img_url with Glide, and the other rows show the abstract.
 */
package com.telnovan.huangmei.ui.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.couplower.yu.R;
import com.telnovan.huangmei.entity.News;
import com.telnovan.huangmei.framework.BaseActivity;

import java.util.List;

/**
 * Rows of a news list: title, source and time on every row; the picture row (item type 0) adds
 * the article's picture, the text row (type 1) its abstract. The host screen loads the pictures.
 */
public class NewsRecyclerAdapter extends BaseMultiItemQuickAdapter<News, BaseViewHolder> {
    /** The screen showing the list (Glide ties the picture loads to it). */
    public BaseActivity activity;

    public NewsRecyclerAdapter(List<News> data) {
        super(data);
    }

    @Override
    protected void convert(BaseViewHolder helper, News item) {
        // Null fields become empty text, so a recycled row never keeps an older item's value.
        helper.setText(R.id.tv_news_title, item.title == null ? "" : item.title);
        String source = item.source == null ? "" : item.source;
        String time = item.datetime == null ? "" : item.datetime;
        // Example: source X and time T give "X  T" with two spaces; an empty source leaves the
        // time alone.
        helper.setText(R.id.tv_news_info, TextUtils.isEmpty(source) ? time : source + "  " + time);
        if (item.getItemType() == News.TYPE_IMAGE) {
            ImageView image = helper.getView(R.id.iv_news_image);
            // Prefers the host activity when it is set; otherwise Glide ties the load to the image
            // view's own lifecycle.
            if (activity != null) {
                Glide.with(activity).load(item.img_url).into(image);
            } else {
                Glide.with(image).load(item.img_url).into(image);
            }
        } else {
            helper.setText(R.id.tv_news_abstract, item.abstractX == null ? "" : item.abstractX);
        }
    }
}
