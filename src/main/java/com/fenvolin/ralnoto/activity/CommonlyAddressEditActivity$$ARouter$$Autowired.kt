/*
 * Copies the Parcelable intent extra "commonly_address" into the activity's commonlyAddress field
 * when ARouter injects this activity.
 */
package com.fenvolin.ralnoto.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.fenvolin.soltaria.model.CommonlyAddress

class `CommonlyAddressEditActivity$$ARouter$$Autowired` : ISyringe {

    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The cast throws ClassCastException for any other target, and the field stays null when
        // the extra is absent.
        val activity = target as CommonlyAddressEditActivity
        activity.commonlyAddress = activity.intent.getParcelableExtra<CommonlyAddress>("commonly_address")
    }
}
