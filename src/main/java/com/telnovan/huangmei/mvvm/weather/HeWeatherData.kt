/*
 * Top-level wrapper holding a nullable list of HeWeather6 entries, possibly empty.
 */
package com.telnovan.huangmei.mvvm.weather

data class HeWeatherData(
    /**
     * 正常实况天气
     */
    var HeWeather6: List<HeWeather6>? = null)
