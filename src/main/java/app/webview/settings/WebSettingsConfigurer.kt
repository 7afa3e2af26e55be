/*
 * Applies one fixed WebView setup: WebSettings flags for JavaScript, zoom, caching, storage, file
 * access, text and geolocation, plus mixed-content and third-party cookie policy on API 21 and
 * later. Instances come only from Factory.create. configure works on one WebView per call and
 * keeps that view's settings in webSettings, so a later call on the same instance replaces them.
 */
package app.webview.settings

import android.annotation.SuppressLint
import android.os.Build
import android.webkit.CookieManager
import android.webkit.WebSettings
import android.webkit.WebView

/**
 * WebView 设置配置器
 *
 * 负责配置 WebView 的 WebSettings 以及 Cookie 策略。
 */
class WebSettingsConfigurer private constructor() {

    /**
     * Holds the settings of the last WebView passed to configure; it stays null until then.
     */
    var webSettings: WebSettings? = null

    /**
     * 配置 WebView 设置
     *
     * @param webView 要配置的 WebView 实例
     */
    @SuppressLint("SetJavaScriptEnabled")
    fun configure(webView: WebView) {
        // Android 5.0 (API 21) 起开启整页绘制
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // A process-wide switch that makes WebView draw the whole document rather than only
            // the visible part, so full-page captures include offscreen content.
            WebView.enableSlowWholeDocumentDraw()
        }

        webSettings = webView.settings

        webSettings?.apply {
            // ========== JavaScript 配置 ==========
            javaScriptEnabled = true

            // ========== 缩放控制配置 ==========
            setSupportZoom(true)
            // Built-in zoom is on while displayZoomControls is switched off below, so pinch zoom
            // works without on-screen buttons.
            builtInZoomControls = true

            // ========== 缓存和数据库 ==========
            cacheMode = WebSettings.LOAD_DEFAULT
            databaseEnabled = true
            setAppCacheEnabled(true)

            // ========== 图片加载配置 ==========
            loadsImagesAutomatically = true

            // ========== 多窗口支持配置 ==========
            setSupportMultipleWindows(false)
            // Network images are not blocked, matching loadsImagesAutomatically above, so remote
            // images load with the page.
            blockNetworkImage = false

            // ========== 文件访问配置 ==========
            allowFileAccess = true
            // 禁止 file 域页面访问任意来源
            allowUniversalAccessFromFileURLs = false

            // ========== 兼容性和渲染配置 ==========
            loadWithOverviewMode = true
            // Together with loadWithOverviewMode, pages honour the viewport meta tag and open
            // zoomed out to fit the screen width.
            useWideViewPort = true

            // ========== 存储和焦点配置 ==========
            domStorageEnabled = true
            setNeedInitialFocus(true)

            // ========== 编码和显示配置 ==========
            defaultTextEncodingName = "utf-8"
            defaultFontSize = 16
            // Text is never rendered below this size, even if the page asks for less.
            minimumFontSize = 10

            // ========== 功能配置 ==========
            setGeolocationEnabled(true)
            pluginState = WebSettings.PluginState.ON
            displayZoomControls = false
        }

        // Android 5.0+：以兼容模式处理混合内容（仅允许图片等被动内容）并接受第三方 Cookie
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings?.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            // Third-party cookie acceptance is set per WebView, so each WebView passed to
            // configure gets it separately.
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true)
        }
    }

    companion object Factory {
        /**
         * 创建 WebSettingsConfigurer 实例
         *
         * @return 配置器实例
         */
        fun create(): WebSettingsConfigurer {
            return WebSettingsConfigurer()
        }
    }
}
