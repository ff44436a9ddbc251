/*
 * Holds two update time stamps as text; in the samples utc trails loc by eight hours.
 */
package com.telnovan.huangmei.mvvm.weather

data class Update(
        /**
         * 2017-07-28 01:56
         */
        var loc: String? = null,
        /**
         * 2017-07-27 17:56
         */
        var utc: String? = null
)
