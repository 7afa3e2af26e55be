/*
 * Shows the user's collected lines in a pull-to-refresh list and lets each row switch a reminder
 * on or off. Each resume shows the loading dialog and asks the view model to load. A
 * pull-to-refresh asks for the same load without the dialog. Both loads report back through
 * mCollectedLineLiveData, whose observer closes the dialog and the refresh spinner, then either
 * installs an empty view or fills the adapter held in the view model's pageState. Reminder taps
 * open the loading dialog before calling the view model, and the shown code closes that dialog
 * only in this observer.
 */
package com.fenvolin.soltaria.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.facade.annotation.Route
import com.fenvolin.basemodule.base.BaseBindingActivity
import com.fenvolin.basemodule.model.EmptyViewInfo
import com.fenvolin.soltaria.R
import com.fenvolin.soltaria.model.CollectedLine
import com.fenvolin.soltaria.viewmodel.LineCollectionViewModel
import app.binding.LineCollectionBinding
import app.ui.binding.EmptyViewBinding
import com.fenvolin.soltaria.BR
import androidx.databinding.DataBindingUtil

@Route(path = "/bus_live/LineCollectActivity")
class LineCollectActivity : BaseBindingActivity<LineCollectionBinding, LineCollectionViewModel>(){

    override fun getInitVariableId(): Int {
        return BR.viewModel
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_line_collection
    }

    override fun getDefaultTitle(): String {
        return "线路收藏"
    }

    override fun getTitleBarMode(): Int {
        return 2
    }

    override fun initData() {
        mViewModel?.mCollectedLineLiveData?.observe(this, Observer {
            dismissLoadingDialog()
            mBinding.refreshLayout.finishRefresh()
            // A null list and an empty list are handled alike: the background is cleared and the
            // list is stretched to full height so the empty view fills the screen.
            if (it == null || it.isEmpty()) {
                mBinding.rvCollected.background = null
                mBinding.rvCollected.layoutParams?.height = ViewGroup.LayoutParams.MATCH_PARENT
                // A new empty view is inflated on every empty emission.
                mViewModel?.pageState?.adapter!!.setEmptyView(createEmptyView(mBinding.root))
            } else {
                // With rows present the list only wraps its content, undoing the full height set
                // for the empty case.
                mBinding.rvCollected.layoutParams?.height = ViewGroup.LayoutParams.WRAP_CONTENT
                mViewModel?.pageState?.adapter?.setList(it)
                mViewModel?.pageState?.adapter?.notifyDataSetChanged()
                // The child-click id and the listener are registered again on every non-empty
                // emission, and the listener reads the row by its current position.
                mViewModel?.pageState?.adapter?.addChildClickViewIds(R.id.iv_remind)
                mViewModel?.pageState?.adapter?.setOnItemChildClickListener { adapter, view, position ->
                    if (view.id == R.id.iv_remind) {
                        val collectLine = adapter.getItem(position) as CollectedLine
                        // Rows without a line id or a collection station id are ignored, and no
                        // dialog is shown for them.
                        if (TextUtils.isEmpty(collectLine.lineId) || TextUtils.isEmpty(collectLine.collectionStationId)) {
                            return@setOnItemChildClickListener
                        }
                        showLoadingDialog()
                        // Only remind == 1 counts as on; any other value, such as 0, leads to
                        // enableRemind.
                        if (collectLine.remind==1) {
                            mViewModel?.disableRemind(collectLine.lineId, collectLine.collectionStationId)
                        } else {
                            mViewModel?.enableRemind(collectLine.lineId, collectLine.collectionStationId)
                        }
                    }
                }
            }
        })
    }

    override fun initViews(savedInstanceState: Bundle?) {
        mBinding.refreshLayout.apply {
            // Only pull-to-refresh is offered, and it reloads the whole list.
            setEnableLoadMore(false)
            setEnableRefresh(true)
            setOnRefreshListener { mViewModel?.loadCollectedLines() }
        }
    }

    /**
     * The parent is passed only for layout params; false keeps the inflated view unattached until
     * the adapter places it.
     */
    fun createEmptyView(rootView: View): View {
        val binding: EmptyViewBinding =
            DataBindingUtil.inflate(
                LayoutInflater.from(this),
                R.layout.common_empty_view,
                rootView as ViewGroup,
                false
            )
        binding.setVariable(
            BR.emptyViewInfo,
            EmptyViewInfo(
                R.drawable.img_empty_collected,
                "当前暂无收藏"
            )
        )
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Loading here rather than once means returning from another screen fetches the list
        // again.
        showLoadingDialog()
        mViewModel?.loadCollectedLines()
    }
}
