/*
 * Manages the user's automatic-deduction payment channels: it fetches the channel list from
 * `PayChannelApi`, turns it into display entries, and signs or unsigns a channel. All requests go
 * through `subscribeResponseObserver` with `NetworkScheduler.compose()`. Results are posted to
 * LiveData that a view observes. `onChannelClick` picks the action from the channel's open state.
 * A successful unsign triggers `loadChannelList` again. A successful sign passes the returned
 * order info to `ThirdPayManager` to finish the signing step on the current top activity.
 */
package com.fenvolin.buscode.viewmodel

import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.fenvolin.basemodule.base.BaseApp
import com.fenvolin.basemodule.base.BaseRequestParam
import com.fenvolin.basemodule.base.BaseViewModel
import com.fenvolin.basemodule.network.ApiClient
import com.fenvolin.basemodule.network.NetworkScheduler
import com.fenvolin.buscode.model.ChannelInfoBody
import com.fenvolin.buscode.model.ChannelInfoBodyEntity
import com.fenvolin.buscode.model.OrderInfo
import com.fenvolin.buscode.model.SelfCodeErrorModel
import com.fenvolin.payment.core.ThirdPayManager
import app.config.AppConfig
import app.cache.util.AppUtils.fromJson2
import app.cache.util.RxSubscribeKt.subscribeResponseObserver
import app.pay.channel.api.PayChannelApi

class DeductionChannelsViewModel(mApplication: Application) : BaseViewModel(mApplication) {
    var mApi: PayChannelApi
    val channelList = MutableLiveData<List<ChannelInfoBodyEntity>>()
    val errorLiveData = MutableLiveData<SelfCodeErrorModel>()
    val loadingState = MutableLiveData<Boolean>()


    init {
        // The Retrofit service is created once per view model, and every request in this class
        // goes through it.
        mApi = ApiClient.getInstance()!!.createRetrofit(PayChannelApi::class)
    }

    /**
     * 解约（关闭）扣款渠道
     */
    fun unsignChannel(channelId: String) {
        // Set to false before the request and posted back as true when either the success or the
        // error callback runs.
        loadingState.value = false
        val param = BaseRequestParam.addCommonParamWithMap(mutableMapOf("apiChannel" to channelId))
        subscribeResponseObserver(mApi.unSignWithhold(param).compose(NetworkScheduler.compose()), this, {
            loadingState.postValue(true)
            // Reloads the list after a successful unsign, so observers of `channelList` get the
            // updated open states.
            loadChannelList()
        }, { errorCode, message ->
            loadingState.postValue(true)
            errorLiveData.postValue(SelfCodeErrorModel(errorCode, message))
        })
    }

    /**
     * 查询支付渠道列表
     */
    fun loadChannelList() {

        val params: MutableMap<String, Any> = mutableMapOf()
        subscribeResponseObserver(mApi.fetchPayChannelList(BaseRequestParam.addCommonParamWithMap(params))
                .compose(NetworkScheduler.compose()), this,
                { channelInfoBodies ->
                    if (channelInfoBodies == null || channelInfoBodies.isEmpty()) {
                        // Null is posted both for an empty or null response and for a request
                        // error, so observers need to handle a null list.
                        channelList.postValue(null)
                        return@subscribeResponseObserver
                    }

                    // Every channel becomes an entry built with 1, in server order, and one extra
                    // entry built with 2 is appended last.
                    val result = ArrayList<ChannelInfoBodyEntity>()
                    var defaultOpenIndex = -1
                    channelInfoBodies.forEach {
                        val channelInfoBodyEntity = ChannelInfoBodyEntity(1)
                        channelInfoBodyEntity.openState = it.openState
                        channelInfoBodyEntity.payIconUrl = it.payIconUrl
                        channelInfoBodyEntity.channelName = it.channelName
                        channelInfoBodyEntity.channelId = it.channelId
                        channelInfoBodyEntity.defaultState = it.defaultState

                        if (TextUtils.equals("1", channelInfoBodyEntity.defaultState)) {
                            // If several channels have `defaultState` "1", each later match
                            // overwrites the index, so the last flagged one fills the head entry.
                            defaultOpenIndex = channelInfoBodies.indexOf(it)
                        }
                        result.add(channelInfoBodyEntity)
                    }

                    val headChannelInfo = ChannelInfoBodyEntity(2)
                    // Example: for three channels where only the second has `defaultState` "1",
                    // the index is 1. `result` then holds three copied entries plus a head entry
                    // copied from channel 1, four in total.
                    if (defaultOpenIndex != -1 && channelInfoBodies.isNotEmpty() && channelInfoBodies.size > defaultOpenIndex) {
                        val channel = channelInfoBodies.get(defaultOpenIndex)
                        headChannelInfo.openState = channel.openState
                        headChannelInfo.payIconUrl = channel.payIconUrl
                        headChannelInfo.channelName = channel.channelName
                        headChannelInfo.channelId = channel.channelId
                        headChannelInfo.defaultState = channel.defaultState
                    } else {
                        headChannelInfo.channelId = "-1"
                        // `result` is never empty here because an empty response returned early.
                        // With no default channel, the head entry gets `channelId` "-1" and the
                        // first channel's name.
                        headChannelInfo.channelName = result[0].channelName
                    }
                    result.add(headChannelInfo)

                    channelList.postValue(result)

                },
                { _, _ ->
                    channelList.postValue(null)
                })
    }

    fun signChannel(channelId: String) {
        // `returnUrl` is the app's sign scheme, sent along with the channel id.
        val param = BaseRequestParam.addCommonParamWithMap(mutableMapOf("apiChannel" to channelId,
                "returnUrl" to AppConfig.paySignScheme))
        subscribeResponseObserver(mApi.signWithhold(param).compose(NetworkScheduler.compose()), this, {
            if (it != null) {
                try {
                    // The response is cast to a map, and only its "orderInfo" value is read. A
                    // failed cast or parse is caught below, and in that case `doSign` is not
                    // called.
                    val target = (it as Map<String?, Any?>)["orderInfo"]
                    val signInfo = if (target != null) {
                        // For "alipay" the order info string is passed through unchanged. For
                        // "weixin" it is parsed as JSON into `OrderInfo` and only
                        // `pre_entrustweb_id` is passed on. Any other channel id gets an empty
                        // string.
                        if (TextUtils.equals(channelId, "alipay")) {
                            target as String
                        } else if (TextUtils.equals(channelId, "weixin")) {
                            val tmpStr = target as String
                            (fromJson2(tmpStr, OrderInfo::class.java) as OrderInfo).pre_entrustweb_id.toString()
                        } else {
                            ""
                        }
                    } else {
                        ""
                    }
                    // The top activity may be null. The sign request is still handed to
                    // `ThirdPayManager` with it.
                    ThirdPayManager.instance.doSign(channelId, signInfo, BaseApp.baseApp?.getTopActivity())
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }, { errorCode, message ->
            errorLiveData.postValue(SelfCodeErrorModel(errorCode, message))
        })
    }

    /**
     * Chooses between unsigning and signing from the channel's current open state, and does
     * nothing if `channelId` is null.
     */
    fun onChannelClick(channelInfoBody: ChannelInfoBody) {
        //1开通状态 0为关闭状态
        if (channelInfoBody.openState.startsWith("1")) {
            channelInfoBody.channelId?.let { unsignChannel(it) }
        } else {
            channelInfoBody.channelId?.let { signChannel(it) }
        }

    }
}
