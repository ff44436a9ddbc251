/*
 * Plain holder with defaults: no partner shown, an empty partner address, and null texts and date.
 */
package com.telnovan.huangmei.mvvm.af

/**
 * The festival's settings, stored as JSON in the pref art_festival_info.
 */
class ArtFestivalInfo {
    var countdownText: String? = null
    var showPartner = false
    var partnerUrl = ""
    var intro: String? = null
    // The opening day, yyyy-MM-dd (BizUtil.getCountdown counts down to it).
    var startDate: String? = null
}
