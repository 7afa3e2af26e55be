/*
 * Observes a nullable result and ends the current user session only when the value is true.
 */
package com.fenvolin.usercenter.ui.activity

import androidx.lifecycle.Observer
import app.location.UserSession

object LoginStateObserver : Observer<Boolean?> {
    override fun onChanged(isOk: Boolean?) {
        if (isOk != null && isOk) {
            UserSession.instance.logout()
        }
    }
}
