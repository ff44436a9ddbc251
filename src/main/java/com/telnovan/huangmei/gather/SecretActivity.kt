/*
 * Lets the user load a news page by URL in a WebView and shows load progress on the analyse
 * button. When loading reaches 100%, it injects JavaScript that passes the page's HTML back
 * through the java_obj bridge to getSource, which hands it to SecretViewModel.parseSource. The
 * view model's loading and finished flags drive the loading indicator and the closing of the
 * screen, and doSubmit submits only when the view model reports valid input.
 */
package com.telnovan.huangmei.gather

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.CheckBox
import androidx.databinding.DataBindingUtil
import androidx.databinding.Observable
import com.telnovan.huangmei.R
import com.telnovan.huangmei.databinding.ActivitySecretBinding
import com.telnovan.huangmei.framework.BaseActivity
import com.telnovan.huangmei.utils.LogUtil
import com.telnovan.huangmei.utils.ToastUtil
import java.io.UnsupportedEncodingException

class SecretActivity : BaseActivity() {

    lateinit var mBinding: ActivitySecretBinding
    lateinit var mViewModel: SecretViewModel

    /**
     * Must run after mBinding is set, as onCreate does; it registers this activity under the name
     * java_obj, the same name the injected script calls.
     */
    @SuppressLint("JavascriptInterface", "SetJavaScriptEnabled", "AddJavascriptInterface")
    fun initWebView() {
        mBinding.webView.run {
            // Cached copies are used whenever present, even stale ones, and the network otherwise.
            settings.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
            isVerticalScrollBarEnabled = false
            settings.setNeedInitialFocus(false)
            settings.javaScriptEnabled = true
            addJavascriptInterface(this@SecretActivity, "java_obj")
            requestFocus()
        }

        mBinding.webView.webChromeClient = object : WebChromeClient() {

            override fun onProgressChanged(view: WebView, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                if (mBinding.progressBar == null) return
                LogUtil.log(">>>$newProgress")
                if (mBinding.progressBar.visibility == View.GONE) mBinding.progressBar.visibility = View.VISIBLE
                mBinding.progressBar.progress = newProgress
                mBinding.btnAnalyse.text = "分析中-" + " " + newProgress + " %"
                // The HTML is requested only once progress reaches 100, so a page that never
                // finishes loading never reaches parseSource.
                if (newProgress == 100) {
                    mBinding.btnAnalyse.text = "分析完成"
                    mBinding.progressBar.visibility = View.GONE
                    // Hands the loaded page's HTML back to getSource
                    view.loadUrl("javascript:window.java_obj.getSource('<head>'+" + "document.getElementsByTagName('html')[0].innerHTML+'</head>');")
                }
            }
        }

        mBinding.webView.webViewClient = object : WebViewClient() {

            // Every navigation is reloaded in this same WebView, and returning true stops the
            // default handling; a null URL is simply ignored.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                url?.let { url.also { mBinding.webView.loadUrl(it) } }
                return true
            }
        }

        mBinding.webView.setOnLongClickListener { view -> onWebViewLongClick(view) }

    }

    /**
     * Does nothing for an empty address; otherwise the progress callbacks start again from this
     * load.
     */
    fun analyseUrl(view: View) {
        if (mBinding.etPrimary.text.toString().isEmpty()) return
        mBinding.webView.loadUrl(mBinding.etPrimary.text.toString())
    }

    /**
     * Copies the checkbox state into the view model's checked flag.
     */
    fun checkedChanged(view: View) {
        if ((view as CheckBox).isChecked) {
            mViewModel.checked().set(true)
        } else {
            mViewModel.checked().set(false)
        }
    }

    fun doSubmit(view: View) {
        if (mViewModel.isValid()) mViewModel.submit() else ToastUtil.show(mContext, "信息异常，请检查标题等信息")
    }

    /**
     * WebView calls this on its own background thread rather than the UI thread, so parseSource
     * runs there.
     */
    @JavascriptInterface
    @Throws(UnsupportedEncodingException::class)
    fun getSource(html: String) {
        mViewModel.parseSource(html)
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_secret)
        mViewModel = SecretViewModel(this)
        mBinding.viewModel = mViewModel
        setSupportActionBar(mBinding.toolbar)
        title = "头条新闻上传"
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        initWebView()
        mViewModel.loadData()
        mBinding.run {
            // showLoading and hideLoading follow every change of the loading flag, and the
            // activity closes as soon as finished becomes true.
            mViewModel.loading().addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
                override fun onPropertyChanged(observable: Observable, propertyId: Int) {
                    if (mViewModel.loading().get()) showLoading() else hideLoading()
                }
            })
            mViewModel.finished().addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
                override fun onPropertyChanged(observable: Observable, propertyId: Int) {
                    if (mViewModel.finished().get()) finish()
                }
            })
            // Starts the screen at the top of its scroll view.
            scrollView.scrollTo(0, 0)
        }
    }

    // Long clicks are left to the WebView's default handling
    private fun onWebViewLongClick(view: View): Boolean {
        return false
    }
}
