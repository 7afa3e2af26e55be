/*
 * Runs a full-height bottom sheet for searching, where one RecyclerView switches between a
 * search-history list and a search-result list depending on whether the input field holds text.
 * Text edits start SearchViewModel searches. The LiveData observed in initData (history, search
 * results, saved addresses) feeds the two adapters and the address tiles. Choosing a location on
 * the map goes through pickLocation, which dismisses the sheet, posts a PoiItem on the
 * "PICK_LOCATION" LiveDataBus channel and opens the main activity, while line, station and
 * map-pick screens open by ARouter path. setupViews must run before initData, because the
 * observers write into adapters that setupViews creates.
 */
package app.soltaria.search

import android.os.Bundle
import android.os.Message
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.fenvolin.soltaria.BR
import app.soltaria.adapter.SearchHistoryAdapter
import app.soltaria.adapter.SearchResultAdapter
import app.binding.FragmentSearchBinding
import app.cache.util.AppUtils
import app.util.activity.LiveDataBus
import app.activity.LifecycleMessageHandler
import app.common.LoginHelper
import app.dialog2.CommonAlertDialog
import app.dialog2.PickerDialogs
import app.location.UserSession
import k.k.a.router.Router
import com.alibaba.android.arouter.launcher.ARouter
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.core.PoiItem
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.gson.Gson
import com.fenvolin.basemodule.base.BaseApp
import com.fenvolin.basemodule.base.BaseFullBottomSheetFragment
import com.fenvolin.basemodule.core.SafelyHandler
import com.fenvolin.basemodule.model.LoginInfo
import com.fenvolin.soltaria.R
import com.fenvolin.soltaria.model.CommonlyAddress
import com.fenvolin.soltaria.model.SearchData
import com.fenvolin.soltaria.model.SearchHistory
import com.fenvolin.soltaria.model.SearchHistoryItemData
import com.fenvolin.soltaria.model.SearchResultItem
import com.fenvolin.soltaria.model.SearchedLine
import com.fenvolin.soltaria.model.SearchedStation
import com.fenvolin.soltaria.viewmodel.SearchViewModel

/**
 * Acts as the OnClickListener for the three address tiles, the clear icon, the collapse arrow and
 * the delete icon in the history header; handleMessage from LifecycleMessageHandler is left empty.
 */
