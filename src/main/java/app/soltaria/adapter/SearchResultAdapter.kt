/*
 * Builds and binds a grouped search result list with three sections: lines, places from the map
 * search service, and stations. Each section is a title row followed by its data rows, with
 * divider rows placed between some sections. updateData stores the data and the fold flag, then
 * replaces the list with the output of buildItems. collapseType and expandAll later rebuild the
 * list from the stored searchData and flip expanded, so they show nothing useful until updateData
 * has run. Rows carry their payload in the untyped data field, which convert casts by item type,
 * and keyWord colours the first match in each row title.
 */
package app.soltaria.adapter

import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.busline.map.DistanceUtils
import app.location.LocationManager2
import com.amap.api.services.core.PoiItem
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvolin.soltaria.R
import com.fenvolin.soltaria.model.SearchData
import com.fenvolin.soltaria.model.SearchResultItem
import com.fenvolin.soltaria.model.SearchedLine
import com.fenvolin.soltaria.model.SearchedStation
import kotlin.math.min

/**
 * Item types are plain ints shared by init, buildItems, convert and collapseType, so a new type
 * has to be handled in all four places.
 */
class SearchResultAdapter : BaseMultiItemQuickAdapter<SearchResultItem, BaseViewHolder>(null) {
    var keyWord: String? = null
    var searchData: SearchData? = null

    /**
     * True while the list is in its single-section state. collapseType does nothing when this is
     * already true, and expandAll does nothing when it is false.
     */
    var expanded = false

    init {
        // Item types: 1 poi title, 2 station title, 3 line title,
        // 4 poi row, 5 station row, 6 line row, 7 divider
        addItemType(1, R.layout.search_result_list_poi_title_item)
        addItemType(
            2,
            R.layout.search_result_list_station_title_item
        )
        addItemType(3, R.layout.search_result_list_line_title_item)
        // Row types 4, 5 and 6 share one layout, so each bind method must set every view in it,
        // including the go-here block's visibility, or a recycled row keeps the previous row's
        // state.
        addItemType(6, R.layout.search_result_list_item)
        addItemType(5, R.layout.search_result_list_item)
        addItemType(4, R.layout.search_result_list_item)
        // Dividers have no branch in convert and are shown exactly as laid out.
        addItemType(7, R.layout.search_result_divider_item)
    }

    /**
     * State is stored before the list is replaced, so later collapseType or expandAll calls
     * rebuild from this same data.
     */
    fun updateData(data: SearchData?, isExpand: Boolean) {
        expanded = isExpand
        searchData = data
        this.setNewInstance(buildItems(data, isExpand))
    }

    /**
     * Sections always come out in the order lines, places, stations, whatever the data holds. Null
     * data or three empty lists give an empty result. With isExpand true, the output also serves
     * collapseType as the source of every row.
     */
    fun buildItems(data: SearchData?, isExpand: Boolean): MutableList<SearchResultItem> {
        val results = mutableListOf<SearchResultItem>()
        data ?: return results

        val pois = data.poiList.orEmpty()
        val stations = data.stationList.orEmpty()
        val lines = data.lineList.orEmpty()

        val hasPoi = pois.isNotEmpty()
        val hasLine = lines.isNotEmpty()
        val hasStation = stations.isNotEmpty()

        // This divider goes above the lines section, not below it, and only when another section
        // exists.
        if (hasLine) {
            if (hasPoi || hasStation) {
                results.add(SearchResultItem(7))
            }

            val linesTitleItem = SearchResultItem(3)
            // A title's data is true when its section is folded, and convert shows the more link
            // only in that case.
            linesTitleItem.data = !isExpand
            results.add(linesTitleItem)
            // A folded section keeps at most three rows: 5 lines give 3 rows, and 2 lines give 2.
            val lineSize = if (isExpand) lines.size else min(3, lines.size)
            for (i in 0 until lineSize) {
                val item = SearchResultItem(6)
                item.data = lines[i]
                results.add(item)
            }
        }

        if (hasPoi) {
            val poiTitleItem = SearchResultItem(1)
            poiTitleItem.data = !isExpand
            results.add(poiTitleItem)
            val poiSize = if (isExpand) pois.size else min(3, pois.size)
            for (i in 0 until poiSize) {
                val item = SearchResultItem(4)
                item.data = pois[i]
                results.add(item)
            }
        }

        if (hasStation) {
            // Only places trigger a divider before stations. With lines and stations but no
            // places, the one divider sits above the lines and nothing separates lines from
            // stations.
            if (hasPoi) {
                results.add(SearchResultItem(7))
            }
            val stationTitleItem = SearchResultItem(2)
            stationTitleItem.data = !isExpand
            results.add(stationTitleItem)
            val stationSize = if (isExpand) stations.size else min(3, stations.size)
            for (i in 0 until stationSize) {
                val item = SearchResultItem(5)
                item.data = stations[i]
                results.add(item)
            }
        }

        return results
    }

    /**
     * The go-here block is hidden and its text cleared because the shared layout may last have
     * shown a station or place row.
     */
    fun bindLineItem(helper: BaseViewHolder, line: SearchedLine) {
        val iconView = helper.getView<ImageView>(R.id.iv_type)
        val titleView = helper.getView<TextView>(R.id.tv_title)
        val subTitleView = helper.getView<TextView>(R.id.tv_sub_title)
        val directView = helper.getView<LinearLayout>(R.id.ll_go_here)
        val directDescView = helper.getView<TextView>(R.id.tv_go_desc)

        iconView.setImageResource(R.drawable.icon_search_line)
        titleView.text = highlightKeyword(line.lineNum)
        subTitleView.text = String.format("%s - %s", line.startStation, line.endStation)

        directView.visibility = View.GONE
        directDescView.text = ""
    }

