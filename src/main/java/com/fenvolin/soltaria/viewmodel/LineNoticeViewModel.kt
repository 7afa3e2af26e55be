/*
 * Fetches the notices for one bus line and publishes them through the notices LiveData.
 * loadNoticesByLine builds the request parameters, runs getMessageList on NetworkScheduler's
 * schedulers and, through subscribeResponseObserver bound to this view model, writes the result to
 * notices.
 */
package com.fenvolin.soltaria.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import app.api.ApiService
import app.cache.util.subscribeResponseObserver
import app.common.ToastUtils2
import com.fenvolin.basemodule.base.BaseRequestParam
import com.fenvolin.basemodule.base.BaseViewModel
import com.fenvolin.basemodule.model.ConfigBlock
import com.fenvolin.basemodule.network.ApiClient
import com.fenvolin.basemodule.network.NetworkScheduler

class LineNoticeViewModel(mApplication: Application) : BaseViewModel(mApplication) {

    val api = ApiClient.getInstance()!!.get(ApiService::class)
    
    // 通知列表
    val notices = MutableLiveData<List<ConfigBlock>?>()

    /**
     * 加载线路通知公告
     */
    fun loadNoticesByLine(lineName: String) {
        // Merges the line-specific fields into the common request parameters; programTypeId is
        // fixed and only page 1 is ever requested.
        val params = BaseRequestParam.addCommonParamWithMap(
            hashMapOf(
                "programTypeId" to "140",
                "lineName" to lineName,
                "page" to 1
            )
        )

        val observable = api.getMessageList(params)
            .compose(NetworkScheduler.compose())

        // Success stores the list with null entries dropped, and a null body yields null, which is
        // the same value failure stores; only the toast on failure tells the two apart.
        observable.subscribeResponseObserver(
            this,
            onSuccess = { data ->
                notices.value = data?.filterNotNull()
            },
            onFailure = { code, msg ->
                notices.value = null
                ToastUtils2.showShort(msg)
            }
        )
    }
}
