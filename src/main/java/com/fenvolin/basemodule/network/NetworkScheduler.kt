/*
 * Supplies RxJava transformers that subscribe upstream work on the IO scheduler and deliver
 * results on the Android main thread, one for Observable and one for Single, applied with compose
 * after a call is built.
 */
package com.fenvolin.basemodule.network

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.ObservableTransformer
import io.reactivex.rxjava3.core.SingleTransformer
import io.reactivex.rxjava3.schedulers.Schedulers

object NetworkScheduler {

    fun <T> compose(): ObservableTransformer<T?, T?> {
        return ObservableTransformer { upstream ->
            upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        }
    }

    fun <T> composeSingle(): SingleTransformer<T?, T?> {
        return SingleTransformer { upstream ->
            upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        }
    }

}
