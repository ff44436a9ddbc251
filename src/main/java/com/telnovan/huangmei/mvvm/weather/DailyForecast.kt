/*
 * Describes one forecast day with matched day and night condition codes and texts, a date, four
 * clock-time fields and other readings, all kept as nullable text.
 */
package com.telnovan.huangmei.mvvm.weather

data class DailyForecast(
        /**
         * 103
         */
        var cond_code_d: String? = null,
        /**
         * 104
         */
        var cond_code_n: String? = null,
        /**
         * 晴间多云
         */
        var cond_txt_d: String? = null,
        /**
         * 阴
         */
        var cond_txt_n: String? = null,
        /**
         * 2017-07-28
         */
        var date: String? = null,
        /**
         * 70
         */
        var hum: String? = null,
        /**
         * 14:10
         */
        var mr: String? = null,
        /**
         * 01:19
         */
        var ms: String? = null,
        /**
         * 0.0
         */
        var pcpn: String? = null,
        /**
         * 1
         */
        var pop: String? = null,
        /**
         * 1002
         */
        var pres: String? = null,
        /**
         * 04:41
         */
        var sr: String? = null,
        /**
         * 19:31
         */
        var ss: String? = null,
        /**
         * 35
         */
        var tmp_max: String? = null,
        /**
         * 26
         */
        var tmp_min: String? = null,
        /**
         * 5
         */
        var uv_index: String? = null,
        /**
         * 16.0
         */
        var vis: String? = null,
        /**
         * 89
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
         * 12
         */
        var wind_spd: String? = null
)
