/*
 * Loads and launches uni mini-programs that ship as .wgt packages, using DCUniMPSDK. Once the SDK
 * finishes initializing, it registers a listener that forwards JS events to NativeBridge. It then
 * copies each bundled package from assets into the external cache dir, releasing it to the run
 * path when the bundled version is newer than the installed one. dispatch opens an app on request:
 * if the stored app list gives a detail URL, the package may first be downloaded into the same
 * cache path, then it is released and opened. The shared firstRun flag blocks a second open until
 * the current one closes or fails.
 */
package app.splash

import android.annotation.SuppressLint
import android.text.TextUtils
import app.activity.TaskCallback
import app.api.ApiService
import app.api.NativeBridge
import app.cache.util.AppUtils
import app.cache.util.Logger
import app.common.AppPrefs
import app.common.AssetCopier
import app.common.CopyCallback
import app.service.BridgeService
import com.alibaba.fastjson.JSON
import com.fenvolin.basemodule.base.BaseApp
import com.fenvolin.basemodule.model.UniappInfo
import com.fenvolin.basemodule.network.ApiClient
import io.dcloud.common.DHInterface.ICallBack
import io.dcloud.feature.sdk.DCSDKInitConfig
import io.dcloud.feature.sdk.DCUniMPSDK
import io.dcloud.feature.sdk.Interface.IDCUniMPPreInitCallback
import io.dcloud.feature.sdk.Interface.IOnUniMPEventCallBack
import io.dcloud.feature.sdk.Interface.IUniMPOnCloseCallBack
import io.dcloud.feature.unimp.DCUniMPJSCallback
import io.dcloud.feature.unimp.config.IUniMPReleaseCallBack
import io.dcloud.feature.unimp.config.UniMPOpenConfiguration
import io.dcloud.feature.unimp.config.UniMPReleaseConfiguration
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function
import okhttp3.ResponseBody
import org.json.JSONObject

class UniAppLoader : BridgeService {
    /**
     * Guard for dispatch: cleared when an open starts, and set back to true when the mini-program
     * closes, when release or open fails, or when a download errors.
     */
    var firstRun = true
    /**
     * Bundled app ids with the package versions shipped in assets, filled by addBuiltinInfos and
     * read by checkAndUpdateApp.
     */
    private val appInfos: MutableList<UniappInfo> = ArrayList<UniappInfo>()

    override fun init() {
        val dcSDKInitCingBuilder = DCSDKInitConfig.Builder().setCapsule(false)
                //胶囊按钮默认字符大小
                .setMenuDefFontSize("16px") //胶囊按钮默认字符颜色
                .setMenuDefFontColor("#000000") //胶囊按钮默认字符轻重
                .setMenuDefFontWeight("normal") //胶囊默认背景
                .setEnableBackground(false)
        val config: DCSDKInitConfig = dcSDKInitCingBuilder.build()
        // The bundled packages are handled only when initialization reports success. Registering
        // the listener and filling appInfos come before the version checks that read appInfos.
        DCUniMPSDK.getInstance().initialize(BaseApp.appContext, config, object : IDCUniMPPreInitCallback {
            override fun onInitFinished(b: Boolean) {
                if (b) {
                    registerEventCallback()
                    addBuiltinInfos()
                    initBuiltinApps()
                }
            }
        })
        // Closing any mini-program re-arms dispatch.
        DCUniMPSDK.getInstance().setUniMPOnCloseCallBack(object : IUniMPOnCloseCallBack {
            override fun onClose(appId: String?) {
                firstRun = true
            }
        })
    }

    fun initBuiltinApps() {
        checkAndUpdateApp("__UNI__82C17DE")
        checkAndUpdateApp("__UNI__0A155C1")
    }

    /**
     * Scans the stored app list for appId. With several matching entries the last one's detailUrl
     * wins, and a missing list, no match or a null detailUrl all give an empty string.
     */
    fun getAppDetailUrl(appId: String?): String {
        var detailUrl = ""
        val uniAppInfoList: List<UniappInfo>? = AppPrefs.instance.getUniAppInfoList()
        if (uniAppInfoList.isNullOrEmpty()) return detailUrl
        for (uniappInfo in uniAppInfoList) {
            if (TextUtils.equals(appId, uniappInfo.appId)) {
                detailUrl = uniappInfo.detailUrl ?: ""
            }
        }
        return detailUrl
    }

    /**
     * Same scan as getAppDetailUrl, returning the last matching entry's versionCode as an Int, or
     * 0 when nothing matches; a non-numeric versionCode makes toInt throw NumberFormatException.
     */
    fun getAppVersionCode(appId: String?): Int {
        var localVersion = 0
        val uniAppInfoList: List<UniappInfo>? = AppPrefs.instance.getUniAppInfoList()
        if (uniAppInfoList.isNullOrEmpty()) return localVersion
        for (uniappInfo in uniAppInfoList) {
            if (TextUtils.equals(appId, uniappInfo.appId)) {
                if (!uniappInfo.versionCode.isNullOrEmpty()) {
                    localVersion = uniappInfo.versionCode!!.toInt()
                }
            }
        }
        return localVersion
    }

