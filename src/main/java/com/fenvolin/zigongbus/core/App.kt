package com.fenvolin.zigongbus.core

import com.alibaba.android.arouter.utils.Consts
import com.fenvolin.basemodule.base.BaseApp
import com.tencent.mmkv.MMKV

class App : BaseApp() {
    override fun onCreate() {
        // ARouter finds its route indexes by scanning the installed package, or, for a version it
        // has seen, in its cache: the indexes are put there, the app's and ARouter's own.
        val info = packageManager.getPackageInfo(packageName, 0)
        getSharedPreferences(Consts.AROUTER_SP_CACHE_KEY, MODE_PRIVATE).edit()
            .putStringSet(Consts.AROUTER_SP_KEY_MAP, ROUTE_INDEXES.map { Consts.ROUTE_ROOT_PAKCAGE + ".ARouter$$" + it }.toSet())
            .putString(Consts.LAST_VERSION_NAME, info.versionName).putInt(Consts.LAST_VERSION_CODE, info.versionCode).commit()
        super.onCreate()
        // MMKV must be initialized before anything reads or writes it, so it runs once per process
        // at startup.
        MMKV.initialize(this)
    }

    companion object{
        private val ROUTE_INDEXES = listOf("Root\$\$app", "Root\$\$arouterapi", "Providers\$\$arouterapi")

        fun exitApp() = BaseApp.exitApp()
    }
}
