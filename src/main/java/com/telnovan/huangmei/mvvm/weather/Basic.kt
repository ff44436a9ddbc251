/*
 * Holds one entry's location: an id, place names up to country, lat, lon and tz, each nullable
 * text that stays null when absent.
 */
package com.telnovan.huangmei.mvvm.weather

data class Basic(
        /**
         * HE1711011451101381
         */
        var cid: String? = null,
        /**
         * 武汉
         */
        var location: String? = null,
        /**
         * 武汉
         */
        var parent_city: String? = null,
        /**
         * 湖北
         */
        var admin_area: String? = null,
        /**
         * 中国
         */
        var cnty: String? = null,
        /**
         * 31
         */
        var lat: String? = null,
        /**
         * 114
         */
        var lon: String? = null,
        /**
         * Asiatimezone:Asia+Shanghai
         */
        var tz: String? = null
)
