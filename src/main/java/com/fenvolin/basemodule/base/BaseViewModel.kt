/*
 * A base AndroidViewModel that runs coroutine work in viewModelScope and reports failures to the
 * UI through mException, always with the same fixed network-retry message. launch, launchIO and
 * safelyLiveData wrap a block in a try/catch. launchV2 and launchIOV2 instead take a
 * CoroutineBuilder that holds request, success and error callbacks. RxJava subscriptions go into
 * one CompositeDisposable, which onCleared disposes. A single loading dialog reference tracks the
 * dialog shown over the top activity. The lifecycle overrides are empty hooks for subclasses.
 */
package com.fenvolin.basemodule.base

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveDataScope
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import app.cache.util.Logger
import app.dialog2.LoadingDialog
import app.dialog2.PickerDialogs
import app.ui.callback.ContextHolder
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

open class BaseViewModel(@SuppressLint("StaticFieldLeak") val mApplication: Application) :
    AndroidViewModel(mApplication), IBaseViewModel,ContextHolder {
    private var mLoadingDialog: LoadingDialog? = null
    val TAG = this.javaClass.simpleName
    /**
     * Nullable so addSubscribe can recreate it. onCleared disposes it but keeps the reference, so
     * anything added afterwards is disposed at once by RxJava.
     */
    private var mCompositeDisposable: CompositeDisposable? = CompositeDisposable()
    /**
     * Written with postValue from tryCatch, which may run on IO, and with value inside liveData
     * blocks, which run on the main thread.
     */
    val mException = MutableLiveData<Exception>()

    override fun onAny(owner: LifecycleOwner, event: Lifecycle.Event) {
    }

    override fun onCreate() {
    }

    override fun onDestroy() {
    }

    override fun onPause() {
    }

    override fun onResume() {
    }

    override fun onStart() {
    }

    override fun onStop() {
    }



    /**
     * Runs on viewModelScope's main dispatcher. A null block starts a coroutine that returns at
     * once.
     */
    fun launch(block: (suspend () -> Unit)? = null){
        viewModelScope.launch {
            tryCatch(block)
        }
    }
    fun launchIO(block: (suspend () -> Unit)? = null) {
        this.viewModelScope.launch(Dispatchers.IO) {
            tryCatch(block)
        }
    }


    open fun addSubscribe(disposable: Disposable?) {
        if (mCompositeDisposable == null) {
            mCompositeDisposable = CompositeDisposable()
        }
        // A null disposable throws NullPointerException here.
        mCompositeDisposable!!.add(disposable!!)
    }

    open fun attachView() {
        onViewBound(mApplication)

    }

    override fun onViewBound(context: Context) {
        super.onViewBound(context)
    }

    private fun <T> launchInternal(
        init: CoroutineBuilder<T>.() -> Unit,
        context: CoroutineContext? = null
    ) {
        // 这里使用创建好的 builder
        val builder = CoroutineBuilder<T>()
        builder.init()

        // 异常交给 onError 回调
        val handler = CoroutineExceptionHandler { _, e -> builder.onError?.invoke(e) }

        // With no context, only the handler is added, so the work stays on the scope's main
        // dispatcher. Exceptions from onRequest or onSuccess both reach onError; if onError is
        // null they are dropped.
        viewModelScope.launch(context?.plus(handler) ?: handler) {
            val t = builder.onRequest?.invoke()
            // onSuccess runs only for a non-null result, so a request that returns null, or a
            // missing onRequest, finishes silently.
            t?.let {
                builder.onSuccess?.invoke(it)
            }
        }
    }

    /**
     * 携程构造器
     * onRequest：请求方法
     * onSuccess：成功回调
     * onError：失败回调
     * */
    class CoroutineBuilder<T> {
        var onRequest: (suspend () -> T)? = null
        var onSuccess: ((T) -> Unit)? = null
        var onError: ((Throwable) -> Unit)? = null
    }


    fun <T> launchV2(
        init: CoroutineBuilder<T>.() -> Unit
    ) = launchInternal(init)


    /**
     * Both onRequest and onSuccess run on IO here, so onSuccess must not touch views directly.
     */
    fun <T> launchIOV2(
        init: CoroutineBuilder<T>.() -> Unit
    ) = launchInternal(init, Dispatchers.IO)

    /**
     * 1，liveData会返回LiveData对象,回调在主线程
     * 2，可以用emit来发射结果
     * 3，在请求成功后加块数据回调或刷新页面
     * */
    fun <T> safelyLiveData(block: suspend LiveDataScope<T>.() -> Unit) =
        liveData<T> {
            // Values emitted before a failure stay in the LiveData; the failure only adds the
            // message to mException.
            try {
                block()
            } catch (e: Exception) {
                e.message?.let { Logger.error(it) }
                mException.value = Exception("请检查网络后重试")
            }

        }

    /**
     * 1，liveData会返回LiveData对象
     * 2，可以用emit来发射结果
     * 3，请求失败后直接提示并刷新UI
     * */
    fun <T> safelyMutableLiveData(
        block: suspend LiveDataScope<T>.() -> Unit
    ): MutableLiveData<T> {
        return liveData<T> {
            // Unlike safelyLiveData, the exception message is not logged.
            try {
                block()
            } catch (e: Exception) {
                mException.value = Exception("请检查网络后重试")
            }

        } as MutableLiveData<T>
    }



    /**
     * The reference is kept after dismissal, so a later showLoadingDialog dismisses it again.
     */
    fun dismissLoadingDialog() {
        mLoadingDialog?.dismiss()
    }
    @JvmOverloads
    fun showLoadingDialog(waitDesc: String? = "") {
        mLoadingDialog?.dismiss()
        val dialog = PickerDialogs.buildTextDialog(waitDesc)
        dialog.showWithDefaultTag((BaseApp.baseApp?.getTopActivity() as FragmentActivity).supportFragmentManager)
        // Any dialog still shown is closed first, so dismissLoadingDialog closes the latest one.
        mLoadingDialog = dialog
    }

    /**
     * 1，只获取数据无需自己处理(切换线程和返回结果交给父类)
     * 2，请求发生错误时直接提示
     * */
    suspend fun tryCatch(
        tryBlock: (suspend () -> Unit)? = null
    ) {
        tryBlock ?: return
        try {
            tryBlock()
        } catch (e: Exception) {
            e.message?.let {
                Logger.error(it)
            }
            // postValue is used because this may run on an IO thread.
            mException.postValue(Exception("请检查网络后重试"))
        }
    }



    fun launch(
        block: (suspend () -> Unit)? = null,
        error: (suspend () -> Unit)? = null
    ){
        viewModelScope.launch {
            tryCatch(block, error)
        }
    }
    fun launchIO(
        block: (suspend () -> Unit)? = null,
        error: (suspend () -> Unit)? = null
    ) {
        this.viewModelScope.launch(Dispatchers.IO) {
            tryCatch(block, error)
        }
    }
    /**
     * The error callback runs before mException is posted. If error itself throws, the post is
     * skipped and the exception leaves the coroutine.
     */
    suspend fun tryCatch(
        tryBlock: (suspend () -> Unit)? = null,
        error: (suspend () -> Unit)? = null
    ) {
        tryBlock ?: return
        try {
            tryBlock()
        } catch (e: Exception) {
            error?.invoke()
            mException.postValue(Exception("请检查网络后重试"))
        }
    }

    /**
     * The block is not wrapped in tryCatch; its exception is rethrown by await.
     */
    fun <T> async(block: suspend CoroutineScope.() -> T): Deferred<T> {
        return viewModelScope.async { block() }
    }


    public override fun onCleared() {
        super.onCleared()
        // Disposes every subscription that addSubscribe collected, once the ViewModel is cleared.
        mCompositeDisposable?.dispose()
    }
}
