package app.ui

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import app.ui.adapter.CardonRankAdapter
import com.fenvolin.basemodule.base.BaseBindingFragment
import com.fenvolin.basemodule.base.BaseViewModel
import com.fenvolin.basemodule.model.Month
import com.fenvolin.zigongbus.R
import ui.binding.CarbonListBinding

/**
 * 碳积分排名的一页：type 1 周排名，2 月排名，3 年排名
 */
class CarbonFragment : BaseBindingFragment<CarbonListBinding, BaseViewModel>() {
    private val rankAdapter = CardonRankAdapter()

    override fun getLayoutRes(): Int = R.layout.fragment_carbon_item

    override fun getInitVariableId(): Int = 0

    override fun initViews(rootView: View, savedInstanceState: Bundle?) {
        mBinding.recyclerView.adapter = rankAdapter
    }

    fun showMonths(months: List<Month>?) {
        rankAdapter.setList(months)
    }

    companion object {
        fun newInstance(type: Int) = CarbonFragment().apply { arguments = bundleOf("type" to type) }
    }
}