class SearchFragment : BaseFullBottomSheetFragment(), LifecycleMessageHandler, View.OnClickListener {
    /**
     * Set in onCreateView and unbound in onDestroy; setupViews dereferences it with !!, so it must
     * not run before the view is inflated.
     */
    private var binding: FragmentSearchBinding? = null
    /**
     * Built directly through AndroidViewModelFactory.create rather than a ViewModelProvider store,
     * so each onCreateView makes a fresh instance that is not retained across view recreation.
     */
    private var searchViewModel: SearchViewModel? = null
    private var historyAdapter: SearchHistoryAdapter? = null
    private var resultAdapter: SearchResultAdapter? = null
    /**
     * True while the result adapter is attached to the list; onBackPressed reads it to decide
     * whether back is consumed.
     */
    private var searchShown = false
    /**
     * The three address slots are filled by updateCommonlyAddressViews and read by onClick when a
     * tile is tapped.
     */
    private var homeAddress: CommonlyAddress? = null
    private var companyAddress: CommonlyAddress? = null
    private var otherAddress: CommonlyAddress? = null
    /**
     * Whether the field was empty before the latest edit; it starts true, so the first character
     * typed goes to searchStations.
     */
    private var inputEmpty = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        SafelyHandler(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_search, container, false)
        // Bound to the layout's viewModel variable below, and the binding gets this fragment as
        // lifecycle owner so LiveData bindings in the layout update.
        searchViewModel = ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.baseApp!!)
            .create(SearchViewModel::class.java)
        binding?.lifecycleOwner = this
        binding?.setVariable(BR.viewModel, searchViewModel)
        return binding?.root
    }

    override fun onStart() {
        super.onStart()
        // behavior comes from the base sheet class; when it is null no callback is added.
        val behavior = behavior ?: return
        behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // Dragging the sheet down to collapsed or hidden dismisses it outright, so it
                // never rests half open.
                if (newState == BottomSheetBehavior.STATE_HIDDEN || newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    dismissAllowingStateLoss()
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
            }
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews(view)
        initData()
    }

    private fun setupViews(view: View) {
        // Three tiles share the screen width minus 48dp; for example, at 1080px wide with 3px per
        // dp, (1080 − 144) / 3 = 312px per tile, and each tile then takes a 12dp left margin.
        val itemWidth = (resources.displayMetrics.widthPixels - AppUtils.dpToPx(48)) / 3
        var lp = binding!!.llHome.layoutParams as LinearLayout.LayoutParams
        lp.width = itemWidth
        lp.leftMargin = AppUtils.dpToPx(12)
        val companyLp = binding!!.llCompany.layoutParams as LinearLayout.LayoutParams
        companyLp.width = itemWidth
        companyLp.leftMargin = AppUtils.dpToPx(12)
        // Reassigning the params makes the tiles lay out again with the new width and margin.
        binding!!.llHome.layoutParams = lp
        binding!!.llCompany.layoutParams = companyLp
        lp = binding!!.llOther.layoutParams as LinearLayout.LayoutParams
        lp.width = itemWidth
        lp.leftMargin = AppUtils.dpToPx(12)
        binding!!.llOther.layoutParams = lp
        binding?.llHome?.setOnClickListener(this)
        binding?.llCompany?.setOnClickListener(this)
        binding?.llOther?.setOnClickListener(this)
        binding?.ivClear?.setOnClickListener(this)
        binding?.llArrowDown?.setOnClickListener(this)
        historyAdapter = SearchHistoryAdapter(R.layout.search_page_history_list_item)
        // The header holds the delete icon wired in createHistoryHeader; headerWithEmptyEnable
        // keeps that header visible above the empty view when there is no history.
        historyAdapter!!.addHeaderView(createHistoryHeader(view as ViewGroup))
        historyAdapter!!.setEmptyView(createEmptyHistoryView(view))
        historyAdapter!!.headerWithEmptyEnable = true
        binding?.rvSearch?.layoutManager = LinearLayoutManager(context)
        resultAdapter = SearchResultAdapter()
        // Shown in place of rows when a search returns nothing.
        resultAdapter!!.setEmptyView(
            LayoutInflater.from(context).inflate(
                R.layout.search_poi_empty, view, false
            )
        )
        // The list starts on history because the field starts empty; setSearchMode swaps adapters
        // later.
        binding?.rvSearch?.adapter = historyAdapter
        // The history container is hidden while the field has focus and shown again when focus
        // leaves.
        binding?.etSearch?.onFocusChangeListener = View.OnFocusChangeListener { v: View?, hasFocus: Boolean ->
            if (hasFocus) {
                binding?.llHistoryContainer?.visibility = View.GONE
            } else {
                binding?.llHistoryContainer?.visibility = View.VISIBLE
            }
        }
        binding?.etSearch?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                val keyWord = s.toString()
                val isEmpty = TextUtils.isEmpty(s.toString())
                // Every edit re-evaluates the mode, so typing swaps in the result adapter and
                // clearing the field swaps history back.
                setSearchMode(!isEmpty)
                binding?.ivClear?.visibility = if (isEmpty) View.GONE else View.VISIBLE
                // The first input after an empty field and later edits use different searches
                if (!isEmpty) {
                    if (inputEmpty) {
                        searchViewModel?.searchStations(keyWord)
                    } else {
                        searchViewModel?.searchPoi(keyWord)
                    }
                } else {
                    // An emptied field reloads history, which arrives through historyLiveData in
                    // initData.
                    searchViewModel!!.loadHistory()
                }
                // Stored after the search call so the next edit can tell whether it follows an
                // empty field.
                inputEmpty = isEmpty
            }
        })
        historyAdapter!!.setOnItemClickListener { adapter: BaseQuickAdapter<*, *>?, view1: View?, position: Int ->
            val item = historyAdapter!!.getItem(position)
            // getItem can return null for a position outside the data, such as a header position,
            // so such taps are ignored.
            if (item != null) {
                onHistoryItemClick(item)
            }
        }
        // The "go here" button on a history row shows its location on the map instead of opening
        // the detail screen that a row tap opens.
        historyAdapter!!.addChildClickViewIds(R.id.ll_go_here)
        historyAdapter!!.setOnItemChildClickListener { adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int ->
            val item = historyAdapter!!.getItem(position)
            if (item != null) {
                showHistoryPoi(item)
            }
        }
        resultAdapter!!.setOnItemClickListener { adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int ->
            val item = resultAdapter!!.getItem(position)
            onResultItemClick(item)
        }
        // ll_go_here on a result row picks its location, and tv_more on a section header toggles
        // that section through setResultType.
        resultAdapter!!.addChildClickViewIds(R.id.ll_go_here, R.id.tv_more)
        resultAdapter!!.setOnItemChildClickListener { adapter: BaseQuickAdapter<*, *>?, view: View, position: Int ->
            val viewId = view.id
            val item = resultAdapter!!.getItem(position)
            if (viewId == R.id.ll_go_here) {
                showResultPoi(item)
            } else if (viewId == R.id.tv_more) {
                setResultType(item)
            }
        }
    }

    private fun initData() {
        // Each SearchHistory is wrapped as a SearchHistoryItemData row; a null list gives an empty
        // list, which brings up the empty view.
        searchViewModel?.historyLiveData
            ?.observe(this, Observer { searchHistories: List<SearchHistory>? ->
                val data: MutableList<SearchHistoryItemData> = ArrayList()
                if (searchHistories != null) {
                    for (searchHistory in searchHistories) {
                        data.add(SearchHistoryItemData(searchHistory))
                    }
                }
                historyAdapter!!.setList(data)
            })
        searchViewModel?.searchDataLiveData?.observe(this,
            Observer { searchData: SearchData? ->
                val text = binding?.etSearch?.text
                // The keyword comes from the field's current trimmed text when results arrive, not
                // from the text the search was started with.
                val keyWord = text.toString().trim()
                updateResults(keyWord, searchData)
            })
        searchViewModel?.commonlyAddressLiveData
            ?.observe(this, Observer { data: List<CommonlyAddress?>? ->
                updateCommonlyAddressViews(data)
            })
        val liveDataBus = LiveDataBus.getInstance()
        // A login reloads the saved addresses and a logout clears all three tiles.
        liveDataBus.getChannel("LOGIN_SUCCESS", LoginInfo::class.java)
            .observe(this,
                Observer { loginInfo: LoginInfo? -> searchViewModel?.loadCommonlyAddresses() })
        liveDataBus.getChannel("LOGOUT", Boolean::class.java)
            .observe(this,
                Observer { quit: Boolean? -> updateCommonlyAddressViews(null) })
        // Any post on this channel, including the one pickLocation makes, dismisses this sheet if
        // it is still showing.
        liveDataBus.getChannel("PICK_LOCATION", PoiItem::class.java).observe(this,
            Observer { poiItem: PoiItem? ->
                val dialog = dialog
                dialog?.dismiss()
            })
    }

    private fun updateCommonlyAddressViews(list: List<CommonlyAddress?>?) {
        // A null list clears all three slots; a non-null list sets home from index 0 and company
        // from index 1 only when those indexes exist, so a one-element list replaces home and
        // keeps the earlier company value.
        if (list == null) {
            homeAddress = null
            companyAddress = null
            otherAddress = null
        } else {
            if (list.isNotEmpty()) {
                homeAddress = list[0]
            }
            if (list.size > 1) {
                companyAddress = list[1]
            }
        }
        // The home and company tiles are hidden when their slot is empty, while the other tile
        // stays visible and shows a fixed prompt text when otherAddress is null.
        if (homeAddress == null) {
            binding?.llHome?.visibility = View.GONE
            binding?.tvHomeDetail?.text = ""
        } else {
            binding?.llHome?.visibility = View.VISIBLE
            binding?.tvHomeLabel?.text = homeAddress!!.labelText
            binding?.tvHomeDetail?.text = homeAddress!!.locationDetail
        }
        if (companyAddress == null) {
            binding?.llCompany?.visibility = View.GONE
            binding?.tvCompanyDetail?.text = ""
        } else {
            binding?.llCompany?.visibility = View.VISIBLE
            binding?.tvCompanyLabel?.text = companyAddress!!.labelText
            binding?.tvCompanyDetail?.text = companyAddress!!.locationDetail
        }
        if (otherAddress == null) {
            binding?.tvOtherDetail?.text = "设置常用地址"
        } else {
            binding?.tvOtherDetail?.text = otherAddress!!.locationDetail
        }
    }

    override fun onResume() {
        super.onResume()
        // History and addresses reload every time the fragment resumes, not only on first display.
        searchViewModel?.loadHistory()
        searchViewModel?.loadCommonlyAddresses()
    }

    /**
     * While results are shown, back is consumed. If the result adapter reports expanded, it
     * calls expandAll. Otherwise the field is cleared, and the text watcher returns to history.
     */
    override fun onBackPressed(): Boolean {
        return if (searchShown) {
            if (resultAdapter!!.expanded) {
                resultAdapter!!.expandAll()
            } else {
                // Clearing the text fires afterTextChanged, which switches back to history mode
                // and reloads history.
                binding?.etSearch?.setText("")
            }
            true
        } else {
            // In history mode back is not consumed, so the caller handles it.
            false
        }
    }

    override fun onClick(v: View) {
        val viewId = v.id
        if (viewId == R.id.ll_home) {
            onCommonlyAddressClick(homeAddress)
        } else if (viewId == R.id.ll_company) {
            onCommonlyAddressClick(companyAddress)
        } else if (viewId == R.id.ll_other) {
            onCommonlyAddressClick(otherAddress)
        } else if (viewId == R.id.iv_clear) {
            binding?.etSearch?.setText("")
        } else if (viewId == R.id.iv_delete) {
            // The confirm dialog only opens when there is at least one history row.
            if (!historyAdapter!!.data.isNullOrEmpty()) {
                showClearHistoryDialog()
            }
        } else if (viewId == R.id.ll_arrow_down) {
            dialog!!.dismiss()
        }
    }

    private fun onCommonlyAddressClick(address: CommonlyAddress?) {
        // A logged-out user goes through LoginHelper first, and the same address handling then
        // runs inside the callback only when login succeeds.
        if (!UserSession.instance.isLoggedIn) {
            LoginHelper.login(object : LoginHelper.LoginCallback {
                override fun onLoginResult(success: Boolean, error: LoginInfo) {
                    if (!success) {
                        return
                    }
                    // With no saved address, the tap opens the login screen or the address-setting
                    // screen depending on the session state at that moment.
                    if (address == null) {
                        if (!UserSession.instance.isLoggedIn) {
                            ARouter.getInstance().build("/user_center/LoginActivity")
                                .navigation()
                        } else {
                            ARouter.getInstance()
                                .build("/bus_line_plan/CommonlyAddressActivity")
                                .navigation()
                        }
                    } else {
                        // The point stays null unless both coordinates are present; the PoiItem is
                        // then built with an empty id and the address name and detail.
                        var latLonPoint: LatLonPoint? = null
                        val latitudeInfo = address.latitudeInfo
                        if (latitudeInfo != null) {
                            val latitude = latitudeInfo.toDouble()
                            val longitudeInfo = address.longitudeInfo
                            if (longitudeInfo != null) {
                                val longitude = longitudeInfo.toDouble()
                                latLonPoint = LatLonPoint(latitude, longitude)
                            }
                        }
                        pickLocation(
                            PoiItem(
                                "",
                                latLonPoint,
                                address.locationName,
                                address.locationDetail
                            )
                        )
                    }
                }
            })
        } else {
            // Logged-in path: the same handling as the callback branch, run at once.
            if (address == null) {
                if (!UserSession.instance.isLoggedIn) {
                    ARouter.getInstance().build("/user_center/LoginActivity").navigation()
                } else {
                    ARouter.getInstance().build("/bus_line_plan/CommonlyAddressActivity")
                        .navigation()
                }
            } else {
                var latLonPoint: LatLonPoint? = null
                val latitudeInfo = address.latitudeInfo
                if (latitudeInfo != null) {
                    val latitude = latitudeInfo.toDouble()
                    val longitudeInfo = address.longitudeInfo
                    if (longitudeInfo != null) {
                        val longitude = longitudeInfo.toDouble()
                        latLonPoint = LatLonPoint(latitude, longitude)
                    }
                }
                pickLocation(
                    PoiItem(
                        "",
                        latLonPoint,
                        address.locationName,
                        address.locationDetail
                    )
                )
            }
        }
    }

    override fun handleMessage(msg: Message) {}
    /**
     * Leaving search mode also empties the result list, so old results are not shown at the next
     * switch.
     */
    private fun setSearchMode(isShow: Boolean) {
        searchShown = isShow
        if (isShow) {
            binding?.rvSearch?.adapter = resultAdapter
        } else {
            binding?.rvSearch?.adapter = historyAdapter
            resultAdapter?.setList(null)
        }
    }

    private fun createEmptyHistoryView(parent: View): View {
        return LayoutInflater.from(context).inflate(
            R.layout.fragment_search_history_empty,
            parent as ViewGroup, false
        )
    }

    /**
     * Public entry point for results; it sets the keyword on the adapter before handing the data
     * over.
     */
    fun updateResults(keyWord: String?, poiSearchResult: SearchData?) {
        resultAdapter!!.keyWord = keyWord
        resultAdapter!!.updateData(poiSearchResult, false)
    }

    private fun onHistoryItemClick(historyItem: SearchHistoryItemData) {
        val itemType = historyItem.itemType
        val data = historyItem.mData
        // History types: 1 opens a line, 2 a station and 3 a map pick for a place; each then calls
        // searchHistoryAgain with the stored data, and other types do nothing.
        when (itemType) {
            1 -> {
                openLineDetail(data.id)
                searchViewModel!!.searchHistoryAgain(data)
            }
            2 -> {
                openStationDetail(data.id)
                searchViewModel!!.searchHistoryAgain(data)
            }
            3 -> {
                openMapPick(
                    PoiItem(
                        "",
                        LatLonPoint(data.latitude, data.longitude),
                        data.title,
                        data.desc
                    )
                )
                searchViewModel!!.searchHistoryAgain(data)
            }
        }
    }

    private fun showHistoryPoi(historyItem: SearchHistoryItemData) {
        val itemType = historyItem.itemType
        val data = historyItem.mData
        // Only station (2) and place (3) rows can be picked on the map. A station with a zero
        // latitude or longitude shows a toast and stops, while places are passed through without
        // that check.
        when (itemType) {
            2 -> {
                if (data.longitude == 0.0 || data.latitude == 0.0) {
                    ToastUtils.showShort("位置信息缺失")
                    return
                }
                pickLocation(
                    PoiItem(
                        "",
                        LatLonPoint(data.latitude, data.longitude),
                        data.title,
                        data.desc
                    )
                )
            }
            3 -> {
                pickLocation(
                    PoiItem(
                        "",
                        LatLonPoint(data.latitude, data.longitude),
                        data.title,
                        data.desc
                    )
                )
            }
            else -> {
            }
        }
    }

    private fun onResultItemClick(item: SearchResultItem) {
        // Result types: 4 is a POI, 5 a station and 6 a line; each opens its screen first and then
        // saves itself to history through the view model.
        when (item.itemType) {
            4 -> {
                val poiItem = item.data as PoiItem?
                openMapPick(poiItem!!)
                searchViewModel!!.savePoiHistory(poiItem)
            }
            5 -> {
                val station = item.data as SearchedStation?
                openStationDetail(station!!.stationId)
                searchViewModel!!.saveStationHistory(station)
            }
            6 -> {
                val line = item.data as SearchedLine?
                openLineDetail(line!!.lineId)
                searchViewModel!!.saveLineHistory(line)
            }
            else -> {
            }
        }
    }

    private fun showResultPoi(item: SearchResultItem) {
        // A POI result is picked as is, and a station is turned into a PoiItem with an empty
        // description.
        when (item.itemType) {
            4 -> pickLocation(item.data as PoiItem?)
            5 -> {
                val station = item.data as SearchedStation?
                if (station!!.longitude.toInt() == 0 || station.latitude.toInt() == 0) {
                    ToastUtils.showShort("位置信息缺失")
                    return
                }
                pickLocation(
                    PoiItem(
                        "",
                        LatLonPoint(station.latitude, station.longitude),
                        station.stationName,
                        ""
                    )
                )
            }
            else -> {
            }
        }
    }

    private fun setResultType(item: SearchResultItem) {
        // Section header types 1-3 map to the item types 4-6 they group
        var type = 0
        when (item.itemType) {
            1 -> type = 4
            2 -> type = 5
            3 -> type = 6
        }
        // Any header type other than 1–3 leaves type at 0, which is what collapseType receives.
        resultAdapter!!.collapseType(type)
    }

    /**
     * Opens the line detail screen with the id under the "line_id" extra.
     */
    private fun openLineDetail(lineId: String) {
        ARouter.getInstance().build("/bus_live/LineDetailActivity")
            .withString("line_id", lineId)
            .navigation()
    }

    /**
     * Opens the station detail screen with the id under the "station_id" extra.
     */
    private fun openStationDetail(stationId: String) {
        ARouter.getInstance().build("/bus_live/StationDetailActivity")
            .withString("station_id", stationId)
            .navigation()
    }

    /**
     * The map pick screen receives pick type 2 and the POI serialized to JSON with Gson.
     */
    private fun openMapPick(poiItem: PoiItem) {
        ARouter.getInstance().build("/bus_line_plan/MapLocationPickActivity")
            .withInt("map_location_pick_type", 2)
            .withString("map_location_pick_result", Gson().toJson(poiItem))
            .navigation()
    }

    private fun showClearHistoryDialog() {
        PickerDialogs.buildMessageDialog(
            "提示", "确认清空搜索历史吗？", "确认",
            "取消", object : CommonAlertDialog.ButtonClickListener {
                override fun onPositiveClick(v: View) {
                    // The rows are emptied at once on confirm, before the view model clears the
                    // stored history.
                    historyAdapter!!.setList(ArrayList())
                    searchViewModel!!.clearHistory()
                }

                override fun onNegativeClick(v: View) {}
            }, true, true, null, null
        ).showWithDefaultTag(childFragmentManager)
    }

    /**
     * Order matters: the sheet is dismissed, then the point is posted on "PICK_LOCATION" for its
     * observers, then the main activity opens with navTabPosition 1.
     */
    private fun pickLocation(data: PoiItem?) {
        val dialog = dialog
        dialog?.dismiss()
        LiveDataBus.getInstance().getChannel<PoiItem>("PICK_LOCATION", PoiItem::class.java).value = data
        Router.navigate("/app/MainActivity", hashMapOf("navTabPosition" to 1))
    }

    private fun createHistoryHeader(parent: ViewGroup): View {
        val view = LayoutInflater.from(context).inflate(
            R.layout.fragment_search_history_header,
            parent, false
        )
        // The header's delete icon routes to onClick, which opens the confirm dialog only when
        // there is history.
        view.findViewById<ImageView>(R.id.iv_delete).setOnClickListener(this)
        return view
    }

    override fun onDestroy() {
        // Releases the binding before the base class is destroyed.
        binding?.unbind()
        super.onDestroy()
    }
}
