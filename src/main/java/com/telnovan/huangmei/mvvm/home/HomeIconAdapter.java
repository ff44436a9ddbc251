/*
 * Binds home-screen icon tiles: each row shows an image and a title from an IconTitleItem, and the
 * image is made square from the current screen width on every bind. The image comes from a URL,
 * else a resource id, else a default drawable.
 */
package com.telnovan.huangmei.mvvm.home;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.couplower.yu.R;

import java.util.List;

import unnamed.AppUtilsKt;
import unnamed.ContextUtils;
import unnamed.IconTitleItem;

import kotlin.text.StringsKt;

public final class HomeIconAdapter extends BaseQuickAdapter {
    // Icon edge length: the screen width minus margins, split into 10 columns on wide screens, else 5.5.
    public final int getIconSize() {
        // Example: a 400 dp screen gives (400 - 120) / 5.5 = 50.9, truncated to 50 dp; an 800 dp
        // screen gives 680 / 10 = 68 dp. A width of exactly 600 still divides by 5.5.
        double availableWidth = (float) (ContextUtils.getScreenWidthDp(this.mContext) - 120);
        return ContextUtils.dpToPx(this.mContext, (int) (availableWidth / (ContextUtils.getScreenWidthDp(this.mContext) > 600 ? 10.0 : 5.5)));
    }

    @Override
    public final void convert(BaseViewHolder baseViewHolder, Object obj) {
        IconTitleItem iconTitleItem = (IconTitleItem) obj;
        baseViewHolder.getClass();
        iconTitleItem.getClass();
        ImageView imageView = (ImageView) baseViewHolder.getView(R.id.iv);
        if (imageView != null) {
            // Case-sensitive prefix check, so both http and https addresses take the remote path.
            if (StringsKt.startsWith(iconTitleItem.getIcName(), "http", false)) {
                AppUtilsKt.loadImageWithDefaults(imageView, iconTitleItem.getIcName(), 0, null, 30);
            } else if (iconTitleItem.getIc() != 0) {
                Integer ic = iconTitleItem.getIc();
                RequestManager requestManager = Glide.with(imageView);
                RequestBuilder<Drawable> requestBuilder = requestManager.as(Drawable.class);
                requestBuilder.load(ic).into(imageView);
            } else {
                // Clearing first cancels any Glide request still attached to this recycled view,
                // so a late load cannot replace the default image.
                RequestManager requestManager2 = Glide.with(imageView);
                requestManager2.getClass();
                requestManager2.clear(imageView);
                imageView.setImageResource(com.telnovan.huangmei.R.drawable.ic_default);
            }
        }
        TextView textView = (TextView) baseViewHolder.getView(R.id.tv);
        if (textView != null) {
            textView.setText(iconTitleItem.getTitle());
        }
    }

    @Override
    public final void onBindViewHolder(BaseViewHolder baseViewHolder, int position) {
        baseViewHolder.getClass();
        // super fills the row through convert first; then width and height are each set to
        // getIconSize, which is recomputed for every bind, so the size tracks the current screen
        // width.
        super.onBindViewHolder(baseViewHolder, position);
        ((ImageView) baseViewHolder.getView(R.id.iv)).getLayoutParams().width = getIconSize();
        ((ImageView) baseViewHolder.getView(R.id.iv)).getLayoutParams().height = getIconSize();
    }

    public HomeIconAdapter(int layoutResId, List list) {
        super(layoutResId, list);
    }
}
