/*
 * Routes an intent to Taobao. A non-empty item id wins; otherwise a shop id is used; with neither,
 * the category screen opens. The activity then finishes at once and shows no screen of its own.
 */
package com.telnovan.huangmei.mvvm.shopping.taobao

import android.os.Bundle

import com.telnovan.huangmei.framework.BaseActivity

class TaobaoDetailActivity : BaseActivity() {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        var id: String? = intent.getStringExtra("taobao_item_id")
        if (!id.isNullOrEmpty()) {
            TaobaoUtils.openItem(id, mContext)
        } else {
            id = intent.getStringExtra("taobao_shop_id")
            if (!id.isNullOrEmpty()) {
                TaobaoUtils.openShop(id, mContext)
            } else {
                TaobaoActivity.start(mContext)
            }
        }
        finish()
    }

    companion object
}
