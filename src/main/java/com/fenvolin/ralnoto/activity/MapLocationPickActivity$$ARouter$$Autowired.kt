/*
 * Copies the two launch extras from the activity's intent into its fields, keeping each field's
 * current value when the extra is missing.
 */
package com.fenvolin.ralnoto.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `MapLocationPickActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(`object`: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // Throws ClassCastException if handed any object other than MapLocationPickActivity.
        val substitute = `object` as MapLocationPickActivity
        // The current pickType is the default, so it stays 1 unless the intent carries an int
        // under this key.
        substitute.pickType = substitute.intent.getIntExtra("map_location_pick_type",
            substitute.pickType)
        val extras = substitute.intent.extras
        // Intent.extras can be null, so that case is checked first and keeps pickResult unchanged.
        substitute.pickResult =
            if (null == extras) substitute.pickResult else extras.getString("map_location_pick_result",
                substitute.pickResult)
    }
}
