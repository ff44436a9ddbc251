/*
 * Reports the display's current width and height in pixels, read from the context's resources.
 */
package com.telnovan.huangmei.utils

import android.content.Context

object ScreenUtils {
    fun screenWidth(ctx: Context) = ctx.resources.displayMetrics.widthPixels

    fun screenHeight(ctx: Context) = ctx.resources.displayMetrics.heightPixels
}
