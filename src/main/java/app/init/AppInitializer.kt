/*
 * initSdks makes the four SDK calls in order with the application context from BaseApp. The
 * companion lazily creates and returns one instance.
 */
package app.init

import cn.jiguang.api.utils.JCollectionAuth
import com.amap.api.maps.MapsInitializer
import com.amap.api.services.core.ServiceSettings
import com.fenvolin.basemodule.base.BaseApp
import com.liulishuo.filedownloader.FileDownloader

/**
 * 用户同意隐私协议后再初始化的 SDK：地图和搜索的隐私同意、推送的数据采集授权、文件下载
 */
class AppInitializer private constructor() {

    fun initSdks() {
        val context = BaseApp.appContext
        MapsInitializer.updatePrivacyAgree(context, true)
        ServiceSettings.updatePrivacyAgree(context, true)
        JCollectionAuth.setAuth(context, true)
        FileDownloader.setup(context)
    }

    companion object {
        /**
         * Volatile, so a thread that sees instance set in the unlocked check also sees a fully
         * built object.
         */
        @Volatile
        private var instance: AppInitializer? = null

        fun getInstance(): AppInitializer? {
            if (instance == null) {
                // The second check under the lock stops two threads that both passed the first
                // check from creating two instances.
                synchronized(AppInitializer::class.java) {
                    if (instance == null) {
                        instance = AppInitializer()
                    }
                }
            }
            return instance
        }
    }
}
