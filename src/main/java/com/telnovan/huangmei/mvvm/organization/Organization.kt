/*
 * Backend models for a theatre and its map marker. WeatherService sends cityCode as the weather
 * location and stores the answer in weatherInfo.
 */
package com.telnovan.huangmei.mvvm.organization

import cn.bmob.v3.BmobObject
import com.telnovan.huangmei.mvvm.weather.Now

/** A theatre (backend table Organization): its card, city, address, description, map and weather. */
class Organization : BmobObject() {
    /**
     * name, keyword and cityCode start as empty strings; the other fields start as null.
     */
    var name = ""
    var logoImg: String? = null
    var city: String? = null
    var address: String? = null
    var desc: String? = null
    var keyword = ""
    var cityCode = ""
    var mapInfo: MapInfo? = null
    var weatherInfo: Now? = null
}

/** The theatre's map image and its place on it, in percent of the width (x) and from the bottom (y). */
class MapInfo {
    var imageUrl: String? = null
    var x = 0
    var y = 0
}
