/*
 * Builds a scrolling home screen from one config response: a top banner and a second banner, a
 * flipping notice strip, a paged grid of function tiles, up to three image ads, a paged news list,
 * weather text and a line of masked new-user names. Control runs from loadData to the
 * HomeViewModel load calls, then to the LiveData observers in initData, then to bindHomeConfig and
 * the show* methods. Those methods replace the list fields and switch section visibility. Taps on
 * almost every item go to SchemeRouter.openConfigBlock, while scrolling drives updateTopBar, which
 * fades the top bar and swaps its light and dark styles.
 */
package app.ui

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import app.cache.util.AppUtils
import app.common.AppPrefs
import app.common.SchemeRouter
import app.common.SettingsNavigator
import app.common.ToastUtils2
import app.common.maskPhone
import app.permission.PermissionCallbackAdapter
import app.permission.helper.PermissionHelper
import app.soltaria.search.SearchFragment
import app.ui.adapter.ArticleCardAdapter
import app.ui.adapter.BannerImageAdapter
import app.ui.adapter.ConfigBlockAdapter
import app.util.activity.LiveDataBus
import app.widget.snap.GridSnapHelper
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.gyf.immersionbar.ImmersionBar
import com.fenvolin.basemodule.base.BaseBindingFragment
import com.fenvolin.basemodule.model.ConfigBlock
import com.fenvolin.basemodule.model.HomeConfigResponse
import com.fenvolin.basemodule.model.UniappInfo
import com.fenvolin.basemodule.model.WeatherInfo
import com.fenvolin.basemodule.widget.pagerlayoutmanager.PagerGridLayoutManager
import com.fenvolin.buscode.R
import com.fenvolin.zigongbus.ui.activity.EasyCaptureActivity
import com.fenvolin.zigongbus.viewmodel.HomeViewModel
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.MaterialHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.youth.banner.indicator.RectangleIndicator
import com.youth.banner.listener.OnBannerListener
import com.youth.banner.util.BannerUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import ui.binding.HomeFragmentBaseBinding
import ui.binding.ItemNoticeBinding

class HomeFragment : BaseBindingFragment<HomeFragmentBaseBinding, HomeViewModel>(), View.OnClickListener, PagerGridLayoutManager.PageListener {
    var funAreaAdapter: ConfigBlockAdapter? = null
    var newsAdapter: ArticleCardAdapter? = null
    /**
     * Last vertical scroll offset in px reported by the scroll view. updateTopBar reads it, so it
     * stays 0 below API 23, where no listener is set.
     */
    var scrollY: Int = 0
    /**
     * Selected page of the function grid. Together with pageCount, the page total reported by the
     * grid's layout manager, it decides which dot in llIndicator is drawn as selected.
     */
    var currentPage: Int = 0
    var pageCount: Int = 0

    /**
     * Backing lists for the two banners, the image ads and the news list. The show* methods
     * replace these references with the response's own lists, and the click handlers read the
     * fields at tap time, so they see the latest data.
     */
    var bannerList: MutableList<ConfigBlock> = ArrayList()
    var banner2List: MutableList<ConfigBlock> = ArrayList()
    var marketingList: MutableList<ConfigBlock> = ArrayList()
    var newsList: MutableList<ConfigBlock> = ArrayList()
    /**
     * 1-based news page number. A refresh resets it to 1, and each load-more increments it before
     * the request; pageSize is sent with both.
     */
    var pageNum = 1
    var pageSize = 10

    override fun getLayoutRes(): Int = com.fenvolin.zigongbus.R.layout.fragment_home

    override fun getInitVariableId(): Int = 0

