/*
 * Copies the "station_id" and "station_name" string extras from the activity's launch intent into
 * its fields. A missing key or extras bundle leaves the field's value unchanged.
 */
package com.fenvolin.soltaria.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

/**
 * Injects the route extras into [StationDetailActivity]. */
class `StationDetailActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null

  override fun inject(target: Any) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    val substitute = target as StationDetailActivity
    // The default passed to getString covers a missing key, and the elvis covers a null extras
    // bundle, so the field falls back to its existing value.
    substitute.stationId =
        substitute.intent.extras?.getString("station_id", substitute.stationId) ?:
        substitute.stationId
    substitute.stationName =
        substitute.intent.extras?.getString("station_name", substitute.stationName) ?:
        substitute.stationName
  }
}
