package com.telnovan.huangmei.mvvm.weather

/**
 * 实况天气: the condition text and the temperature (°C) as the service sends them; refreshTime
 * (ms) is when a theatre's weather was fetched.
 */
data class Now(
        var cond_txt: String? = null,
        var tmp: String? = null,
        var refreshTime: Long? = null
)
