/*
 * Receives the map pick screen's result and publishes the returned PoiItem on the PICK_LOCATION
 * bus channel, where any observer of that channel receives it.
 */
package app.ralnoto.ui

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.util.activity.LiveDataBus
import com.amap.api.services.core.PoiItem

object PickLocationResultCallback : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        // A result without an Intent leaves the channel unchanged, while a missing extra publishes
        // null, the same as clearing.
        val data = result.data ?: return

        val fromItem = data.getParcelableExtra<PoiItem?>("map_location_pick_result")
        LiveDataBus.getInstance().getChannel("PICK_LOCATION", PoiItem::class.java).value = fromItem
    }

}
