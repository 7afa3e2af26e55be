/*
 * Renders a points ranking list from Month items in the item_cardon layout. Each row shows rank,
 * mobile and points with a unit suffix. The top three ranks replace the rank number with a medal
 * drawable loaded through Coil's shared image loader.
 */
package app.ui.adapter

import android.view.View
import ui.binding.RankItemBaseBinding
import coil.imageLoader
import coil.load
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.fenvolin.basemodule.model.Month
import com.fenvolin.zigongbus.R

class CardonRankAdapter :
    BaseQuickAdapter<Month, BaseDataBindingHolder<RankItemBaseBinding>>(
        R.layout.item_cardon) {

    private val rankList = ArrayList<Month>()

    override fun convert(holder: BaseDataBindingHolder<RankItemBaseBinding>, item: Month) {
        holder.dataBinding?.tvRank?.text = "${item.rank}"
        holder.dataBinding?.tvMobile?.text = "${item.mobile}"
        holder.dataBinding?.tvIntegral?.text = "${item.integral}积分"
        // Every branch sets both views' visibility because holders are recycled. A row that showed
        // the rank 1 medal and is rebound to rank 5 must hide the image and show the text again.
        when (item.rank) {
            // Ranks 1, 2 and 3 map to drawables 01, 02 and 03; any other rank, including 0 or a
            // negative value, takes the text branch.
            1 -> {
                holder.dataBinding?.ivRank?.visibility = View.VISIBLE
                holder.dataBinding?.tvRank?.visibility = View.GONE
                holder.dataBinding?.ivRank?.let {
                    it.load(R.drawable.cardon_rank_01, it.context.imageLoader)
                }
            }
            2 -> {
                holder.dataBinding?.ivRank?.visibility = View.VISIBLE
                holder.dataBinding?.tvRank?.visibility = View.GONE
                holder.dataBinding?.ivRank?.let {
                    it.load(R.drawable.cardon_rank_02, it.context.imageLoader)
                }
            }
            3 -> {
                holder.dataBinding?.ivRank?.visibility = View.VISIBLE
                holder.dataBinding?.tvRank?.visibility = View.GONE
                holder.dataBinding?.ivRank?.let {
                    it.load(R.drawable.cardon_rank_03, it.context.imageLoader)
                }
            }
            else -> {
                holder.dataBinding?.ivRank?.visibility = View.GONE
                holder.dataBinding?.tvRank?.visibility = View.VISIBLE
            }
        }
    }
}