    override fun sendEvent(event: String, data: String) {}
    /**
     * Only the first call after a reset proceeds; firstRun is cleared at once so repeated requests
     * while a download or release is in flight are dropped.
     */
    override fun dispatch(appId: String, redirectPath: String?, extraData: JSONObject?) {
        if (!firstRun) {
            return
        }
        firstRun = false
        val remoteUrl = getAppDetailUrl(appId)
        if (TextUtils.isEmpty(remoteUrl)) {
            releaseAndOpen(appId, redirectPath, extraData)
        } else {
            // Both callback paths open the app: onStart when the URL yields no app id, onFinish
            // after a successful download or when no download is needed.
            updateFromUrl(remoteUrl, object : TaskCallback {
                override fun onStart() {
                    releaseAndOpen(appId, redirectPath, extraData)
                }

                override fun onFinish() {
                    releaseAndOpen(appId, redirectPath, extraData)
                }
            })
        }
    }

    private fun toWgtFileName(appId: String?): String {
        return "$appId.wgt"
    }

    /**
     * Path of the package file, e.g. appId "demo" gives "<external cache>/demo.wgt"; if
     * externalCacheDir is null the string starts with "null/".
     */
    fun getWgtCacheDir(appId: String?): String {
        return BaseApp.appContext.externalCacheDir?.path + "/" + toWgtFileName(appId)
    }

    /**
     * Creates directories at the package path when nothing is there yet, and returns that path as
     * the target saveStream writes to.
     */
    private fun getWgtFile(appId: String?): File {
        val appDir = File(getWgtCacheDir(appId))
        if (!appDir.exists()) {
            appDir.mkdirs()
        }
        return appDir
    }

    fun getWgtPath(appId: String?): String {
        return getWgtCacheDir(appId)
    }

    /**
     * Releases the package from the cache path to the SDK run path, then opens it with
     * LoadingSplashView as splash. Callback code 1 is treated as success, and any other code or an
     * exception from openUniMP sets firstRun back to true.
     */
    private fun releaseAndOpen(appId: String, redirectPath: String?, extraData: JSONObject?) {
        val back: ICallBack = ICallBack { i, `object` ->
            if (i == 1) {
                try {
                    val openConfiguration = UniMPOpenConfiguration()
                    openConfiguration.splashClass = LoadingSplashView::class.java
                    openConfiguration.redirectPath = redirectPath
                    openConfiguration.extraData = extraData
                    DCUniMPSDK.getInstance().openUniMP(BaseApp.appContext, appId, openConfiguration)
                    firstRun = false
                } catch (e: java.lang.Exception) {
                    firstRun = true
                    e.printStackTrace()
                }
            } else {
                firstRun = true
            }
            null
        }
        DCUniMPSDK.getInstance().releaseWgtToRunPathFromePath(appId, getWgtPath(appId), back)
    }

    /**
     * 内置小程序及其wgt包版本号
     */
    private fun addBuiltinInfos() {
        var info = UniappInfo().also {
            it.appId = "__UNI__82C17DE"
            it.versionCode = "176"
        }
        appInfos.add(info)
        info = UniappInfo().also {
            it.appId = "__UNI__0A155C1"
            it.versionCode = "114"
        }
        appInfos.add(info)
    }

    /**
     * 检查内置小程序版本，并拷贝wgt包到应用目录
     */
    private fun checkAndUpdateApp(appId: String) {
        // The asset file name and the cache file name are the same, "<appId>.wgt".
        val wgtFileName = toWgtFileName(appId)
        // When a cached package exists, it is recopied only if the bundled version is higher than
        // the installed one; otherwise the else branch copies and releases unconditionally.
        if (File(getWgtPath(appId)).exists()) {
            // Stays 0 if appInfos has no numeric entry for appId, which means no recopy.
            var localWgtVersionCode = 0
            for (info in appInfos) {
                if (!TextUtils.isEmpty(info.appId) && info.appId == appId && !TextUtils.isEmpty(info.versionCode)) {
                    localWgtVersionCode = info.versionCode!!.toInt()
                    break
                }
            }
            var currentCode = 0
            val appVersionInfo = DCUniMPSDK.getInstance().getAppVersionInfo(appId)
            if (appVersionInfo != null) {
                currentCode = appVersionInfo.getInt("code")
            }
            // E.g. bundled 176 against installed 170 copies and releases; installed 176 or higher,
            // or bundled 0, leaves things as they are.
            if (localWgtVersionCode > currentCode) {
                AssetCopier.instance.copyAssets(BaseApp.appContext, wgtFileName, getWgtPath(appId), object : CopyCallback {
                    override fun onComplete() {
                        val configuration: UniMPReleaseConfiguration = UniMPReleaseConfiguration()
                        configuration.wgtPath = getWgtPath(appId)
                        DCUniMPSDK.getInstance().releaseWgtToRunPath(appId, configuration, UpdateReleaseCallback)
                    }
                })
            }
        } else {
            AssetCopier.instance.copyAssets(BaseApp.appContext, wgtFileName, getWgtPath(appId), object : CopyCallback {
                override fun onComplete() {
                    val configuration: UniMPReleaseConfiguration = UniMPReleaseConfiguration()
                    configuration.wgtPath = getWgtPath(appId)
                    DCUniMPSDK.getInstance().releaseWgtToRunPath(appId, configuration, InitialReleaseCallback)
                }
            })
        }
    }

