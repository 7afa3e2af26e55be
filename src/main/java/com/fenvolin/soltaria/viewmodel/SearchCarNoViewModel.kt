package com.fenvolin.soltaria.viewmodel

import android.app.Application
import android.content.Context
import androidx.lifecycle.MutableLiveData
import app.list.binder.RecyclerConfig
import app.ui.callback.LoadController
import app.cache.util.subscribeResponseObserver
import com.fenvolin.soltaria.BR
import app.soltaria.network.SoltaRiaApi
import app.binding.SearchCarBaseBinding
import com.fenvolin.basemodule.base.BaseRequestParam
import com.fenvolin.basemodule.base.BaseViewModel
import com.fenvolin.basemodule.network.ApiClient
import com.fenvolin.basemodule.network.NetworkScheduler
import com.fenvolin.soltaria.R
import com.fenvolin.soltaria.model.SearchCarModel

/**
 * 车辆搜索 ViewModel
 * 实现 LoadController，提供列表配置和车辆搜索请求。
 */
class SearchCarNoViewModel(mApplication: Application) : BaseViewModel(mApplication),
    LoadController<SearchCarModel, SearchCarBaseBinding> {
    var api: SoltaRiaApi = ApiClient.getInstance()!!.get(SoltaRiaApi::class)

    // 搜索结果 LiveData
    var carResults = MutableLiveData<List<SearchCarModel>?>()

    // RecyclerView adapter 配置
    override val pageState: RecyclerConfig<SearchCarModel, SearchCarBaseBinding> get() {
        return adapter
    }

    /**
     * carResults must be declared above this property, because Kotlin initialises properties in
     * order; otherwise data would be captured before carResults is assigned. Every
     * carResults update drives the list, and clicks go to CarItemClickListener.
     */
    private var adapter = RecyclerConfig<SearchCarModel, SearchCarBaseBinding>(
        data = carResults as androidx.lifecycle.LiveData<List<SearchCarModel>>,
        layoutResId = R.layout.search_carno_result_list_item,
        variableId = BR.searchCarModel,
        onItemClickListener = CarItemClickListener
    )

    // ===== 下拉刷新 =====
    override fun refresh() {
        doNothing()
    }

    // ===== 网络获取数据 =====
    /**
     * 根据车辆编号关键词搜索车辆
     * 调用后台接口，返回 SearchCarData
     * 成功或失败后更新 carResults
     */
    fun searchCarsByKeyword(keyword: String) {
        // The keyword is sent as busId with like set to true, rather than as an exact vehicle
        // number.
        val observable =
            api.getCarDetailByCarNo(BaseRequestParam.addCommonParamWithMap(
                hashMapOf(
                    "busId" to keyword,
                    "like" to true
                )
            )).compose(NetworkScheduler.compose())
        // Only lineBusDtoList from the response is published, and a failure clears the results to
        // null.
        observable.subscribeResponseObserver(
            this,
            onSuccess = { data ->
                carResults.value = data!!.lineBusDtoList
            },
            onFailure = { code, msg ->
                carResults.value = null
            })
    }

    // ===== 事件监听绑定 =====
    override fun onViewBound(context: Context) {
        super<LoadController>.onViewBound(context)
    }
}
