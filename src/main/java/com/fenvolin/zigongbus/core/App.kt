package com.fenvolin.zigongbus.core

import com.fenvolin.basemodule.base.BaseApp
import com.tencent.mmkv.MMKV

class App : BaseApp() {
    override fun onCreate() {
        super.onCreate()
        // MMKV must be initialized before anything reads or writes it, so it runs once per process
        // at startup.
        MMKV.initialize(this)
    }

    companion object{
        fun exitApp() = BaseApp.exitApp()
    }
}
