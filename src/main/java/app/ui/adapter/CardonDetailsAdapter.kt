/*
 * Shows one points-record row per Record in the fixed item_cardon_details layout, copying type,
 * sub-type, points and creation time as given.
 */
package app.ui.adapter

import ui.binding.ConfigItemBaseBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.fenvolin.basemodule.model.Record
import com.fenvolin.zigongbus.R

class CardonDetailsAdapter :
    BaseQuickAdapter<Record, BaseDataBindingHolder<ConfigItemBaseBinding>>(
        R.layout.item_cardon_details) {

    override fun convert(holder: BaseDataBindingHolder<ConfigItemBaseBinding>, item: Record) {
        holder.dataBinding?.tvType?.text = item.type
        holder.dataBinding?.tvSecondType?.text = item.secondType
        // Points get a leading plus sign, so 20 shows as +20.
        holder.dataBinding?.tvIntegral?.text = "+${item.integral}"
        holder.dataBinding?.tvCreateTime?.text = item.createTime
    }
}
