/*
 * Java sees these extensions as RxSubscribeExtensions, so they do not clash with the RxSubscribeKt
 * class they call into, which sits in the same package. Each function forwards its receiver and
 * arguments unchanged, and every callback defaults to null.
 */
@file:JvmName("RxSubscribeExtensions")
@file:Suppress("UNCHECKED_CAST")

package app.cache.util

import com.fenvolin.basemodule.base.BaseViewModel
import com.fenvolin.basemodule.network.ApiResponse
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

/**
 * Kotlin forms of the subscribe helpers in RxSubscribeKt, called on the stream they subscribe to.
 */
fun <T> Single<T>.subscribeData(viewModel: BaseViewModel? = null, onSuccess: ((T) -> Unit)? = null, onFailure: ((String) -> Unit)? = null) =
    RxSubscribeKt.subscribeData(this, viewModel, onSuccess, onFailure)

fun <T> Single<T>.subscribeObserver(onSuccess: ((T) -> Unit)? = null, onFailure: ((String) -> Unit)? = null) =
    RxSubscribeKt.subscribeObserver(this, onSuccess, onFailure)

/**
 * The receiver may emit nullable ApiResponse items. The cast is unchecked and erased at runtime,
 * so it changes no value, and a null item reaches the helper as it is.
 */
fun <T> Observable<out ApiResponse<T>?>.subscribeResponse(onSuccess: ((T) -> Unit)? = null, onFailure: ((String, String) -> Unit)? = null) =
    RxSubscribeKt.subscribeResponse(this as Observable<ApiResponse<T>>, onSuccess, onFailure)

fun <T> Observable<out ApiResponse<T>?>.subscribeResponseObserver(viewModel: BaseViewModel? = null, onSuccess: ((T) -> Unit)? = null, onFailure: ((String, String) -> Unit)? = null) =
    RxSubscribeKt.subscribeResponseObserver(this as Observable<ApiResponse<T>>, viewModel, onSuccess, onFailure)
