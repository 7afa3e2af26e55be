/*
 * Loads home-screen data through CommonApi and writes each result to its own LiveData, setting
 * null when the request fails. Every load method builds parameters with BaseRequestParam, applies
 * NetworkScheduler.compose(), and subscribes through helpers that are passed this ViewModel.
 * loadHomeConfig emits config and news as one value by zipping the two requests through
 * HomeConfigZipper. loadOpenAd publishes no LiveData: it either downloads the first banner to
 * local storage and saves it in AppPrefs, or clears the stored ad info. loadCollectedLines starts
 * station alarm polling when collected lines exist.
 */
package com.fenvolin.zigongbus.viewmodel

import android.app.Application
import android.os.Environment
import android.util.Patterns
import androidx.lifecycle.MutableLiveData
import app.api2.CommonApi
import app.busline.map.StationAlarmManager
import app.common.AppPrefs
import app.cache.util.RxSubscribeKt.subscribeData
import app.cache.util.RxSubscribeKt.subscribeResponseObserver
import com.alibaba.android.arouter.utils.TextUtils
import com.fenvolin.basemodule.base.BaseApp
import com.fenvolin.basemodule.base.BaseRequestParam
import com.fenvolin.basemodule.base.BaseViewModel
import com.fenvolin.basemodule.model.CarbonBean
import com.fenvolin.basemodule.model.CarbonDetailsBean
import com.fenvolin.basemodule.model.ConfigBlock
import com.fenvolin.basemodule.model.HomeConfigResponse
import com.fenvolin.basemodule.model.NewUserInfo
import com.fenvolin.basemodule.model.UniappInfo
import com.fenvolin.basemodule.network.ApiClient
import com.fenvolin.basemodule.network.NetworkScheduler
import com.fenvolin.soltaria.db.CollectedLineDatabase
import java.io.File
import java.util.LinkedHashMap
import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadListener
import com.liulishuo.filedownloader.FileDownloader
import io.reactivex.rxjava3.core.Observable

class HomeViewModel(mApplication: Application) : BaseViewModel(mApplication) {
    val carbonLiveData = MutableLiveData<CarbonBean>()
    val detailsLiveData = MutableLiveData<CarbonDetailsBean>()
    val homeConfigLiveData: MutableLiveData<HomeConfigResponse> = MutableLiveData()
    val blocksLiveData: MutableLiveData<List<ConfigBlock>?> = MutableLiveData()
    val uniappLiveData: MutableLiveData<List<UniappInfo>?> = MutableLiveData()
    val newUserLiveData: MutableLiveData<List<NewUserInfo>?> = MutableLiveData()
    /**
     * Created once per ViewModel; the !! throws if ApiClient.getInstance() returns null.
     */
    private val mApi: CommonApi = ApiClient.getInstance()!!.createRetrofit(CommonApi::class)
    fun loadCustomConfig() {
        subscribeResponseObserver(
            mApi.getCustomConfig(BaseRequestParam.addCommonParamWithMap())
                .compose(NetworkScheduler.compose()), this,
            { configs -> uniappLiveData.value = configs },
            { _, _ -> uniappLiveData.value = null }
        )
    }

    fun loadHomeConfig(page: Int, pageSize: Int) {
        // zip emits only after both requests emit. Unsuccessful responses become empty data inside
        // HomeConfigZipper, so they reach the success callback rather than the error callback.
        addSubscribe(Observable.zip(
            mApi.getHomeConfig(BaseRequestParam.addCommonParamWithMap(LinkedHashMap())),
            mApi.newsList(
                BaseRequestParam.addCommonParamWithMap(
                    mutableMapOf(
                        "code" to "MODE43",
                        "page" to page,
                        "limit" to pageSize
                    )
                )
            ),
            HomeConfigZipper
        ).compose(NetworkScheduler.compose())
            .subscribe({ value ->
                homeConfigLiveData.value = value
            }, {
                // Reached when either request errors, because zip ends the whole stream on the
                // first error.
                homeConfigLiveData.value = null
            }))
    }

    fun loadDetails(date: String, page: Int, pageSize: Int) {
        subscribeResponseObserver(
            mApi.getIntegralDetails(
                BaseRequestParam.addCommonParamWithMap(
                    mutableMapOf(
                        "date" to date,
                        "current" to page,
                        "size" to pageSize
                    )
                )
            ).compose(NetworkScheduler.compose()), this,
            { details -> detailsLiveData.value = details },
            { _, _ -> detailsLiveData.value = null }
        )
    }

    fun loadNewUsers() {
        subscribeResponseObserver(
            mApi.getNewUser(BaseRequestParam.addCommonParamWithMap())
                .compose(NetworkScheduler.compose()), this,
            { members -> newUserLiveData.value = members },
            { _, _ -> newUserLiveData.value = null }
        )
    }

