/*
 * Builds a registry of native methods by reflecting over each ServiceMarker service found by
 * ServiceLoader. All scanning runs in the private constructor, so the first getInstance call pays
 * the reflection cost. No member changes the map afterward; lookups go through hasMethod and
 * getCommands.
 */
package com.fenvolin.basemodule.bridge

import app.annotation.ApiName
import app.service.ServiceMarker
import app.cache.util.Logger
import com.fenvolin.basemodule.model.NativeMethodModel
import java.util.ServiceLoader
import kotlin.reflect.KFunction
import kotlin.reflect.full.declaredFunctions

/**
 * 本地原生方法管理
 * 收集通过 ServiceLoader 加载的服务中带 ApiName 注解的方法
 */
class NativeMethods private constructor() {

    private val TAG = NativeMethods::class.java.simpleName

    private val mCommands = HashMap<String, NativeMethodModel>()

    init {
        val loader = ServiceLoader.load(ServiceMarker::class.java)

        loader.forEach { nativeMethods ->
            nativeMethods::class.declaredFunctions.forEach { kFunction: KFunction<*> ->
                // 获取方法上的注解
                val annotation =
                    kFunction.annotations.filter { it is ApiName }.firstOrNull() as? ApiName
                //注解不为空
                annotation?.let {
                    //获取原生方法name，注解未指定时使用方法名
                    val apiName = it.apiName
                    val methodName = if (apiName.isNotEmpty()) apiName else kFunction.name
                    Logger.debug("初始化native方法池-------$methodName", TAG)
                    val model =
                        NativeMethodModel(methodName, kFunction, nativeMethods)
                    // First registration wins: a later function or service with the same name is
                    // logged but ignored.
                    if (!mCommands.containsKey(methodName)) {
                        mCommands[methodName] = model
                    }
                }
            }
        }
    }

    fun hasMethod(methodName: String): Boolean {
        return mCommands.containsKey(methodName)
    }

    /**
     * Always returns the singleton's live map, not a copy, whichever instance it is called on.
     */
    fun getCommands(): HashMap<String, NativeMethodModel> {
        return getInstance()!!.mCommands
    }

    companion object {
        @Volatile
        private var instance: NativeMethods? = null

        private fun setInstance(instance: NativeMethods) {
            Companion.instance = instance
        }

        fun getInstance(): NativeMethods? {
            // Double-checked locking: the volatile field lets the unlocked read see a fully built
            // instance, and the second check stops two threads from both scanning.
            if (instance == null) {
                synchronized(NativeMethods::class.java) {
                    if (instance == null) {
                        instance = NativeMethods()
                    }
                }
            }
            return instance
        }

    }
}
