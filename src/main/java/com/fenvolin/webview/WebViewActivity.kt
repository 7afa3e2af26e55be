/*
 * Routed screen that shows a BaseWebView for the "web_view_url" and "web_view_title" extras.
 * initViews injects those extras, sets the title, loads the URL and sends downloads to an external
 * viewer. As the WebViewCallBack, it diverts two custom URL schemes away from the WebView and
 * keeps the title bar updated. Any title that is empty or longer than 12 characters is shown
 * blank.
 */
package com.fenvolin.webview

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import app.permission.PermissionCallbackAdapter
import app.permission.helper.PermissionHelper
import app.webview.WebViewCallBack
import com.fenvolin.basemodule.activity.ScanTransferActivity
import com.fenvolin.basemodule.base.BaseActivity
import com.fenvolin.basemodule.base.BaseApp
import java.io.UnsupportedEncodingException

@Route(path = "/webview/WebViewActivity")
class WebViewActivity : BaseActivity(), WebViewCallBack {

    lateinit var webView: BaseWebView

    override fun getLayoutRes(): Int = R.layout.activity_webview

    @JvmField
    @Autowired(name = "web_view_url")
    var webViewUrl: String? = null

    @JvmField
    @Autowired(name = "web_view_title")
    var webViewTitle: String = ""


    override fun getTitleBarMode(): Int = 2
    override fun getTitleBarType(): Int = 2

    /**
     * Back steps through the WebView's history before it reaches the activity's own back handling.
     */
    override fun onInterceptBackPressed(): Boolean {
        if (webView.canGoBack()) {
            webView.goBack()
            return true
        }
        return super.onInterceptBackPressed()
    }


    override fun initViews(savedInstanceState: Bundle?) {
        // Must run before webViewTitle and webViewUrl are read, because injection is what fills
        // them from the extras.
        ARouter.getInstance().inject(this)
        webView = findViewById(R.id.webView)

        // Keeps titles of 1 to 12 characters. A 13-character title becomes "".
        if (!TextUtils.isEmpty(webViewTitle) && webViewTitle.length <= 12) {
            webViewTitle = webViewTitle
        } else {
            webViewTitle = ""
        }

        titleBar?.setTitle(webViewTitle)
        // Throws NullPointerException when the intent carried no web_view_url.
        webView.loadUrl(webViewUrl!!)
        // This client is replaced on the next call, because setWebViewCallBack installs
        // WebViewClientImpl.
        webView.webViewClient = WebViewClient()

        webView.setWebViewCallBack(this)

        // Downloads are not saved in the app. The URL goes to an ACTION_VIEW intent, and on API 23
        // and above storage permission is requested first.
        webView.setDownloadListener { url, _, _, _, _ ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                PermissionHelper.with(this).request("在使用下载文件时需要您的存储权限，进行应用安装包的存储。因此需要访问您设备上的文件",
                    object : PermissionCallbackAdapter() {
                        override fun onGranted(permissions: MutableList<String>?, isPermanentlyDenied: Boolean) {
                            super.onGranted(permissions, isPermanentlyDenied)
                            val uri = Uri.parse(url)
                            val intent = Intent(Intent.ACTION_VIEW, uri)
                            startActivity(intent)
                        }
                    }, 2)

            } else {
                val uri = Uri.parse(url)
                val intent = Intent(Intent.ACTION_VIEW, uri)
                startActivity(intent)
            }
        }
    }

    /**
     * A parse failure or a missing handler activity is caught and printed rather than crashing the
     * screen.
     */
    fun openExternalUrl(url: String?) {
        try {
            val intent = Intent(Intent.ACTION_VIEW)
            var uri: Uri? = null
            try {
                uri = Uri.parse(url)
            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.data = uri
            startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun shouldOverrideUrl(url: String?): Boolean {
        if (url?.startsWith("zigong://start") == true) {
            val intent = Intent(BaseApp.appContext, ScanTransferActivity::class.java)
            intent.data = Uri.parse(url)
            startActivity(intent)
            finish()
            return true
        } else if (url?.startsWith("alipays://") == true) {
            openExternalUrl(url)
            return true
        }
        return false
    }

    override fun onPageStarted() {
    }

    override fun onPageFinished(view: WebView?) {
        val title = view?.title
        if (title == null || title.isEmpty() || title.contains("http") || title.length > 12) {
            if (!TextUtils.isEmpty(webViewTitle) && webViewTitle.length <= 12) {
                titleBar?.setTitle(webViewTitle)
            } else {
                titleBar?.setTitle("")
            }
        } else {
            titleBar?.setTitle(title)
        }
    }

    override fun onProgressChanged(progress: Int) {

    }

    override fun onError() {
    }

    /**
     * Runs only while no title is set. A non-empty title stored here makes later calls return
     * early, but a blanked one lets the next received title try again.
     */
    override fun onReceivedTitle(title: String) {
        if (!webViewTitle.isNullOrEmpty()) return
        titleBar?.visibility = View.VISIBLE
        webViewTitle = if (TextUtils.isEmpty(title) || title.length > 12) {
            ""
        } else {
            title
        }
        titleBar?.setTitle(webViewTitle)
    }

    override fun getDefaultTitle(): String {
        return webViewTitle
    }
}
