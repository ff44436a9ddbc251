/*
 * Groups one entry's sections: location, update times, status text, a Now value and daily, hourly
 * and lifestyle lists; lifestyle elements are Any and must be cast.
 */
package com.telnovan.huangmei.mvvm.weather

data class HeWeather6(
        var basic: Basic? = null,
        var update: Update? = null,
        var status: String? = null,
        var now: Now? = null,
        var daily_forecast: ArrayList<DailyForecast>? = null,
        var hourly: ArrayList<Hourly>? = null,
        var lifestyle: ArrayList<Any>? = null
)
