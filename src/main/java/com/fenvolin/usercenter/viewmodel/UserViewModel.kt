/*
 * Drives the user-center screens. Each public method builds a parameter map, wraps it with
 * BaseRequestParam.addCommonParamWithMap, sends it through the UserApi Retrofit service on
 * NetworkScheduler's schedulers, and publishes the outcome into one of the MutableLiveData fields
 * that views observe. Login calls also write the shared UserSession singleton, and several success
 * paths end in updateLoginInfo, which refetches the third-party binding list and republishes the
 * session's LoginInfo. Third-party linking runs from doThirdAuth through either the WeChat SDK and
 * a local broadcast, or an Alipay sign request and AuthTask, and then into authThirdUser.
 */
package com.fenvolin.usercenter.viewmodel

import android.app.Application
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.alipay.sdk.app.AuthTask
import com.fenvolin.basemodule.base.BaseActivity
import com.fenvolin.basemodule.base.BaseApp
import com.fenvolin.basemodule.base.BaseRequestParam
import com.fenvolin.basemodule.base.BaseViewModel
import com.fenvolin.basemodule.model.LoginInfo
import com.fenvolin.basemodule.model.ThirdUserListEntity
import com.fenvolin.basemodule.network.ApiClient
import com.fenvolin.basemodule.network.NetworkScheduler
import com.fenvolin.payment.core.WeChatPay
import com.fenvolin.usercenter.model.BindPhoneInfo
import com.fenvolin.usercenter.model.ThirdAuthInfo
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import app.cache.util.subscribeResponseObserver
import app.common.ToastUtils2
import app.config.AppConfig
import app.location.UserSession
import app.util.activity.LiveDataBus
import usercenter.api.UserApi
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import java.io.File
import java.lang.ref.WeakReference

/**
 * Each request passes this instance to subscribeResponseObserver, along with a success lambda and,
 * where one is given, an error lambda taking a code and a message.
 */
class UserViewModel(mApplication: Application) : BaseViewModel(mApplication) {

    /**
     * Sent by getVCode and loginByCode; verifyThridPartyPhoneNum takes its own flag instead,
     * defaulting to "1".
     */
    private val verifyFlag: String = if (AppConfig.instance.getDebugMode()) {
        "0"
    } else {
        "1"
    }

    /**
     * Created once per view model; the !! throws NullPointerException during construction if
     * ApiClient.getInstance() returns null.
     */
    private val mApi: UserApi = ApiClient.getInstance()!!.createRetrofit(UserApi::class)

    val logoutSuccess: MutableLiveData<Boolean> = MutableLiveData()
    val vCodeSuccess: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * Holds the LoginInfo from loginByCode or updateLoginInfo, and null after a failed
     * loginByCode, so observers must read null as failure.
     */
    val loginInfoLiveData: MutableLiveData<LoginInfo?> = MutableLiveData()
    /**
     * Has three states: true, false when the server answers false or null, and null when the
     * request fails.
     */
    val modifySuccess: MutableLiveData<Boolean?> = MutableLiveData()
    val modifyHeadIcon: MutableLiveData<String?> = MutableLiveData()
    /**
     * Set by authThirdUser to a ThirdAuthInfo bundling the login result with the caller's userId
     * and channel on success, or to null on failure.
     */
    val oauthInfo: MutableLiveData<ThirdAuthInfo?> = MutableLiveData()
    /**
     * Set by verifyThridPartyPhoneNum for whatever channelType it was given; the success flag and
     * errorCode tell observers which branch ran.
     */
    val alipayInfo: MutableLiveData<BindPhoneInfo?> = MutableLiveData()
    /**
     * Written only in unBindUser's success lambda, because that call passes no error handler.
     */
    val unbindSuccess: MutableLiveData<Int?> = MutableLiveData()
    /**
     * Requests an SMS code; vCodeSuccess becomes true on success, or false with the server message
     * toasted on failure.
     */
    fun getVCode(phone: String) {
        val params: MutableMap<String, Any> = mutableMapOf(
            "xiaomaAppId" to "YOUR_APP_ID",
            "loginName" to phone,
            "verifyFlag" to verifyFlag,
            "templateId" to "SMS_221725344"
        )
        mApi.sendVerificationCode(BaseRequestParam.addCommonParamWithMap(params))
            .compose(NetworkScheduler.compose())
            .subscribeResponseObserver(this, { vCodeSuccess.value = true }
            ) { errorCode: String, errorMsg: String ->
                vCodeSuccess.value = false
                ToastUtils2.showShort(errorMsg)
            }
    }

    /**
     * Changes no UserSession state here; only logoutSuccess reports the outcome.
     */
    fun logout() {
        mApi.logout(BaseRequestParam.addCommonParamWithMap())
            .compose(NetworkScheduler.compose())
            .subscribeResponseObserver(this, { logoutSuccess.value = true }
            ) { errorCode: String, errorMsg: String ->
                logoutSuccess.value = false
                ToastUtils2.showShort(errorMsg)
            }
    }

