/*
 * Backs a search screen: a keyword goes to the bus-line search API together with a POI search, and
 * stations, lines and POIs are merged into one SearchData for searchDataLiveData, while results
 * the user picks are saved as history rows in a local database under an app key string.
 * searchStations and searchPoi share lastSearchData and pendingCallback: searchStations resets
 * both, and a searchPoi issued before the station/line response arrives is parked as a callback
 * that fires once a response or an error comes in. Database work runs on the io scheduler, and
 * each subscription is registered through addSubscribe.
 */
package com.fenvolin.soltaria.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import app.cache.util.subscribeResponseObserver
import app.soltaria.network.SoltaRiaApi
import app.search.SearchCallback
import com.amap.api.services.core.PoiItem
import com.amap.api.services.poisearch.PoiResult
import com.amap.api.services.poisearch.PoiSearch
import com.fenvolin.basemodule.base.BaseApp
import com.fenvolin.basemodule.base.BaseRequestParam
import com.fenvolin.basemodule.base.BaseViewModel
import com.fenvolin.basemodule.network.ApiClient
import com.fenvolin.basemodule.network.NetworkScheduler
import com.fenvolin.soltaria.db.SearchHistoryDatabase
import com.fenvolin.soltaria.model.CommonlyAddress
import com.fenvolin.soltaria.model.SearchData
import com.fenvolin.soltaria.model.SearchHistory
import com.fenvolin.soltaria.model.SearchedLine
import com.fenvolin.soltaria.model.SearchedStation
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.observers.DisposableObserver
import io.reactivex.rxjava3.observers.DisposableSingleObserver

class SearchViewModel(mApplication: Application) : BaseViewModel(mApplication) {

    val historyLiveData: MutableLiveData<List<SearchHistory>> = MutableLiveData()
    val searchDataLiveData: MutableLiveData<SearchData> = MutableLiveData()
    /**
     * Always posted as a two-slot list, where a null slot stands for an empty position.
     */
    val commonlyAddressLiveData: MutableLiveData<List<CommonlyAddress?>> = MutableLiveData()

    /**
     * Set by searchPoi when no station/line result is stored yet, then used and cleared once in
     * onNext or onError of searchStations; each new searchStations also resets it.
     */
    private var pendingCallback: SearchCallback? = null
    /**
     * Latest station/line result, null while a search is in flight; searchPoi checks it to decide
     * whether to run now or wait.
     */
    private var lastSearchData: SearchData? = null
    /**
     * Kept apart from addSubscribe so that a new searchStations can cancel just the previous
     * search.
     */
    private var stationsDisposable: Disposable? = null

    private val api = ApiClient.getInstance()?.createRetrofit(SoltaRiaApi::class.java)!!

