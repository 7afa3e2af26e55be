/*
 * Declares the Retrofit POST endpoints behind the bus route screens: listing, saving, updating,
 * deleting and pinning frequently used locations, plus fetching line details and exchanging for a
 * bus line id. Each call returns an RxJava Observable wrapping ApiResponse, so no request is sent
 * until a caller subscribes. The list, detail and exchange calls take a free-form parameter map as
 * the JSON body, while the location mutations send the CommonlyAddress itself.
 */
package app.ralnoto.api

import app.api.ApiService
import com.fenvolin.basemodule.network.ApiResponse
import com.fenvolin.ralnoto.model.BusLineIdRes
import com.fenvolin.soltaria.model.CommonlyAddress
import com.fenvolin.soltaria.model.LineDetailResponse
import io.reactivex.rxjava3.core.Observable
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Keeps Map<String, Any> as Map<String, Object> in the Java signatures, so Retrofit sees no
 * wildcard types when it resolves a converter for the map bodies.
 */
@JvmSuppressWildcards
interface RenteVoApi : ApiService {

    /**
     * 获取常用地址
     */
    @POST("app/v2/bus/oftenUseLocation/list")
    fun getOftenUseLocations(@Body params: Map<String, Any>): Observable<ApiResponse<List<CommonlyAddress>>>

    /**
     * 查询线路详情信息
     */
    @POST("app/v2/bus/new/line")
    fun getLineDetail(@Body params: Map<String, Any>): Observable<ApiResponse<LineDetailResponse>>

    /**
     * 换取公交线路id
     */
    @POST("app/v2/bus/new/exchangeId")
    fun exchangeLineId(@Body params: Map<String, Any>): Observable<ApiResponse<BusLineIdRes>>

    @POST("app/v2/bus/oftenUseLocation/delete")
    fun deleteOftenUseLocation(@Body params: CommonlyAddress): Observable<ApiResponse<Any>>

    @POST("app/v2/bus/oftenUseLocation/save")
    fun saveOftenUseLocation(@Body params: CommonlyAddress): Observable<ApiResponse<Any>>

    @POST("app/v2/bus/oftenUseLocation/update")
    fun updateOftenUseLocation(@Body params: CommonlyAddress): Observable<ApiResponse<Any>>

    @POST("app/v2/bus/oftenUseLocation/setTop")
    fun setTopOftenUseLocation(@Body params: CommonlyAddress?): Observable<ApiResponse<Any>>
}
