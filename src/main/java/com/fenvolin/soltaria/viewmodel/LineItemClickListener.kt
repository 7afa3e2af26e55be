/*
 * Opens the line detail screen through an ARouter route when a collected line is tapped, passing
 * the item's station id, line name and line id as string extras.
 */
package com.fenvolin.soltaria.viewmodel

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.fenvolin.soltaria.model.CollectedLine
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener

object LineItemClickListener : OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // The cast throws if the adapter holds anything other than a CollectedLine.
        val collectedLine = adapter.getItem(position) as CollectedLine
        ARouter.getInstance()
            .build("/bus_live/LineDetailActivity")
            .withString("station_id", collectedLine.collectionStationId)
            .withString("line_name", collectedLine.lineName)
            .withString("line_id", collectedLine.lineId)
            .navigation()
    }

}
