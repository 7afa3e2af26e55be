package app.common

import android.net.Uri
import android.text.TextUtils
import app.location.UserSession
import app.activity.BridgeEventSender
import app.permission.PermissionCallbackAdapter
import app.permission.helper.PermissionHelper
import app.config.AppConfig
import k.k.a.router.Router
import com.alibaba.android.arouter.launcher.ARouter
import com.fenvolin.basemodule.R
import com.fenvolin.basemodule.base.BaseApp
import com.fenvolin.basemodule.model.ConfigBlock
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import app.util.activity.LiveDataBus

/**
 * Scheme路由工具类
 * 处理 http(s)://、zigong://start、zigong://uniapp 和 zigong://wxminiapp 格式的url
 * zigong://start 功能列表：
 * 1.碳积分；2.线路收藏；3.附近站点；4.扫码；5.站点详情；6.计程扣费；
 * 7.模式切换：上下0，线路1，站点2，扫码3，我的4；8.车牌号搜车
 */
object SchemeRouter {

    /**
     * Appends each non-empty key of map as key=value, with '?' if url has none yet and '&'
     * otherwise; keys and values are not encoded, and their order follows HashMap iteration. For
     * example, "pages/a?x=1" with {b=2} gives "pages/a?x=1&b=2", and "pages/a" gives
     * "pages/a?b=2". An empty url returns an empty string, and a null or empty map, or one whose
     * keys are all empty, returns url unchanged.
     */
    @JvmStatic
    fun buildUrlWithParams(url: String, map: HashMap<String, Any>?): String {
        if (TextUtils.isEmpty(url))
            return ""
        var sb = url
        if (null != map && map.isNotEmpty()) {
            var params: StringBuffer? = null
            for ((key, value) in map) {
                if (!TextUtils.isEmpty(key)) {
                    if (null == params) {
                        params = StringBuffer()
                        // The separator is chosen once, for the first kept key, and a '?' anywhere
                        // in url counts.
                        if (!sb.contains("?")) {
                            params.append("?")
                        } else {
                            params.append("&")
                        }
                    } else {
                        params.append("&")
                    }
                    params.append("$key=$value")
                }
            }
            // params is still null if every key was empty, so an empty string is appended.
            sb += params ?: ""
        }
        return sb
    }

    /**
     * 请求相机权限
     */
    fun requestCameraPermission(url: String) {
        // 权限检查
        BaseApp.baseApp?.getTopActivity()?.let {
            // The rationale text depends on which mini program page the url targets, and the photo
            // text is the fallback.
            var rationale = it.getString(R.string.privacy_storage_camera_photo)
            if (url.contains("pages/index/index")) {
                rationale = it.getString(R.string.privacy_storage_camera_line)
            } else if (url.contains("pages/suggestion/suggestionSubmit")) {
                rationale = it.getString(R.string.privacy_storage_camera_feedback)
            }
            // The callback keeps url so the page can be opened after the grant. With no top
            // activity, no request is made and the page never opens.
            PermissionHelper.with(it)
                .request(
                    rationale,
                    CameraPermissionCallback(url),
                    1,
                    2
                )
        }
    }

    /**
     * 请求定位权限
     */
    fun requestLocationPermission(url: String) {
        // 权限检查
        BaseApp.baseApp?.getTopActivity()?.let {
            // These checks run in the same order as in LocationPermissionCallback, so a url
            // matching several fragments gets the text for the screen that callback will open.
            var rationale = it.getString(R.string.privacy_location_common)
            if (url.contains(AppConfig.instance.lineCollectionScheme)) {
                rationale = it.getString(R.string.privacy_location_line_collect)
            } else if (url.contains(AppConfig.instance.nearbyStopScheme)) {
                rationale = it.getString(R.string.privacy_location_nearby)
            } else if (url.contains("pages/lineList/lineList")) {
                rationale = it.getString(R.string.privacy_location_custom_bus)
            }
            PermissionHelper.with(it).requestWithType(
                rationale,
                3,
                LocationPermissionCallback(url)
            )
        }
    }

    /**
     * 处理URL
     * @param url 要处理的URL
     * @param needLogin 是否需要先登录
     */
    fun handleUrl(url: String?, needLogin:Boolean = false) {
        // 检查登录状态
        if (needLogin && !UserSession.instance.isLoggedIn()) {
            // This check comes before the empty check, so a logged-out user is sent to login even
            // when url is null.
            LoginHelper.navigateToLogin()
            return
        }

        if (url.isNullOrEmpty()) {
            return
        }
        // Surrounding spaces would otherwise defeat the prefix checks below.
        val targetUrl = url.trim() // 去除首尾空格

        val uri = Uri.parse(targetUrl)
        // Only auth=1 forces login regardless of needLogin; any other value, or no auth parameter,
        // skips this check.
        val needAuth = uri.getQueryParameter("auth") == "1"
        if (needAuth && !UserSession.instance.isLoggedIn()) {
            LoginHelper.navigateToLogin()
            return
        }

        when {
            // Prefixes are case-sensitive and tested in order. A url matching none of them is
            // ignored without any feedback.
            targetUrl.startsWith("http://") || targetUrl.startsWith("https://") -> {
                // 打开网页
                openWebView(targetUrl)
            }

            targetUrl.startsWith("zigong://uniapp") -> {
                // 跳转小程序
                handleZigongUniapp(targetUrl)
            }

            targetUrl.startsWith("zigong://start") -> {
                // 原生功能跳转
                handleZigongStart(targetUrl)
            }

            targetUrl.startsWith("zigong://wxminiapp") -> {
                // 跳转微信小程序
                launchWeChatMiniProgram(targetUrl)
            }
        }
    }

