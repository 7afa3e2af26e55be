/*
 * Each call reads android.os.Build afresh. The unique id comes from the utilcode DeviceUtils,
 * named in full because this object has the same simple name.
 */
package app.common

import android.os.Build

/**
 * 设备信息
 */
object DeviceUtils {
    /**
     * 系统支持半透明状态栏（4.4 起）
     */
    fun needsTranslucentStatus(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT

    fun getPhoneVersion(): String = Build.VERSION.RELEASE

    fun getPhoneModel(): String = Build.MODEL

    fun getPhoneManufacturer(): String = Build.MANUFACTURER

    fun getUniqueDeviceId(): String = com.blankj.utilcode.util.DeviceUtils.getUniqueDeviceId()
}
