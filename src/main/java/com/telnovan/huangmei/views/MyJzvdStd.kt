package com.telnovan.huangmei.views

import android.content.Context
import android.util.AttributeSet
import cn.jzvd.JzvdStd

/**
 * The festival's promo video player (a standard JZVD player).
 */
class MyJzvdStd(context: Context, attrs: AttributeSet?) : JzvdStd(context, attrs)
