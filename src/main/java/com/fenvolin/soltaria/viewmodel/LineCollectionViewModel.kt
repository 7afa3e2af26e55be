/*
 * Shows the user's collected bus lines with live arrival counts and manages per-station reminder
 * settings. loadCollectedLines reads the saved rows from CollectedLineDatabase. fetchRealTimeData
 * then sends their line and station ids to the backend and copies stopsFromCurrentStation back by
 * position. applyRemindStates posts the list to mCollectedLineLiveData, which the RecyclerConfig
 * adapter observes. enableRemind and disableRemind write the remind status to the database on a
 * background thread, after which onRemindChanged updates the matching in-memory items and reports
 * the result by toast. Items are changed in place, and the same list is posted again rather than
 * copied.
 */
package com.fenvolin.soltaria.viewmodel

import android.app.Application
import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import app.location.UserSession
import app.list.binder.RecyclerConfig
import app.ui.callback.LoadController
import app.cache.util.subscribeData
import app.cache.util.subscribeResponseObserver
import app.common.AppPrefs
import app.common.DeviceUtils
import app.common.ToastUtils2
import com.fenvolin.soltaria.BR
import app.binding.ItemCollectedLineBinding
import app.soltaria.network.SoltaRiaApi
import app.busline.map.StationAlarmManager
import com.fenvolin.basemodule.base.BaseViewModel
import com.fenvolin.basemodule.network.ApiClient
import com.fenvolin.basemodule.network.NetworkScheduler
import com.fenvolin.soltaria.R
import com.fenvolin.soltaria.db.CollectedLineDatabase
import com.fenvolin.soltaria.model.CollectedLine
import com.fenvolin.soltaria.model.FavoriteLine
import com.fenvolin.soltaria.model.FavoriteLinesRealTimeDataRequest
import java.util.concurrent.Executors

