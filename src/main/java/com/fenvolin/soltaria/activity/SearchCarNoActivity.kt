/*
 * Lets the user search vehicles by number and lists the matches. Each edit that leaves the search
 * field non-empty calls the view model's searchCarsByKeyword. The carResults observer fills the
 * pageState adapter and gives the list a rounded white background, or shows a fresh empty view
 * when results are null or empty.
 */
package com.fenvolin.soltaria.activity

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.facade.annotation.Route
import com.fenvolin.basemodule.base.BaseBindingActivity
import com.fenvolin.basemodule.model.EmptyViewInfo
import com.fenvolin.soltaria.R
import com.fenvolin.soltaria.viewmodel.SearchCarNoViewModel
import app.ui.binding.EmptyViewBinding
import com.fenvolin.soltaria.BR
import app.binding.SearchInputBaseBinding

@Route(path = "/bus_live/SearchCarNoActivity")
class SearchCarNoActivity :
    BaseBindingActivity<SearchInputBaseBinding, SearchCarNoViewModel>() {
    override fun getInitVariableId(): Int
        = BR.viewModel
    override fun getLayoutRes(): Int
        = R.layout.activity_search_car_no
    override fun getDefaultTitle(): String = "车辆编号查询"
    override fun getTitleBarMode(): Int
        = 2

    override fun initData() {
        mBinding.rvList.background = null
        // Starts with the empty placeholder shown. The !! throws if pageState or its adapter is
        // missing when this runs.
        mViewModel?.pageState?.adapter!!.setEmptyView(createEmptyView(mBinding.root))
        mViewModel?.carResults?.observe(this, Observer {
            // A null or empty result removes the list background and installs a new placeholder
            // view.
            if (it == null || it.isEmpty()) {
                mBinding.rvList.background = null
                mViewModel?.pageState?.adapter!!.setEmptyView(createEmptyView(mBinding.root))
            } else {
                // The list is replaced, the background is set, and then every item is redrawn.
                mViewModel?.pageState?.adapter?.setList(it)
                mBinding.rvList.background =
                    getDrawable(R.drawable.common_radius12_white_bg)
                mViewModel?.pageState?.adapter?.notifyDataSetChanged()
            }
        })
    }

    override fun initViews(savedInstanceState: Bundle?) {
        mBinding.searchEdit.addTextChangedListener(object:TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Clearing the field sends no search, so the last results stay on screen.
            override fun afterTextChanged(s: Editable?) {
                val carNo = s.toString()
                if (!TextUtils.isEmpty(carNo)) {
                    mViewModel?.searchCarsByKeyword(carNo)
                }
            }
        })
    }

    /**
     * Builds the placeholder through data binding with the icon and hint text. rootView only
     * supplies layout params, because attachToRoot is false, and it must be a ViewGroup or the
     * cast throws.
     */
    fun createEmptyView(rootView: View) :View {
        val inflate = LayoutInflater.from(this)
        val baseBinding = DataBindingUtil.inflate<EmptyViewBinding>(
            inflate,
            R.layout.common_empty_view,
            rootView as ViewGroup,
            false
        )
        baseBinding.setVariable(
            BR.emptyViewInfo,
            EmptyViewInfo(
                R.drawable.icon_search_car_empty, "请输入车辆编号"
            )
        )
        return baseBinding.root
    }
}
