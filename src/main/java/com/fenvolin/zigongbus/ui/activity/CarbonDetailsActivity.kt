/*
 * Lists the user's carbon point records for one month, page by page, in a pull-to-refresh
 * RecyclerView. The month exists only as "yyyy-MM" text in tvTimeSelect: it starts at the current
 * month, the picker rewrites it, and loadRecords reads it for every request. A refresh or a month
 * change goes back to page 1, load-more moves to the next page, and the detailsLiveData observer
 * replaces or appends to the list depending on mPageNum. The autoRefresh call at the end of
 * initViews triggers the first load.
 */
package com.fenvolin.zigongbus.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.fenvolin.basemodule.base.BaseBindingActivity
import com.fenvolin.basemodule.model.EmptyViewInfo
import com.fenvolin.basemodule.model.Record
import com.fenvolin.zigongbus.R
import com.fenvolin.zigongbus.viewmodel.HomeViewModel
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import app.ui.adapter.CardonDetailsAdapter
import ui.binding.ActivityCarbonDetailsBinding
import app.ui.binding.EmptyViewBinding
import app.dialog2.PickerDialogs
import java.util.Date

/**
 * 碳积分明细
 */
class CarbonDetailsActivity : BaseBindingActivity<ActivityCarbonDetailsBinding, HomeViewModel>() {
    override fun getLayoutRes(): Int = R.layout.activity_carbon_details

    /**
     * Number of records requested per page.
     */
    var pageSize = 10
    /**
     * 1-based page of the latest request; the observer reads it to decide between replacing and
     * appending.
     */
    var mPageNum = 1
    var mAdapter: CardonDetailsAdapter? = null
    /**
     * Records collected across pages; it is reassigned on page 1 and appended to for later pages.
     */
    private var records: MutableList<Record> = mutableListOf()

    override fun initViews(savedInstanceState: Bundle?) {
        mBinding.tvTimeSelect.text = PickerDialogs.formatDate(Date(), "yyyy-MM")

        mAdapter = CardonDetailsAdapter()
        mAdapter?.setEmptyView(createEmptyView(mBinding.root))
        mBinding.rvCarbon.adapter = mAdapter

        mBinding.refreshLayout.setRefreshFooter(ClassicsFooter(this))
        mBinding.refreshLayout.setEnableRefresh(true)
        mBinding.refreshLayout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(it: RefreshLayout) {
                loadRecords(true)
            }
        })
        mBinding.refreshLayout.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(it: RefreshLayout) {
                loadRecords(false)
            }
        })
        mBinding.tvTimeSelect.setOnClickListener {
            // The current label text is passed in as the picker's starting value.
            PickerDialogs.showTimePicker(
                this,
                mBinding.tvTimeSelect.text.toString(),
                object : OnTimeSelectListener {
                    override fun onTimeSelect(date: Date, v: View?) {
                        mBinding.tvTimeSelect.text = PickerDialogs.formatDate(date, "yyyy-MM")
                        // A new month restarts from page 1 so the previous month's records are
                        // replaced.
                        loadRecords(true)
                    }
                })
        }
        // Fires onRefresh, which loads page 1 for the month currently shown.
        mBinding.refreshLayout.autoRefresh()
    }

    private fun createEmptyView(rootView: View): View {
        val inflater = LayoutInflater.from(this)
        val binding: EmptyViewBinding =
            DataBindingUtil.inflate(inflater, R.layout.common_empty_view, rootView as ViewGroup, false)
        val emptyViewInfo = EmptyViewInfo(R.drawable.img_empty_station, "积分明细暂无数据")
        binding.setVariable(4, emptyViewInfo)
        return binding.getRoot()
    }

    /**
     * Example: after a refresh requests page 1, two load-mores request pages 2 and 3, each with
     * pageSize 10.
     */
    private fun loadRecords(isRefresh: Boolean) {
        if (isRefresh) {
            mPageNum = 1
        } else {
            mPageNum++
        }
        mViewModel?.loadDetails(mBinding.tvTimeSelect.text.toString(), mPageNum, pageSize)

    }

    override fun initData() {
        super.initData()
        mViewModel?.detailsLiveData?.observe(this, Observer {
            // Both are finished because the same response can answer either a refresh or a
            // load-more.
            mBinding.refreshLayout.finishRefresh()
            mBinding.refreshLayout.finishLoadMore()
            // Page 1 replaces the accumulated list and later pages are appended to it.
            if (mPageNum == 1) {
                records = it.records.toMutableList()
            } else {
                records.addAll(it.records)
            }
            mAdapter?.setList(records)
        })


    }

    override fun getInitVariableId(): Int {
        return 12
    }

    override fun getTitleBarMode(): Int {
        return 2
    }

    override fun getDefaultTitle(): String {
        return "积分明细"
    }


    companion object {
        @JvmStatic
        fun start(context: Context) {
            // Starts the screen with no extras, so the month defaults to the current one.
            val intent = Intent(context, CarbonDetailsActivity::class.java)
            context.startActivity(intent)
        }
    }

}
