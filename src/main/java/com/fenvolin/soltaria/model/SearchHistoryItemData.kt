package com.fenvolin.soltaria.model

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * One search history row; itemType is the history type (1 line, 2 station, 3 POI).
 */
class SearchHistoryItemData(val mData: SearchHistory) : MultiItemEntity {
    override val itemType: Int
        get() = mData.type
}
