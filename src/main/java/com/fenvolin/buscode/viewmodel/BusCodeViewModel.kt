/*
 * Backs the bus code screen: it fetches a code for a chosen pay channel, loads and reshapes the
 * channel list, sets the default channel and opens a self card. Each request passes through
 * PayChannelApi with common parameters added and NetworkScheduler's transformer. Results return
 * through subscribeResponseObserver's success and failure callbacks. Code outcomes arrive as
 * CodeDataInfo on codeDataLiveData, and channel lists arrive on channelsLiveData or
 * fallbackChannelsLiveData depending on the caller's flag. retryCount is shared by
 * handleResultCode and postCodeInfo.
 */
package com.fenvolin.buscode.viewmodel

import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import app.cache.util.subscribeResponseObserver
import app.location.UserSession
import app.pay.channel.api.PayChannelApi
import com.fenvolin.basemodule.base.BaseRequestParam
import com.fenvolin.basemodule.base.BaseViewModel
import com.fenvolin.basemodule.network.ApiClient
import com.fenvolin.basemodule.network.NetworkScheduler
import com.fenvolin.buscode.model.ChannelInfoBodyEntity
import com.fenvolin.buscode.model.CodeDataInfo

class BusCodeViewModel(mApplication: Application) : BaseViewModel(mApplication) {
    private val apiService: PayChannelApi =
        ApiClient.getInstance()!!.createRetrofit(PayChannelApi::class)

    // UI状态LiveData
    val codeDataLiveData = MutableLiveData<CodeDataInfo>()
    val loginState = MutableLiveData<Boolean?>()
    val channelsLiveData = MutableLiveData<MutableList<ChannelInfoBodyEntity>?>()
    /**
     * Counts consecutive activateSelfCard attempts started by handleResultCode; postCodeInfo sets
     * it back to 0, so any posted result starts the count over.
     */
    var retryCount = 0
    val fallbackChannelsLiveData = MutableLiveData<MutableList<ChannelInfoBodyEntity>?>()

    fun activateSelfCard() {
        // Both !! operators throw NullPointerException when no login info is held, so this needs a
        // logged-in session.
        val map = mutableMapOf<String, Any>(
            "userId" to UserSession.instance.loginInfo?.loginAccount?.loginAccountId!!,
            "mobile" to UserSession.instance.loginInfo?.loginAccount?.loginName!!
        )
        val flowable = apiService.requestSelfOpenCard(BaseRequestParam.addCommonParamWithMap(map))
            .compose(NetworkScheduler.compose())
        // On success it reloads channels into channelsLiveData rather than fetching a code again;
        // on failure it posts an empty result code with no data.
        flowable.subscribeResponseObserver(this, { data -> loadPayChannels(true) }) { code, msg -> postCodeInfo("", null, false) }
    }

    fun fetchQrCode(currentPayChannel: String) {
        if (!UserSession.instance.isLoggedIn) {
            // This code is posted without any network call when the user is not logged in.
            postCodeInfo("-99", null, false)
            return
        }
        val map = mutableMapOf<String, Any>("apiChannel" to currentPayChannel)
        val flowable = apiService.fetchOnlineQrCode(BaseRequestParam.addCommonParamWithMap(map))
            .compose(NetworkScheduler.compose())
        // Success posts "000000" with the code data and needPreProcess true; every failure code is
        // routed through handleResultCode.
        flowable.subscribeResponseObserver(this, { data ->
            postCodeInfo("000000", data, true)
        }) { code, msg -> handleResultCode(code) }
    }

