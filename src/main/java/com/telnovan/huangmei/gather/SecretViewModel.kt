/*
 * parseSource fills the fields from fetched HTML, isValid gates the form, and submit reads the
 * fields, saves them and flips loading and then finished for the screen to observe.
 */
package com.telnovan.huangmei.gather

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import cn.bmob.v3.BmobUser
import cn.bmob.v3.exception.BmobException
import cn.bmob.v3.listener.SaveListener
import com.telnovan.huangmei.entity.News
import com.telnovan.huangmei.entity.User
import com.telnovan.huangmei.utils.ToastUtil

/**
 * The upload form: input1 the page's address, name and imageUrl the page's title and first
 * picture (from its HTML), input2 its abstract; submit saves them as a News row, signed with the
 * user's name when the box is checked. Uploading needs a signed-in user.
 */
class SecretViewModel(val activity: SecretActivity) {
    val user = ObservableField<User>()
    val name = ObservableField<String>()
    val imageUrl = ObservableField<String>()
    val input1 = ObservableField<String>()
    val input2 = ObservableField<String>()
    val showDesc = ObservableBoolean()
    private val checked = ObservableBoolean()
    private val loading = ObservableBoolean()
    private val finished = ObservableBoolean()

    fun checked() = checked
    fun loading() = loading
    fun finished() = finished

    fun loadData() {
        user.set(BmobUser.getCurrentUser(User::class.java))
    }

    fun parseSource(html: String) {
        // DOT_MATCHES_ALL and the lazy group take everything up to the first closing tag, so a
        // title split over lines still matches; surrounding spaces are trimmed, and a page without
        // a title sets null.
        name.set(Regex("<title[^>]*>(.*?)</title>", RegexOption.DOT_MATCHES_ALL).find(html)?.groupValues?.get(1)?.trim())
        // Only the first img with a double-quoted src is taken; a single-quoted src leaves null.
        imageUrl.set(Regex("<img[^>]+src=\"([^\"]+)\"").find(html)?.groupValues?.get(1))
        // The meta must list name before content, both double-quoted; otherwise the abstract is
        // set to null, replacing whatever input2 held.
        input2.set(Regex("<meta[^>]+name=\"description\"[^>]+content=\"([^\"]*)\"").find(html)?.groupValues?.get(1))
    }

    fun isValid() = !name.get().isNullOrBlank() && !input1.get().isNullOrBlank()

    fun onCheckedChanged(isChecked: Boolean) {
        showDesc.set(isChecked)
    }

    fun submit() {
        // Without a signed-in user nothing is saved; sign-in is requested and submit ends.
        val current = BmobUser.getCurrentUser(User::class.java) ?: return activity.requestLogin(true)
        user.set(current)
        val news = News()
        news.title = name.get()
        news.url = input1.get()
        news.img_url = imageUrl.get()
        news.abstractX = input2.get()
        // Unchecked, source stays unset; checked, displayName is used, or username when
        // displayName is null.
        if (checked.get()) news.source = current.displayName ?: current.username
        loading.set(true)
        news.save(object : SaveListener<String>() {
            override fun done(id: String?, e: BmobException?) {
                loading.set(false)
                if (e != null) {
                    ToastUtil.show(activity, e.message)
                    return
                }
                ToastUtil.show(activity, "上传成功")
                finished.set(true)
            }
        })
    }
}
