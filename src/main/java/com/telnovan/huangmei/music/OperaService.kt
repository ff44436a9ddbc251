/*
 * Bound service whose onBind returns a new, empty OperaBinder for each binding request.
 */
package com.telnovan.huangmei.music

import android.app.Service
import android.content.Intent
import android.os.Binder

class OperaService : Service() {
    class OperaBinder : Binder()

    override fun onBind(intent: Intent): Binder {
        return OperaBinder()
    }
}