    /**
     * Station rows always show the go-here block with a fixed prompt. The subtitle is a fixed
     * tap-for-details text, not row data.
     */
    fun bindStationItem(
        helper: BaseViewHolder,
        station: SearchedStation,
    ) {
        val iconView = helper.getView<ImageView>(R.id.iv_type)
        val titleView = helper.getView<TextView>(R.id.tv_title)
        val subTitleView = helper.getView<TextView>(R.id.tv_sub_title)
        val directView = helper.getView<LinearLayout>(R.id.ll_go_here)
        val directDescView = helper.getView<TextView>(R.id.tv_go_desc)

        iconView.setImageResource(R.drawable.icon_search_station)
        titleView.text = highlightKeyword(station.stationName)
        subTitleView.text = "点击查看站点详情"
        directView.visibility = View.VISIBLE

        val latitude = station.latitude
        val lontitude = station.longitude
        if (latitude != 0.0 && lontitude != 0.0) {

            val distance = DistanceUtils.calculateDistance(lontitude, latitude, LocationManager2.getLongitude(), LocationManager2.getLatitude())
            DistanceUtils.formatDistance(distance)
        }
        directDescView.text = "到这去"

    }

    fun bindPoiItem(helper: BaseViewHolder, poiItem: PoiItem) {
        val iconView = helper.getView<ImageView>(R.id.iv_type)
        val titleView = helper.getView<TextView>(R.id.tv_title)
        val subTitleView = helper.getView<TextView>(R.id.tv_sub_title)
        val directView = helper.getView<LinearLayout>(R.id.ll_go_here)
        val directDescView = helper.getView<TextView>(R.id.tv_go_desc)

        iconView.setImageResource(R.drawable.icon_search_poi)
        titleView.text = highlightKeyword(poiItem.title)

        // The place's snippet from the search result fills the subtitle.
        subTitleView.text = poiItem.snippet

        directView.visibility = View.VISIBLE
        directDescView.text = "到这去"
    }

    /**
     * Each type must carry the data class that buildItems pairs with it. A mismatched value throws
     * ClassCastException here, and title rows must hold a Boolean.
     */
    override fun convert(helper: BaseViewHolder, item: SearchResultItem) {
        when (helper.itemViewType) {
            1,
            2,
            3 -> {
                val tvMore = helper.getView<TextView>(R.id.tv_more)
                val isFold = item.data as Boolean
                tvMore.visibility = if (isFold) View.VISIBLE else View.GONE
            }

            4 -> {
                val poi = item.data as PoiItem
                bindPoiItem(helper, poi)
            }

            5 -> {
                val station = item.data as SearchedStation
                bindStationItem(helper, station)
            }

            6 -> {
                val line = item.data as SearchedLine
                bindLineItem(helper, line)
            }
        }
    }

    /**
     * Given row type 4, 5 or 6, this replaces the list with every row of that type from the full
     * build, headed by its title with data false so no more link shows. Any other type, an already
     * expanded list, or no data leaves the list unchanged. If the type has no rows, the list
     * becomes empty but expanded still becomes true.
     */
    fun collapseType(type: Int) {
        if (expanded) {
            return
        }
        val originalItems = buildItems(searchData, true)
        if (originalItems.isEmpty()) {
            return
        }
        when (type) {
            4,
            6,
            5 -> {
            }

            else -> {
                return
            }
        }

        val newItems = mutableListOf<SearchResultItem>()
        originalItems.filter { it.itemType == type }.forEach { newItems.add(it) }

        if (newItems.isNotEmpty()) {
            // Maps each row type to its title type: 5 to 2, 4 to 1, and 6, the only other type
            // allowed this far, to 3.
            val titleType = when (type) {
                5 -> 2
                4 -> 1
                else -> 3
            }
            val searchResultItem = SearchResultItem(titleType)
            searchResultItem.data = false
            newItems.add(0, searchResultItem)
        }

        setNewInstance(newItems)
        expanded = true
    }

    /**
     * Returns from the single-section state to the folded grouped list, rebuilt from searchData.
     */
    fun expandAll() {
        if (!expanded) {
            return
        }
        setNewInstance(buildItems(searchData, false))
        expanded = false
    }

    /**
     * Only the first match is coloured, found ignoring case. For example, "Route 12A" with keyword
     * "12a" gets the span over indices 6 to 9. A null or empty src gives empty text, and a null or
     * empty keyword returns the text unstyled.
     */
    fun highlightKeyword(src: String?): SpannableString {
        if (TextUtils.isEmpty(src)) {
            return SpannableString("")
        }
        val spanStr = SpannableString(src)
        val keyword = this.keyWord
        if (keyword.isNullOrEmpty()) {
            return spanStr
        }
        val keyIndex = src!!.indexOf(keyword, 0, true)
        if (keyIndex >= 0) {
            val endIndex = keyIndex + keyword.length
            spanStr.setSpan(
                ForegroundColorSpan(context.resources.getColor(R.color.theme)),
                keyIndex, endIndex,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
            )
        }
        return spanStr
    }

}
