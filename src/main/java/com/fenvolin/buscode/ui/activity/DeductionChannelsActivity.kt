/*
 * Lists payment channels loaded by DeductionChannelsViewModel in a RecyclerView and opens a
 * one-option picker when a row is tapped. The list observer writes into the adapter created in
 * initViews and does nothing while that adapter is null. onResume reloads the channel list each
 * time the screen returns to the foreground. The view model's loadingState drives the loading
 * dialog, and errorLiveData drives short toasts.
 */
package com.fenvolin.buscode.ui.activity

import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.fenvolin.basemodule.base.BaseBindingActivity
import com.fenvolin.buscode.R
import com.fenvolin.buscode.model.ChannelInfoBody
import com.fenvolin.buscode.model.ChannelInfoBodyEntity
import com.fenvolin.buscode.model.SelfCodeErrorModel
import com.fenvolin.buscode.viewmodel.DeductionChannelsViewModel
import app.feature.buscode.databinding.DeductionChannelsBindingImpl as ActivityDeductionChannelsBinding
import app.common.ToastUtils2
import app.dialog2.PickerDialogs
import app.dialog2.SimpleSelectDialog
import app.pay.channel.adapter.ChannelAdapter
import com.fenvolin.buscode.BR

@Route(path = "/bus_code/DeductionChannelsActivity")
class DeductionChannelsActivity : BaseBindingActivity<ActivityDeductionChannelsBinding, DeductionChannelsViewModel>() {

    /**
     * Stays null until initViews runs; its row click callback passes the tapped ChannelInfoBody to
     * showChannelDialog.
     */
    var adapter: ChannelAdapter? = null

    override fun getInitVariableId(): Int {
        return BR.viewModel
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_deduction_channels
    }

    override fun getDefaultTitle(): String {
        return getString(R.string.deduction_channels)
    }

    override fun getTitleBarType(): Int {
        return 2
    }

    override fun getTitleBarMode(): Int {
        return 2
    }

    override fun initViews(savedInstanceState: Bundle?) {
        adapter = ChannelAdapter(R.layout.item_channel) {
            showChannelDialog(it)
        }
        mBinding?.recyclerView?.layoutManager = LinearLayoutManager(this)
        mBinding?.recyclerView?.adapter = adapter
    }

    override fun initData() {
        mViewModel?.channelList?.observe(this, object : androidx.lifecycle.Observer<List<ChannelInfoBodyEntity>?> {
            override fun onChanged(data: List<ChannelInfoBodyEntity>?) {
                // Only entries with itemType 1 reach the list, and every other type is filtered
                // out. Null data passes null to setList.
                adapter?.setList(data?.filter { it.itemType == 1 })
            }
        })

        mViewModel?.errorLiveData?.observe(this, ErrorMessageObserver)

        // A value of true means loading has finished and hides the dialog, while false shows it.
        mViewModel?.loadingState?.observe(this, object : androidx.lifecycle.Observer<Boolean> {
            override fun onChanged(isComplete: Boolean) {
                if (isComplete) {
                    dismissLoadingDialog()
                } else {
                    showLoadingDialog()
                }
            }
        })
    }

    /**
     * Reloading on every resume, not just on creation, keeps the list in step with the server
     * after the user leaves and returns.
     */
    override fun onResume() {
        super.onResume()
        mViewModel?.loadChannelList()
    }

    /**
     * The picker gets a single option whose text and colour depend on whether openState contains
     * "1": app_red in that case and theme otherwise. Any selection calls onChannelClick with the
     * same channel, whatever the selected index.
     */
    fun showChannelDialog(data: ChannelInfoBody) {
        val option = arrayListOf<String>()
        if (data.openState.contains("1")) {
            option.add("关闭免密支付")
        } else {
            option.add("开通免密支付")
        }
        val dialog = PickerDialogs.buildLinkagePicker(option, option, null,
            if (data.openState.contains("1")) R.color.app_red else R.color.theme,
            object: SimpleSelectDialog.OnSelectItemListener {
                override fun onSelect(selectedIndex: Int) {
                    mViewModel?.onChannelClick(data)
                }
            })
        dialog.showWithDefaultTag(supportFragmentManager)
    }

    /**
     * A single stateless object shared by every instance of the activity; it toasts the resultMsg
     * of each posted error.
     */
    object ErrorMessageObserver : Observer<SelfCodeErrorModel> {
        override fun onChanged(it: SelfCodeErrorModel) {
            ToastUtils2.showShort(it.resultMsg)
        }
    }
}
