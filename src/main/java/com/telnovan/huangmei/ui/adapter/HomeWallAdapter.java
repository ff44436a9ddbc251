/*
 * Lays out HmPic cards for the wall, each bound through a PicItemBinding made once per view holder
 * and kept in the root view's tag. convert computes each card's displayHeight from the picture's
 * size and the fixed columnWidth, and stores it on the picture before binding it as item.
 */
package com.telnovan.huangmei.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.couplower.yu.R;
import com.telnovan.huangmei.BR;
import com.telnovan.huangmei.entity.HmPic;

import java.util.List;

import unnamed.ContextUtils;
import unnamed.PicItemBinding;

/**
 * The picture wall: HmPic cards in two staggered columns (item_home_wall, bound by PicItemBinding
 * variant 1). Each picture is as tall as its width/height make it at the column width; a picture
 * without a size is square.
 */
public final class HomeWallAdapter extends BaseQuickAdapter<HmPic, BaseViewHolder> {
	/** Width of a picture in px: half the screen width less the card margins (2 x 4dp). */
	public final int columnWidth;

	/** layoutResId null: item_home_wall. */
	public HomeWallAdapter(Context context, Integer layoutResId, List pics) {
		super(layoutResId != null ? layoutResId : R.layout.item_home_wall, pics);
		this.mContext = context;
		this.columnWidth = ContextUtils.getScreenWidth(context) / 2 - ContextUtils.dpToPx(context, 8);
	}

	@Override
	protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
		BaseViewHolder holder = super.onCreateDefViewHolder(parent, viewType);
		// The binding keeps itself in the root view's dataBinding tag.
		new PicItemBinding(1, holder.itemView);
		return holder;
	}

	@Override
	protected void convert(BaseViewHolder helper, HmPic pic) {
		// Example: column width 500 and an 800 x 1200 picture give 500 * 1200 / 800 = 750. The
		// long product keeps large sizes from overflowing int, and a zero or negative side yields
		// a square.
		pic.displayHeight = pic.width > 0 && pic.height > 0
				? (int) ((long) this.columnWidth * pic.height / pic.width) : this.columnWidth;
		PicItemBinding binding = (PicItemBinding) helper.itemView.getTag(R.id.dataBinding);
		binding.setVariable(BR.item, pic);
		// executePendingBindings applies the new item at once, so a recycled card does not briefly
		// show the previous picture.
		binding.executePendingBindings();
	}
}
