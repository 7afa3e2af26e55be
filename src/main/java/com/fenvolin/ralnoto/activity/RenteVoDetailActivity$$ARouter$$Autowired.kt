/*
 * Fills RenteVoDetailActivity's four routed fields from its launching Intent when ARouter's inject
 * is called on the activity. Two ints and two strings are read under their route keys. Each field
 * keeps its current value when its extra is absent.
 */
package com.fenvolin.ralnoto.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `RenteVoDetailActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(`object`: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = `object` as RenteVoDetailActivity
        // A missing extra keeps the field's current value.
        substitute.planStrategy = substitute.intent.getIntExtra("current_plan_strategy", substitute.planStrategy)
        substitute.planIndex = substitute.intent.getIntExtra("current_plan_index", substitute.planIndex)
        // A null extras Bundle also falls back to the current name.
        substitute.departName = substitute.intent.extras?.getString("depart_name", substitute.departName) ?: substitute.departName
        substitute.arriveName = substitute.intent.extras?.getString("arrive_name", substitute.arriveName) ?: substitute.arriveName
    }
}
