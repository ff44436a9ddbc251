/*
 * Puts the isAdAllowed gate in front of the inherited loadAds and refreshAds. loadAdsForced calls
 * the parent loadAds directly with force true, bypassing that gate.
 */
package com.telnovan.huangmei.ads

import android.view.ViewGroup
import com.telnovan.huangmei.ads.AdUtil.Companion.isAdAllowed

open class BaseAdActivity : BaseGromoreActivity() {

    override fun loadAds(force: Boolean) {
        if (!isAdAllowed()) return
        super.loadAds(force)
    }

    open fun attachAdContainer(container: ViewGroup) {

    }

    override fun refreshAds() {
        if (!isAdAllowed()) return
        super.refreshAds()
    }

    open fun loadAdsForced() {
        super.loadAds(force = true)
    }
}
