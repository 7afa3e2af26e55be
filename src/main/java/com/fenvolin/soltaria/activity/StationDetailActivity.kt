/*
 * Shows one station: its name, its distance from the device, and the lines stopping there, split
 * into two direction lists. initViews injects the route extras, builds both adapters with footers
 * and wires the clicks. initData asks the view model to locate and load the station, then observes
 * two LiveData streams. The lines stream is split by direction, ranked by a derived sort key and
 * pushed to the adapters, while the station stream fills the name and distance labels. Tapping a
 * line routes to line detail with the remembered station id.
 */
package com.fenvolin.soltaria.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.fenvolin.basemodule.base.BaseBindingActivity
import app.cache.util.click
import app.location.LocationManager2
import com.fenvolin.soltaria.BR
import com.fenvolin.soltaria.R
import app.soltaria.adapter.StationLineAdapter
import app.soltaria.adapter.StationLineAdapter2
import app.binding.MultiViewBaseBinding
import com.fenvolin.soltaria.model.StationLineInfo
import app.busline.map.DistanceUtils
import com.fenvolin.soltaria.viewmodel.StationDetailViewModel

@Route(path = "/bus_live/StationDetailActivity")
class StationDetailActivity : BaseBindingActivity<MultiViewBaseBinding, StationDetailViewModel>() {

    @JvmField
    @Autowired(name = "station_id")
    var stationId: String? = null

    @JvmField
    @Autowired(name = "station_name")
    var stationName: String? = null

    /**
     * Snapshot of stationId taken in initViews, sent as "station_id" whenever a line is opened.
     */
    private var currentStationId: String? = null

    private var mPositiveAdapter: StationLineAdapter2? = null
    private var mNegativeAdapter: StationLineAdapter? = null
    /**
     * Records which list the container click last made visible, so each tap flips to the other
     * list.
     */
    private var positiveShown = true

    override fun getInitVariableId(): Int = BR.viewModel

    override fun getLayoutRes(): Int = R.layout.activity_station_detail

    @SuppressLint("SetTextI18n")
    override fun initData() {
        // initData reads stationId, which only the injection in initViews fills. With no id,
        // nothing is loaded.
        stationId?.let { mViewModel?.locateThenLoad(it) }

        mViewModel?.stationLinesLiveData?.observe(this) { lines ->
            val positiveLines = arrayListOf<StationLineInfo>()
            val negativeLines = arrayListOf<StationLineInfo>()
            // A line with both directions lands in both lists. A null list leaves both empty,
            // which still clears the adapters below.
            lines?.forEach { line ->
                if (line.hasPositiveDir()) {

                    // Negative stop counts act as codes: -1 maps to 0.5, placing it between 0 and
                    // 1 stops, while -2 and -3 map to 200 and 300, after ordinary counts. For
                    // example, counts 3, -1 and -2 sort as -1, 3, -2. Any other count is used as
                    // is and must be non-null.
                    line.positiveSort = when (line.positiveStopsFromCurrentStation) {
                        -1 -> 0.5
                        -2 -> 200.0
                        -3 -> 300.0
                        else -> line.positiveStopsFromCurrentStation!!.toDouble()
                    }
                    positiveLines.add(line)
                }
                if (line.hasNegativeDir()) {
                    // Same mapping, stored in a separate key, so one line can rank differently in
                    // each direction list.
                    line.negativeSort = when (line.negativeStopsFromCurrentStation) {
                        -1 -> 0.5
                        -2 -> 200.0
                        -3 -> 300.0
                        else -> line.negativeStopsFromCurrentStation!!.toDouble()
                    }
                    negativeLines.add(line)
                }
            }
            if (positiveLines.size > 1) {
                positiveLines.sortWith(PositiveSortComparator())
            }
            if (negativeLines.size > 1) {
                negativeLines.sortWith(NegativeSortComparator())
            }
            // Each emission replaces the whole list contents rather than appending.
            mPositiveAdapter?.setList(positiveLines)
            mNegativeAdapter?.setList(negativeLines)
        }

        mViewModel?.stationLiveData?.observe(this) { info ->
            if (info == null) return@observe
            mBinding.tvStation.text = info.stationName
            // Longitude goes before latitude. The distance is computed even without a location
            // fix, but it is only shown when one exists.
            val calculateDistance =
                DistanceUtils.calculateDistance(
                    LocationManager2.getLongitude(),
                    LocationManager2.getLatitude(),
                    info.longitude,
                    info.latitude
                )
            // Without a fix, the label is emptied, which also clears any distance from an earlier
            // emission.
            if (LocationManager2.hasLocation()) {
                mBinding.tvDistance.text =
                    "距您" + DistanceUtils.formatDistance(calculateDistance)
            } else {
                mBinding.tvDistance.text = ""
            }
        }
    }

