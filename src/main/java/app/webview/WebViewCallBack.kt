package app.webview

import android.webkit.WebView

/**
 * 网页加载过程回调
 */
interface WebViewCallBack {
    fun shouldOverrideUrl(url: String?): Boolean

    fun onPageStarted()

    fun onPageFinished(view: WebView?)

    fun onProgressChanged(progress: Int)

    fun onError()

    fun onReceivedTitle(title: String)
}