class LineCollectionViewModel(mApplication: Application) :
    BaseViewModel(mApplication), LoadController<CollectedLine, ItemCollectedLineBinding> {

    val mApi: SoltaRiaApi = ApiClient.getInstance()!!.createRetrofit(SoltaRiaApi::class.java)
    val mCollectedLineLiveData = MutableLiveData<List<CollectedLine>>()
    /**
     * Binds each CollectedLine to item_collected_line through BR.item, sends taps to
     * LineItemClickListener, and shows whatever mCollectedLineLiveData holds.
     */
    val adapter = RecyclerConfig<CollectedLine, ItemCollectedLineBinding>(
        layoutResId = R.layout.item_collected_line,
        variableId = BR.item,
        onItemClickListener = LineItemClickListener,
        data = mCollectedLineLiveData
    )

    /**
     * Exposes the adapter to LoadController, and refresh reloads everything starting from the
     * database.
     */
    override val pageState: RecyclerConfig<CollectedLine, ItemCollectedLineBinding> get() {
        return adapter
    }

    override fun refresh() {
        loadCollectedLines()
    }

    override fun onViewBound(context: Context) {
        bindListeners(context)
    }


    /**
     * Stamps the identification fields the backend expects onto the request: fixed app key and
     * version strings, the current time in milliseconds, device data and deviceType 1. Login
     * account, token and name are set only for a logged-in session and otherwise stay as the
     * request was built. A missing push token is sent as an empty string.
     */
    private fun fillRequestDefaults(request: FavoriteLinesRealTimeDataRequest) {
        request.xiaomaAppId = "YOUR_APP_KEY"
        request.appKey = "YOUR_APP_KEY"
        request.timeRequest = System.currentTimeMillis()
        request.versionName = "1.0.0"
        request.versionCode = "100"
        request.phoneVersion = DeviceUtils.getPhoneVersion()
        request.phoneModel = DeviceUtils.getPhoneModel()
        request.phoneManufacturer = DeviceUtils.getPhoneManufacturer()
        request.deviceType = 1
        val userSession = UserSession.instance
        if (userSession.isLoggedIn) {
            val loginInfo = userSession.loginInfo
            request.loginAccountId = loginInfo?.loginAccount?.loginAccountId
            request.loginToken = loginInfo?.loginToken
            request.loginName = loginInfo?.loginAccount?.loginName
        }
        request.pushToken = AppPrefs.instance.getPushToken() ?: ""
        request.deviceId = DeviceUtils.getUniqueDeviceId()
    }


    fun onRemindChanged(lineId: String, stationId: String, remind: Int) {

        // The success callback does not read the loaded rows; only the query's completion triggers
        // the in-memory update and the toast.
        CollectedLineDatabase.getInstance(mApplication)
            .collectedLineDao()
            .loadCollectedLinesByStation(lineId, stationId, "YOUR_APP_KEY")

            .compose(NetworkScheduler.composeSingle<List<CollectedLine>>()).subscribeData(this,
                {
                    dismissLoadingDialog()
                    updateRemindInList(lineId, stationId, remind)
                    // remind 1 reports enabling, and any other value, such as 2 from
                    // disableRemind, reports cancelling.
                    when (remind) {
                        1 -> {
                            ToastUtils2.showShort("开启提醒成功")
                        }
                        else -> {
                            ToastUtils2.showShort("取消提醒成功")
                        }
                    }
                },

                {
                    // On failure only the loading dialog is closed, so the list keeps its old
                    // remind values even though the database row was already written.
                    dismissLoadingDialog()

                }
            )

    }
    /**
     * 刷新出站提示的设置数据
     */
    private fun applyRemindStates(lines: List<CollectedLine>?) {
        //是否存在开启了提醒的站点
        CollectedLineDatabase.getInstance(mApplication)
            .collectedLineDao()
            .loadFavoriteLines("YOUR_APP_KEY")
            .compose(NetworkScheduler.composeSingle<List<CollectedLine>>()).subscribeData(this,
                { it ->
                    val hasCollectedLine = !it.isNullOrEmpty()

                    // A line gets remind 2 when its lineId and collectionStationId are both
                    // non-empty and both differ from the stored row's; otherwise it gets 1. Each
                    // stored row is compared in turn, so the last row decides.
                    if (lines != null && lines.isEmpty() && hasCollectedLine) {
                        it!!.forEach { item ->
                            lines.forEach { line ->
                                // 判断是否是取消提醒状态
                                if (!TextUtils.isEmpty(line.lineId) &&
                                    line.lineId != item.lineId &&
                                    !TextUtils.isEmpty(line.collectionStationId) &&
                                    line.collectionStationId != item.collectionStationId
                                ) {
                                    line.apply {
                                        remind = 2
                                    }
                                } else {
                                    line.apply {
                                        remind = 1
                                    }
                                }

                            }
                        }
                    }
                    // Both callbacks post lines, so the list reaches the screen even when this
                    // query fails.
                    mCollectedLineLiveData.postValue(lines)

                },

                {
                    mCollectedLineLiveData.postValue(lines)

                }
            )

    }

    /*
    * 加载收藏
    * */
    fun loadCollectedLines() {
        // A database error is passed on as null, which clears the list just as an empty result
        // does.
        CollectedLineDatabase.getInstance(mApplication)
            .collectedLineDao()
            .loadCollectedLines("YOUR_APP_KEY")
            .compose(NetworkScheduler.composeSingle<List<CollectedLine>>()).subscribeData(this,
                { it ->
                    fetchRealTimeData(it)
                },

                {
                    fetchRealTimeData(null)
                }
            )
    }

    private fun fetchRealTimeData(lines: List<CollectedLine>?) {
        if (lines.isNullOrEmpty())
            mCollectedLineLiveData.value = null
        else {
            // The request lists stations in the same order as lines, and the response handler
            // relies on that order when it matches by index.
            val favoriteLines = mutableListOf<FavoriteLine>()
            lines.forEach {
                val favoriteLine = FavoriteLine()
                favoriteLine.stationId = it.collectionStationId
                favoriteLine.lineId = it.lineId
                favoriteLines.add(favoriteLine)
            }
            val requestBody = FavoriteLinesRealTimeDataRequest(favoriteLines)
            fillRequestDefaults(requestBody)
            val fetchWrapper = mApi.getFavoriteRealTimeData(requestBody)
            // A failed request posts null, which clears the list even though the saved rows were
            // read.
            fetchWrapper.compose(NetworkScheduler.compose()).subscribeResponseObserver(this,
                {
                    // Example: three saved lines and a two-item response update the first two
                    // lines, while the third keeps its previous stopsFromCurrentStation.
                    lines.forEachIndexed { index, collectedLine ->
                        if (null != it && index < it.size && collectedLine != null)
                            collectedLine.stopsFromCurrentStation =
                                it[index].stopsFromCurrentStation
                    }
                    // applyRemindStates posts this same list again once its database query
                    // finishes, so observers can receive it twice.
                    applyRemindStates(lines)
                    mCollectedLineLiveData.postValue(lines)//数据回调通知
                },
                { _, _ ->
                    mCollectedLineLiveData.postValue(null)
                }
            )
        }
    }

    fun enableRemind(lineId: String, stationId: String) {
        // A fresh single-thread executor runs the database write off the caller's thread. Calling
        // shutdown right after execute still lets the queued task finish, and then the thread
        // ends.
        val executor = Executors.newSingleThreadExecutor()
        executor.execute(Runnable {
            CollectedLineDatabase.getInstance(mApplication)
                .collectedLineDao().updateCollectedLine(lineId, stationId, 1,   "YOUR_APP_KEY")
            // This runs after the write, so the toast and list update reflect the saved status 1;
            // the alarm manager is then asked to start polling.
            onRemindChanged(lineId, stationId, 1)
            StationAlarmManager.getInstance()?.startPolling()
        })
        executor.shutdown()
    }

    fun disableRemind(lineId: String, stationId: String) {
        val executor = Executors.newSingleThreadExecutor()
        executor.execute(Runnable {
            CollectedLineDatabase.getInstance(mApplication)
                .collectedLineDao().updateCollectedLine(lineId, stationId, 2,   "YOUR_APP_KEY")
            // Follows the same sequence as enableRemind, with status 2.
            onRemindChanged(lineId, stationId, 2)
            StationAlarmManager.getInstance()?.startPolling()
        })
        executor.shutdown()
    }

    /**
     * Marks every item whose non-empty lineId and collectionStationId both match. Nothing happens
     * when the list is null or empty.
     */
    private fun updateRemindInList(lineId: String, stationId: String, status: Int) {
        if (!mCollectedLineLiveData.value.isNullOrEmpty()) {
            mCollectedLineLiveData.value!!.forEach {
                if (!TextUtils.isEmpty(it.lineId) && it.lineId == lineId &&
                    !TextUtils.isEmpty(it.collectionStationId) &&
                    it.collectionStationId == stationId
                ) {
                    it.apply { remind = status }
                }
            }
            // Reposting the same list instance notifies observers of the in-place change, and
            // postValue is allowed from any thread.
            mCollectedLineLiveData.postValue(mCollectedLineLiveData.value)
        }
    }


}
