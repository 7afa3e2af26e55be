/*
 * Declares the Retrofit endpoints for the user center: sending codes, logging in, third-party
 * binding, logging out, uploading images and editing the profile. Each call returns an RxJava
 * Observable that wraps ApiResponse, so a request runs only when a caller subscribes. JSON bodies
 * are passed as free-form maps.
 */
package usercenter.api

import com.fenvolin.basemodule.model.LoginInfo
import com.fenvolin.basemodule.model.ThirdUserListEntity
import com.fenvolin.basemodule.network.ApiResponse
import io.reactivex.rxjava3.core.Observable
import okhttp3.MultipartBody
import retrofit2.http.Body
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

interface UserApi {
    /**
     * 获取验证码
     */
    @POST("app/common/v2/ext/user/verificationCode/new")
    fun sendVerificationCode(@Body params: Map<String, @JvmSuppressWildcards Any?>): Observable<ApiResponse<String>>

    // 注册/登录
    @POST("app/common/v2/ext/user/login/new")
    fun loginByCode(@Body params: Map<String, @JvmSuppressWildcards Any?>): Observable<ApiResponse<LoginInfo>>

    // 注册/登录
    @POST("app/common/v2/ext/user/login/new")
    fun loginNew(@Body params: Map<String, @JvmSuppressWildcards Any?>): Observable<ApiResponse<LoginInfo>>


    /**
     * loginByCode and loginNew post to the same path above. This endpoint logs in through
     * third-party authorization and yields the same LoginInfo type.
     */
    @POST("app/v2/qrcode/user/thridAuth")
    fun loginThirdAuth(@Body params: Map<String, @JvmSuppressWildcards Any?>): Observable<ApiResponse<LoginInfo>>

    @POST("app/v2/qrcode/aliapy/auth/sign/params")
    fun getAlipaySignParams(@Body params: Map<String, @JvmSuppressWildcards Any?>): Observable<ApiResponse<String>>

    @POST("app/v2/user/queryBindList")
    fun queryBindList(@Body params: Map<String, @JvmSuppressWildcards Any?>): Observable<ApiResponse<List<ThirdUserListEntity>>>

    /**
     * The response body carries only a Boolean flag instead of data. logout and modifyUserInfo
     * have the same shape.
     */
    @POST("app/v2/user/unbindThridUser")
    fun unbindThirdUser(@Body params: Map<String, @JvmSuppressWildcards Any?>): Observable<ApiResponse<Boolean>>

    @POST("app/v2/user/loginOut")
    fun logout(@Body params: Map<String, @JvmSuppressWildcards Any?>): Observable<ApiResponse<Boolean>>

    // 图片上传
    @Multipart
    @POST("app/v2/common/img/upload")
    fun uploadImage(
        @Part loginName: MultipartBody.Part,
        @Part loginAccountId: MultipartBody.Part,
        @Part xiaomaAppId: MultipartBody.Part,
        @Part file: MultipartBody.Part
    ): Observable<ApiResponse<String>>


    @POST("app/common/v2/user/modifyUserInfo")
    fun modifyUserInfo(@Body params: Map<String, @JvmSuppressWildcards Any?>): Observable<ApiResponse<Boolean>>
}
