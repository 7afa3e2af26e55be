/*
 * Fills WebViewActivity's routed fields from its launch intent. "web_view_title" and
 * "web_view_url" are read from the extras. When the extras are null or a key is missing, the field
 * keeps its current value.
 */
package com.fenvolin.webview

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

public class `WebViewActivity$$ARouter$$Autowired` : ISyringe {

    private var serializationService: SerializationService? = null


    override fun inject(target: Any?) {
        serializationService =
            ARouter.getInstance().navigation(SerializationService::class.java)

        // The cast throws ClassCastException if inject is given any object other than a
        // WebViewActivity.
        val substitute = target as WebViewActivity
        substitute.webViewTitle = substitute.intent.extras?.getString("web_view_title", substitute.webViewTitle) ?: substitute.webViewTitle
        substitute.webViewUrl = substitute.intent.extras?.getString("web_view_url", substitute.webViewUrl) ?: substitute.webViewUrl
    }
}
