/*
 * Holds app-wide constants; the weather freshness window is one hour, or 3,600,000 ms.
 */
package com.telnovan.huangmei.utils

object Settings {
    /** How long a fetched weather counts as fresh (ms). */
    const val HE_WEATHER_GAP_TIME = 60 * 60 * 1000L
}
