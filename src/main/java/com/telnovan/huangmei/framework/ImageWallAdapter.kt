/*
 * Lays out images in a two-column wall where each cell keeps its picture's aspect ratio. The
 * column width is computed once from the screen size, and convert sets each item's ImageView
 * height from the image's width and height before loading its URL.
 */
package com.telnovan.huangmei.framework

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.telnovan.huangmei.R
import com.telnovan.huangmei.entity.WallImage
import unnamed.AppUtilsKt.loadImage
import unnamed.ContextUtils

open class ImageWallAdapter protected constructor(ctx: Context, data: ArrayList<out WallImage>, layoutResId: Int?) :
    BaseQuickAdapter<WallImage, BaseViewHolder>(layoutResId!!, data) {

    // Two columns, leaving room for the spacing between and around the images
    private val imageWidth = ((ContextUtils.getScreenWidth(ctx) - ContextUtils.getDensity(ctx)*10) / 2).toFloat()
    private var layoutParams: ViewGroup.LayoutParams? = null

    override fun convert(baseViewHolder: BaseViewHolder, wallImage: WallImage) {
        // The height is written into the view's own layout params object before loading. For
        // example, a 600×400 image in a 500-pixel column gets 500 × 400 / 600 = 333 pixels.
        baseViewHolder.getView<ImageView>(R.id.iv_wall_image)?.also { view ->
            layoutParams = view.layoutParams
            // A picture without a size is square
            layoutParams!!.height = if (wallImage.width > 0) (imageWidth * wallImage.height / wallImage.width).toInt() else imageWidth.toInt()
            loadImage(view, wallImage.url)
        }
    }
}
