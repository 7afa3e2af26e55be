/*
 * Supplies a shared update-dialog dismiss listener that ignores every dismissal.
 */
package com.fenvolin.usercenter.ui.activity

import bus.app.base.manager.NewUpdateManager

object DismissNoOpListener : NewUpdateManager.OnDismissListener {
    override fun onDismiss() {
    }
}
