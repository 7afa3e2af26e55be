package com.fenvolin.usercenter.ui.activity

/**
 * Stateless placeholder for pickers that need no reaction while their options are scrolled.
 */
object NoOpOptionsListener : k.b.a.d.d {
    override fun a(options1: Int, options2: Int, options3: Int) {
    }
}
