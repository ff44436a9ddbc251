package com.telnovan.huangmei.mvvm.city

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * Rows are plain Strings; load-more state comes from the base adapter.
 */
class CityPoiAdapter protected constructor() : BaseQuickAdapter<String, BaseViewHolder>(0) {
    override fun convert(baseViewHolder: BaseViewHolder, poi: String) {
    }
}
