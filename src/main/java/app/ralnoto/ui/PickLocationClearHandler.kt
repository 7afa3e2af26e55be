/*
 * Clears the picked location by setting the PICK_LOCATION bus channel to null; the clicked view is
 * ignored.
 */
package app.ralnoto.ui

import android.widget.RelativeLayout
import app.util.activity.LiveDataBus
import com.amap.api.services.core.PoiItem

object PickLocationClearHandler : (RelativeLayout) -> Unit {
    override fun invoke(view: RelativeLayout) {
        LiveDataBus.getInstance().getChannel("PICK_LOCATION", PoiItem::class.java).value = null
    }
}
