/*
 * Backs a screen for editing a commonly used address. A location is found by AMap keyword POI
 * search, by recent search history in the local database, or by the device's current position, and
 * is held in pickedLocation. saveCommonlyAddress then sends it to the remote API. Search results
 * and history both go to poiListLiveData, flagged false and true respectively. The located place
 * name goes to aoiNameLiveData. Creating a new address needs pickedLocation set first, by
 * pickLocation or locateCurrentPosition; otherwise the !! reads throw.
 */
package com.fenvolin.ralnoto.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import app.cache.util.debug
import app.cache.util.subscribeResponseObserver
import app.location.LocationManager2
import app.location.UserSession
import app.common.AppPrefs
import app.common.DeviceUtils
import app.common.ToastUtils2
import app.ralnoto.api.RenteVoApi
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.core.PoiItem
import com.amap.api.services.poisearch.PoiResult
import com.amap.api.services.poisearch.PoiSearch
import com.fenvolin.basemodule.base.BaseViewModel
import com.fenvolin.basemodule.network.ApiClient
import com.fenvolin.basemodule.network.NetworkScheduler
import com.fenvolin.ralnoto.db.PlanHistoryDatabase
import com.fenvolin.soltaria.model.CommonlyAddress
import com.fenvolin.ralnoto.model.PoiListModel
import com.fenvolin.ralnoto.model.SearchPoiHistory

