/*
 * Reports whether the device has a connection and of what kind, using the active network read once
 * from ConnectivityManager at construction. Every later call uses that snapshot, so a new instance
 * is needed to see a changed state.
 */
package app.common

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo

/**
 * 网络状态检测工具类
 * <p>
 * 提供网络连接状态和类型检测功能
 * 包括WiFi、移动网络和断网状态识别
 * </p>
 */
class NetworkState(private val context: Context) {
    private val connectivityManager: ConnectivityManager
    private val activeNetwork: NetworkInfo?

    init {
        connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        activeNetwork = connectivityManager.activeNetworkInfo
    }

    /**
     * 是否有网络
     */
    fun isConnected(): Boolean {
        return activeNetwork != null && activeNetwork.isConnected
    }

    /**
     * Returns 0 when not connected, 1 for Wi-Fi, and 2 for any other connected type.
     */
    fun getNetworkType(): Int {
        var netType = 0
        if (isConnected()) {
            val nType = activeNetwork!!.type
            if (nType == ConnectivityManager.TYPE_WIFI) {
                netType = 1
            } else {
                netType = 2
            }
        }
        return netType
    }
}
