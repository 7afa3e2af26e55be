/*
 * Copies launch-intent extras into the @Autowired fields of BusLineDetailsMapActivity when ARouter
 * injects it. Each key matches the name in that field's annotation. String and boolean extras fall
 * back to the field's current value when the key is missing, so declared defaults such as
 * isLinePositive = true survive.
 */
package com.fenvolin.soltaria.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.fenvolin.soltaria.model.BusLine
import com.fenvolin.soltaria.model.SoltaRia
import java.util.ArrayList

class `BusLineDetailsMapActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)

        // The cast throws ClassCastException if inject is handed any other object.
        val substitute = target as BusLineDetailsMapActivity
        // Serializable extras have no default, so a missing key sets busLine (and busInfo below)
        // to null, overwriting any value the field already held.
        substitute.busLine = substitute.intent.getSerializableExtra("busLine") as BusLine?

        substitute.busStop = substitute.intent.extras?.getString("busStop", substitute.busStop)
            ?: substitute.busStop

        substitute.isLinePositive =
            substitute.intent.getBooleanExtra("isLinePositive", substitute.isLinePositive)

        substitute.busInfo =
            substitute.intent.getSerializableExtra("busInfo") as ArrayList<SoltaRia>?

        substitute.lineId = substitute.intent.extras?.getString("line_id", substitute.lineId)
            ?: substitute.lineId

        substitute.stationId =
            substitute.intent.extras?.getString("station_id", substitute.stationId)
                ?: substitute.stationId

        substitute.busId = substitute.intent.extras?.getString("bus_id", substitute.busId)
            ?: substitute.busId
    }
}
