/*
 * Binds each point title string to the single text view of the platform's one-line list item
 * layout.
 */
package com.telnovan.huangmei.mvvm.city

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class CityPoiAdapter(pois: List<String>) : BaseQuickAdapter<String, BaseViewHolder>(android.R.layout.simple_list_item_1, pois) {
    override fun convert(baseViewHolder: BaseViewHolder, poi: String) {
        baseViewHolder.setText(android.R.id.text1, poi)
    }
}