    /**
     * Deletes the stored history rows for the app key on the io scheduler and ignores the result;
     * historyLiveData is not refreshed here, so callers reload with loadHistory.
     */
    fun clearHistory() {
        BaseApp.appContext
        val disposable = Single.fromCallable {
            SearchHistoryDatabase.instance(mApplication).searchHistoryDao().clearSearchHistories("YOUR_APP_KEY")
            true
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe()
        addSubscribe(disposable)
    }

    /**
     * Builds a new SearchData: POIs pass through unfiltered, while stations and lines keep only
     * entries whose name or line number contains the keyword, compared upper-cased on both sides;
     * e.g. keyword "k3" keeps line "K35" and drops "12". A null input gives an empty SearchData,
     * and a null or empty list stays unset in the result.
     */
    private fun filterSearchData(keyWord: String, data: SearchData?): SearchData {
        val filterData = SearchData()

        if (data == null) {
            return filterData
        }

        val poiItemList = data.poiList
        filterData.poiList = poiItemList
        val stationList = data.stationList
        val busLineList = data.lineList
        if (stationList?.isNotEmpty() == true) {
            val resultList: MutableList<SearchedStation> = ArrayList()
            for (s in stationList) {
                if (s.stationName?.uppercase()!!.contains(keyWord.uppercase())) {
                    resultList.add(s)
                }
            }
            filterData.stationList = resultList
        }

        if (busLineList?.isNotEmpty() == true) {
            val resultList: MutableList<SearchedLine> = ArrayList()
            for (busLine in busLineList) {
                if (busLine.lineNum?.uppercase()!!.contains(keyWord.uppercase())) {
                    resultList.add(busLine)
                }
            }
            filterData.lineList = resultList
        }
        return filterData
    }

    /**
     * Reads the stored history for the app key off the main thread; a read error posts null rather
     * than an empty list, so observers must handle both.
     */
    fun loadHistory() {
        val single = SearchHistoryDatabase.instance(mApplication).searchHistoryDao().loadSearchHistories("YOUR_APP_KEY")
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        val observer = object : DisposableSingleObserver<List<SearchHistory>>() {
            override fun onSuccess(t: List<SearchHistory>) {
                historyLiveData.value = t
            }

            override fun onError(e: Throwable) {
                historyLiveData.value = null
            }
        }
        single.subscribe(observer)
        addSubscribe(observer)
    }

    fun loadCommonlyAddresses() {
        val oftenUseLocations = api.getOftenUseLocations(BaseRequestParam.addCommonParamWithMap())
            .compose(NetworkScheduler.compose())

        oftenUseLocations.subscribeResponseObserver(
            this,
            { list ->
                val commonlyAddress: MutableList<CommonlyAddress?> = mutableListOf()
                // The result always has exactly two slots: no data gives [null, null], one address
                // gives [a, null], and three or more keep only the first two.
                if (list.isNullOrEmpty()) {
                    commonlyAddress.add(null)
                    commonlyAddress.add(null)
                } else {
                    if (list.size >= 2) {
                        commonlyAddress.addAll(list.subList(0, 2))
                    } else if (list.size == 1) {
                        commonlyAddress.addAll(list)
                        commonlyAddress.add(null)
                    } else {
                        commonlyAddress.add(null)
                        commonlyAddress.add(null)
                    }
                }
                commonlyAddressLiveData.value = commonlyAddress
            }
        )
    }

    /**
     * A line pick is stored as a type 1 row with the line id as id, the line number as keyword and
     * title, and "start - end" station names as description.
     */
    fun saveLineHistory(busLine: SearchedLine) {
        val history = SearchHistory()
        history.type = 1
        history.appKey = "YOUR_APP_KEY"
        history.desc = String.format("%s - %s", busLine.startStation, busLine.endStation)
        history.id = busLine.lineId!!
        history.keyWord = busLine.lineNum
        history.title = busLine.lineNum
        history.searchTime = System.currentTimeMillis()
        insertHistory(history)
    }

    /**
     * A station pick is stored as a type 2 row and keeps the station's coordinates along with its
     * name.
     */
    fun saveStationHistory(searchedStation: SearchedStation) {
        val searchHistory = SearchHistory()
        searchHistory.type = 2
        searchHistory.appKey = "YOUR_APP_KEY"
        searchHistory.desc = ""
        searchHistory.id = searchedStation.stationId.toString()
        searchHistory.keyWord = searchedStation.stationName
        searchHistory.title = searchedStation.stationName
        searchHistory.longitude = searchedStation.longitude
        searchHistory.latitude = searchedStation.latitude
        searchHistory.searchTime = System.currentTimeMillis()
        insertHistory(searchHistory)
    }

    /**
     * A POI pick is stored as a type 3 row; the POI title serves as id, keyword and title, so two
     * POIs with the same title get the same id.
     */
    fun savePoiHistory(poiItem: PoiItem) {
        val searchHistory = SearchHistory()
        searchHistory.type = 3
        searchHistory.appKey = "YOUR_APP_KEY"
        searchHistory.desc = poiItem.adName
        searchHistory.id = poiItem.title
        searchHistory.keyWord = poiItem.title
        searchHistory.title = poiItem.title
        searchHistory.longitude = poiItem.latLonPoint.longitude
        searchHistory.latitude = poiItem.latLonPoint.latitude
        searchHistory.searchTime = System.currentTimeMillis()
        insertHistory(searchHistory)
    }

    /**
     * Insert and trim run in the same callable, one after the other, so the trim sees the new row;
     * the result is discarded.
     */
    private fun insertHistory(history: SearchHistory) {
        val disposable = Single.fromCallable {
            SearchHistoryDatabase.instance(mApplication).searchHistoryDao().insertSearchHistory(history)
            SearchHistoryDatabase.instance(mApplication).searchHistoryDao().trimSearchHistories("YOUR_APP_KEY")
            true
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe()
        addSubscribe(disposable)
    }

    /**
     * Stores an existing history row again with a fresh timestamp through insertHistory, which
     * trims again afterwards.
     */
    fun searchHistoryAgain(searchHistory: SearchHistory) {
        searchHistory.searchTime = System.currentTimeMillis()
        insertHistory(searchHistory)
    }

    /**
     * Runs a POI search for the keyword in a fixed city, first page of 20 results, and posts the
     * merged result filtered by the keyword.
     */
    fun searchPoi(keyWord: String) {
        val query = PoiSearch.Query(keyWord, "", "自贡").apply {
            pageSize = 20
            pageNum = 1
        }
        val poiSearch = PoiSearch(BaseApp.appContext, query).apply {
            setOnPoiSearchListener(object : PoiSearch.OnPoiSearchListener {

                override fun onPoiItemSearched(poiItem: PoiItem, resultCode: Int) {}

                override fun onPoiSearched(poiResult: PoiResult, resultCode: Int) {
                    // Only result code 1000 keeps the returned POIs; any other code clears them on
                    // the stored result, and stations and lines are then filtered by the keyword
                    // before posting.
                    if (resultCode == 1000) {
                        lastSearchData?.poiList = poiResult.pois
                    } else {
                        lastSearchData?.poiList = null
                    }
                    filterSearchData(keyWord, lastSearchData)
                    searchDataLiveData.value = filterSearchData(keyWord, lastSearchData)
                }
            })
        }

        // If the station/line result is already stored, the POI search starts now; otherwise it
        // waits for that result.
        if (lastSearchData != null) {
            poiSearch.searchPOIAsyn()
        } else {
            // run the POI search once the station/line search has finished
            pendingCallback = object : SearchCallback {
                override fun onSearchResult(searchData: SearchData) {
                    poiSearch.searchPOIAsyn()
                }

                // An error from the station/line search also starts the POI search.
                override fun onKeywordChanged(error: String) {
                    poiSearch.searchPOIAsyn()
                }
            }
        }
    }

    /**
     * Starts a new combined search; the previous request is disposed and the shared state is
     * cleared first, so a late response for an older keyword does not overwrite lastSearchData or
     * fire a parked callback.
     */
    fun searchStations(keyWord: String) {
        stationsDisposable?.dispose()
        pendingCallback = null
        lastSearchData = null
        val rxObservable =
            api.searchLines(BaseRequestParam.addCommonParamWithMap(mapOf("keyword" to keyWord)))
                .map {
                    val query = PoiSearch.Query(keyWord, "", "自贡").apply {
                        pageSize = 20
                        pageNum = 1
                    }
                    val poiSearch =
                        PoiSearch(BaseApp.appContext, query)
                    val poiResult = poiSearch.searchPOI()
                    val searchData = SearchData()
                    searchData.poiList = poiResult.pois
                    searchData.lineList = it.data?.searchedLineList
                    searchData.stationList = it.data?.searchedStationList
                    searchData
                }
                .compose(NetworkScheduler.compose())
        val disposable = rxObservable.subscribeWith(object : DisposableObserver<SearchData>() {

            override fun onNext(t: SearchData) {
                // Stored before the pending callback runs, so a deferred searchPoi sees this
                // object. Its listener later overwrites this same object's poiList.
                lastSearchData = t
                // Fires the parked searchPoi once; clearing it afterwards stops it from running a
                // second time.
                pendingCallback?.onSearchResult(t)
                pendingCallback = null
                // This first post is unfiltered; if searchPoi runs, its listener later posts a
                // copy filtered by the keyword.
                searchDataLiveData.value = t
            }

            // On failure the parked POI search still runs, and observers receive null.
            override fun onError(e: Throwable) {
                pendingCallback?.onKeywordChanged(e.localizedMessage ?: e.toString())
                pendingCallback = null
                searchDataLiveData.value = null
            }

            override fun onComplete() {

            }
        })
        stationsDisposable = disposable
        addSubscribe(disposable)
    }
}
