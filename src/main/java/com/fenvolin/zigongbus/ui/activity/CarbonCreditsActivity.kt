/*
 * Shows the user's carbon points and three ranking pages (week, month, year) in a ViewPager tied
 * to a TabLayout. initViews builds the tabs and the fragments in the same order. initData then
 * asks HomeViewModel for the rankings, and on each carbonLiveData update it writes the point total
 * and hands each fragment its list. The details row opens CarbonDetailsActivity, and the rule icon
 * opens the scoring rules through SchemeRouter.
 */
package com.fenvolin.zigongbus.ui.activity

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.facade.annotation.Route
import com.fenvolin.basemodule.base.BaseBindingActivity
import com.fenvolin.zigongbus.R
import com.fenvolin.zigongbus.viewmodel.HomeViewModel
import com.transit.app.adapter.CarbonPagerAdapter
import ui.binding.ActivityCarbonCreditsBinding
import app.ui.CarbonFragment
import app.common.SchemeRouter

@Route(path = "/app/CarbonCredits")
class CarbonCreditsActivity : BaseBindingActivity<ActivityCarbonCreditsBinding, HomeViewModel>() {
    override fun getLayoutRes(): Int = R.layout.activity_carbon_credits

    /**
     * Index order matches the tabs and the observer: 0 is week, 1 is month, 2 is year.
     */
    private val fragments: ArrayList<CarbonFragment> = ArrayList()

    private var pagerAdapter: CarbonPagerAdapter<CarbonFragment>? = null


    override fun initViews(savedInstanceState: Bundle?) {
        val strings = arrayListOf("周排名", "月排名", "年排名")
        mBinding.tabLayout.addTab(mBinding.tabLayout.newTab().apply {
            text = strings[0]
        })
        mBinding.tabLayout.addTab(mBinding.tabLayout.newTab().apply {
            text = strings[1]
        })
        mBinding.tabLayout.addTab(mBinding.tabLayout.newTab().apply {
            text = strings[2]
        })

        fragments.add(CarbonFragment.newInstance(1))
        fragments.add(CarbonFragment.newInstance(2))
        fragments.add(CarbonFragment.newInstance(3))


        pagerAdapter = CarbonPagerAdapter(supportFragmentManager, strings, fragments)

        // Set to the page count, 3, so every ranking page is kept alive.
        mBinding.vpContent.offscreenPageLimit = strings.size
        mBinding.vpContent.adapter = pagerAdapter
        mBinding.tabLayout.setupWithViewPager(mBinding.vpContent)
        mBinding.tabLayout.isTabIndicatorFullWidth = false
        mBinding.llDetails.setOnClickListener {
            CarbonDetailsActivity.start(this)
        }
        mBinding.ivScoreRule.setOnClickListener(ScoreRuleClickListener)
    }

    override fun initData() {
        super.initData()
        loadCarbonData()
        // Results arrive only through this observer; the loadRank call above just starts the
        // request.
        mViewModel?.carbonLiveData?.observe(this, Observer { carbonBean ->
            mBinding.tvIntegralValue.text = carbonBean.myIntegral?.toString()
            // Fragments are addressed by position, so any reordering in initViews must be matched
            // here.
            fragments[0].showMonths(carbonBean.weekList)
            fragments[1].showMonths(carbonBean.monthList)
            fragments[2].showMonths(carbonBean.yearList)
        })

    }

    private fun loadCarbonData() {
        mViewModel?.loadRank()
    }

    override fun getInitVariableId(): Int {
        return 12
    }

    override fun getTitleBarMode(): Int {
        return 2
    }

    override fun getDefaultTitle(): String {
        return "碳积分"
    }

    /**
     * Has no state, so a single shared object serves as the click listener.
     */
    object ScoreRuleClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            SchemeRouter.handleUrl("http://h5.example:8888/busAPP/8778A40D63D68662/scoreRule.html")
        }

    }

}