    fun loginByCode(phone: String, verificationCode: String) {
        val params: MutableMap<String, Any> = mutableMapOf(
            "loginName" to phone,
            "verifyCode" to verificationCode,
            "verifyFlag" to verifyFlag
        )
        // On success the LoginInfo goes into UserSession before it is published, so observers of
        // loginInfoLiveData already see an updated session.
        mApi.loginByCode(BaseRequestParam.addCommonParamWithMap(params))
            .compose(NetworkScheduler.compose())
            .subscribeResponseObserver(this, { loginInfo: LoginInfo? ->
                UserSession.instance.onLoginSuccess(loginInfo)
                loginInfoLiveData.value = loginInfo
            }
            ) { errorCode: String, errorMsg: String ->
                loginInfoLiveData.value = null
                ToastUtils2.showShort(errorMsg)
            }
    }

    /**
     * Only a success lambda is given, so a failed query leaves loginInfoLiveData untouched.
     */
    fun updateLoginInfo() {
        mApi.queryBindList(BaseRequestParam.addCommonParamWithMap())
            .compose(NetworkScheduler.compose())
            .subscribeResponseObserver(this, { thirdUserList: List<ThirdUserListEntity>? ->
                val loginInfo: LoginInfo? = UserSession.instance.loginInfo
                // With no logged-in user the ?. skips the assignment, but the next two calls still
                // run with a null LoginInfo.
                loginInfo?.thirdUserList = thirdUserList
                // Passes the mutated session object back through onLoginSuccess, the same call
                // loginByCode uses for a fresh login.
                UserSession.instance.onLoginSuccess(UserSession.instance.loginInfo)
                loginInfoLiveData.value = UserSession.instance.loginInfo
            })
    }

    /**
     * Works as a toggle per channel: 2 is the WeChat flow and 1 the Alipay flow, as the channel
     * numbers passed on to authThirdUser show. If the session already shows that channel bound, it
     * unbinds; otherwise it starts authorization. Any other channelType does nothing.
     */
    fun doThirdAuth(channelType: Int, activity: BaseActivity? = null) {
        if (channelType == 2) {
            val currentInfo: LoginInfo? = UserSession.instance.loginInfo
            if (currentInfo != null && currentInfo.bindWechat) {
                val loginInfo: LoginInfo? = UserSession.instance.loginInfo
                // If this lookup yields null, unBindUser returns without sending a request.
                unBindUser(loginInfo?.getThirdUserInfo(2))
            } else {
                initWeChatAuth()
            }
        } else if (channelType == 1) {
            val currentInfo: LoginInfo? = UserSession.instance.loginInfo
            if (currentInfo != null && currentInfo.bindAlipay) {
                val loginInfo: LoginInfo? = UserSession.instance.loginInfo
                unBindUser(loginInfo?.getThirdUserInfo(1))
            } else {
                // The activity is needed only on this branch; channel 1 with no Alipay binding and
                // a null activity throws NullPointerException.
                initAlipayAuth(activity!!)
            }
        }
    }

