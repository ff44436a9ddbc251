/*
 * Opens pages of the shopping site inside the app. Each public method builds a URL for the home
 * page, an item or a shop, and passes it to open(). open() starts WebActivity with the URL in the
 * "web_url" extra.
 */
package com.telnovan.huangmei.mvvm.shopping.taobao

import android.app.Activity
import android.content.Intent
import androidx.databinding.ObservableBoolean
import com.telnovan.huangmei.framework.WebActivity

object TaobaoUtils {
    fun openTaobao(activity: Activity, ob: ObservableBoolean? = null) {
        open(activity, "https://www.taobao.com/")
    }

    fun openItem(itemId: String, activity: Activity, ob: ObservableBoolean? = null) {
        open(activity, "https://item.taobao.com/item.htm?id=$itemId")
    }

    fun openShop(shopId: String, activity: Activity, ob: ObservableBoolean? = null) {
        // The shop id is placed inside the host name rather than in the query string.
        open(activity, "https://shop$shopId.taobao.com/")
    }

    private fun open(activity: Activity, url: String) {
        activity.startActivity(Intent(activity, WebActivity::class.java).putExtra("web_url", url))
    }
}
