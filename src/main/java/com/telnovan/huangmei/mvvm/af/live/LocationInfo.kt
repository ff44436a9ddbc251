/*
 * Serializable holder for a latitude, longitude and title, defaulting to zero and empty.
 */
package com.telnovan.huangmei.mvvm.af.live

import java.io.Serializable

class LocationInfo : Serializable{
    var latitude = 0.0
    var longitude = 0.0
    var title = ""
}
