/*
 * Supplies a shared picker selection-change listener that ignores every change.
 */
package com.fenvolin.usercenter.ui.activity

import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener

object NoOpOptionsListener : OnOptionsSelectChangeListener {
    override fun onOptionsSelectChanged(options1: Int, options2: Int, options3: Int) {
    }
}
