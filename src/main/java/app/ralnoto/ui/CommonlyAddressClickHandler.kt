/*
 * Opens the commonly used address screen when the user session is logged in, and otherwise routes
 * the user to the login screen first.
 */
package app.ralnoto.ui

import android.widget.TextView
import app.location.UserSession
import com.alibaba.android.arouter.launcher.ARouter

object CommonlyAddressClickHandler : (TextView) -> Unit {
    override fun invoke(view: TextView) {
        if (UserSession.instance.isLoggedIn()) {
            ARouter.getInstance().build("/bus_line_plan/CommonlyAddressActivity").navigation()
        } else {
            ARouter.getInstance().build("/user_center/LoginActivity").navigation()
        }
    }
}
