package com.telnovan.huangmei.mvvm.weather

/**
 * 实况天气: the condition text and the temperature (°C) as the service sends them.
 */
data class Now(
        var cond_txt: String? = null,
        var tmp: String? = null
)
