/*
 * Backend row for one shopping tab; all three fields start as empty strings, never null on a new
 * object.
 */
package com.telnovan.huangmei.mvvm.shopping.taobao

import cn.bmob.v3.BmobObject

/**
 * 淘宝商品分类: a tab of goods searched by keyword; banner is a JSON list of goods shown above them.
 */
class TaobaoCategory : BmobObject() {

    var title = ""
    var keyword = ""
    var banner = ""

}
