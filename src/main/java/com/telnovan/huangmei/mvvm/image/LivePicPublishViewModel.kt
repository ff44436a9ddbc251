package com.telnovan.huangmei.mvvm.image

import androidx.databinding.ObservableBoolean

/**
 * Has no properties, so a layout bound to it observes nothing.
 */
class LivePicPublishViewModel {

    init {
        ObservableBoolean(false)
    }

}
