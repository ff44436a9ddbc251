package com.telnovan.huangmei.mvvm.city

import android.content.Context
import androidx.databinding.ObservableBoolean

class CityViewModel {
    val loading = ObservableBoolean(false)
    val loadEnd = ObservableBoolean(false)

    var page = 1
        private set

    /**
     * page starts at 1, and this is the only place it changes.
     */
    fun loadNextPage(ctx: Context) {
        ++page
        fetch(ctx)
    }

    fun fetch(ctx: Context) {}

}
