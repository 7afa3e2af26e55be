/*
 * Keeps app settings in a key-value store, using one private key constant for each setting. Plain
 * numbers, flags and strings go straight to the store. Complex objects go through saveBase64Json
 * and readBase64Json as Base64-encoded JSON. Remind versions and the uniapp list are stored as
 * plain JSON and also kept in in-memory copies. appName, channelId, cityCode and appKey live only
 * in memory and are never written to the store.
 */
package app.common

import android.text.TextUtils
import android.util.Base64
import app.cache.util.AppUtils.fromJson2
import app.cache.util.AppUtils.toJson2
import app.config.AppConfig
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.fenvolin.basemodule.model.ConfigBlock
import com.fenvolin.basemodule.model.PushModel
import com.fenvolin.basemodule.model.UniappInfo
import java.nio.charset.StandardCharsets

/**
 * 应用偏好设置管理类
 * <p>
 * 存取应用配置信息
 * 复杂对象以Base64编码的JSON形式存储
 * </p>
 */
object AppPrefs {
    /**
     * Exposes the object as a static field so Java callers can use AppPrefs.instance.
     */
    @JvmField
    val instance: AppPrefs = this

    private val store = MmkvStore.INSTANCE

    private const val PUSH_MODEL_KEY = "push_model"
    private const val PUSH_TOKEN_KEY = "push_token"
    private const val USERCENTER_REFRESH_KEY = "usercenter_refresh"
    private const val USERCENTER_REMIND_KEY = "usercenter_remind"
    private const val USERCENTER_REMIND_RING_KEY = "usercenter_remind_ring"
    private const val REQUEST_PERMISSIONS_KEY = "request_permissions"
    private const val UNIAPP_KEY = "uniapp"
    private const val VERSION_CODE_KEY = "version_code"
    private const val OPEN_AD_KEY = "open_ad_info"
    private const val APP_UPDATE_DIALOG_LAST_UPDATE_TIME_KEY = "app_update_dialog_last_update_time"
    private const val APP_UPDATE_DIALOG_LAST_UPDATE_VERSION_KEY = "app_update_dialog_last_update_version"
    private const val APP_UPDATE_REMIND_VERSION_KEY = "app_update_remind_version"

    /**
     * This is the in-memory fallback for getAppUpdateRemindVersions, used only when the stored
     * JSON is empty.
     */
    private var remindVersions = mutableListOf<Int>()

    private val gson = Gson()

    /**
     * Caches the parsed uniapp list so that getUniAppInfoList parses the stored JSON only while
     * this is null or empty.
     */
    private var uniAppInfoList: List<UniappInfo>? = null

    var appName = ""

    var channelId = ""

    var cityCode = ""

    var appKey = ""

    //开屏广告
    fun saveOpenAdInfo(value: ConfigBlock?) {
        saveBase64Json(OPEN_AD_KEY, value)
    }

    fun getOpenAdInfo(): ConfigBlock? {
        return readBase64Json(OPEN_AD_KEY, ConfigBlock::class.java)
    }

    fun clearOpenAdInfo() {
        store.remove(OPEN_AD_KEY)
    }

    //应用更新弹出框存储
    fun saveAppUpdateDialogLastUpdateVersion(value: Int) {
        store.put(APP_UPDATE_DIALOG_LAST_UPDATE_VERSION_KEY, value)
    }

    fun getAppUpdateDialogLastUpdateVersion(): Int {
        return store.getInt(APP_UPDATE_DIALOG_LAST_UPDATE_VERSION_KEY, 0)
    }

    fun saveAppUpdateDialogLastUpdateTime(value: String) {
        store.put(APP_UPDATE_DIALOG_LAST_UPDATE_TIME_KEY, value)
    }

    fun getAppUpdateDialogLastUpdateTime(): String {
        return store.getStringOrDefault(APP_UPDATE_DIALOG_LAST_UPDATE_TIME_KEY, "")
    }

    /**
     * A null or empty list clears the cached list and writes an empty string, which later makes
     * the getter return the cached list. Otherwise the caller's own list object becomes the cache,
     * so later changes the caller makes to that list show up in the fallback.
     */
    fun saveAppUpdateRemindVersions(value: MutableList<Int>?) {
        if (value.isNullOrEmpty()) {
            remindVersions.clear()
            store.put(APP_UPDATE_REMIND_VERSION_KEY, "")
        } else {
            remindVersions = value
            val json = gson.toJson(value)
            store.put(APP_UPDATE_REMIND_VERSION_KEY, json)
        }
    }

