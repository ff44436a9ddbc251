package com.telnovan.huangmei.mvvm.shopping.taobao

import android.app.Activity
import androidx.databinding.ObservableBoolean

object TaobaoUtils {
    fun openTaobao(activity: Activity, ob: ObservableBoolean? = null) {
    }

    /**
     * ob defaults to null, so callers may leave it out, as onGoodsItemClick does.
     */
    fun openItem(itemId: String, activity: Activity, ob: ObservableBoolean? = null) {
    }

    fun openShop(shopId: String, activity: Activity, ob: ObservableBoolean? = null) {
    }
}