    override fun initViews(savedInstanceState: Bundle?) {
        // Must precede the reads below, since it fills stationId and stationName.
        ARouter.getInstance().inject(this)
        mBinding.tvStation.text = stationName
        currentStationId = stationId
        mPositiveAdapter =
            StationLineAdapter2(R.layout.item_station_detail_up)
        mBinding.rvPositive.let {
            // Inflated against the recycler for its layout params, but not attached; the adapter
            // owns the footer.
            createFooterView(it)?.let {
                mPositiveAdapter!!.setFooterView(it)
            }
        }
        mNegativeAdapter =
            StationLineAdapter(R.layout.item_station_detail_down)
        mBinding.rvNegative.let {
            createFooterView(it)?.let {
                mNegativeAdapter!!.setFooterView(it)
            }
        }

        mBinding.rvPositive.adapter = mPositiveAdapter?.apply {
            setOnItemClickListener { adapter, _, position ->
                val item = adapter.getItem(position) as StationLineInfo
                openLineDetail(item)
            }
        }
        mBinding.rvNegative.adapter = mNegativeAdapter?.apply {
            setOnItemClickListener { adapter, view, position ->
                val item = adapter.getItem(position) as StationLineInfo
                // Always passes the negative line id. The positive list relies on the default,
                // which uses the positive id and falls back to the negative one.
                openLineDetail(item, item.negativeLineId)
            }
        }
        mBinding.backImage.click {
            finish()
        }
        // Spins the refresh icon and reloads the same station id; nothing here stops the
        // animation.
        mBinding.actionImage.click {
            startRefreshAnimation()
            stationId?.let { mViewModel?.locateThenLoad(it) }
        }
        // Toggles between the positive and negative direction lists
        mBinding.container.click {
            if (positiveShown) {
                positiveShown = false
                mBinding.rvPositive.isGone = true
                mBinding.rvNegative.isVisible = true
            } else {
                positiveShown = true
                mBinding.rvPositive.isVisible = true
                mBinding.rvNegative.isGone = true
            }
        }
    }

    override fun getTitleBarType(): Int = 0

    fun createFooterView(parent: ViewGroup): View? {
        return LayoutInflater.from(this)
            .inflate(R.layout.station_detail_foot_view, parent, false)
    }

    fun openLineDetail(item: StationLineInfo, lineId: String? = item.positiveLineId ?: item.negativeLineId) {
        ARouter.getInstance()
            .build("/bus_live/LineDetailActivity")
            .withString("station_id", currentStationId)
            .withString("line_name", item.lineName)
            .withString("line_id", lineId)
            .navigation()
    }

    /**
     * A linear interpolator keeps the rotation speed constant.
     */
    fun startRefreshAnimation() {
        val operatingAnim =
            AnimationUtils.loadAnimation(this, R.anim.image_rotate)
        val lin = LinearInterpolator()
        operatingAnim.interpolator = lin
        mBinding.actionImage.startAnimation(operatingAnim)
    }

    /**
     * compareValues orders null before any value. Because sortWith is stable, lines with equal
     * keys keep their arrival order.
     */
    private class NegativeSortComparator : Comparator<StationLineInfo> {
        override fun compare(o1: StationLineInfo, o2: StationLineInfo): Int {
            return compareValues(o1.negativeSort, o2.negativeSort)
        }
    }

    private class PositiveSortComparator : Comparator<StationLineInfo> {
        override fun compare(o1: StationLineInfo, o2: StationLineInfo): Int {
            return compareValues(o1.positiveSort, o2.positiveSort)
        }
    }
}
