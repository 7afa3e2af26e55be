package com.fenvolin.usercenter.ui.activity

import app.core.base.location.NewUpdateManager

/**
 * Stateless, so one shared instance serves every update check. Dismissing the update dialog
 * triggers nothing here.
 */
object DismissNoOpListener : NewUpdateManager.OnDismissListener {
    override fun onDismiss() {
    }
}
