/*
 * Copies the "news_detail" intent extra into NewsDetailActivity.newsDetail when ARouter injects
 * that activity.
 */
package com.fenvolin.zigongbus.ui.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.fenvolin.basemodule.model.ConfigBlock

// ARouter finds this injector by the activity's class name plus "$$ARouter$$Autowired".
class `NewsDetailActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(
            SerializationService::class.java
        )
        // Any other target type throws ClassCastException here.
        val substitute = target as NewsDetailActivity
        // A missing extra gives null, while an extra that is not a ConfigBlock throws
        // ClassCastException.
        substitute.newsDetail = substitute.intent.getSerializableExtra("news_detail") as ConfigBlock?
    }
}