    fun loadNews(page: Int, pageSize: Int) {
        // Uses the same MODE43 code and page/limit keys as the news half of loadHomeConfig, but
        // writes the list alone to blocksLiveData.
        subscribeResponseObserver(
            mApi.newsList(
                BaseRequestParam.addCommonParamWithMap(
                    mutableMapOf(
                        "code" to "MODE43",
                        "page" to page,
                        "limit" to pageSize
                    )
                )
            ).compose(NetworkScheduler.compose()),
            this,
            { list -> blocksLiveData.value = list },
            { _, _ ->
                blocksLiveData.value = null
            }
        )
    }

    /**
     * No error callback is given, so a failed request leaves the stored ad info unchanged.
     */
    fun loadOpenAd() {
        subscribeResponseObserver(
            mApi.getOpenAdInfo(
                BaseRequestParam.addCommonParamWithMap(
                    mutableMapOf(
                        "code" to "MODE10"
                    )
                )
            ).compose(NetworkScheduler.compose()),
            this,
            { configBlocks ->
                if (configBlocks != null && configBlocks.isNotEmpty()
                    && !TextUtils.isEmpty(configBlocks[0].bannerImageUrl) && Patterns.WEB_URL.matcher(
                        configBlocks[0].bannerImageUrl!!
                    ).matches()
                ) {
                    //下载图片
                    downloadBanner(configBlocks[0])
                } else {
                    // Runs when the list is null or empty, or when the first block's URL is empty
                    // or does not match Patterns.WEB_URL. Only the first block is ever checked.
                    AppPrefs.clearOpenAdInfo()
                }
            }, null
        )
    }

    fun loadRank() {
        subscribeResponseObserver(
            mApi.getRank(BaseRequestParam.addCommonParamWithMap())
                .compose(NetworkScheduler.compose()), this,
            { carbonBean -> carbonLiveData.value = carbonBean },
            { _, _ -> carbonLiveData.value = null }
        )
    }

    fun loadCollectedLines() {
        val lines = CollectedLineDatabase
            .getInstance(mApplication)
            .collectedLineDao()
            .countCollectedLines("YOUR_APP_KEY")
            .compose(NetworkScheduler.composeSingle())
        // count!! throws if the query yields null. Polling starts only for a count above zero, and
        // nothing here stops it when the count is zero.
        subscribeData(lines, this, { count ->
            if (count!! > 0) {
                StationAlarmManager.getInstance()?.startPolling()
            }
        }, null)
    }

    /**
     * Runs only from loadOpenAd, after the URL has already passed the WEB_URL check.
     */
    private fun downloadBanner(configBlock: ConfigBlock) {
        if (!TextUtils.isEmpty(configBlock.bannerImageUrl)) {
            // Ads are kept in an openAds folder under the app's external Pictures directory.
            val adDir = File(
                BaseApp.appContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                "/openAds"
            )
            if (!adDir.exists()) {
                adDir.mkdirs()
            }
            // Takes everything from the last slash, slash included. For a URL ending in
            // /img/ad.png the suffix is /ad.png, and File(adDir, suffix) resolves it to ad.png
            // inside adDir.
            val fileSuffix: String = configBlock.bannerImageUrl!!.substring(
                configBlock.bannerImageUrl!!.lastIndexOf("/")
            )
            val adFile = File(adDir, fileSuffix)
            // If a file with that name already exists, nothing is downloaded and AppPrefs is not
            // written, so the stored ad info stays as it was.
            if (!adFile.exists()) {
                val task: BaseDownloadTask = FileDownloader.getImpl().create(configBlock.bannerImageUrl)
                task.setPath(adFile.absolutePath)
                // Limits the library to one progress callback per download.
                task.setCallbackProgressTimes(1)
                task.setListener(object : FileDownloadListener() {
                    override fun warn(task: BaseDownloadTask?) {

                    }

                    override fun error(task: BaseDownloadTask?, e: Throwable?) {

                    }

                    override fun pending(task: BaseDownloadTask?, soFar: Int, total: Int) {

                    }

                    override fun progress(task: BaseDownloadTask?, soFar: Int, total: Int) {

                    }

                    override fun paused(task: BaseDownloadTask?, soFar: Int, total: Int) {

                    }

                    // Only this callback saves the block, with bannerImageUrl overwritten by
                    // task.path. The other callbacks are empty, so nothing is saved unless this one
                    // runs.
                    override fun completed(task: BaseDownloadTask?) {
                        configBlock.bannerImageUrl = task?.path
                        AppPrefs.saveOpenAdInfo(configBlock)
                    }
                })
                // The download runs asynchronously, so this method returns before the completed
                // callback saves anything.
                task.start()
            }
        }
    }
}
