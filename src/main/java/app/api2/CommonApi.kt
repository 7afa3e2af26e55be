/*
 * Declares Retrofit POST calls that each send the caller's params map as the request body and
 * return an RxJava Observable of the server's ApiResponse wrapper. The caller builds the map,
 * subscribes, and unwraps the typed payload: a list for the config, news, open-ad and new-user
 * calls, and a single bean for the two integral calls.
 */
package app.api2

import com.fenvolin.basemodule.model.CarbonBean
import com.fenvolin.basemodule.model.CarbonDetailsBean
import com.fenvolin.basemodule.model.ConfigBlock
import com.fenvolin.basemodule.model.HomeConfigResponse
import com.fenvolin.basemodule.model.NewUserInfo
import com.fenvolin.basemodule.model.UniappInfo
import com.fenvolin.basemodule.network.ApiResponse
import io.reactivex.rxjava3.core.Observable
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * 首页、开屏广告、资讯和碳积分接口；资讯和开屏广告按 code 区分配置块（MODE43 资讯，MODE10 开屏广告）
 */
@JvmSuppressWildcards
interface CommonApi {
    @POST("app/common/v2/user/getCustomConfig")
    fun getCustomConfig(@Body params: Map<String, Any?>): Observable<ApiResponse<List<UniappInfo>>>

    @POST("app/common/v2/user/getHomeConfig")
    fun getHomeConfig(@Body params: Map<String, Any?>): Observable<ApiResponse<HomeConfigResponse>>

    @POST("app/common/v2/user/getCommonMsgList")
    fun newsList(@Body params: Map<String, Any?>): Observable<ApiResponse<List<ConfigBlock>>>

    /**
     * Same endpoint as newsList; the two calls differ only in the params the caller puts in the
     * map.
     */
    @POST("app/common/v2/user/getCommonMsgList")
    fun getOpenAdInfo(@Body params: Map<String, Any?>): Observable<ApiResponse<List<ConfigBlock>>>

    @POST("app/common/v2/user/getNewUser")
    fun getNewUser(@Body params: Map<String, Any?>): Observable<ApiResponse<List<NewUserInfo>>>

    @POST("app/v2/integral/rank")
    fun getRank(@Body params: Map<String, Any?>): Observable<ApiResponse<CarbonBean>>

    @POST("app/v2/integral/details")
    fun getIntegralDetails(@Body params: Map<String, Any?>): Observable<ApiResponse<CarbonDetailsBean>>
}