    /**
     * Sets up the views once. It makes the status bar transparent with a light font and pads the
     * top bar down by the status bar height so its content sits below it. It then adds the scroll
     * and refresh listeners, the paged grid with snapping, the click handlers, and the banner and
     * list adapters; data arrives later through initData's observers.
     */
    override fun initViews(rootView: View, savedInstanceState: Bundle?) {
        val bar: ImmersionBar = ImmersionBar.with(this@HomeFragment)
        bar.transparentStatusBar()
        bar.statusBarDarkFont(false)
        bar.init()

        val statusBarHeight: Int = ImmersionBar.getStatusBarHeight(this@HomeFragment)
        mBinding.frTopBar.setPadding(0, statusBarHeight, 0, 0)

        // View.setOnScrollChangeListener exists only from API 23, so on older devices scrolling
        // never fades the top bar.
        if (Build.VERSION.SDK_INT >= 23) {
            mBinding.scrollView.setOnScrollChangeListener(object : View.OnScrollChangeListener {
                override fun onScrollChange(view: View, i: Int, i2: Int, i3: Int, i4: Int) {
                    scrollY = i2
                    updateTopBar()
                }
            })
        }

        val refreshLayout: SmartRefreshLayout = mBinding.refreshLayout
        // A pull-down reloads the whole page, while a pull-up fetches only the next page of news.
        refreshLayout.setEnableRefresh(true)
        refreshLayout.setEnableLoadMore(true)
        refreshLayout.setRefreshHeader(MaterialHeader(activity))
        refreshLayout.setRefreshFooter(ClassicsFooter(activity))
        refreshLayout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(it: RefreshLayout) {
                loadData(true)
            }
        })
        refreshLayout.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(it: RefreshLayout) {
                loadData(false)
            }
        })

        // The grid pages horizontally. This fragment is its PageListener, so onPageSizeChanged and
        // onPageSelect keep the dot indicator in step, and the snap helper settles each swipe on a
        // page.
        val pagerGridLayoutManager: PagerGridLayoutManager = PagerGridLayoutManager(2, 3, 1)
        pagerGridLayoutManager.setPageListener(this@HomeFragment)
        mBinding.rvHomeGridView.layoutManager = pagerGridLayoutManager
        val gridSnapHelper: GridSnapHelper = GridSnapHelper()
        gridSnapHelper.attachToRecyclerView(mBinding.rvHomeGridView)

        mBinding.tvScrollToTop.setOnClickListener(this@HomeFragment)
        mBinding.ivImageAd1.setOnClickListener(this@HomeFragment)
        mBinding.ivImageAd2.setOnClickListener(this@HomeFragment)
        mBinding.ivImageAd3.setOnClickListener(this@HomeFragment)
        mBinding.ivNoticeClose.setOnClickListener(this@HomeFragment)
        mBinding.rlMessages.setOnClickListener(this@HomeFragment)
        mBinding.tvSettingNetwork.setOnClickListener(this@HomeFragment)
        mBinding.tvRefresh.setOnClickListener(this@HomeFragment)
        mBinding.llSearch.setOnClickListener(this@HomeFragment)

        // These calls create the adapters that the show* methods and the load-more observer feed,
        // so they must run before any data arrives.
        setupTopBanner()
        setupSecondBanner()
        setupAdapters()
    }

    /**
     * The first load takes the same path as pull-to-refresh and the retry button.
     */
    override fun lazyLoad() {
        loadData(true)
    }

    override fun initData() {
        // The refresh spinner and loading dialog end in both cases. A null config hides the
        // refresh layout, shows the empty view and switches the status bar to a dark font. A
        // non-null config restores the content and the light font, then rebinds every section.
        mViewModel?.homeConfigLiveData?.observe(this@HomeFragment, Observer {
            mBinding.refreshLayout.finishRefresh()
            dismissLoadingDialog()
            if (null == it) {
                mBinding.refreshLayout.visibility = View.GONE
                mBinding.clEmpty.visibility = View.VISIBLE
                val bar: ImmersionBar = ImmersionBar.with(this@HomeFragment)
                bar.statusBarDarkFont(true)
                bar.init()
            } else {
                mBinding.clEmpty.visibility = View.GONE
                mBinding.refreshLayout.visibility = View.VISIBLE
                val bar: ImmersionBar = ImmersionBar.with(this@HomeFragment)
                bar.statusBarDarkFont(false)
                bar.init()
                bindHomeConfig(it)
            }
        })

        // Each load-more page is appended to newsList, and the whole list is handed back to the
        // adapter. A null or empty page only shows a short toast, and pageNum keeps its
        // incremented value.
        mViewModel?.blocksLiveData?.observe(this@HomeFragment, Observer {
            mBinding.refreshLayout.finishLoadMore()
            if (null == it || it.isEmpty()) {
                ToastUtils2.showShort("没有更多数据了")
            } else {
                newsList.addAll(it)
                newsAdapter!!.setList(newsList)
            }
        })

        // Null or empty lists are skipped; any other list is saved through AppPrefs.
        mViewModel?.uniappLiveData?.observe(this@HomeFragment, UniappInfoObserver)

        // Each user's loginName goes through maskPhone and is followed by four spaces, so two
        // users give "A    B    ". The strip is hidden when the list is null or empty.
        mViewModel?.newUserLiveData?.observe(this@HomeFragment, Observer {
            var text = ""
            if (!it.isNullOrEmpty()) {
                it.forEach {
                    text += (maskPhone(it.loginName) + "    ")
                }
                mBinding.tvNewUser.text = text
                mBinding.llNewUser.visibility = View.VISIBLE
            } else {
                mBinding.tvNewUser.text = ""
                mBinding.llNewUser.visibility = View.GONE
            }
        })

        // Any value posted on the "scan_code" channel starts the camera permission request; the
        // Boolean itself is not read.
        LiveDataBus.getInstance().getChannel("scan_code", Boolean::class.java).observe(this@HomeFragment, Observer<Boolean> {
            requestCameraForScan()
        })
    }

    /**
     * When the fragment is shown again, this re-applies the top bar state for the current scrollY
     * and resumes banner auto-looping; onInvisible stops both banners.
     */
    override fun onVisible(isFirstVisible: Boolean) {
        super.onVisible(isFirstVisible)
        updateTopBar()

        mBinding.banner.start()
        mBinding.banner2.start()
    }

    override fun onInvisible() {
        super.onInvisible()

        mBinding.banner.stop()
        mBinding.banner2.stop()
    }

    /**
     * Every registered view is dispatched here by id. The three image ad views map to the fixed
     * positions 0, 1 and 2 of marketingList.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            com.fenvolin.zigongbus.R.id.iv_image_ad1 -> openMarketingItem(0)
            com.fenvolin.zigongbus.R.id.ll_search -> openSearch()
            com.fenvolin.zigongbus.R.id.iv_image_ad2 -> openMarketingItem(1)
            com.fenvolin.zigongbus.R.id.iv_image_ad3 -> openMarketingItem(2)
            // Closing the notice strip also stops the flipper. The next showNotices call that has
            // messages makes the strip visible again.
            com.fenvolin.zigongbus.R.id.iv_notice_close -> {
                mBinding.llNotice.visibility = View.GONE
                mBinding.vfNotice.stopFlipping()
            }
            com.fenvolin.zigongbus.R.id.rl_messages -> onMessagesClick()
            com.fenvolin.zigongbus.R.id.tv_scroll_to_top -> scrollToTop()
            com.fenvolin.zigongbus.R.id.tv_refresh -> loadData(true)
            // Settings open only while the fragment is attached to an activity.
            com.fenvolin.zigongbus.R.id.tv_setting_network -> activity?.let { it1 -> SettingsNavigator.openSettings(it1) }
        }
    }

    fun onMessagesClick() {

    }


    /**
     * The capture screen opens only from onGranted; no other callback starts it.
     */
    fun requestCameraForScan() {
        PermissionHelper.with(requireActivity())
            .request(
                getString(R.string.privacy_camera_scan),
                1,
                object : PermissionCallbackAdapter() {
                    override fun onGranted(deniedPermissions: List<String>, deniedWithAlwaysDeny: Boolean) {
                        super.onGranted(deniedPermissions, deniedWithAlwaysDeny)
                        startCaptureActivity()
                    }
                }
            )
    }

    fun startCaptureActivity() {
        val intent = Intent(requireContext(), EasyCaptureActivity::class.java)
        startActivity(intent)
    }

    /**
     * This relies on llIndicator holding at least pageCount ImageView children. onPageSizeChanged
     * ensures that by setting pageCount and rebuilding the dots together.
     */
    override fun onPageSelect(pos: Int) {
        currentPage = pos
        for (i in 0 until pageCount) {
            val imageView = mBinding.llIndicator.getChildAt(i) as ImageView
            if (pos == i) {
                imageView.setImageResource(R.drawable.common_indicator_selected)
            } else {
                imageView.setImageResource(R.drawable.common_indicator_normal)
            }
        }
    }

    override fun onPageSizeChanged(page: Int) {
        pageCount = page
        updateIndicators(pageCount)
    }

    /**
     * Null or empty data hides the banner and shows the ivDefault placeholder. A single item turns
     * off looping, the indicator and swiping, while two or more turn them on. The banner takes the
     * full screen width at a 375:220 ratio, so a 1080px width gives 1080 × 220 / 375 = 633.6,
     * truncated to 633px high.
     */
    fun showBanner(commonAdInfos: MutableList<ConfigBlock>?) {
        // This empties whatever list the field currently points at, before the reference is
        // replaced.
        bannerList.clear()
        if (null == commonAdInfos || commonAdInfos.isEmpty()) {
            mBinding.banner.visibility = View.GONE
            mBinding.ivDefault.visibility = View.VISIBLE
            return
        }
        bannerList = commonAdInfos
        mBinding.banner.visibility = View.VISIBLE
        mBinding.ivDefault.visibility = View.GONE
        mBinding.banner.setDatas(bannerList)
        val layoutParams: ViewGroup.LayoutParams = mBinding.banner.layoutParams
        if (bannerList.size <= 1) {
            mBinding.banner.isAutoLoop(false)
            mBinding.banner.indicator.indicatorView.visibility = View.GONE
            mBinding.banner.setUserInputEnabled(false)
        } else {
            mBinding.banner.isAutoLoop(true)
            mBinding.banner.indicator.indicatorView.visibility = View.VISIBLE
            this@HomeFragment.mBinding.banner.setIndicatorNormalColor(resources.getColor(R.color.layer_light_gray))
            this@HomeFragment.mBinding.banner.setIndicatorSelectedColor(resources.getColor(io.dcloud.base.R.color.white))
            mBinding.banner.setUserInputEnabled(true)
        }

        layoutParams.width = resources.displayMetrics.widthPixels
        layoutParams.height = (layoutParams.width * 220.0f / 375.0f).toInt()
        mBinding.banner.layoutParams = layoutParams
    }

    /**
     * This follows the same rules as showBanner, except that an empty list only hides the view,
     * with no placeholder. The width is the screen width minus 24dp at a 351:110 ratio: if 24dp is
     * 72px on a 1080px screen, the width is 1008 and the height 1008 × 110 / 351 = 315.9,
     * truncated to 315px.
     */
    fun showSecondBanner(commonAdInfos: MutableList<ConfigBlock>?) {
        banner2List.clear()
        if (null == commonAdInfos || commonAdInfos.isEmpty()) {
            mBinding.banner2.visibility = View.GONE
            return
        }
        banner2List = commonAdInfos
        mBinding.banner2.visibility = View.VISIBLE
        mBinding.banner2.setDatas(banner2List)
        val layoutParams: ViewGroup.LayoutParams = mBinding.banner2.layoutParams
        if (banner2List.size <= 1) {
            mBinding.banner2.isAutoLoop(false)
            mBinding.banner2.indicator.indicatorView.visibility = View.GONE
            mBinding.banner2.setUserInputEnabled(false)
        } else {
            mBinding.banner2.isAutoLoop(true)
            mBinding.banner2.indicator.indicatorView.visibility = View.VISIBLE
            this@HomeFragment.mBinding.banner2.setIndicatorNormalColor(resources.getColor(R.color.layer_light_gray))
            this@HomeFragment.mBinding.banner2.setIndicatorSelectedColor(resources.getColor(io.dcloud.base.R.color.white))
            mBinding.banner2.setUserInputEnabled(true)
        }

        layoutParams.width = resources.displayMetrics.widthPixels - AppUtils.dpToPx(24)
        layoutParams.height = (layoutParams.width * 110.0f / 351.0f).toInt()
        mBinding.banner2.layoutParams = layoutParams
    }

    fun showFunAreas(nineLattices: MutableList<ConfigBlock>?) {
        funAreaAdapter?.setList(nineLattices)
    }


    /**
     * All three slots are first made INVISIBLE, so they keep their space in the row. loadImage
     * then reveals only the slots that get an item with a non-empty image URL, and any items past
     * the third are not shown.
     */
    fun showImageAds(marketInfoList: MutableList<ConfigBlock>?) {
        if (null == marketInfoList || marketInfoList.isEmpty()) {
            marketingList.clear()
            mBinding.llImageAd.visibility = View.GONE
            return
        }


        marketingList = marketInfoList
        mBinding.llImageAd.visibility = View.VISIBLE
        mBinding.ivImageAd1.visibility = View.INVISIBLE
        mBinding.ivImageAd2.visibility = View.INVISIBLE
        mBinding.ivImageAd3.visibility = View.INVISIBLE
        if (marketingList.size == 1) {
            loadImage(mBinding.ivImageAd1, marketingList[0])
        } else if (marketingList.size == 2) {
            loadImage(mBinding.ivImageAd1, marketingList[0])
            loadImage(mBinding.ivImageAd2, marketingList[1])
        } else if (marketingList.size >= 3) {
            loadImage(mBinding.ivImageAd1, marketingList[0])
            loadImage(mBinding.ivImageAd2, marketingList[1])
            loadImage(mBinding.ivImageAd3, marketingList[2])
        }
    }

    /**
     * The response's page becomes newsList itself, so later load-more pages are appended to that
     * list. Null or empty data hides the news title and clears the list.
     */
    fun showNews(newsInfoList: MutableList<ConfigBlock>?) {
        if (null == newsInfoList || newsInfoList.isEmpty()) {
            newsList.clear()
            mBinding.llNewsTitle.visibility = View.GONE
            return
        }
        newsList = newsInfoList
        mBinding.llNewsTitle.visibility = View.VISIBLE
        newsAdapter?.setList(newsInfoList)
    }

    /**
     * Old rows are removed first, so repeated refreshes do not stack notices. Each notice gets its
     * own inflated row, with a BlockClickListener for that block. The flipper changes rows every
     * 3000ms with fade animations, but only flips when there are at least two notices.
     */
    fun showNotices(messageList: MutableList<ConfigBlock>?) {
        mBinding.vfNotice.removeAllViews()
        if (messageList.isNullOrEmpty()) {
            mBinding.llNotice.visibility = View.GONE
            return
        }
        mBinding.llNotice.visibility = View.VISIBLE
        messageList.forEach {
            val itemNoticeBinding = DataBindingUtil.inflate<ItemNoticeBinding>(LayoutInflater.from(context), com.fenvolin.zigongbus.R.layout.item_notice, null, false) as ItemNoticeBinding
            itemNoticeBinding.tvNotice.text = it.title
            mBinding.vfNotice.addView(itemNoticeBinding.root)

            itemNoticeBinding.root.setOnClickListener(BlockClickListener(it))
        }

        mBinding.vfNotice.setFlipInterval(3000)
        mBinding.vfNotice.setInAnimation(context, R.anim.view_alpha_in)
        mBinding.vfNotice.setOutAnimation(context, R.anim.view_alpha_out)
        if (messageList.size > 1) {
            mBinding.vfNotice.startFlipping()
        }
    }

    /**
     * Each section handles its own null or empty data, so a response that lacks one part still
     * shows the rest.
     */
    fun bindHomeConfig(homeConfigResponse: HomeConfigResponse) {
        showBanner(homeConfigResponse.bannerList)
        showNotices(homeConfigResponse.messageList)
        showFunAreas(homeConfigResponse.nineLattices)
        showNews(homeConfigResponse.newsInfoList)
        showImageAds(homeConfigResponse.marketingPositions)
        showSecondBanner(homeConfigResponse.secondBannerList)

        showWeather(homeConfigResponse.weather)
    }

    @SuppressLint("SetTextI18n")
    fun showWeather(weatherInfo: WeatherInfo?) {
        if (null == weatherInfo) {
            mBinding.tvWether.visibility = View.GONE
            return
        } else {
            mBinding.tvWether.visibility = View.VISIBLE
            val temp: String = if (TextUtils.isEmpty(weatherInfo.temperature)) {
                ""
            } else {
                if (weatherInfo.temperature!!.contains("℃")) {
                    weatherInfo.temperature!!
                } else {
                    weatherInfo.temperature + "℃"
                }
            }

            mBinding.tvWether.text = if (TextUtils.isEmpty(temp) && TextUtils.isEmpty(weatherInfo.weather)){
                ""
            }else{
                "$temp ${weatherInfo.weather}"
            }
        }
    }

    object UniappInfoObserver : Observer<List<UniappInfo>?> {
        override fun onChanged(it: List<UniappInfo>?) {
            if (null == it || it.isEmpty()) {
                return
            }
            AppPrefs.instance.saveUniAppInfoList(it)
        }
    }

    /**
     * Each notice row gets its own instance holding that row's block, so a tap routes the block
     * the row was built from.
     */
    class BlockClickListener(private val block: ConfigBlock) : View.OnClickListener {

        override fun onClick(v: View?) {
            SchemeRouter.openConfigBlock(block)
        }
    }

    /**
     * Reads the tapped item back from the adapter by position, so this listener holds no state and
     * a single object serves the grid.
     */
    object FunAreaItemClickListener : OnItemClickListener {
        override fun onItemClick(baseQuickAdapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
            val item: ConfigBlock  = baseQuickAdapter.getItem(i) as ConfigBlock
            SchemeRouter.openConfigBlock(item)
        }
    }

    /**
     * Items whose code is "2" open the news detail screen through ARouter, with the whole
     * ConfigBlock passed as a Serializable under "news_detail". Every other code goes through
     * SchemeRouter, like the other sections.
     */
    object NewsItemClickListener : OnItemClickListener {
        override fun onItemClick(baseQuickAdapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
            val item: ConfigBlock  = baseQuickAdapter.getItem(i) as ConfigBlock
            if ("2" == item.code){
                ARouter.getInstance().build("/app/NewsDetailActivity").withSerializable("news_detail", item).navigation()
            }else{
                SchemeRouter.openConfigBlock(item)
            }
        }
    }

    /**
     * A refresh resets pageNum to 1 and reloads the home config, the custom config and the
     * new-user list, and the results come back through initData's observers. A load-more
     * increments pageNum first, so the first load-more after a refresh asks for page 2.
     */
    fun loadData(isRefresh: Boolean) {
        if (isRefresh) {
            pageNum = 1
            mViewModel?.loadHomeConfig(pageNum, pageSize)
            mViewModel?.loadCustomConfig()
            mViewModel?.loadNewUsers()
        } else {
            pageNum++
            mViewModel?.loadNews(pageNum, pageSize)
        }
    }

    fun openSearch() {
        PermissionHelper.with(requireActivity())
            .request(
                getString(R.string.privacy_location_bus_query),
                3,
                object : PermissionCallbackAdapter() {
                    override fun onGranted(deniedPermissions: List<String>, deniedWithAlwaysDeny: Boolean) {
                        super.onGranted(deniedPermissions, deniedWithAlwaysDeny)
                        val searchFragment = SearchFragment()
                        searchFragment.show(childFragmentManager, "SearchFragment")
                    }
                })
    }

    /**
     * fling(0) replaces any fling in progress so it does not run against smoothScrollTo. The
     * button is hidden at once, and updateTopBar shows it again on a later scroll.
     */
    fun scrollToTop() {
        mBinding.scrollView.fling(0)
        mBinding.scrollView.smoothScrollTo(0,0)
        mBinding.tvScrollToTop.visibility = View.GONE
    }

    /**
     * Rebuilds one dot per page with 2dp side margins and draws the dot at currentPage as
     * selected. A count of 0 leaves the indicator empty.
     */
    fun updateIndicators(pageCount: Int) {
        mBinding.llIndicator.removeAllViews()
        for (i in 0 until pageCount) {
            val imageView = ImageView(context)
            val layoutParams =
                FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT)
            layoutParams.setMargins(AppUtils.dpToPx(2), 0, AppUtils.dpToPx(2), 0)
            imageView.layoutParams = layoutParams
            mBinding.llIndicator.addView(imageView)
            if (currentPage == i) {
                imageView.setImageResource(R.drawable.common_indicator_selected)
            } else {
                imageView.setImageResource(R.drawable.common_indicator_normal)
            }
        }
    }

    /**
     * A block without an image URL leaves the view untouched, so an ad slot that showImageAds made
     * INVISIBLE stays blank.
     */
    fun loadImage(imageView: ImageView, configBlock: ConfigBlock) {
        val bannerImageUrl = configBlock.bannerImageUrl
        if (bannerImageUrl.isNullOrEmpty()) return
        imageView.visibility = View.VISIBLE
        Glide.with(imageView.context).load(bannerImageUrl).into(imageView)
    }

    /**
     * Both adapters start empty; showFunAreas, showNews and the load-more observer fill them. The
     * load-more observer dereferences newsAdapter with !!, so this must run before any news page
     * arrives.
     */
    fun setupAdapters() {
        funAreaAdapter = ConfigBlockAdapter(com.fenvolin.zigongbus.R.layout.item_home_fun_area)
        mBinding.rvHomeGridView.adapter = funAreaAdapter
        newsAdapter = ArticleCardAdapter(com.fenvolin.zigongbus.R.layout.item_home_news)
        mBinding.rvNews.adapter = newsAdapter

        funAreaAdapter!!.setOnItemClickListener(FunAreaItemClickListener)
        newsAdapter!!.setOnItemClickListener(NewsItemClickListener)
    }

    /**
     * The adapter is built on the bannerList object that exists at this point, but the click
     * listener reads the bannerList field at tap time and checks the position against its size.
     * Auto-loop advances every 3000ms, and addBannerLifecycleObserver ties the banner to this
     * fragment's lifecycle.
     */
    fun setupTopBanner() {
        mBinding.banner.addBannerLifecycleObserver(this)
        mBinding.banner.adapter = BannerImageAdapter(bannerList)
        mBinding.banner.setLoopTime(3000)
        mBinding.banner.setIndicator(RectangleIndicator(activity))
        mBinding.banner.setIndicatorHeight(BannerUtils.dp2px(3.0f).toInt())
        mBinding.banner.setIndicatorWidth(BannerUtils.dp2px(3.0f).toInt(), BannerUtils.dp2px(10.0f).toInt())
        mBinding.banner.setIndicatorSpace(BannerUtils.dp2px(3.0f).toInt())
        mBinding.banner.setIndicatorNormalColor(resources.getColor(R.color.layer_light_gray))
        mBinding.banner.setIndicatorSelectedColor(resources.getColor(io.dcloud.base.R.color.white))
        mBinding.banner.setOnBannerListener(object : OnBannerListener<Any> {
            override fun OnBannerClick(data: Any?, position: Int) {
                if (bannerList.size > position) {
                    val block: ConfigBlock = bannerList[position]
                    SchemeRouter.openConfigBlock(block)
                }
            }
        })
    }

    /**
     * Mirrors setupTopBanner for banner2 and adds 12dp rounded corners.
     */
    fun setupSecondBanner() {
        mBinding.banner2.addBannerLifecycleObserver(this)
        mBinding.banner2.adapter = BannerImageAdapter(banner2List)
        mBinding.banner2.setLoopTime(3000)
        mBinding.banner2.setBannerRound2(BannerUtils.dp2px(12.0f).toFloat())
        mBinding.banner2.setIndicator(RectangleIndicator(activity))
        mBinding.banner2.setIndicatorHeight(BannerUtils.dp2px(3.0f).toInt())
        mBinding.banner2.setIndicatorWidth(BannerUtils.dp2px(3.0f).toInt(), BannerUtils.dp2px(10.0f).toInt())
        mBinding.banner2.setIndicatorSpace(BannerUtils.dp2px(3.0f).toInt())
        this@HomeFragment.mBinding.banner.setIndicatorNormalColor(resources.getColor(R.color.layer_light_gray))
        this@HomeFragment.mBinding.banner.setIndicatorSelectedColor(resources.getColor(io.dcloud.base.R.color.white))
        mBinding.banner2.setOnBannerListener(object : OnBannerListener<Any> {
            override fun OnBannerClick(data: Any?, position: Int) {
                if (banner2List.size > position) {
                    val block: ConfigBlock = banner2List[position]
                    SchemeRouter.openConfigBlock(block)
                }
            }
        })
    }

    /**
     * Called with the fixed slot index of the tapped ad view.
     */
    fun openMarketingItem(position: Int) {
        if (marketingList.isEmpty() && marketingList.size <= position) return
        SchemeRouter.openConfigBlock(marketingList[position])
    }

    // Fades the top bar in as the content scrolls past the banner
    fun updateTopBar(){
        // The threshold is the banner height minus the value from ImmersionBar.getStatusBarHeight
        // and 44dp, so the top bar reaches full opacity as the banner's bottom slides under it.
        // Before the banner is laid out its height is 0, the threshold goes negative, and 150px is
        // used instead.
        val topBarThreshold: Int = mBinding.banner.height - ImmersionBar.getStatusBarHeight(this@HomeFragment) - AppUtils.dpToPx(44)
        val threshold: Int = if (topBarThreshold<0) 150 else topBarThreshold
        // The colour is set on every call; the fade below comes only from the alpha of the
        // background drawable.
        mBinding.frTopBar.setBackgroundColor(resources.getColor(R.color.theme_light))

        if (scrollY <= threshold ) {
            // Inside the fade zone the status bar font and icons turn dark once scrollY passes the
            // value from ImmersionBar.getStatusBarHeight plus 44dp, since the bar is opaque enough
            // by then for white text to vanish.
            if (scrollY > ImmersionBar.getStatusBarHeight(this@HomeFragment) + AppUtils.dpToPx(44)) {
                //状态栏文字颜色
                val bar: ImmersionBar = ImmersionBar.with(this@HomeFragment)
                bar.statusBarDarkFont(true)
                bar.init()
                mBinding.ivMessages.setImageResource(com.fenvolin.zigongbus.R.drawable.icon_message_black)

                mBinding.tvTopTitle.setTextColor(resources.getColor(R.color.text_dark_gray))
                mBinding.tvWether.setTextColor(resources.getColor(R.color.text_dark_gray))
                mBinding.tvScrollToTop.visibility = View.VISIBLE
            } else {
                //状态栏文字颜色
                val bar: ImmersionBar = ImmersionBar.with(this@HomeFragment)
                bar.statusBarDarkFont(false)
                bar.init()

                mBinding.tvTopTitle.setTextColor(resources.getColor(io.dcloud.base.R.color.white))
                mBinding.ivMessages.setImageResource(com.fenvolin.zigongbus.R.drawable.icon_message_white)

                mBinding.tvWether.setTextColor(resources.getColor(io.dcloud.base.R.color.white))
                mBinding.tvScrollToTop.visibility = View.GONE
            }
            // Alpha grows linearly across the fade zone. For example, scrollY 250 with a threshold
            // of 500 gives 0.5 × 255 = 127.5, truncated to 127, and negative offsets are clamped
            // to 0.
            val topBarAlpha: Int = (scrollY.toFloat() / threshold.toFloat() * 255).toInt()

            val alphaInt: Int = if (topBarAlpha< 0) 0 else topBarAlpha

            // mutate() gives this background its own drawable state, so changing its alpha does
            // not affect other drawables that share the same constant state.
            val drawable = mBinding.frTopBar.background.mutate()
            drawable.alpha = alphaInt
        } else {
            //状态栏文字颜色
            val bar: ImmersionBar = ImmersionBar.with(this@HomeFragment)
            bar.statusBarDarkFont(true)
            bar.init()

            mBinding.ivMessages.setImageResource(com.fenvolin.zigongbus.R.drawable.icon_message_black)
            mBinding.tvTopTitle.setTextColor(resources.getColor(R.color.text_dark_gray))
            mBinding.tvWether.setTextColor(resources.getColor(R.color.text_dark_gray))
            mBinding.tvScrollToTop.visibility = View.VISIBLE
        }
    }
}