    private object InitialReleaseCallback : IUniMPReleaseCallBack {
        override fun onCallBack(i: Int, o: Any?) {
        }
    }

    private object UpdateReleaseCallback : IUniMPReleaseCallBack {
        override fun onCallBack(i: Int, o: Any?) {
        }
    }

    private fun registerEventCallback() {
        DCUniMPSDK.getInstance().setOnUniMPEventCallBack(UniMPEventListener)
    }

    private object UniMPEventListener : IOnUniMPEventCallBack {
        override fun onUniMPEventReceive(appId: String?, event: String, data: Any?, callback: DCUniMPJSCallback) {
            // Stays an empty map when data is null or is not a map, so the command still runs,
            // with no params.
            var params: MutableMap<String, Any?> = LinkedHashMap<String, Any?>()
            try {
                if (data != null) {
                    params = data as MutableMap<String, Any?>
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            Logger.debug("JS调用native方法-------$event")
            // The JS callback fires only for a non-empty result. A non-empty baseUrl field in the
            // result JSON is passed back as a bare string; otherwise the whole result is parsed
            // with fastjson and passed back.
            NativeBridge.INSTANCE.executeCommand(event, params) { code, result ->
                if (!TextUtils.isEmpty(result)) {
                    //需要根据baseUrl字段区分返回结果
                    val baseUrl: String? = (AppUtils.jsonToMap(result!!) as MutableMap<String, Any>)["baseUrl"] as String?
                    if (baseUrl.isNullOrEmpty()) {
                        callback.invoke(JSON.parse(result))
                    } else {
                        callback.invoke(baseUrl)
                    }
                }
            }
        }
    }

    @SuppressLint("CheckResult")
    fun updateFromUrl(url: String, callback: TaskCallback?) {
        // E.g. a URL ending "/files/demo.wgt" gives package "demo.wgt" and app id "demo". A URL
        // ending in '/' or a name like ".wgt" yields an empty part and falls back to onStart,
        // opening whatever is already released.
        val packageName = url.substringAfterLast('/')
        if (TextUtils.isEmpty(packageName)) {
            callback?.onStart()
            return
        }
        val appId = packageName.substringBeforeLast('.')
        if (TextUtils.isEmpty(appId)) {
            callback?.onStart()
            return
        }
        // The version compared here comes from the stored app list, not from the download itself.
        val remoteAppVersion = getAppVersionCode(appId)
        var currentCode = 0
        val appVersionInfo = DCUniMPSDK.getInstance().getAppVersionInfo(appId)
        if (appVersionInfo != null) {
            currentCode = appVersionInfo.getInt("code")
        }
        // Downloads when the listed version beats the installed one, e.g. 12 against 10, or when
        // no cached package exists; otherwise onFinish opens at once.
        if (remoteAppVersion > currentCode || !File(getWgtPath(appId)).exists()) {
            val downloadDir = getWgtFile(appId)
            // The body stream is written to disk in doOnNext on the IO thread, before the switch
            // to the main thread; the success consumer then only logs and calls onFinish. On error
            // firstRun is reset but the callback is not called, so nothing opens.
            ApiClient.getInstance()!!.get(ApiService::class).downloadFile(url)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .map(ByteStreamMapper())
                .doOnNext { input -> saveStream(input, downloadDir) }
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(UpdateSuccessConsumer(callback), Consumer<Throwable> { e ->
                    firstRun = true
                    e.printStackTrace()
                })
        } else {
            callback?.onFinish()
        }
    }

    /**
     * Hands the raw body stream on so saveStream can copy it without loading it into memory.
     */
    private class ByteStreamMapper : Function<ResponseBody, InputStream> {
        override fun apply(body: ResponseBody): InputStream {
            return body.byteStream()
        }
    }

    private class UpdateSuccessConsumer(private val callback: TaskCallback?) : Consumer<InputStream> {
        override fun accept(it: InputStream) {
            Logger.debug("uniapp更新成功")
            callback?.onFinish()
        }
    }

    /**
     * Removes whatever is at the target path, then copies the stream in 1024-byte chunks. Both
     * streams are closed in finally even if a read or write throws, and a null stream throws at
     * the first read.
     */
    private fun saveStream(inputStream: InputStream?, downloadDir: File) {
        if (downloadDir.exists()) {
            downloadDir.delete()
        }
        val fileOutputStream = FileOutputStream(downloadDir)
        try {
            val buffer = ByteArray(1024)
            var len: Int
            while (inputStream!!.read(buffer).also { len = it } != -1) {
                fileOutputStream.write(buffer, 0, len)
            }
        } finally {
            inputStream?.close()
            fileOutputStream.close()
        }
    }

}
