/*
 * Handles a tap on a search result by reading the SearchCarModel at that row and opening
 * /bus_live/LineDetailActivity through ARouter. The line name, line id and bus id go along as
 * string extras.
 */
package com.fenvolin.soltaria.viewmodel

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.fenvolin.soltaria.model.SearchCarModel
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener

// 点击搜索结果后跳转到线路详情页
object CarItemClickListener : OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val carNo = adapter.getItem(position) as SearchCarModel
        ARouter.getInstance().build("/bus_live/LineDetailActivity")
            .withString("line_name", carNo.lineName)
            .withString("line_id", carNo.lineId)
            .withString("bus_id", carNo.busId)
            .navigation()
    }
}
