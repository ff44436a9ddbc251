/*
 * Bmob record for one history entry; images holds JSON that the detail screen parses into
 * imageList.
 */
package com.telnovan.huangmei.mvvm.af.history

import cn.bmob.v3.BmobObject
import com.telnovan.huangmei.entity.TitleImage

class AfHistory: BmobObject() {
    var title = ""
    var desc = ""
    var coverImage = ""
    var images = ""
    var imageList = ArrayList<TitleImage>()
}
