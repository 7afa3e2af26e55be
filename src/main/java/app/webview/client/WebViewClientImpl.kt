/*
 * Relays page-load events from the WebView to a WebViewCallBack and lets the callback decide which
 * URLs to intercept. After each page finishes, it injects the bridge script into that page.
 */
package app.webview.client

import android.graphics.Bitmap
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import app.webview.WebViewCallBack
import com.fenvolin.webview.BaseWebView

/**
 * WebViewCallBack - WebViewClient
 */
class WebViewClientImpl(private val callback: WebViewCallBack) : WebViewClient() {

    /**
     * The callback is told first, then the script is injected; the cast requires this client to be
     * set on a BaseWebView.
     */
    override fun onPageFinished(webView: WebView?, url: String?) {
        callback?.apply {
            onPageFinished(webView)
        }

        (webView as BaseWebView).injectBridgeScript()
    }

    override fun onPageStarted(webView: WebView?, url: String?, bitmap: Bitmap?) {
        callback?.apply {
            onPageStarted()
        }
    }

    override fun onReceivedError(webView: WebView?, webResourceRequest: WebResourceRequest?, webResourceError: WebResourceError?) {
        // Errors from subresources such as images are ignored. Only main-frame failures, or a
        // request the system did not supply, reach onError.
        if (webResourceRequest?.isForMainFrame == false) return
        callback?.apply {
            onError()
        }
    }

    override fun shouldOverrideUrlLoading(webView: WebView?, webResourceRequest: WebResourceRequest?): Boolean {
        // The callback's answer is returned as is: true stops the WebView from loading the URL,
        // false lets it load.
        return callback?.shouldOverrideUrl(webResourceRequest?.url.toString()) ?: false
    }
}
