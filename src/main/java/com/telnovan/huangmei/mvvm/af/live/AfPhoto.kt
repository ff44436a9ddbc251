/*
 * A Bmob row for a live photo. url, width and height satisfy WallImage so the wall adapter can lay
 * it out, and likes and likeCount track who liked it.
 */
package com.telnovan.huangmei.mvvm.af.live

import cn.bmob.v3.BmobObject
import cn.bmob.v3.datatype.BmobRelation

import com.telnovan.huangmei.entity.User
import com.telnovan.huangmei.entity.WallImage

class AfPhoto: BmobObject(), WallImage {
    override var url = ""
    var address = ""
    var locationPoint = ""
    override var width: Int = 0
    override var height: Int = 0
    var size: Int = 0
    var desc = ""
    var isAnonymous = false
    var user: User? = null
    var likes: BmobRelation? = null
    var likeCount = 0
}
