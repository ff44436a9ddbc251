/*
 * Extends the shared image-wall binding for live photos. After the base adapter fills the cell,
 * AfPhoto items also get their address and like count.
 */
package com.telnovan.huangmei.mvvm.af.live

import android.content.Context
import android.widget.TextView

import com.chad.library.adapter.base.BaseViewHolder
import com.telnovan.huangmei.R
import com.telnovan.huangmei.entity.WallImage
import com.telnovan.huangmei.framework.ImageWallAdapter

class AfLiveAdapter(ctx: Context, data: ArrayList<AfPhoto>): ImageWallAdapter(ctx, data, R.layout.item_wall_image_af_live) {

    override fun convert(holder: BaseViewHolder, afp: WallImage) {
        super.convert(holder, afp)
        // Items that are not AfPhoto keep only the base binding.
        if (afp !is AfPhoto) return
        // The address view is written only when the address is non-empty.
        if (afp.address.isNotEmpty()) {
            holder.getView<TextView>(R.id.tv_live_address).text = afp.address
        }
        holder.getView<TextView>(com.couplower.yu.R.id.tv_like_count).text = afp.likeCount.toString()
    }

}