    /**
     * Stored JSON wins over the cache, and each call parses a fresh list. For example, saving [3,
     * 5] stores "[3,5]", and each get then returns a new list [3, 5].
     */
    fun getAppUpdateRemindVersions(): MutableList<Int> {
        val jsonStr = store.getStringOrDefault(APP_UPDATE_REMIND_VERSION_KEY, "")
        if (!jsonStr.isNullOrEmpty()) {
            val token = object : TypeToken<List<Int>>() {}.type
            val list = gson.fromJson<MutableList<Int>>(jsonStr, token)
            return list
        }
        return remindVersions
    }

    fun savePushToken(value: String?) {
        store.put(PUSH_TOKEN_KEY, value)
    }

    fun getPushToken(): String {
        return store.getStringOrDefault(PUSH_TOKEN_KEY, "")
    }

    //个人中心存储
    fun saveUserCenterRemind(value: Int) {
        store.put(USERCENTER_REMIND_KEY, value)
    }

    /**
     * When nothing has been saved, this returns AppConfig.maxItems.
     */
    fun getUserCenterRemind(): Int {
        return store.getInt(USERCENTER_REMIND_KEY, AppConfig.maxItems)
    }

    fun saveUserCenterRemindRing(value: String?) {
        store.put(USERCENTER_REMIND_RING_KEY, value)
    }

    fun getUserCenterRemindRing(): String {
        return store.getStringOrDefault(USERCENTER_REMIND_RING_KEY, "")
    }

    fun saveUserCenterRefresh(value: Int) {
        store.put(USERCENTER_REFRESH_KEY, value)
    }

    fun getUserCenterRefresh(): Int {
        // When nothing has been saved, this returns AppConfig.retryCount.
        return store.getInt(USERCENTER_REFRESH_KEY, AppConfig.retryCount)
    }

    //储存推送
    fun savePushModel(value: PushModel?) {
        saveBase64Json(PUSH_MODEL_KEY, value)
    }

    //存储请求敏感权限
    fun saveRequestPermissions(value: Boolean) {
        store.put(REQUEST_PERMISSIONS_KEY, value)
    }

    fun getRequestPermissions(): Boolean {
        return store.getBoolean(REQUEST_PERMISSIONS_KEY, false)
    }

    /**
     * A null or empty list is ignored, so the previous cache and stored JSON stay in place.
     */
    fun saveUniAppInfoList(value: List<UniappInfo>?) {
        if (value.isNullOrEmpty()) {
            return
        }
        uniAppInfoList = value
        val jsonValue = gson.toJson(value)
        store.put(UNIAPP_KEY, jsonValue)
    }

    /**
     * A non-empty cache is returned without reading the store. Otherwise the stored JSON, if any,
     * is parsed into the cache. The result is null when the cache is null and nothing is stored.
     */
    fun getUniAppInfoList(): List<UniappInfo>? {
        uniAppInfoList?.let {
            if (it.isNotEmpty()) {
                return it
            }
        }
        val jsonValue = store.getStringOrDefault(UNIAPP_KEY, "")
        if (!jsonValue.isNullOrEmpty()) {
            uniAppInfoList = gson.fromJson(jsonValue, object : TypeToken<List<UniappInfo>>() {}.type)
        }
        return uniAppInfoList
    }

    //版本号
    fun saveVersionCode(value: Int) {
        store.put(VERSION_CODE_KEY, value)
    }

    fun getVersionCode(): Int {
        // The default of -1 marks that no version code has been saved yet.
        return store.getInt(VERSION_CODE_KEY, -1)
    }

    fun removeKey(key: String?) {
        // A null key throws NullPointerException.
        store.remove(key!!)
    }

    //处理复杂的json
    fun <D : Any> saveBase64Json(key: String?, value: D?) {
        if (value == null) {
            return
        }
        val data = toJson2(value).toByteArray(StandardCharsets.UTF_8)
        // Base64.DEFAULT wraps long output with line breaks, and the same flag on decode accepts
        // them.
        val base64Data = Base64.encode(data, Base64.DEFAULT)
        store.put(key!!, base64Data)
    }

    /**
     * Returns null when the stored string is empty or missing, or when decoding throws
     * IllegalArgumentException. Otherwise the Base64 text is decoded to UTF-8 JSON and converted
     * to clazz.
     */
    fun <D> readBase64Json(key: String?, clazz: Class<D>): D? {
        val value = store.getString(key!!)
        if (TextUtils.isEmpty(value)) {
            return null
        }
        try {
            val base64Data = value!!.toByteArray(StandardCharsets.UTF_8)
            val data = Base64.decode(base64Data, Base64.DEFAULT)
            return fromJson2<D>(String(data, StandardCharsets.UTF_8), clazz)
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        }
        return null
    }
}
