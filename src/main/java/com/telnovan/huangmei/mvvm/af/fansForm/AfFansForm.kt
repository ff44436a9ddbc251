/*
 * Holds one fan-show sign-up as a Bmob cloud object; FansFormHomeActivity fetches these by the
 * user field, skipping records whose isDeleted is true.
 */
package com.telnovan.huangmei.mvvm.af.fansForm

import cn.bmob.v3.BmobObject

import com.telnovan.huangmei.entity.User

class AfFansForm : BmobObject() {
    /**
     * Links the record to the user who submitted it; the list query matches this against that
     * user's objectId.
     */
    var user: User? = null

    var performerType : Int = 0

    /**
     * 表演者名
     **/
    var performerName = ""

    /**
     * 演出队
     */
    var performerTeam = ""

    /**
     * 节目名称
     **/
    var showName = ""

    /**
     * 地址
     */
    var address = ""

    /**
     * 联系人
     */
    var contact = ""

    /**
     * 电话号码
     */
    var phone = ""

    /**
     * 设备型号
     * */
    var deviceType = ""

    /**
     * 节目时间
     */
    var duration = ""

    var videoUrl : String = ""

    var videoUrlOutDoor : String = ""

    var videoUrlParty : String = ""

    var other = ""
}
