/*
 * A place chosen for a photo, Serializable so it can travel as an Intent extra.
 */
package com.telnovan.huangmei.mvvm.af.live

import java.io.Serializable

class AfLocation: Serializable {
    var latitude: Double = 0.0
    var longitude: Double = 0.0
    var address: String = ""
    var zone: String = ""
    var displayName: String = ""
}
