/*
 * Describes one forecast hour: a single condition code and text pair, a time stamp, tmp and the
 * wind fields, all nullable strings.
 */
package com.telnovan.huangmei.mvvm.weather

/**
 * time holds date and clock together, matching the pattern yyyy-MM-dd HH:mm, while DailyForecast
 * splits date from clock fields.
 */
data class Hourly(
    /**
     * 77
     */
    var cloud: String? = null,
    /**
     * 104
     */
    var cond_code: String? = null,
    /**
     * 阴
     */
    var cond_txt: String? = null,
    /**
     * 22
     */
    var dew: String? = null,
    /**
     * 73
     */
    var hum: String? = null,
    /**
     * 1
     */
    var pop: String? = null,
    /**
     * 1004
     */
    var pres: String? = null,
    /**
     * 2017-07-26 12:00
     */
    var time: String? = null,
    /**
     * 29
     */
    var tmp: String? = null,
    /**
     * 94
     */
    var wind_deg: String? = null,
    /**
     * 无持续风向
     */
    var wind_dir: String? = null,
    /**
     * 3-4
     */
    var wind_sc: String? = null,
    /**
     * 13
     */
    var wind_spd: String? = null
)
