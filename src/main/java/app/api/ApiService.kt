/*
 * Declares the Retrofit endpoints the app calls, each returning an RxJava Observable. Four of them
 * POST a free-form map as the request body and wrap their payload in ApiResponse, while
 * downloadFile fetches any URL and returns the raw body.
 */
package app.api

import com.fenvolin.basemodule.model.CheckVersionResponse
import com.fenvolin.basemodule.model.ConfigBlock
import com.fenvolin.basemodule.model.SelfOpenCardResponse
import com.fenvolin.basemodule.network.ApiResponse
import io.reactivex.rxjava3.core.Observable
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Streaming
import retrofit2.http.Url

@JvmSuppressWildcards
interface ApiService {

    @POST("app/common/v2/user/getMessageList")
    fun getMessageList(@Body params: Map<String, Any?>): Observable<ApiResponse<List<ConfigBlock?>?>?>

    @POST("app/common/v2/user/getCommonMsgList")
    fun getCommonMsgList(@Body params: Map<String, Any?>): Observable<ApiResponse<List<ConfigBlock?>?>?>

    @Streaming
    @GET
    fun downloadFile(@Url fileUrl: String): Observable<ResponseBody>

    @POST("app/v2/qrcode/user/selfOpenCard")
    fun getSelfOpenCard(@Body params: Map<String, Any?>): Observable<ApiResponse<SelfOpenCardResponse?>?>

    //获取版本信息
    @POST("app/common/v2/user/updateVersion")
    fun checkVersion(@Body params: Map<String, Any?>): Observable<ApiResponse<CheckVersionResponse?>?>
}
