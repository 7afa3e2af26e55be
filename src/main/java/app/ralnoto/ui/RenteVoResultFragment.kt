/*
 * Shows bus line plan results as a list with a row of strategy tabs above it, both driven by
 * RenteVoViewModel. initData replaces the adapter's list whenever busLinesData changes. initViews
 * creates the adapter, builds the tabs and sends row taps to openPlanDetail. Tabs are inflated
 * from strategyList. A tap restyles only the old and new tabs in place, calls changeSearchMode
 * with the chosen strategy value and then records strategyIndex, which also decides the
 * highlighted tab when tabs are built.
 */
package app.ralnoto.ui

import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.common.ToastUtils2
import app.cache.util.dpToPx
import app.rentevo.adapter.RenteVoResultAdapter
import app.ralnoto.binding.BaseRenteVoListBinding
import com.fenvolin.basemodule.base.BaseBindingFragment
import com.fenvolin.ralnoto.R
import com.fenvolin.ralnoto.viewmodel.RenteVoViewModel

class RenteVoResultFragment : BaseBindingFragment<BaseRenteVoListBinding, RenteVoViewModel>() {

    /**
     * Assigned in initViews, and used by both the busLinesData observer and the row click
     * listener.
     */
    private lateinit var mAdapter: RenteVoResultAdapter

    override fun getLayoutRes(): Int {
        return R.layout.fragment_line_plan_result
    }

    override fun getInitVariableId(): Int {
        return 0
    }

    override fun initData() {
        mViewModel?.busLinesData?.observe(this) {
            // Null and empty results both empty the list and show a short toast. In both branches,
            // notifyDataSetChanged redraws the whole list.
            if (it.isNullOrEmpty()) {
                mAdapter.setList(null)
                mAdapter.notifyDataSetChanged()
                ToastUtils2.showShort("\u6682\u65f6\u65e0\u6cd5\u89c4\u5212\u51fa\u5177\u4f53\u7684\u7ebf\u8def\u65b9\u6848")
            } else {
                mAdapter.setList(it)
                mAdapter.notifyDataSetChanged()
            }
        }
    }

    override fun initViews(rootView: View, savedInstanceState: Bundle?) {
        mAdapter = RenteVoResultAdapter()
        mBinding.rvPlanList.adapter = mAdapter
        // In this fragment, tabs are built only here, so later changes to strategyList do not
        // rebuild them.
        renderStrategyTabs()
        // The third lambda argument is the row position, passed unchanged to openPlanDetail.
        mAdapter.setOnItemClickListener { _, _, index ->
            mViewModel?.openPlanDetail(index)
        }
    }

    private fun renderStrategyTabs() {
        val items = mViewModel?.strategyList
        // Clearing first keeps each tab's child index equal to its list index, which the click
        // handler relies on when it calls getChildAt with strategyIndex.
        mBinding.llIndicator.removeAllViews()
        if (!items.isNullOrEmpty()) {
            for ((index, item) in items.withIndex()) {
                val view = View.inflate(context, R.layout.line_search_indicator_item, null)

                val nameTxt = view.findViewById<TextView>(R.id.tv_name)
                val tagImg = view.findViewById<View>(R.id.v_current_tag)
                // If the view model is null or strategyIndex matches no position, no tab starts
                // highlighted.
                val isCurrent = index == mViewModel?.strategyIndex

                nameTxt.setText(item.strategyName)
                // The current tab is 16sp, black and fake bold with its tag shown, while others
                // are 14sp, gray and regular with the tag hidden. The click handler below applies
                // the same pairs of styles.
                nameTxt.setTextSize(
                    TypedValue.COMPLEX_UNIT_SP,
                    if (isCurrent) {
                        16f
                    } else {
                        14f
                    }
                )
                nameTxt.setTextColor(
                    resources.getColor(
                        if (isCurrent) {
                            R.color.c_text_normal_black
                        } else {
                            R.color.text_normal_gray
                        }
                    )
                )
                nameTxt.getPaint().isFakeBoldText = isCurrent
                tagImg.setVisibility(if (isCurrent) View.VISIBLE else View.GONE)

                // The position is stored as the tag, and the click handler reads it back from the
                // tapped view.
                view.tag = index
                view.setOnClickListener {
                    val proIndex = it.tag as Int

                    // Tapping the tab that is already selected does nothing, so no new search
                    // starts.
                    if (mViewModel?.strategyIndex == proIndex) {
                        return@setOnClickListener
                    }

                    val container = mBinding.llIndicator
                    // Both the old and new index must be within the container's children, or the
                    // tap is ignored and strategyIndex stays as it was. For example, with 3 tabs
                    // and strategyIndex 1, tapping tab 2 passes both checks.
                    if (mViewModel?.strategyIndex!! < container.childCount) {
                        if (proIndex < container.childCount) {
                            // move the highlight from the current tab to the tapped one
                            val currentTV = container.getChildAt(mViewModel?.strategyIndex!!)
                            val proTV = container.getChildAt(proIndex)
                            val nameTxtId = R.id.tv_name
                            val tagTxtId = R.id.v_current_tag

                            (currentTV.findViewById<View>(nameTxtId) as TextView).setTextColor(
                                resources
                                    .getColor(R.color.text_normal_gray)
                            )
                            (currentTV.findViewById<View>(nameTxtId) as TextView).setTextSize(
                                TypedValue.COMPLEX_UNIT_SP,
                                14f
                            )
                            (currentTV.findViewById<View>(nameTxtId) as TextView).getPaint().isFakeBoldText =
                                false
                            currentTV.findViewById<View>(tagTxtId).visibility = View.GONE
                            (proTV.findViewById<View>(nameTxtId) as TextView).setTextColor(
                                resources
                                    .getColor(R.color.c_text_normal_black)
                            )
                            (proTV.findViewById<View>(nameTxtId) as TextView).setTextSize(
                                TypedValue.COMPLEX_UNIT_SP,
                                16f
                            )
                            (proTV.findViewById<View>(nameTxtId) as TextView).getPaint().isFakeBoldText =
                                true
                            proTV.findViewById<View>(tagTxtId).visibility = View.VISIBLE

                            // items is the list the tabs were built from, so proIndex selects the
                            // tapped strategy directly.
                            val strategy = items.get(proIndex)
                            mViewModel?.changeSearchMode(strategy.strategyValue)
                        } else {
                            return@setOnClickListener
                        }
                    } else {
                        return@setOnClickListener
                    }
                    // Updated only after a successful switch, because the checks and restyling
                    // above need the old index to find the tab to unhighlight.
                    mViewModel?.strategyIndex = proIndex
                }

                // Each tab wraps its content, is centred, and gets 8dp of margin on each side,
                // converted to pixels by dpToPx.
                val params = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                params.gravity = Gravity.CENTER
                params.leftMargin = 8.dpToPx()
                params.rightMargin = 8.dpToPx()
                mBinding.llIndicator.addView(view, params)
            }
        }
    }
}
