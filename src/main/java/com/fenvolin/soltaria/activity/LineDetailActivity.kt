/*
 * Shows one bus line: the selected station, the nearest buses coming toward it, a horizontal strip
 * of stations, a banner, and buttons to collect the line, set a reminder, switch direction,
 * refresh and report an error. initViews injects the route arguments and binds the views. initData
 * sends the requests and sets up the view model observers, which feed refreshData,
 * updateCollectState, updateRemindState, updateBanner and updateBusDistances. mLineDetailResponse
 * and mCurrentIndex are the shared state: the latest response, and the selected station's index
 * into its station list. A self-reposting handler runnable repeats the line request while the
 * screen is resumed.
 */
package com.fenvolin.soltaria.activity

import android.graphics.Color
import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.view.Gravity
import android.view.View
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.amap.api.services.core.PoiItem
import com.fenvolin.basemodule.base.BaseBindingActivity
import com.fenvolin.basemodule.model.ConfigBlock
import com.fenvolin.soltaria.R
import com.fenvolin.soltaria.model.SoltaRia
import com.fenvolin.soltaria.model.BusStop
import com.fenvolin.soltaria.model.ForecastBus
import com.fenvolin.soltaria.model.LineDetailResponse
import com.fenvolin.soltaria.viewmodel.LineDetailViewModel
import com.fenvolin.soltaria.widget.CenterLayoutManager
import com.youth.banner.indicator.RectangleIndicator
import com.youth.banner.listener.OnBannerListener
import com.youth.banner.util.BannerUtils
import com.fenvolin.soltaria.BR
import app.soltaria.adapter.BannerImageAdapter
import app.soltaria.adapter.StationListAdapter
import app.binding.HomeBinding
import app.busline.map.DistanceUtils
import app.cache.util.AppUtils
import app.cache.util.Logger
import app.common.DensityUtils
import app.common.SchemeRouter
import app.common.ToastUtils2
import app.config.AppConfig
import app.location.UserSession
import k.k.a.router.Router
import app.util.activity.LiveDataBus
import java.util.ArrayList
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * ARouter injection in initViews fills the four Autowired fields. The activity is its own click
 * listener for the action views and its own listener for the station list.
 */
