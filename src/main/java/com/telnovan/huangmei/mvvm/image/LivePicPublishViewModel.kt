/*
 * Saves an AfPhoto through Bmob and exposes the running state as an observable flag a bound view
 * can watch.
 */
package com.telnovan.huangmei.mvvm.image

import androidx.databinding.ObservableBoolean

import cn.bmob.v3.exception.BmobException
import cn.bmob.v3.listener.SaveListener

import com.telnovan.huangmei.mvvm.af.live.AfPhoto

/**
 * PublishLiveActivity's work: saving the photo, with loading true meanwhile.
 */
class LivePicPublishViewModel {

    val loading = ObservableBoolean(false)

    fun publish(photo: AfPhoto, done: (BmobException?) -> Unit) {
        loading.set(true)
        photo.save(object : SaveListener<String>() {
            override fun done(objectId: String?, e: BmobException?) {
                // The flag is cleared before the callback runs, on success and failure alike; only
                // the error, null on success, is passed on.
                loading.set(false)
                done(e)
            }
        })
    }

}