    /**
     * Sends a SendAuth request through the shared IWXAPI, then registers a receiver on the
     * application-wide LocalBroadcastManager to wait for the reply carrying the auth code.
     */
    fun initWeChatAuth() {
        val bViewModel: UserViewModel = this
        val WECHAT_AUTH_READY_ACTION = "WX_AUTH_ACTION"
        val iwxapi: IWXAPI = WeChatPay.instance.wxapi
        val intentFilter = IntentFilter()
        intentFilter.addAction(WECHAT_AUTH_READY_ACTION)
        iwxapi.registerApp("YOUR_WECHAT_APP_ID")
        val req = SendAuth.Req()
        req.scope = "snsapi_userinfo"
        req.state = "app_wechat_auth"
        iwxapi.sendReq(req)
        val localBroadcastManager: LocalBroadcastManager =
            LocalBroadcastManager.getInstance(BaseApp.appContext)
        // The receiver unregisters itself after the first broadcast it gets, whatever the outcome,
        // so each call handles one reply.
        localBroadcastManager.registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                if (TextUtils.equals(intent.action, WECHAT_AUTH_READY_ACTION)) {
                    var authCode: String? = intent.getStringExtra("WX_AUTH_CODE")
                    val errCode: Int = intent.getIntExtra("WX_AUTH_ERROR_CODE", -1)
                    if (authCode == null) {
                        authCode = ""
                    }
                    // A missing extra makes errCode -1 or authCode empty, and either stops here
                    // without setting any LiveData. For example, errCode 0 with code "abc"
                    // continues, while errCode 0 with no code does not.
                    if (errCode == 0 && !TextUtils.isEmpty(authCode)) {
                        // WeChat supplies no user id here, so an empty userId is passed on with
                        // channel 2.
                        bViewModel.authThirdUser(authCode, "", 2)
                    }
                }
                LocalBroadcastManager.getInstance(context).unregisterReceiver(this)
            }
        }, intentFilter)
    }

    /**
     * Fetches a signed auth string from the server first, then runs the Alipay AuthTask on a fresh
     * background Thread instead of in the subscriber. On a failed sign request it only shows a
     * toast.
     */
    fun initAlipayAuth(activity: BaseActivity) {
        val params: MutableMap<String, Any> = mutableMapOf(
            "channelType" to "1",
            "authType" to "1"
        )
        mApi.getAlipaySignParams(BaseRequestParam.addCommonParamWithMap(params))
            .compose(NetworkScheduler.compose())
            .subscribeResponseObserver(this,
                { payInfo: String? ->
                    val weakReference: WeakReference<BaseActivity> = WeakReference(activity)
                    val authRunnable: Runnable = Runnable {
                        if (weakReference.get() != null) {
                            val alipay: AuthTask = AuthTask(activity)
                            val result: Map<String, String> = alipay.authV2(payInfo, false)
                            val resultStatus: String? = result.get("resultStatus")
                            val content: String? = result.get("result")
                            // Any other resultStatus, like a status other than "200" below, only
                            // dismisses the loading dialog on the UI thread, and authThirdUser is
                            // not called.
                            if (resultStatus == "9000") {
                                //认证状态
                                val status: String = content!!.split("&".toRegex())
                                    .toTypedArray()
                                    .get(1).substring(12)
                                // Fields are read by position (1, 3 and 6) from the &-separated
                                // content, with a fixed-length prefix cut off each.
                                if (TextUtils.equals(status, "200")) {
                                    //授权码
                                    val authCode: String = content.split("&".toRegex())
                                        .toTypedArray()
                                        .get(3).substring(10)
                                    //第三方userId
                                    val alipayUserId: String = content.split("&".toRegex())
                                        .toTypedArray()
                                        .get(6).substring(8)
                                    // Runs on the background thread; authThirdUser only starts the
                                    // request, and its LiveData writes happen in the subscriber.
                                    authThirdUser(authCode, alipayUserId, 1)
                                } else {
                                    weakReference.get()!!.runOnUiThread {
                                        activity.dismissLoadingDialog()
                                    }
                                }
                            } else {
                                weakReference.get()!!.runOnUiThread {
                                    activity.dismissLoadingDialog()
                                }
                            }
                        }
                    }
                    // A new thread is started for each successful sign request.
                    val authThread: Thread = Thread(authRunnable)
                    authThread.start()
                }
            ) { errCode: String, errMsg: String ->
                ToastUtils2.showShort("支付宝登录失败")
            }
    }

    /**
     * userId is not sent to the server; it reaches observers only inside ThirdAuthInfo. On success
     * the login is also broadcast and the binding list refreshed.
     */
    fun authThirdUser(authCode: String, userId: String, channelType: Int) {
        val params: MutableMap<String, Any> = mutableMapOf(
            "authCode" to authCode,
            "channelType" to channelType.toString()
        )
        mApi.loginThirdAuth(BaseRequestParam.addCommonParamWithMap(params))
            .compose(NetworkScheduler.compose())
            .subscribeResponseObserver(this,
                { loginInfo: LoginInfo? ->
                    val thirdAuthInfo: ThirdAuthInfo = ThirdAuthInfo()
                    thirdAuthInfo.loginInfo = loginInfo
                    thirdAuthInfo.userId = userId
                    thirdAuthInfo.channelType = channelType
                    oauthInfo.value = thirdAuthInfo
                    // postValue lets the bus channel accept the value from any thread, unlike the
                    // setValue assignments used for this class's own fields.
                    LiveDataBus.getInstance().getChannel("LOGIN_SUCCESS", LoginInfo::class.java)
                        .postValue(loginInfo)
                    updateLoginInfo()
                }
            ) { errCode: String, errMsg: String -> oauthInfo.value = null }
    }

    fun unBindUser(thirdUserListEntity: ThirdUserListEntity?) {
        // A null entity is ignored silently; a non-null entity with a null userId throws on the !!
        // below.
        if (thirdUserListEntity == null) return
        val params: MutableMap<String, Any> = mutableMapOf(
            "channelType" to thirdUserListEntity.channelId,
            "userId" to thirdUserListEntity.userId!!
        )
        mApi.unbindThirdUser(BaseRequestParam.addCommonParamWithMap(params))
            .compose(NetworkScheduler.compose())
            .subscribeResponseObserver(this, { success: Boolean? ->
                unbindSuccess.value = thirdUserListEntity.channelId
                updateLoginInfo()
            })
    }

    /**
     * Optional fields are sent only when non-null, while gender is always sent; the LinkedHashMap
     * keeps the order avatar, nickName, gender, signature. Example: updateUserInfo(null, 1, "abc",
     * null) sends only nickName and gender, plus the common parameters.
     */
    fun updateUserInfo(
        headUrl: String?,
        gender: Int,
        nickName: String?,
        signature: String?,
    ) {
        val params: MutableMap<String, Any> = LinkedHashMap()
        if (headUrl != null) params["avatar"] = headUrl
        if (nickName != null) params["nickName"] = nickName
        params["gender"] = gender.toInt()
        if (signature != null) params["signature"] = signature
        mApi.modifyUserInfo(BaseRequestParam.addCommonParamWithMap(params))
            .compose(NetworkScheduler.compose())
            .subscribeResponseObserver(this, { success: Boolean? ->
                modifySuccess.value = success ?: false
            }
            ) { errCode: String, errMsg: String ->
                modifySuccess.value = null
                ToastUtils2.showShort(errMsg)
            }
    }

    /**
     * Sends a multipart upload of three form fields plus the file typed image/png under imageFile.
     * The file name always gets ".png" appended, so "head.jpg" goes out as "head.jpg.png". The
     * returned URL, or null on failure, lands in modifyHeadIcon.
     */
    fun uploadPic(loginAccountId: String, loginName: String, file: File) {
        val requestUserId: MultipartBody.Part =
            MultipartBody.Part.createFormData("loginAccountId", loginAccountId)
        val requestLoginName: MultipartBody.Part =
            MultipartBody.Part.createFormData("loginName", loginName)
        val appIdPart: MultipartBody.Part =
            MultipartBody.Part.createFormData("xiaomaAppId", "YOUR_APP_ID")
        val requestFile: RequestBody =
            RequestBody.create("image/png".toMediaTypeOrNull(), file)
        val body: MultipartBody.Part = MultipartBody.Part.createFormData(
            "imageFile",
            file.name + ".png", requestFile
        )
        // The argument order follows uploadImage's parameters (loginName before
        // loginAccountId), not the order the parts were built.
        mApi.uploadImage(requestLoginName, requestUserId, appIdPart, body)
            .compose(NetworkScheduler.compose())
            .subscribeResponseObserver(this,
                { imgUrl: String? ->
                    modifyHeadIcon.value = imgUrl
                }
            ) { errCode: String, errMsg: String ->
                modifyHeadIcon.value = null
                ToastUtils2.showShort("头像上传失败")
            }
    }

    /**
     * Sends phone, code, channel and third-party userId to loginNew with clientType fixed at "1".
     * Both outcomes set alipayInfo: success carries errorCode "0", while failure toasts and
     * carries the server's code and message.
     */
    fun verifyThridPartyPhoneNum(
        phone: String,
        verificationCode: String = "",
        userId: String,
        channelType: Int, verifyFlag: String = "1",
    ) {
        val params: MutableMap<String, Any> = mutableMapOf(
            "verifyCode" to verificationCode,
            "loginName" to phone,
            "channelType" to channelType.toString(),
            "clientType" to "1",
            "userId" to userId,
            "verifyFlag" to verifyFlag
        )
        mApi.loginNew(BaseRequestParam.addCommonParamWithMap(params))
            .compose(NetworkScheduler.compose())
            .subscribeResponseObserver(this,
                { loginInfo: LoginInfo? ->
                    alipayInfo.value = BindPhoneInfo().apply {
                        this.loginInfo = loginInfo
                        success = true
                        errorCode = "0"
                    }
                    // The returned LoginInfo is not stored in UserSession here, so updateLoginInfo
                    // republishes whatever the session already holds, with fresh bindings.
                    updateLoginInfo()
                }
            ) { errCode: String, errMsg: String ->
                ToastUtils2.showShort(errMsg)
                alipayInfo.value = BindPhoneInfo().apply {
                    errorCode = errCode
                    errorMsg = errMsg
                    success = false
                }
            }
    }

    fun isAlipayInstalled(context: Context): Boolean {
        val alipayIntentUri =
            Uri.parse("alipays://platformapi/startApp")
        val intent = Intent(Intent.ACTION_VIEW, alipayIntentUri)
        // Reports installed when any activity resolves the alipays URI; the result depends on what
        // the PackageManager lets this app see.
        val componentName: ComponentName? = intent.resolveActivity(context.getPackageManager())
        return if (componentName != null) {
            true
        } else {
            false
        }
    }

    /**
     * Recomputed on every read by asking the shared IWXAPI.
     */
    val isWXAppInstalled: Boolean
        get() {
            val iwxapi: IWXAPI = WeChatPay.instance.wxapi
            return iwxapi.isWXAppInstalled()
        }
}
