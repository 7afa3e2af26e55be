/*
 * Lists the notices of one line, whose name comes in through the router extra "line_name".
 * initViews injects that extra, builds the adapter and calls autoRefresh, which fires the refresh
 * listener and asks the view model for that line's notices. The observer copies each result into a
 * local list and hands it to the adapter. Item taps open the entry at the same position in that
 * local list through SchemeRouter. When lineName is null the refresh listener requests nothing.
 */
package com.fenvolin.soltaria.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.fenvolin.basemodule.base.BaseBindingActivity
import com.fenvolin.basemodule.model.ConfigBlock
import com.fenvolin.basemodule.model.EmptyViewInfo
import com.fenvolin.soltaria.R
import com.fenvolin.soltaria.viewmodel.LineNoticeViewModel
import app.binding.RefreshListBinding
import app.soltaria.adapter.NoticeAdapter
import app.decoration.SpaceItemDecoration
import app.cache.util.AppUtils
import app.common.SchemeRouter
import app.ui.binding.EmptyViewBinding
import com.fenvolin.soltaria.BR
import androidx.databinding.DataBindingUtil

@Route(path = "/bus_live/LineNoticeActivity")
class LineNoticeActivity : BaseBindingActivity<RefreshListBinding, LineNoticeViewModel>() {

    @Autowired(name = "line_name")
    @JvmField
    var lineName: String? = null

    /**
     * Mirrors the adapter's rows so that click positions index the same ConfigBlock.
     */
    private val notices: MutableList<ConfigBlock> = ArrayList()
    private var adapter: NoticeAdapter? = null

    override fun getLayoutRes(): Int = R.layout.activity_line_notice

    override fun getDefaultTitle(): String = "线路公告"

    override fun getInitVariableId(): Int {
        return 0
    }

    override fun getTitleBarMode(): Int = 2

    override fun initData() {
        mViewModel?.notices?.observe(this) { data ->
            notices.clear()
            // A null result leaves this list empty, while null is still passed on to the adapter.
            if (data != null) {
                notices.addAll(data)
            }
            mBinding.refreshLayout.finishRefresh()
            adapter?.setList(data)
        }
    }

    override fun initViews(savedInstanceState: Bundle?) {
        // Injection has to run before the refresh listener is used, or lineName would still be
        // null when the first load starts.
        ARouter.getInstance().inject(this)
        setupAdapter()
        mBinding.refreshLayout.setOnRefreshListener { lineName?.let { mViewModel?.loadNoticesByLine(it) } }
        // Triggers the first load through the listener set just above.
        mBinding.refreshLayout.autoRefresh()
    }

    fun setupAdapter() {
        adapter = NoticeAdapter(R.layout.item_line_notice)
        // The empty view is installed once here and appears whenever the list has no rows.
        adapter!!.setEmptyView(createEmptyView(mBinding.root))
        mBinding.rvNoticeList.adapter = adapter
        mBinding.rvNoticeList.addItemDecoration(SpaceItemDecoration(AppUtils.dpToPx(12)))
        adapter!!.setOnItemClickListener { _, _, position ->
            SchemeRouter.openConfigBlock(notices[position])
        }
    }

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
                R.drawable.img_empty_station,
                "线路公告暂无数据"
            )
        )
        return binding.root
    }
}
