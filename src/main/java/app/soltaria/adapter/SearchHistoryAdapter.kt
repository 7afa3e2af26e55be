/*
 * Fills a search-history row from the item's wrapped data, choosing the icon, the subtitle and
 * whether the "go here" action shows by its numeric type. Type 1 rows hide the action, type 2 rows
 * get a fixed subtitle pointing to station details, and type 3 rows show the stored description. A
 * null item or any other type leaves the row's views as they were last bound.
 */
package app.soltaria.adapter

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvolin.soltaria.R
import com.fenvolin.soltaria.model.SearchHistoryItemData
import app.busline.map.DistanceUtils
import app.location.LocationManager2

class SearchHistoryAdapter(layoutResId: Int) :
    BaseQuickAdapter<SearchHistoryItemData?, BaseViewHolder>(layoutResId) {

    override fun convert(holder: BaseViewHolder, item: SearchHistoryItemData?) {
        val search_type = holder.getView<ImageView>(R.id.iv_type)
        val tvTitle = holder.getView<TextView>(R.id.tv_title)
        val tvSubTitle = holder.getView<TextView>(R.id.tv_sub_title)
        val llGoHere = holder.getView<LinearLayout>(R.id.ll_go_here)
        val tvGoDesc = holder.getView<TextView>(R.id.tv_go_desc)

        // The item and its mData may both be null; the null-aware calls then make the type null,
        // which matches no branch.
        val itemData = item?.mData
        when (itemData?.type) {
            1 -> {
                search_type.setImageResource(R.drawable.icon_search_line)
                // Type 1 hides the action and clears its label, so a recycled row does not carry
                // over text from a type 2 or type 3 item.
                llGoHere.visibility = View.GONE
                tvTitle.text = itemData.title
                tvSubTitle.text = itemData.desc
                tvGoDesc.text = ""

            }

            2 -> {
                search_type.setImageResource(R.drawable.icon_search_station)
                llGoHere.visibility = View.VISIBLE

                tvTitle.text = itemData.title
                // Type 2 replaces the stored description with a fixed prompt to view the station's
                // details.
                tvSubTitle.text = "点击查看站点详情"
                if (itemData.latitude != 0.0 && itemData.longitude != 0.0) {
                    DistanceUtils.formatDistance(
                        DistanceUtils.calculateDistance(
                            itemData.longitude,
                            itemData.latitude,
                            LocationManager2.getLongitude(),
                            LocationManager2.getLatitude()
                        )
                    )
                }
                tvGoDesc.text = "到这去"
            }

            3 -> {
                search_type.setImageResource(R.drawable.icon_search_poi)
                llGoHere.visibility = View.VISIBLE

                tvTitle.text = itemData.title
                tvSubTitle.text = itemData.desc
                tvGoDesc.text = "到这去"
            }

        }
    }
}
