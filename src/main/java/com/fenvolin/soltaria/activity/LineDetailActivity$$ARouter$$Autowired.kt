/*
 * Copies four string extras from the opening intent into LineDetailActivity fields, and a field
 * keeps its current value when its extra or the whole bundle is missing.
 */
package com.fenvolin.soltaria.activity

import com.alibaba.android.arouter.facade.template.ISyringe

/**
 * Injects the route extras into [LineDetailActivity]; a missing extra keeps the field's value.
 */
class `LineDetailActivity$$ARouter$$Autowired` : ISyringe {
  override fun inject(target: Any) {
    val substitute = target as LineDetailActivity
    // getString falls back to the field's own value for an absent key, and the elvis covers a null
    // extras bundle.
    substitute.lineId = substitute.intent.extras?.getString("line_id", substitute.lineId) ?: substitute.lineId
    substitute.stationId = substitute.intent.extras?.getString("station_id", substitute.stationId) ?: substitute.stationId
    substitute.lineName = substitute.intent.extras?.getString("line_name", substitute.lineName) ?: substitute.lineName
    substitute.busId = substitute.intent.extras?.getString("bus_id", substitute.busId) ?: substitute.busId
  }
}
