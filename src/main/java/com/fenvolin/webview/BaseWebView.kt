/*
 * A WebView that applies shared settings when built and exposes itself to page scripts as
 * "NativeBridge", so a page can send JSON command requests to native code. Each request from
 * callNativeAction is moved to the UI thread and dropped unless the current page's host is one of
 * the configured app hosts. It is then parsed into a JsParam and handed to
 * NativeBridge.executeCommand, and any reply is passed back into the page through a
 * bridge.callback call. injectBridgeScript runs a script from a raw resource in the loaded page,
 * and setWebViewCallBack routes page and chrome events to a single WebViewCallBack.
 */
package com.fenvolin.webview

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import android.util.AttributeSet
import android.webkit.JavascriptInterface
import android.webkit.WebView
import app.api.NativeBridge
import app.cache.util.AppUtils
import app.cache.util.debug as log
import app.config.AppConfig
import app.webview.WebViewCallBack
import app.webview.chrome.WebChromeClientImpl
import app.webview.client.WebViewClientImpl
import app.webview.settings.WebSettingsConfigurer
import com.fenvolin.webview.model.JsParam
import org.json.JSONObject
import java.io.IOException
import java.io.InputStream
import java.util.Scanner

class BaseWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet?) :
    WebView(context, attrs) {

    private val logTag: String = BaseWebView::class.java.simpleName

    init {
        WebSettingsConfigurer.create().configure(this)
        // Every @JavascriptInterface method of this object becomes callable from page script under
        // the name NativeBridge.
        addJavascriptInterface(this, "NativeBridge")
    }

    // Reads the whole stream as one UTF-8 string ("\\A" matches only the start of input).
    fun readStream(inputStream: InputStream): String {
        var bootstrapStr = ""
        try {
            val s = Scanner(inputStream, "UTF-8").useDelimiter("\\A")
            if (s.hasNext())
                bootstrapStr = s.next()
            inputStream.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }

        // Returns an empty string when the stream has no content or reading throws an IOException.
        return bootstrapStr
    }

    fun injectBridgeScript() {
        val jsStream = context.resources.openRawResource(R.raw.bridge)

        val jsStr = readStream(jsStream)
        // The script runs in whatever page is loaded at the time of the call.
        evaluateJavascript(jsStr, null)
    }


    // Only pages on the app's own hosts (its API server and its H5 pages) may call native commands.
    private fun isOwnPage(): Boolean = Uri.parse(url ?: "").host in
        listOf(AppConfig.baseUrl, AppConfig.protocolUrl, AppConfig.lineWebUrl).map { Uri.parse(it ?: "").host }

    @JavascriptInterface
    fun callNativeAction(json: String?) {
        // WebView calls interface methods on a background thread, and WebView members such as url
        // must be read on the UI thread, so the work is posted there.
        post {
            if (!isOwnPage()) return@post
            // A null json, or a parse that yields null, leaves the request with no effect.
            val jsParam = json?.let { AppUtils.fromJson2(it, JsParam::class.java) }
            jsParam?.let { js ->
                "JS调用native方法-------${js.apiName}".log(logTag)
                // A reply is sent back only when both callbackId and data are non-empty.
                NativeBridge.INSTANCE.executeCommand(js.apiName, js.param) { callbackId, data ->
                    if (!TextUtils.isEmpty(callbackId) && !TextUtils.isEmpty(data)) {
                        // The thread this callback runs on is not known here, so it posts again
                        // before touching the WebView.
                        post {
                            // JSONObject.quote escapes and wraps each value as a JS string
                            // literal, so a data value of a"b becomes "a\"b" and cannot end the
                            // literal early.
                            val jsString = "javascript:bridge.callback(${JSONObject.quote(callbackId)},${JSONObject.quote(data)})"
                            evaluateJavascript(jsString, null)
                        }
                    }
                }
            }
        }
    }


    fun setWebViewCallBack(webViewCallBack: WebViewCallBack) {
        // Replaces any WebViewClient set earlier, such as the plain one set in
        // WebViewActivity.initViews.
        setWebViewClient(WebViewClientImpl(webViewCallBack))
        setWebChromeClient(WebChromeClientImpl(webViewCallBack))
    }
}