    /**
     * 打开H5网页
     * @param url H5网页URL
     */
    fun openWebView(url: String, title: String = "") {
        var webUrl = url
        if (!TextUtils.isEmpty(url)) {
            // A url containing this marker is replaced wholesale by the configured line page,
            // dropping its own query.
            if (webUrl.contains("zigong-Line")) {
                webUrl = AppConfig.instance.lineWebUrl
            }
        }
        // Both extras are passed even when url is empty, and the title defaults to empty.
        ARouter.getInstance().build("/webview/WebViewActivity")
            .withString("web_view_url", webUrl)
            .withString("web_view_title", title)
            .navigation()
    }

    /**
     * 处理zigong://start/开头的URL
     * @param url 原始URL
     */
    fun handleZigongStart(url: String) {
        // Branches match by substring against AppConfig fragments and the first match wins, so
        // their order decides what happens when a url contains more than one fragment.
        val uri = Uri.parse(url)
        // 解析参数
        if (url.contains(AppConfig.instance.carbonCreditsScheme)) {
            // 碳积分
            ARouter.getInstance().build("/app/CarbonCredits").navigation()
        } else if (url.contains(AppConfig.instance.lineCollectionScheme)) {
            // 线路收藏
            requestLocationPermission(url)
        } else if (url.contains(AppConfig.instance.nearbyStopScheme)) {
            // 附近站点
            requestLocationPermission(url)
        } else if (url.contains(AppConfig.instance.qrcodeScheme)) {
            // 扫码 发送跳转到扫码的广播
            LiveDataBus.getInstance().getChannel("scan_code", Boolean::class.java)
                .postValue(true)
        } else if (url.contains(AppConfig.instance.stopDetailScheme)) {
            // 站点详情
            val stopId = uri.getQueryParameter("stopId")
            // Without a stopId the detail screen is not opened.
            if (stopId.isNullOrEmpty()) {
                return
            }
            ARouter.getInstance().build("/bus_live/StationDetailActivity")
                .withString("station_id", stopId)
                .navigation()
        } else if (url.contains(AppConfig.instance.paySignScheme)) {
            // 计程扣费
            ARouter.getInstance().build("/bus_code/DeductionChannelsActivity").navigation()
        } else if (url.contains(AppConfig.instance.tabScheme)) {
            // 模式切换 0上下车；1线路；2站点；3扫码；4我的
            val index = uri.getQueryParameter("index")
            try {
                // A missing index becomes 0, and a non-numeric one throws NumberFormatException,
                // which is caught below. For example, index=3 passes 3 to MainActivity, while
                // index=7 does nothing.
                val position = index?.toInt() ?: 0
                if (position in 0..4) {
                    Router.navigate("/app/MainActivity",hashMapOf("navTabPosition" to position))
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else if (url.contains(AppConfig.instance.busNoSearchScheme)) {
            // 车牌号搜车
            ARouter.getInstance().build("/bus_live/SearchCarNoActivity").navigation()
        }
    }

    /**
     * 跳转配置中心配置的模块详情URL
     * @param block 首页配置中心的数据对象
     */
    fun openConfigBlock(block: ConfigBlock?){
        // A null block is ignored.
        if (block == null) {
            return
        }
        // 检查登录状态
        if (block.isNeedLogin == 1 && !UserSession.instance.isLoggedIn()) {
            // When isNeedLogin is 1, login is forced here. handleUrl is then called with needLogin
            // false, but its auth=1 check still applies.
            LoginHelper.navigateToLogin()
            return
        }

        // A null detailUrl becomes empty, and handleUrl ignores it.
        val targetUrl = (block.detailUrl ?: "").trim() // 去除首尾空格
        handleUrl(targetUrl)
    }

    /**
     * 跳转到原生小程序（zigong://uniapp/开头的URL）
     * @param url 原始URL
     */
    fun openMiniProgramInApp(url: String, map: HashMap<String, Any>? = null) {
        val uri = Uri.parse(url)

        // 解析参数
        val params: HashMap<String, Any> = HashMap()
        var appid = ""
        var page = ""
        // Each query name goes to appId, page or the pass-through parameters. For a repeated name,
        // getQueryParameter yields the first value.
        uri.queryParameterNames?.let {
            if (it.isEmpty()) {
                return@let
            }
            for (key in it) {
                when (key) {
                    "appId" -> {
                        appid = uri.getQueryParameter(key) ?: ""
                    }
                    "page" -> {
                        page = uri.getQueryParameter(key) ?: ""
                    }
                    else -> {
                        params[key] = uri.getQueryParameter(key) ?: ""
                    }
                }
            }
        }

        // Both appId and page are required; otherwise nothing is dispatched. For example,
        // ?appId=A&page=p/q&id=5 sends "p/q?id=5" to A, and map entries are appended after the
        // url's own parameters.
        if (!TextUtils.isEmpty(appid) && !TextUtils.isEmpty(page)) {
            var url = buildUrlWithParams(page, params) // 传递给小程序的url
            url = buildUrlWithParams(url, map)
            BridgeEventSender.instance.dispatchEvent(appid, url, null)
        }
    }

    /**
     * 处理zigong://uniapp/开头的url
     * @param url 原始URL 链接示例：zigong://uniapp/...?appId=...&page=...
     * appId，page为固定参数名
     */
    fun handleZigongUniapp(url: String) {
        if (url.isEmpty()) {
            return
        }

        // The camera pages are checked before the line list page. Each permission path opens the
        // url through openMiniProgramInApp after the grant.
        if (url.contains("pages/suggestion/suggestionSubmit") || url.contains("pages/index/index")) {
            requestCameraPermission(url)
        } else if (url.contains("pages/lineList/lineList")) {
            requestLocationPermission(url)
        } else {
            // Pages that need no permission open at once.
            openMiniProgramInApp(url)
        }

    }

    /**
     * Parses appId, page and extra parameters the same way as openMiniProgramInApp, but launches
     * the release build of a WeChat mini program whose original id is appId, with the built url as
     * its path.
     */
    fun launchWeChatMiniProgram(url:String, map: HashMap<String, Any>? = null) {

        // 解析参数
        val uri = Uri.parse(url)
        val params: HashMap<String, Any> = HashMap()
        var appId = ""
        var page = ""
        uri.queryParameterNames?.let {
            if (it.isEmpty()) {
                return@let
            }
            for (key in it) {
                when (key) {
                    "appId" -> {
                        appId = uri.getQueryParameter(key) ?: ""
                    }
                    "page" -> {
                        page = uri.getQueryParameter(key) ?: ""
                    }
                    else -> {
                        params[key] = uri.getQueryParameter(key) ?: ""
                    }
                }
            }
        }

        if (!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(page)) {
            var url = buildUrlWithParams(page, params) // 传递给小程序的url
            url = buildUrlWithParams(url, map)

            // 打开微信小程序
            val wxApi = WXAPIFactory.createWXAPI(BaseApp.appContext, "YOUR_WECHAT_APP_ID")
            // If WeChat is not installed, a short toast is shown and no request is sent.
            if (!wxApi.isWXAppInstalled) {
                ToastUtils2.showShort("打开微信小程序失败")
                return
            }
            val req = WXLaunchMiniProgram.Req()
            req.userName = appId // 填写小程序的原始id
            req.path = url // 拉起小程序后的path url
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE
            wxApi.sendReq(req) // 发送请求，拉起小程序
        }
    }

    /**
     * 相机权限请求回调
     */
    private class CameraPermissionCallback(private val url: String) : PermissionCallbackAdapter() {
        override fun onGranted(permissions: List<String>, doNotAskAgain: Boolean) {
            super.onGranted(permissions, doNotAskAgain)
            // The page opens once every permission asked for is granted.
            if (doNotAskAgain) {
                // The url is opened only when onGranted reports doNotAskAgain as true; otherwise
                // nothing opens.
                openMiniProgramInApp(url)
            }
        }
    }

    /**
     * 定位权限请求回调
     */
    private class LocationPermissionCallback(private val url: String) : PermissionCallbackAdapter() {
        /**
         * Repeats the order of checks in requestLocationPermission to choose the screen. A url
         * matching none of them gets the permission without any navigation.
         */
        override fun onGranted(permissions: List<String>, doNotAskAgain: Boolean) {
            super.onGranted(permissions, doNotAskAgain)
            // 授予定位权限后打开对应页面
            if (url.contains(AppConfig.instance.lineCollectionScheme)) {
                ARouter.getInstance().build("/bus_live/LineCollectActivity").navigation()
            } else if (url.contains(AppConfig.instance.nearbyStopScheme)) {
                ARouter.getInstance().build("/bus_live/NearByStationActivity")
                    .navigation()
            } else if (url.contains("pages/lineList/lineList")) {
                openMiniProgramInApp(url)
            }
        }
    }
}
