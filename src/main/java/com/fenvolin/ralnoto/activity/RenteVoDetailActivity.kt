/*
 * Wires the map view, the plan pager and the step list to RenteVoDetailViewModel. initViews
 * injects the extras and sets up the views. initData observes the plan and station LiveData,
 * starts the route search and binds the map. Selecting a page, by swipe or on first load, runs
 * showPlan. The MapView gets the activity's create, resume, pause and destroy calls.
 */
package com.fenvolin.ralnoto.activity

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager.widget.ViewPager
import app.ralnoto.binding.ActivityRenteVoBinding
import app.rentevo.adapter.PlanPagerAdapter
import app.rentevo.adapter.RenteVoStepAdapter
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.fenvolin.basemodule.base.BaseBindingActivity
import com.fenvolin.ralnoto.BR
import com.fenvolin.ralnoto.R
import com.fenvolin.ralnoto.viewmodel.RenteVoDetailViewModel

/**
 * Detail of the planned routes: the chosen route on the map, the plans as swipeable cards and the
 * steps of the current plan with the nearest bus of each bus step. The route result comes from
 * BusRoutePlanner, the extras only say which plan and names to show.
 */
@Route(path = "/bus_line_plan/RenteVoDetailActivity")
class RenteVoDetailActivity : BaseBindingActivity<ActivityRenteVoBinding, RenteVoDetailViewModel>() {

    @Autowired(name = "current_plan_strategy")
    @JvmField
    var planStrategy = 0

    @Autowired(name = "current_plan_index")
    @JvmField
    var planIndex = 0

    @Autowired(name = "depart_name")
    @JvmField
    var departName: String? = null

    @Autowired(name = "arrive_name")
    @JvmField
    var arriveName: String? = null

    private lateinit var stepAdapter: RenteVoStepAdapter

    override fun getLayoutRes(): Int = R.layout.activity_line_plan_detail

    override fun getInitVariableId(): Int = BR.viewModel

    /**
     * Type 0 means no title bar in ITitleBar's scheme; ivBack in the layout closes the page
     * instead.
     */
    override fun getTitleBarType(): Int = 0

    override fun initViews(savedInstanceState: Bundle?) {
        // Must run before departName and arriveName go to the adapter below, or they would still
        // be null.
        ARouter.getInstance().inject(this)
        // MapView needs onCreate with the saved state before it is used; the other lifecycle calls
        // follow in the overrides below.
        mBinding.mapView.onCreate(savedInstanceState)
        mBinding.ivBack.setOnClickListener { finish() }
        stepAdapter = RenteVoStepAdapter(this)
        stepAdapter.setStartName(departName)
        stepAdapter.setEndName(arriveName)
        mBinding.rvPlanStepList.layoutManager = LinearLayoutManager(this)
        mBinding.rvPlanStepList.adapter = stepAdapter
        mBinding.vpPlanList.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                showPlan(position)
            }
        })
    }

    override fun initData() {
        mViewModel?.getPlanInfos()?.observe(this) {
            // A null or empty plan list leaves the pager untouched.
            if (it.isNullOrEmpty()) {
                return@observe
            }
            mBinding.vpPlanList.adapter = PlanPagerAdapter(this, it)
            // Selects the plan named in the extras. The explicit showPlan also covers index 0,
            // where setting the same page may fire no page change.
            mBinding.vpPlanList.currentItem = planIndex
            showPlan(mBinding.vpPlanList.currentItem)
        }
        mViewModel?.getStationDetails()?.observe(this) {
            stepAdapter.setExtras(it)
            stepAdapter.notifyDataSetChanged()
        }
        mViewModel?.setSelectedPathIndex(planIndex)
        mViewModel?.searchRoutes(planStrategy)
        // The map draws the route once loaded, which needs the route result.
        if (mViewModel?.getBusRouteResult() != null) {
            mViewModel?.bindMap(mBinding.mapView.map)
        }
    }

    private fun showPlan(position: Int) {
        // Positions outside the current plan list are ignored.
        val plan = mViewModel?.getPlanInfos()?.value?.getOrNull(position) ?: return
        // For each plan: record the index, redraw its path, show its steps, then fetch station
        // details, which reach the adapter through the observer in initData.
        mViewModel?.setSelectedPathIndex(position)
        mViewModel?.drawRoute(plan.originalData)
        stepAdapter.setSteps(plan.steps)
        stepAdapter.notifyDataSetChanged()
        mViewModel?.loadStationDetails(plan)
    }

    override fun onResume() {
        super.onResume()
        mBinding.mapView.onResume()
    }

    override fun onPause() {
        super.onPause()
        mBinding.mapView.onPause()
    }

    override fun onDestroy() {
        // The MapView is destroyed before the activity's own teardown.
        mBinding.mapView.onDestroy()
        super.onDestroy()
    }
}