    /**
     * The flag picks the target: true posts to channelsLiveData and false to
     * fallbackChannelsLiveData. A null or empty response posts null to that target.
     */
    fun loadPayChannels(value: Boolean = true) {
        val flowable = apiService.fetchPayChannelList(BaseRequestParam.addCommonParamWithMap(mutableMapOf()))
            .compose(NetworkScheduler.compose())
        flowable.subscribeResponseObserver(this, { data ->
            if (data == null || data.isEmpty()) {
                if (value) {
                    channelsLiveData.postValue(null)
                } else {
                    fallbackChannelsLiveData.postValue(null)
                }
                return@subscribeResponseObserver
            }
            // The output is one type-1 entry per channel in server order, followed by one type-2
            // summary entry. For example, A (default "1", open "0") and B (default "1", open "1")
            // yield [A, B, summary copied from B].
            val list = mutableListOf<ChannelInfoBodyEntity>()
            var channelDefaultPos = -1
            for (i in data) {
                val entityChannel = ChannelInfoBodyEntity(1)
                entityChannel.openState = i.openState
                entityChannel.payIconUrl = i.payIconUrl
                entityChannel.channelName = i.channelName
                entityChannel.channelId = i.channelId
                entityChannel.defaultState = i.defaultState
                if (TextUtils.equals("1", entityChannel.defaultState) && TextUtils.equals("1", entityChannel.openState)) {
                    // Each match overwrites channelDefaultPos, so the summary follows the last
                    // channel that is both default and open.
                    channelDefaultPos = data.indexOf(i)
                }
                list.add(entityChannel)
            }
            val entityGroup = ChannelInfoBodyEntity(2)
            // When no channel matches, the summary gets channelId "-1" and the first channel's
            // name; data is non-empty at this point, so list[0] exists.
            if (channelDefaultPos == -1 || data.size <= channelDefaultPos) {
                entityGroup.channelId = "-1"
                entityGroup.channelName = list[0].channelName
            } else {
                val defaultChannel = data[channelDefaultPos]
                entityGroup.openState = defaultChannel.openState
                entityGroup.payIconUrl = defaultChannel.payIconUrl
                entityGroup.channelName = defaultChannel.channelName
                entityGroup.channelId = defaultChannel.channelId
                entityGroup.defaultState = defaultChannel.defaultState
            }
            list.add(entityGroup)
            if (value) {
                channelsLiveData.postValue(list)
            } else {
                fallbackChannelsLiveData.postValue(list)
            }
        }) { code, msg ->
            val list = mutableListOf<ChannelInfoBodyEntity>()
            val channelGroup = ChannelInfoBodyEntity(2)
            channelGroup.channelId = "-1"
            channelGroup.channelName = ""
            list.add(channelGroup)
            if (value) {
                channelsLiveData.postValue(list)
            } else {
                fallbackChannelsLiveData.postValue(list)
            }
        }
    }

    fun handleResultCode(resultCode: String?) {
        // For "300006" and "3000017", retryCount goes 0→1→2→3 with an activation each time. A
        // fourth such code in a row posts "000002" and resets the counter.
        when (resultCode) {
            "300006", "3000017" -> {
                //最多重试3次
                if (retryCount >= 3) {
                    retryCount = 0
                    postCodeInfo("000002", null, false)
                    return
                } else {
                    ++retryCount
                    activateSelfCard()
                    return
                }
            }
        }
        // Every other code is posted unchanged.
        postCodeInfo(resultCode, null, false)
    }

    fun postCodeInfo(resultCode: String?, codeData: String?, needPreProcess: Boolean) {
        retryCount = 0
        val info = CodeDataInfo()
        // A null resultCode throws NullPointerException here, including one forwarded by
        // handleResultCode.
        info.resultCode = resultCode!!
        info.codeData = codeData
        info.needPreProcess = needPreProcess
        codeDataLiveData.postValue(info)
    }

    fun setDefaultPayChannel(defaultChannelId: String) {
        val map = mutableMapOf<String, Any>("apiChannel" to defaultChannelId)
        val flowable = apiService.setPayChannel(BaseRequestParam.addCommonParamWithMap(map))
            .compose(NetworkScheduler.compose())
        // loginState receives the server's Boolean as it is, and null on failure; only true
        // triggers loadPayChannels with the default flag.
        flowable.subscribeResponseObserver(this, { data: Boolean? ->
            loginState.postValue(data)
            if (data != null && data != false) {
                loadPayChannels()
            }
        }) { code, msg -> loginState.postValue(null) }
    }
}
