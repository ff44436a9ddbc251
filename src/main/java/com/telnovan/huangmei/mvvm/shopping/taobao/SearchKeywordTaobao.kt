/*
 * Bmob row holding a keyword text, an integer count and a time string.
 */
package com.telnovan.huangmei.mvvm.shopping.taobao

import cn.bmob.v3.BmobObject

/**
 * 淘宝搜索关键词
 */
class SearchKeywordTaobao : BmobObject() {

    var text = ""
    var count = 0
    var latestSearchTime = ""

}
