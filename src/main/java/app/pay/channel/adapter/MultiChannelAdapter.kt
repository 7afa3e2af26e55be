/*
 * Shows a list of payment channels alongside a separate default-channel entry, choosing each row's
 * layout from the item's view type. Type 1 rows show a name, a circular icon and a selection mark,
 * and report taps with their item. Type 2 rows report taps with no argument. Both callbacks may be
 * null, in which case taps do nothing.
 */
package app.pay.channel.adapter

import androidx.databinding.ViewDataBinding
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.fenvolin.buscode.R
import com.fenvolin.buscode.model.ChannelInfoBodyEntity
import com.fenvolin.buscode.BR
import app.channel.databinding.BaseChannelBinding
import app.channel.databinding.ChannelItemBinding

/**
 * 设置默认支付渠道适配器
 */
class MultiChannelAdapter(
    private val onChannelClick: ((ChannelInfoBodyEntity) -> Unit)? = null,
    private val onDefaultChannelClick: (() -> Unit)? = null
) :
    BaseMultiItemQuickAdapter<ChannelInfoBodyEntity, BaseDataBindingHolder<ViewDataBinding>>() {

    init {
        // View type 1 maps to the channel-row layout and type 2 to the default-channel layout, and
        // the casts in convert depend on this pairing.
        addItemType(1, R.layout.item_set_default_pay_channel)
        addItemType(2, R.layout.item_default_channel)
    }

    override fun convert(
        holder: BaseDataBindingHolder<ViewDataBinding>,
        item: ChannelInfoBodyEntity
    ) {
        val binding: ViewDataBinding?
        when (holder.itemViewType) {
            1 -> {
                binding = holder.dataBinding as ChannelItemBinding
                binding.channelName.text = item.channelName
                Glide.with(context).load(item.payIconUrl).circleCrop().into(binding.channelIcon)
                // Only the exact string "1" shows the chosen icon, and any other value, including
                // null, shows the plain one.
                if (item.defaultState == "1") {
                    binding.selectedChannel.setImageResource(R.drawable.icon_pay_channel_choose)
                } else {
                    binding.selectedChannel.setImageResource(R.drawable.icon_pay_channel_default)
                }
                binding.root.setOnClickListener { onChannelClick?.invoke(item) }
            }
            2 -> {
                binding = holder.dataBinding as BaseChannelBinding
                binding.root.setOnClickListener { onDefaultChannelClick?.invoke() }
            }

            else -> {
                // Unknown view types get no binding, so the setVariable step below is skipped for
                // them.
                binding = null
            }
        }
        binding?.setVariable(BR.item, item)
    }
}