class CommonlyAddressEditViewModel constructor(mApplication: Application) : BaseViewModel(mApplication),
    PoiSearch.OnPoiSearchListener {
    /**
     * Built when the view model is created; the !! requires ApiClient.getInstance() to be non-null
     * by then.
     */
    private val mApi = ApiClient.getInstance()!!.createRetrofit(RenteVoApi::class)
    var pickedLocation: PoiItem? = null
    /**
     * Copied only into newly created addresses; the update path keeps the label already on the
     * passed address.
     */
    var labelText: String? = null

    val poiListLiveData = MutableLiveData<PoiListModel>()
    val aoiNameLiveData = MutableLiveData<String?>()

    /**
     * Stamps request and device metadata on an address before every create or update. Login fields
     * are written only when logged in and otherwise keep their prior values. A missing push token
     * becomes an empty string.
     */
    fun fillCommonAttributes(commonlyAddress: CommonlyAddress) {
        commonlyAddress.run {
            xiaomaAppId = "YOUR_APP_KEY"
            appKey = "YOUR_APP_KEY"
            timeRequest = System.currentTimeMillis()
            versionName = "1.0.0"
            versionCode = "100"
            phoneVersion = DeviceUtils.getPhoneVersion()
            phoneModel = DeviceUtils.getPhoneModel()
            phoneManufacturer = DeviceUtils.getPhoneManufacturer()
            deviceType = 1
            if (UserSession.instance.isLoggedIn()){
                val loginAccountVo = UserSession.instance.loginInfo
                loginAccountId = loginAccountVo?.loginAccount?.loginAccountId
                loginToken = loginAccountVo?.loginToken
                loginName = loginAccountVo?.loginAccount?.loginName
            }
            pushToken = AppPrefs.getPushToken()
                ?: ""
            deviceId = DeviceUtils.getUniqueDeviceId()
        }
    }

    /**
     * A null address means create from pickedLocation; otherwise the given object is refreshed and
     * updated in place. block runs only from the success callback, so callers see nothing on
     * failure.
     */
    fun saveCommonlyAddress(commonlyAddress: CommonlyAddress?, block: () -> Unit) {
        if (commonlyAddress == null) {
            val apiCommonlyAddress = CommonlyAddress()
            with(apiCommonlyAddress) {
                locationName = pickedLocation!!.title
                locationDetail = pickedLocation!!.snippet
                latitudeInfo = pickedLocation!!.latLonPoint.latitude.toString()
                longitudeInfo = pickedLocation!!.latLonPoint.longitude.toString()
                cityName = pickedLocation!!.cityName
                cityCode = pickedLocation!!.cityCode
                // Qualified because, inside with, an unqualified labelText would name the
                // address's own field and assign it to itself.
                labelText = this@CommonlyAddressEditViewModel.labelText
                fillCommonAttributes(this)
            }
            mApi.saveOftenUseLocation(apiCommonlyAddress)
                .compose(NetworkScheduler.compose())
                .subscribeResponseObserver(this, {
                    ToastUtils2.showShort("已添加常用地址")
                    block.invoke()
                })
        } else {
            with(commonlyAddress) {
                fillCommonAttributes(this)
                mApi.updateOftenUseLocation(this)
                    .compose(NetworkScheduler.compose())
                    .subscribeResponseObserver(this@CommonlyAddressEditViewModel, {
                        ToastUtils2.showShort("已修改常用地址")
                        block.invoke()
                    })
            }
        }
    }

    /**
     * Title goes to address and snippet to addressName; loadPoiHistory maps them back in the same
     * order, so a stored item reappears unchanged. The insert runs in the background and is not
     * awaited.
     */
    fun addPoiHistory(item: PoiItem) {
        val searchPoiHistory = SearchPoiHistory()
        searchPoiHistory.address = item.title
        searchPoiHistory.addressName = item.snippet
        searchPoiHistory.lat = item.latLonPoint.latitude
        searchPoiHistory.lng = item.latLonPoint.longitude
        searchPoiHistory.lastQueryTimes = System.currentTimeMillis()
        launch {
            PlanHistoryDatabase.getDatabase(mApplication)
                .searchPoiDao()
                .insert(searchPoiHistory)
        }
    }

    fun clearPoiHistory() {
        launch {
            val dao = PlanHistoryDatabase.getDatabase(mApplication)
                .searchPoiDao()
            dao.clearAll()
            // Publishes an empty history-flagged list after the delete, so the screen clears
            // without reloading.
            poiListLiveData.value = PoiListModel(false, null)
        }
    }

    fun locateCurrentPosition() {
        LocationManager2.getInstance()?.startLocation {
            // The resulting PoiItem has a null id and uses aoiName as both title and snippet, so
            // saving it gives the same text for locationName and locationDetail.
            setLocationCallback { locationVo ->
                pickedLocation = PoiItem(
                    null, LatLonPoint(locationVo!!.latitude, locationVo.longitude),
                    locationVo.aoiName, locationVo.aoiName
                )
                aoiNameLiveData.value = locationVo.aoiName
            }
            setErrorCallback { _, msg ->
                if (msg != null)
                    // Errors are only logged; pickedLocation and aoiNameLiveData keep their
                    // previous values.
                    msg.debug()
            }
        }
    }

    fun loadPoiHistory() {
        launch {
            val poiHistories = PlanHistoryDatabase.getDatabase(mApplication).searchPoiDao().getAll()
            // If getAll returns null, the list stays null rather than empty.
            poiListLiveData.value = PoiListModel(true, poiHistories?.map {
                PoiItem(
                    "", LatLonPoint(it.lat, it.lng), it.address, it.addressName
                )
            })
        }
    }

    fun pickLocation(item: PoiItem) {
        pickedLocation = item
        addPoiHistory(item)
    }

    fun searchPoi(keyWord: String) {
        // Clearing the search box shows history instead of starting a search.
        if (keyWord.isEmpty()) {
            loadPoiHistory()
        } else {
            // 第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示poi搜索区域
            val query = PoiSearch.Query(keyWord, "", "自贡")
            query.pageSize = 20// 设置每页最多返回多少条poiitem
            query.pageNum = 1//设置查询页码
            val poiSearch = PoiSearch(mApplication, query)
            // Each call creates a new PoiSearch; its result comes back through onPoiSearched on
            // this view model.
            poiSearch.setOnPoiSearchListener(this)
            poiSearch.searchPOIAsyn()
        }
    }

    override fun onPoiSearched(poiResult: PoiResult?, i: Int) {
        // 1000 is the AMap success code. On any other code the list keeps its current contents and
        // only a toast appears.
        if (i == 1000) {
            val pois = poiResult!!.pois
            poiListLiveData.value = PoiListModel(false, pois)
        } else {
            ToastUtils2.showShort("Poi搜索失败")
        }
    }

    override fun onPoiItemSearched(poiItem: PoiItem?, i: Int) {

    }
}