@Route(path = "/bus_live/LineDetailActivity")
class LineDetailActivity : BaseBindingActivity<HomeBinding, LineDetailViewModel>(),
    View.OnClickListener, StationListAdapter.OnStationClickListener {
    /**
     * Required: initViews shows a toast and finishes when it is empty. refreshData overwrites it
     * with the line id from each valid response, so after a direction switch it holds the reverse
     * line's id.
     */
    @Autowired(name = "line_id")
    @JvmField
    var lineId: String? = null

    /**
     * Sent with every line request. selectStation replaces it with the tapped station's stopId, so
     * later refreshes ask about that station.
     */
    @Autowired(name = "station_id")
    @JvmField
    var stationId: String? = null

    /**
     * Used as the title and in the notice and error-report routes. refreshData overwrites it from
     * each valid response.
     */
    @Autowired(name = "line_name")
    @JvmField
    var lineName: String? = null

    /**
     * Passed to every line request, to the station adapter and to the map screen. Nothing in this
     * class changes it.
     */
    @Autowired(name = "bus_id")
    @JvmField
    var busId: String? = null

    /**
     * This field and currentStopId mirror the station shown in the header. updateCurrentStation
     * sets them, and only the error-report URL reads them.
     */
    private var currentStopName: String? = null
    private var currentStopId: String? = null

    /**
     * Taken from each valid response. When it is empty, the switch button only shows a toast.
     */
    private var reverseLineId: String? = null

    private var stationAdapter: StationListAdapter? = null

    /**
     * Latest delivery from the line LiveData. It is stored even when hasValidLineData rejects it,
     * so the click guards also see an invalid response.
     */
    private var mLineDetailResponse: LineDetailResponse? = null

    /**
     * Seconds between automatic refreshes. The value 3 gives a 3000 ms delay both here in the
     * runnable and in onResume.
     */
    private var mRefreshInterval = 3
    private val executor: ExecutorService = Executors.newSingleThreadExecutor()
    /**
     * Refreshes by reposting itself. Each run spins the refresh icon, requests the line again and
     * schedules the next run, so the loop continues until onPause or onDestroy removes it from
     * mHandler.
     */
    private val refreshRunnable = object : Runnable {
        override fun run() {
            startRefreshAnimation()
            lineId?.let {
                mViewModel?.lineDetail(it, stationId, busId)
            }
            mHandler.postDelayed(this, mRefreshInterval * 1000L)
        }
    }

    private var layoutManager: CenterLayoutManager? = null
    /**
     * Index of the selected station in mLineDetailResponse.stations. refreshData and selectStation
     * set it. The scroll listener, the remind click and the forecast observer read it.
     */
    private var mCurrentIndex = 0
    /**
     * Last float state from the scroll listener: 1 means the selected station is off to the left,
     * 2 means it is fully visible, 3 means it is off to the right. It starts at 0, so the first
     * scroll event always applies a state.
     */
    private var scrollState = 0
    /**
     * updateBanner replaces this list rather than only refilling it. The banner click listener
     * reads the field at click time, so it always sees the current list.
     */
    private var mBannerInfos: MutableList<ConfigBlock> = ArrayList()
    /**
     * Stays false until the first line response arrives, which lets initData tell the first
     * delivery apart from later refreshes.
     */
    private var loaded = false

    /**
     * Starts true and flips on each direction switch. The map screen receives it through
     * isLinePositive.
     */
    private var lineForward = true

    private var card: RelativeLayout? = null
    private var lineNameText: TextView? = null
    private var departNameText: TextView? = null
    private var arriveNameText: TextView? = null // 终点站文本
    private var firstBusDistanceText: TextView? = null
    private var secondBusDistanceText: TextView? = null

    private var switchLayout: LinearLayout? = null
    private var runTimeText: TextView? = null // 运营时间文本

    private var prefixText: TextView? = null
    private var currentStopText: TextView? = null
    private var suffixText: TextView? = null

    private var liveDataLayout: LinearLayout? = null
    private var noDataText: TextView? = null
    private var firstSignalIcon: ImageView? = null
    private var firstDistanceText: TextView? = null
    var mVFirstDivider: View? = null
    private var firstTimeText: TextView? = null
    private var secondSignalIcon: ImageView? = null
    private var secondDistanceText: TextView? = null
    var mVSecondDivider: View? = null
    private var secondTimeText: TextView? = null
    private var secondBusLayout: LinearLayout? = null

    private var stopList: RecyclerView? = null

    private var leftFloatLayout: LinearLayout? = null
    private var leftFloatText: TextView? = null
    private var rightFloatLayout: LinearLayout? = null
    private var rightFloatText: TextView? = null

    private var collectText: TextView? = null

    private var refreshLayout: LinearLayout? = null
    private var refreshIcon: ImageView? = null

    private var remindLayout: LinearLayout? = null
    private var remindIcon: ImageView? = null
    private var remindText: TextView? = null

    private var takeBusLayout: LinearLayout? = null
    private var errorCorrectionLayout: LinearLayout? = null
    /**
     * Tapping the already selected station does nothing. Tapping another station hides both
     * floats, because the strip is about to centre on the new selection. It then updates the
     * header from the cached response and only afterwards asks for fresh data.
     */
    override fun onItemClick(view: View?, position: Int) {
        if (position == mCurrentIndex) {
            return
        }
        leftFloatLayout!!.visibility = View.GONE
        rightFloatLayout!!.visibility = View.GONE
        stopList!!.smoothScrollToPosition(position)
        selectStation(position)

        // 重新请求该站点实时数据
        mViewModel?.lineDetail(lineId!!, stationId, busId, true)
    }

    /**
     * Passes a tap inside an item to the adapter, together with the child view's id.
     */
    override fun onChildClick(view: View?, position: Int, childId: Int) {
        stationAdapter?.updateSelection(position, childId);
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_line_detail
    }

    /**
     * Sends the line, banner and common-config requests, then sets up the observers. The first
     * line delivery calls refreshData with reload false (loaded is still false), so the strip
     * scrolls to the selected station. Later deliveries, including the periodic ones, use the
     * default true and leave the user's scroll position alone.
     */
    override fun initData() {

        showLoadingDialog()
        mViewModel?.lineDetail(lineId!!, stationId, busId)
        mViewModel?.loadLineConfigBlock(lineId!!)
        mViewModel?.loadCommonConfig()

        mViewModel?.lineDetailLiveData?.observe(this, Observer { response ->
            if (!loaded) {
                refreshData(response, loaded)
                loaded = true
            } else {
                refreshData(response)
            }

        })
        mViewModel?.isCollectedLiveData?.observe(this) {
            updateCollectState(it)
        }
        mViewModel?.isRemindLiveData?.observe(this) {
            updateRemindState(it)
        }
        // Null entries are dropped before updateBanner sees the list.
        mViewModel?.configBlocksLiveData?.observe(this) {
            updateBanner(it?.filterNotNull())
        }
        // Forecast results are measured against the station at mCurrentIndex in the cached
        // response, so a line response must already be stored when they arrive.
        mViewModel?.forecastBusesLiveData?.observe(this) { forecastBuses ->

            updateBusDistances(forecastBuses!!, mLineDetailResponse?.stations!!.get(mCurrentIndex));
        }
    }

    /**
     * Injection comes first because the title and the lineId check read injected fields. An empty
     * lineId ends the screen before any other view is bound or any listener is set.
     */
    override fun initViews(savedInstanceState: Bundle?) {
        ARouter.getInstance().inject(this)

        titleBar!!.setTitle(lineName ?: "")
        setupTitleBarAction()
        if (TextUtils.isEmpty(lineId)) {
            ToastUtils2.showShort("站点Id为空")
            finish()
            return
        }
        // 基本信息区域
        card = findViewById(R.id.rl_card)
        lineNameText = findViewById(R.id.tv_line_name)
        departNameText = findViewById(R.id.tv_depart_name)
        arriveNameText = findViewById(R.id.tv_arrive_name)
        switchLayout = findViewById(R.id.ll_switch)
        runTimeText = findViewById(R.id.tv_run_time)
        firstBusDistanceText = findViewById(R.id.tv_first_bus_distance)
        secondBusDistanceText = findViewById(R.id.tv_second_bus_distance)

        prefixText = findViewById(R.id.tv_prefix)
        currentStopText = findViewById(R.id.tv_current_stop)
        suffixText = findViewById(R.id.tv_suffix)

        // 实时数据区域
        liveDataLayout = findViewById(R.id.ll_live_data)
        noDataText = findViewById(R.id.tv_nodata_desc)
        firstSignalIcon = findViewById(R.id.iv_first_signal)
        val firstBusLayout = findViewById<LinearLayout>(R.id.ll_first_bus)
        firstDistanceText = findViewById(R.id.tv_first_distance)
        mVFirstDivider = findViewById(R.id.v_first_divider)
        firstTimeText = findViewById(R.id.tv_fisrt_time)

        secondSignalIcon = findViewById(R.id.iv_second_signal)
        secondDistanceText = findViewById(R.id.tv_second_distance)
        mVSecondDivider = findViewById(R.id.v_second_divider)
        secondTimeText = findViewById(R.id.tv_second_time)
        secondBusLayout = findViewById(R.id.ll_second_bus)

        // 其他区域
        stopList = findViewById(R.id.rv_list)

        leftFloatLayout = findViewById(R.id.ll_left_float_stop)
        leftFloatText = findViewById(R.id.tv_left_float_stop)
        rightFloatLayout = findViewById(R.id.ll_right_float_stop)
        rightFloatText = findViewById(R.id.tv_right_float_stop)

        collectText = findViewById(R.id.tv_collect)

        refreshLayout = findViewById(R.id.ll_refresh)
        refreshIcon = findViewById(R.id.iv_refresh)

        remindLayout = findViewById(R.id.ll_remind)
        remindIcon = findViewById(R.id.iv_remind)
        remindText = findViewById(R.id.tv_remind)

        takeBusLayout = findViewById(R.id.ll_take_bus)
        errorCorrectionLayout = findViewById(R.id.ll_error_correction)
        switchLayout?.setOnClickListener(this)
        leftFloatLayout?.setOnClickListener(this)
        rightFloatLayout?.setOnClickListener(this)
        collectText?.setOnClickListener(this)
        refreshLayout?.setOnClickListener(this)
        remindLayout?.setOnClickListener(this)
        takeBusLayout?.setOnClickListener(this)
        errorCorrectionLayout?.setOnClickListener(this)
        mBinding.tvLineNotice.setOnClickListener(this)
        // Stations are laid out horizontally by CenterLayoutManager. The adapter starts empty and
        // is filled later by updateStops.
        layoutManager = CenterLayoutManager(this)
        layoutManager!!.orientation = RecyclerView.HORIZONTAL
        stopList?.layoutManager = layoutManager
        stationAdapter = StationListAdapter(ArrayList(), busId, this)
        stationAdapter?.setOnItemClickListener(this)
        stopList?.adapter = stationAdapter

        stopList?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
            }

            // Compares the selected index with the range of completely visible items and touches
            // the floats only when the state changes. Example: with mCurrentIndex 2 and the first
            // fully visible item at 5, the state becomes 1 and the left float appears. Scrolling
            // back until item 2 is fully visible gives state 2, which hides both floats.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                val firstPos = layoutManager!!.findFirstCompletelyVisibleItemPosition()
                val lastPos = layoutManager!!.findLastCompletelyVisibleItemPosition()

                // Keeps the state from the previous scroll event for the change check below.
                val newState = scrollState
                // 更新滚动状态
                scrollState = when {
                    // 在当前位置左侧
                    mCurrentIndex < firstPos -> 1
                    // 在当前位置右侧
                    mCurrentIndex > lastPos -> 3
                    // 当前位置在可视范围内
                    else -> 2
                }
                // 更新浮动布局
                if (newState != scrollState) {
                    updateFloatLayout(scrollState)
                }
            }
        })
        // 启动动画
        (firstSignalIcon!!.drawable as AnimationDrawable).start()
        (secondSignalIcon!!.drawable as AnimationDrawable).start()
        // 初始化 Banner
        setupBanner()
    }

    /**
     * The bounds are set by hand because setCompoundDrawables draws at the drawable's current
     * bounds.
     */
    private fun collectIcon(): Drawable {
        val drawable = resources.getDrawable(R.drawable.icon_collect)
        drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        return drawable
    }

    override fun onClick(v: View) {
        when (v.id) {
            // Loads the reverse line with the same stationId and busId. refreshData then takes
            // lineId, lineName and reverseLineId from the new response, so the next tap uses
            // whatever reverse id that response carries.
            R.id.ll_switch -> {
                if (TextUtils.isEmpty(reverseLineId)) {
                    ToastUtils2.showShort("该线路无反向线路")
                    return
                }
                lineForward = !lineForward
                lineId = reverseLineId
                mViewModel?.lineDetail(reverseLineId!!, stationId, busId)
            }

            // Both floats only scroll the selected station back into view.
            R.id.ll_left_float_stop, R.id.ll_right_float_stop -> {
                stopList!!.smoothScrollToPosition(mCurrentIndex)
            }

            // Users who are not logged in are sent to the login route. Otherwise the selected
            // state set by updateCollectState decides between cancelling the collection and
            // collecting the line.
            R.id.tv_collect -> { // 收藏按钮点击处理
                if (!UserSession.instance.isLoggedIn()) {
                    ARouter.getInstance().build("/user_center/LoginActivity").navigation()
                    return
                }
                if (!hasValidLineData())
                    return

                if (collectText!!.isSelected) {
                    mViewModel?.cancelCollect(lineId!!)
                } else {
                    mViewModel?.collectLine(mLineDetailResponse, false)
                }
            }

            R.id.ll_refresh -> {
                startRefreshAnimation()
                mViewModel?.lineDetail(lineId!!, stationId, busId, true)
            }

            R.id.ll_remind -> {
                if (!UserSession.instance.isLoggedIn()) {
                    ARouter.getInstance().build("/user_center/LoginActivity").navigation()
                    return
                }
                if (!hasValidLineData())
                    return

                // Reads the station at mCurrentIndex. Its isRemind flag chooses between cancelling
                // that stop's reminder for the response's line and starting the view model's
                // remind flow.
                val station = mLineDetailResponse?.stations?.get(mCurrentIndex)
                // 切换站点提醒状态
                station?.let { station ->
                    if (station.isRemind) {
                        mViewModel?.cancelStopRemind(mLineDetailResponse?.line?.lineId!!, station.stopId!!)
                    } else {
                        mViewModel?.onRemindClicked()
                    }
                }
            }

            // Clears any previously picked location on the shared PICK_LOCATION channel, then
            // opens the main screen on tab position 2.
            R.id.ll_take_bus -> {
                LiveDataBus.getInstance().getChannel("PICK_LOCATION", PoiItem::class.java)
                    .value = null
                Router.navigate(
                    "/app/MainActivity", hashMapOf(
                        "navTabPosition" to 2
                    )
                )
            }

            R.id.ll_error_correction -> {
                // Adds the line and the selected station to the home URL as query values. Any
                // missing value becomes an empty string.
                val url =
                    AppConfig.instance.getHomeUrl() + "?lineId=${lineId ?: ""}&lineName=${lineName ?: ""}&stationId=${currentStopId ?: ""}&stationName=${currentStopName ?: ""}&action=redirect"
                SchemeRouter.handleUrl(url)
            }

            R.id.tv_line_notice -> {
                ARouter.getInstance().build("/bus_live/LineNoticeActivity")
                    .withString("line_name", lineName).navigation()
            }
        }
    }

    /**
     * Removing every callback with a null token also cancels refreshRunnable, so no request is
     * posted after destruction.
     */
    override fun onDestroy() {
        mHandler.removeCallbacksAndMessages(null)
        mCompositeDisposable?.dispose()
        executor.shutdown()
        (firstSignalIcon?.drawable as? AnimationDrawable)?.stop()
        (secondSignalIcon?.drawable as? AnimationDrawable)?.stop()
        super.onDestroy()
    }

    /**
     * Pausing stops both the banner's auto-loop and the refresh loop. onResume restarts both.
     */
    override fun onPause() {
        super.onPause()
        // Banner 暂停
        if (mBinding.banner.visibility == View.VISIBLE) {
            mBinding.banner.stop() // 暂停自动循环
        }
        // 停止刷新任务
        mHandler.removeCallbacks(refreshRunnable)
    }

    override fun onResume() {
        super.onResume()
        if (mBinding.banner.visibility == View.VISIBLE) {
            mBinding.banner.start() // 恢复自动循环
        }
        // The refresh loop is scheduled only when mRefreshInterval differs from the configured
        // pageSizeDefault. Its first run comes one full interval after resuming, not immediately.
        if (mRefreshInterval != AppConfig.instance.pageSizeDefault) {
            mHandler.postDelayed(refreshRunnable, mRefreshInterval * 1000L)
        }
    }

    /**
     * Puts higher busOrder values first. If either side is null, the pair counts as equal.
     */
    private val BusOrderComparator = object : Comparator<SoltaRia> {
        override fun compare(bus1: SoltaRia?, bus2: SoltaRia?): Int {
            return if (bus1 != null && bus2 != null) {
                // 按busOrder降序
                bus2.busOrder - bus1.busOrder
            } else {
                0
            }
        }
    }

    /**
     * 更新浮动站点布局状态
     */
    private fun updateFloatLayout(newState: Int) {
        // States 1 and 3 each only show their own float. State 2 hides both.
        when (newState) {
            1 -> {
                leftFloatLayout!!.visibility = View.VISIBLE
            }

            2 -> {
                leftFloatLayout!!.visibility = View.GONE
                rightFloatLayout!!.visibility = View.GONE
            }

            3 -> {
                rightFloatLayout!!.visibility = View.VISIBLE
            }
        }
    }

    /**
     * 格式化数值单位
     */
    private fun formatDistance(distance: String): String {
        // Returns an empty string for empty, "0", "-1" or non-numeric input. From 1000 upward it
        // divides by 1000 and keeps one decimal, so "1500" gives 1.5 with the km suffix. Below
        // 1000 the whole number is shown with the m suffix, so "800" stays 800.
        if (!TextUtils.isEmpty(distance) && !TextUtils.equals("0", distance) && !TextUtils.equals(
                "-1",
                distance
            )
        ) {
            return try {
                val distanceValue = Integer.parseInt(distance)
                if (distanceValue >= 1000) {
                    val km = 1.0f * distanceValue / 1000
                    String.format("约%.1fkm", km)
                } else {
                    String.format("约%dm", distanceValue)
                }
            } catch (e: NumberFormatException) {
                e.printStackTrace()
                ""
            }
        }
        return ""
    }

    /**
     * Configures the banner once, with mBannerInfos as adapter data, a 3-second loop, 12 dp
     * rounded corners and a 3 dp rectangle indicator. A click opens the config block at the tapped
     * position if the current list still has that position.
     */
    private fun setupBanner() {
        mBinding.banner.addBannerLifecycleObserver(this) //添加生命周期观察者
            .setAdapter(BannerImageAdapter(mBannerInfos)).setLoopTime(3000L)
            .setBannerRound2(BannerUtils.dp2px(12f).toFloat()).setIndicator(RectangleIndicator(this))
            .setIndicatorHeight(BannerUtils.dp2px(3f).toInt())
            .setIndicatorWidth(BannerUtils.dp2px(3f).toInt(), BannerUtils.dp2px(3f).toInt())
            .setIndicatorSpace(BannerUtils.dp2px(3f).toInt())
            .setIndicatorNormalColor(resources.getColor(R.color.layer_light_gray))
            .setIndicatorSelectedColor(resources.getColor(R.color.white))
            .setOnBannerListener(object : OnBannerListener<Any> {
                override fun OnBannerClick(data: Any?, position: Int) {
                    if (mBannerInfos.size > position) {
                        val block = mBannerInfos[position]
                        SchemeRouter.openConfigBlock(block)
                    }
                }
            })
        // Closing hides the banner and its close button. updateBanner shows both again when a
        // non-empty block list arrives.
        mBinding.ivCloseBanner.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                mBinding.banner.stop()
                mBinding.banner.visibility = View.GONE
                mBinding.ivCloseBanner.visibility = View.GONE
            }

        })
    }

    /**
     * Adds a map option to the title bar. Tapping it sends the current line, its bus list, the
     * view model's stop name, the direction flag and the three ids to the BusLineDetailsActivity
     * route.
     */
    private fun setupTitleBarAction() {
        // 创建自定义的文本视图
        val optionView = TextView(this).apply {
            text = "地图"
            textSize = 14f

            // 设置文本颜色
            setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.bus_live_nearby_stations
                )
            )

            // 设置左侧图标
            val drawable = resources.getDrawable(R.drawable.bus_live_location_right_icon)
            drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            setCompoundDrawables(drawable, null, null, null)
            compoundDrawablePadding =
                DensityUtils.spToPx(7f);

            // 设置内边距
            setPadding(0, 0, DensityUtils.spToPx(12f), 0)

            gravity = Gravity.CENTER
        }
        // The click reads the line and bus list from the LiveData's value at click time, so it
        // sends whatever was delivered last.
        titleBar?.let {
            // 添加 optionView 到 titleBar
            it.addOptionView(optionView)
            // 设置标题栏按钮点击事件
            titleBar?.setOnOptionClickListener { v, pos ->
                ARouter.getInstance().build("/bus_live/BusLineDetailsActivity")
                    .withSerializable("busLine", mViewModel?.lineDetailLiveData?.value?.line)
                    .withSerializable(
                        "busInfo",
                        mViewModel?.lineDetailLiveData?.value?.busInfo as ArrayList<SoltaRia>?
                    )
                    .withString("busStop", mViewModel?.stopName)
                    .withBoolean("isLinePositive", isLinePositive())
                    .withString("line_id", lineId)
                    .withString("station_id", stationId)
                    .withString("bus_id", busId)
                    .navigation()
            }
        }
    }


    /**
     * 检查线路数据是否有效
     */
    private fun hasValidLineData(): Boolean {
        // Guards refreshData, selectStation and the collect and remind clicks. It requires a line
        // and a non-empty station list.
        return mLineDetailResponse?.line != null &&
                mLineDetailResponse?.stations?.isNotEmpty() == true
    }

    private fun isLinePositive(): Boolean =
        lineForward

    /**
     * Each call restarts the rotation on the refresh icon. Both the manual and the automatic
     * refresh use it.
     */
    private fun startRefreshAnimation() {
        val rotate = AnimationUtils.loadAnimation(this, R.anim.image_rotate)
        val interpolator = LinearInterpolator()
        rotate.setInterpolator(interpolator)
        refreshIcon!!.startAnimation(rotate)
    }

    /**
     * Clears the old list first, then points the field at the incoming list, which also becomes
     * the banner's data. A single block turns off looping, the indicator and swiping; two or more
     * turn them on. The height keeps a 97:351 ratio to the width, which is the screen width less
     * 24 dp. Example: a 1056 px width gives 1056 * 97 / 351 = 291 px.
     */
    private fun updateBanner(bannerList: List<ConfigBlock>?) {
        mBannerInfos.clear()
        if (bannerList.isNullOrEmpty()) {
            mBinding.banner.visibility = View.GONE
            mBinding.ivCloseBanner.visibility = View.GONE
            return
        }
        mBannerInfos = bannerList as MutableList<ConfigBlock>
        mBinding.banner.visibility = View.VISIBLE
        mBinding.ivCloseBanner.visibility = View.VISIBLE
        mBinding.banner.setDatas(mBannerInfos)
        val layoutParams = mBinding.banner.layoutParams
        // 根据轮播项数量设置指示器样式
        if (mBannerInfos.size <= 1) {
            // 单张图片：禁用循环 + 隐藏指示器 + 禁用滑动
            mBinding.banner.isAutoLoop(false)
            mBinding.banner.indicator.indicatorView.visibility = View.GONE
            mBinding.banner.setUserInputEnabled(false) // 禁止滑动
        } else {
            // 多张图片：启用循环 + 显示自定义指示器
            mBinding.banner.isAutoLoop(true)
            mBinding.banner.indicator.indicatorView.visibility = View.VISIBLE
            // 设置指示器颜色（如果需要动态调整）
            mBinding.banner.setIndicatorNormalColor(resources.getColor(R.color.theme))
            mBinding.banner.setIndicatorSelectedColor(resources.getColor(R.color.white))
            mBinding.banner.setUserInputEnabled(true) // 允许滑动
        }

        layoutParams.width = (resources.displayMetrics.widthPixels - AppUtils.dpToPx(24))
        layoutParams.height = (layoutParams.width * 97.0f / 351.0f).toInt()
        mBinding.banner.layoutParams = layoutParams
    }

    /**
     * 更新收藏状态
     */
    private fun updateCollectState(collected: Boolean) {
        // isSelected also serves as the collected flag that the collect click reads. The icon is
        // shown only while the line is not collected.
        collectText!!.isSelected = collected
        collectText!!.setCompoundDrawables(
            if (collected) {
                null
            } else {
                collectIcon()
            }, null, null, null
        )
        collectText!!.text = if (collected) "已收藏" else "收藏"
    }

    /**
     * A bus at the selected station's order shows arrived or arriving text, chosen by arrived ==
     * 1. Otherwise the text is the station gap followed by a suffix, with the gap digits enlarged
     * to 22 dp. Example: nearestOrder 5 and busOrder 3 give "2", and the size span covers only
     * that one character.
     */
    private fun updateBusArrival(infoText: TextView?, lineBusInfo: SoltaRia, nearestOrder: Int) {
        val busOrder = lineBusInfo.busOrder
        if (busOrder == nearestOrder) {
            if (lineBusInfo.arrived == 1) {
                infoText!!.text = "车已到站"
            } else {
                infoText!!.text = "即将到站"
            }
        } else {
            val stationDifference = (nearestOrder - busOrder).toString()
            val infoDesc = String.format("%s站后", stationDifference)
            infoText!!.text = infoDesc


            val spannable = SpannableString(infoText.text)
            spannable.setSpan(
                AbsoluteSizeSpan(AppUtils.dpToPx(22)),
                0,
                stationDifference.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            infoText.setText(spannable)

        }
    }

    /**
     * 刷新页面数据
     */
    private fun refreshData(response: LineDetailResponse?, reload: Boolean = true) {
        // The loading dialog is dismissed even for an invalid response. In that case the method
        // stops here and the old views stay in place.
        dismissLoadingDialog()
        mLineDetailResponse = response
        // 检查数据有效性
        if (!hasValidLineData())
            return

        lineId = response!!.line?.lineId
        lineName = response.line?.lineName
        // 设置反向线路ID
        reverseLineId = response.line?.reverseId
        // 获取当前站点索引
        val index = mViewModel?.selectedStopIndex!!
        val stations = response.stations!!
        val currentStation = stations[index]
        mCurrentIndex = index
        // 更新当前站点信息
        updateCurrentStation(response, index + 1, currentStation)
        // 更新站点列表
        stationAdapter?.updateStops(response.stations)
        // Only the first delivery, passed in from initData with reload false, scrolls the strip to
        // the selected station.
        if (!reload) {
            stopList!!.smoothScrollToPosition(index)
        }
        // Collected and reminder state are queried only for logged-in users. Their results come
        // back through the observers set up in initData.
        if (UserSession.instance.isLoggedIn()) {
            mViewModel?.checkCollected(lineId, currentStation.stopId)
            // 加载站点提醒数据
            mViewModel?.refreshRemindState()
        }
        // Every valid delivery, including the periodic refreshes, is passed to addHistoryLine.
        mViewModel?.addHistoryLine(mLineDetailResponse?.line!!)
    }

    override fun getInitVariableId(): Int {
        return BR.viewModel
    }

    override fun getTitleBarMode(): Int {
        return 2
    }

    override fun getTitleBarType(): Int {
        return 2
    }

    /**
     * 更新当前站点信息
     */
    private fun updateCurrentStation(
        response: LineDetailResponse,
        nearestOrder: Int,
        currentStation: BusStop
    ) {
        // Fills the header for the given station, then chooses which buses to show and how to lay
        // out the live-data block.
        val line = response.line!!
        currentStopId = currentStation.stopId
        currentStopName = currentStation.stopName
        currentStopText!!.text = currentStation.stopName
        leftFloatText!!.text = currentStation.stopName
        rightFloatText!!.text = currentStation.stopName
        firstDistanceText!!.setTextColor(if (currentStation.isRemind) Color.parseColor("#FE6D12") else Color.parseColor(
            "#32CAA6"
        ))
        lineNameText?.text = line.lineName
        departNameText?.text = line.startStop
        arriveNameText?.text = line.endStop
        val firstDistanceStr = formatDistance(currentStation.firstBusDistance ?: "")
        val secondDistanceStr = formatDistance(currentStation.secondBusDistance ?: "")
        firstTimeText!!.text = firstDistanceStr
        secondTimeText!!.text = secondDistanceStr
        // A divider is hidden whenever formatDistance returned an empty string, for example for
        // "0" or "-1".
        mVFirstDivider!!.visibility = if (TextUtils.isEmpty(firstDistanceStr)) View.GONE else View.VISIBLE
        mVSecondDivider!!.visibility = if (TextUtils.isEmpty(secondDistanceStr)) View.GONE else View.VISIBLE

        // 处理运营时间显示
        val firstTime = if (TextUtils.isEmpty(line.earlyHour)) "" else line.earlyHour
        val endTime = if (TextUtils.isEmpty(line.lastHour)) "" else line.lastHour

        val ticketPrice = if (TextUtils.isEmpty(line.price)) "" else line.price

        // 格式: 首 05:20 末 20:01  |  票价：1元
        val runTime =
            StringBuffer("首 $firstTime 末 $endTime")
        if (!ticketPrice.isNullOrEmpty()) runTime.append("  |  票价：$ticketPrice")
        runTimeText?.text = runTime
        // The whole run-time line is hidden when the first-bus time is missing, even if the
        // last-bus time or the price is present.
        runTimeText!!.visibility = if (TextUtils.isEmpty(firstTime)) View.GONE else View.VISIBLE

        // 计算到站信息
        val busInfos = ArrayList<SoltaRia>()
        // Works on a copy, so response.busInfo is left untouched. Buses with busOrder above
        // nearestOrder are removed, and the rest are sorted with the highest busOrder first, so
        // index 0 is the closest bus still approaching. Example: nearestOrder 5 with orders 2, 4
        // and 6 keeps 4, then 2.
        busInfos.addAll(response.busInfo!!)
        val filterList = busInfos.iterator()
        while (filterList.hasNext()) {
            if (filterList.next().busOrder > nearestOrder)
                filterList.remove()
        }
        busInfos.sortWith(BusOrderComparator)

        // Two or more buses fill both rows with the nearest two. One bus makes the second row
        // INVISIBLE, so its space stays. No bus hides the live block and shows the no-data text.
        if (busInfos.size > 1) {
            card!!.setBackgroundResource(R.drawable.bg_line_detail_card)
            liveDataLayout!!.visibility = View.VISIBLE
            noDataText!!.visibility = View.GONE

            prefixText!!.visibility = View.VISIBLE
            suffixText!!.visibility = View.VISIBLE

            suffixText!!.text = "最近2辆"

            secondBusLayout!!.visibility = View.VISIBLE
            val firstBus = busInfos[0]
            val secondBus = busInfos[1]
            updateBusArrival(firstDistanceText, firstBus, nearestOrder)
            updateBusArrival(secondDistanceText, secondBus, nearestOrder)

        } else if (busInfos.size > 0) {
            card!!.setBackgroundResource(R.drawable.bg_line_detail_card)
            liveDataLayout!!.visibility = View.VISIBLE
            noDataText!!.visibility = View.GONE

            prefixText!!.visibility = View.VISIBLE
            suffixText!!.visibility = View.VISIBLE

            suffixText!!.text = "最近1辆"

            val firstBus = busInfos[0]
            updateBusArrival(firstDistanceText, firstBus, nearestOrder)
            secondBusLayout!!.visibility = View.INVISIBLE
        } else {
            card!!.setBackgroundResource(R.drawable.bg_line_detail_card)
            prefixText!!.visibility = View.GONE
            suffixText!!.visibility = View.GONE
            liveDataLayout!!.visibility = View.GONE
            noDataText!!.visibility = View.VISIBLE
        }

    }

    /**
     * 更新bus距离显示
     */
    private fun updateBusDistances(forecastBuses: List<ForecastBus?>, currentStation: BusStop) {
        // Matches the first two forecast entries to stations by comparing each busOrder string
        // with the station's order. For a bus that has not arrived, it adds the straight-line
        // distance from the bus position to the matched station to the reported distance. A
        // missing or "-1" distance counts as 0. Example: a reported "1200" plus 300 gives 1500,
        // shown as 1.5 km.
        var firstForecastBus: ForecastBus? = null
        var secondForecastBus: ForecastBus? = null

        var firstBusStop: BusStop? = null // 第一辆车正前方的站点
        var secondBusStop: BusStop? = null      // 第二辆车正前方的站点

        // 寻找匹配的车辆和对应的站点
        for (station in mLineDetailResponse?.stations.orEmpty()) {
            if (station.order.toString() == forecastBuses.getOrNull(0)?.busOrder) {
                firstForecastBus = forecastBuses.getOrNull(0)
                firstBusStop = station
            }
            if (station.order.toString() == forecastBuses.getOrNull(1)?.busOrder) {
                secondForecastBus = forecastBuses.getOrNull(1)
                secondBusStop = station
            }
        }

        // 计算到第一辆车的距离
        var firstBusDistance = if (firstForecastBus?.distance == null ||
            firstForecastBus.distance == "-1"
        ) {
            0
        } else {
            firstForecastBus?.distance!!.toInt()
        }

        // 计算到第二辆车的距离
        var secondBusDistance = if (secondForecastBus?.distance == null ||
            secondForecastBus.distance == "-1"
        ) {
            0
        } else {
            secondForecastBus?.distance!!.toInt()
        }

        // 计算车到目标站的距离（当车不在目标站时）
        val firstStationDistance = if (firstForecastBus?.distance != null &&
            firstForecastBus.distance != "-1" &&
            firstForecastBus.arrived != "1" &&
            firstBusStop != null
        ) {
            DistanceUtils.calculateDistance(
                firstBusStop.longitude.toDouble(),
                firstBusStop.latitude.toDouble(),
                firstForecastBus.longitude!!.toDouble(),
                firstForecastBus.latitude!!.toDouble()
            )
        } else {
            0
        }

        // The second bus also needs the first one matched before its position is added.
        val secondStationDistance = if (secondForecastBus?.distance != null &&
            secondForecastBus.distance != "-1" &&
            secondForecastBus.arrived != "1" &&
            secondBusStop != null &&
            firstForecastBus != null // 确保第一辆车信息存在
        ) {
            DistanceUtils.calculateDistance(
                secondBusStop.longitude.toDouble(),
                secondBusStop.latitude.toDouble(),
                secondForecastBus.longitude!!.toDouble(),
                secondForecastBus.latitude!!.toDouble()
            )
        } else {
            0
        }

        Logger.debug("firstStationDistance: $firstBusDistance", "AAAA")
        Logger.debug("secondStationDistance: $secondBusDistance", "AAAA")
        Logger.debug("firstBusDistance: $firstStationDistance", "AAAA")
        Logger.debug("secondBusDistance: $secondStationDistance", "AAAA")
        Logger.debug("currentStation: ${currentStation.stopName}", "AAAA")

        // 添加到站距离
        firstBusDistance += firstStationDistance
        secondBusDistance += secondStationDistance

        // 更新UI显示
        firstBusDistanceText!!.text = formatDistance(firstBusDistance.toString())
        secondBusDistanceText!!.text = formatDistance(secondBusDistance.toString())

    }

    /**
     * Uses the same two colours for the first distance as updateCurrentStation. Here the choice
     * depends on the observed remind flag instead of the station's own flag.
     */
    private fun updateRemindState(remind: Boolean) {
        remindIcon?.setImageResource(if (remind) R.drawable.icon_remind_focus else R.drawable.icon_remind_default)
        firstDistanceText!!.setTextColor(if (remind) Color.parseColor("#FE6D12") else Color.parseColor(
            "#32CAA6"
        ))
        remindText!!.text = if (remind) "开启" else "提醒"
        remindLayout!!.isSelected = remind
    }

    /**
     * 选择指定站点
     */
    private fun selectStation(index: Int) {
        // 检查数据有效性
        if (!hasValidLineData())
            return
        // Updates the header, the strip, and the collect and remind views from the cached response
        // without waiting for a request. Until the observers deliver fresh values, the station's
        // own isCollected and isRemind flags are shown.
        val stations = mLineDetailResponse!!.stations!!
        val currentStation = stations[index]
        // Keeps the view model's selection in step with mCurrentIndex, because refreshData reads
        // the index back through selectedStopIndex.
        mViewModel?.selectedStopIndex = index
        // Later requests from the refresh loop or the refresh button then ask about this station.
        stationId = currentStation.stopId
        val lat = currentStation.latitude.toDouble()
        val lng = currentStation.longitude.toDouble()
        mCurrentIndex = index
        updateCurrentStation(mLineDetailResponse!!, index + 1, currentStation)
        stationAdapter?.updateStops(mLineDetailResponse!!.stations)
        updateCollectState(currentStation.isCollected)
        updateRemindState(currentStation.isRemind)
    }
}
