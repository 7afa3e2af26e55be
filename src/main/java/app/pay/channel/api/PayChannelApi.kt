/*
 * Declares Retrofit POST endpoints for listing and setting payment channels, the self-open-card
 * request, fetching an online QR code, and signing or cancelling withholding. Each endpoint takes
 * a free-form map as the request body and returns an RxJava Observable of the wrapped ApiResponse.
 */
package app.pay.channel.api

import app.api.ApiService
import com.fenvolin.basemodule.network.ApiResponse
import com.fenvolin.buscode.model.ChannelInfoBody
import com.fenvolin.basemodule.model.SelfOpenCardResponse
import io.reactivex.rxjava3.core.Observable
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Stops Map<String, Any?> from being compiled to a wildcard Java type, which Retrofit would reject
 * as a parameter type.
 */
@JvmSuppressWildcards
interface PayChannelApi : ApiService {

    @POST("app/v2/ziGong/payChannel/list")
    fun fetchPayChannelList(@Body params: Map<String, Any?>): Observable<ApiResponse<List<ChannelInfoBody>>>

    @POST("app/v2/qrcode/user/selfOpenCard")
    fun requestSelfOpenCard(@Body params: Map<String, Any?>): Observable<ApiResponse<SelfOpenCardResponse>>

    @POST("app/v2/ziGong/online/qrCode")
    fun fetchOnlineQrCode(@Body params: Map<String, Any?>): Observable<ApiResponse<String>>

    @POST("app/v2/ziGong/payChannel/set")
    fun setPayChannel(@Body params: Map<String, Any?>): Observable<ApiResponse<Boolean>>

    @POST("app/v2/ziGong/withhold/sign")
    fun signWithhold(@Body params: Map<String, Any?>): Observable<ApiResponse<Any?>>

    @POST("app/v2/ziGong/withhold/unSign")
    fun unSignWithhold(@Body params: Map<String, Any?>): Observable<ApiResponse<Boolean>>
}
