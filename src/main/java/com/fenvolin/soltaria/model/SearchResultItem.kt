package com.fenvolin.soltaria.model

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * One row of the search result list; data is a PoiItem, SearchedStation, SearchedLine or a title's
 * folded flag, as itemType says.
 */
class SearchResultItem(override val itemType: Int) : MultiItemEntity {
    var data: Any? = null
}
