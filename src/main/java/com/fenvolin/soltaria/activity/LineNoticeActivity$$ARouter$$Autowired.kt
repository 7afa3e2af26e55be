package com.fenvolin.soltaria.activity

import com.alibaba.android.arouter.facade.template.ISyringe

/**
 * Injects the route extras into [LineNoticeActivity]; a missing extra keeps the field's value.
 */
class `LineNoticeActivity$$ARouter$$Autowired` : ISyringe {
  override fun inject(target: Any) {
    val substitute = target as LineNoticeActivity
    substitute.lineName = substitute.intent.extras?.getString("line_name", substitute.lineName) ?: substitute.lineName
  }
}
