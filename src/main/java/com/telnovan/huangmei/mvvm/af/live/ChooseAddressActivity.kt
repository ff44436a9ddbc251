package com.telnovan.huangmei.mvvm.af.live

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.MenuItem

import com.telnovan.huangmei.framework.BaseActivity

open class ChooseAddressActivity : BaseActivity() {

    /**
     * Any menu item, including home, closes the screen.
     */
    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        finish()
        return super.onOptionsItemSelected(menuItem)
    }

    companion object {
        /**
         * ctx must be an Activity; the result comes back with request code 103.
         */
        fun start(ctx: Context) {
            (ctx as Activity).startActivityForResult(Intent(ctx, ChooseAddressActivity::class.java), 103)
        }
    }
}
