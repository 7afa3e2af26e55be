/*
 * Subscription helpers that attach optional success and failure callbacks to RxJava Single and
 * Observable streams. subscribeData and subscribeResponseObserver hand the Disposable received in
 * onSubscribe to an optional BaseViewModel through addSubscribe, while subscribeResponse and
 * subscribeObserver return a disposable to the caller instead. The two response helpers unwrap
 * ApiResponse: a true success flag sends getData to onSuccess; otherwise onFailure gets the
 * message code and text, each empty when missing. Stream errors reach onFailure as the throwable's
 * message, or an empty string when it has none. Each $default method clears the parameters whose
 * mask bit is set and delegates to the matching helper.
 */
package app.cache.util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenvolin.basemodule.base.BaseViewModel;
import com.fenvolin.basemodule.network.ApiResponse;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.observers.DisposableSingleObserver;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

/**
 * 订阅扩展
 *
 */
public final class RxSubscribeKt {

    /**
     * Passes the observer to single.subscribe and also returns that same instance. The disposable
     * goes to viewModel when one is given. A null onSuccess or onFailure means that event is dropped.
     */
    public static final <T> SingleObserver<T> subscribeData(Single<T> single,
                                               final BaseViewModel viewModel,
                                               @Nullable final Function1<? super T, Unit> onSuccess,
                                               @Nullable final Function1<? super String, Unit> onFailure) {
        Intrinsics.checkNotNullParameter(single, "$this$subscribeData");
        // The observer is raw, so its callbacks receive Object and pass it on unchecked; the T
        // seen by onSuccess rests on the Single's declared type.
        final SingleObserver<T> observer = new SingleObserver() {
            public void onSubscribe(@NonNull Disposable d) {
                Intrinsics.checkNotNullParameter(d, "d");
                BaseViewModel model = viewModel;
                // Without a viewModel the Disposable is not kept anywhere, and the returned
                // SingleObserver offers no dispose, so the caller cannot cancel the subscription.
                if (model != null) {
                    model.addSubscribe(d);
                }

            }

            public void onSuccess(Object t) {
                Function1 callback = onSuccess;
                if (callback != null) {
                    callback.invoke(t);
                }
            }

            // Only the message is forwarded; the throwable itself, including its type, never
            // reaches onFailure.
            public void onError(@NonNull Throwable e) {
                Intrinsics.checkNotNullParameter(e, "e");
                Function1 callback = onFailure;
                if (callback != null) {
                    // getMessage() is null for throwables created without a message; onFailure
                    // then gets an empty message.
                    String message = e.getMessage() != null ? e.getMessage() : "";
                    callback.invoke(message);
                }
            }
        };
        // Subscribing happens before the observer is returned, so onSubscribe, and for a
        // synchronous Single also onSuccess or onError, may already have run when the caller
        // receives it.
        single.subscribe(observer);
        return observer;
    }

    /**
     * Bits 1, 2 and 4 of mask clear viewModel, onSuccess and onFailure respectively; for example,
     * mask 6 keeps viewModel and drops both callbacks.
     */
    public static SingleObserver subscribeData$default(Single single,
                                          BaseViewModel viewModel,
                                          Function1 onSuccess,
                                          Function1 onFailure,
                                          int mask,
                                          Object unused) {
        if ((mask & 1) != 0) {
            viewModel = null;
        }

        if ((mask & 2) != 0) {
            onSuccess = null;
        }

        if ((mask & 4) != 0) {
            onFailure = null;
        }

        return subscribeData(single, viewModel, onSuccess, onFailure);
    }

    public static final <T> Disposable subscribeResponse(Observable<ApiResponse<T>> observable,
                                                @Nullable final Function1<? super T, Unit> onSuccess,
                                                @Nullable final Function2<? super String, ? super String, Unit> onFailure) {
        Intrinsics.checkNotNullParameter(observable, "$this$subscribeData");
        // The Disposable returned by this two-consumer subscribe is the only handle on the
        // subscription and is not registered with any view model, so disposing it is the caller's
        // job.
        Disposable disposable = observable.subscribe(new Consumer<ApiResponse<T>>() {
            public final void accept(ApiResponse<T> it) {
                // Only the success flag is checked; getData is handed to onSuccess as it is.
                if (it.getSuccess()) {
                    Function1 callback = onSuccess;
                    if (callback != null) {
                        callback.invoke(it.getData());
                    }
                } else {
                    Function2 callback = onFailure;
                    if (callback != null) {
                        String code;
                        // A missing Msg or a null code both give an empty code, and the message is
                        // handled the same way, so onFailure gets two non-null strings; a Msg
                        // whose code is null and whose message is "bad" yields ("", "bad").
                        ApiResponse.Msg msg = it.getMsg();
                        if(msg!=null){
                            code = msg.getCode();
                            if (code == null) {
                                code = "";
                            }
                        }else {
                            code = "";
                        }

                        String message;
                        ApiResponse.Msg msg1 = it.getMsg();
                        if(msg1!=null){
                            message = msg1.getMessage();
                            if (message == null) {
                                message = "";
                            }
                        }else {
                            message = "";
                        }

                        callback.invoke(code,message);
                    }
                }

            }
        },new Consumer<Throwable>() {
            public final void accept(@NonNull Throwable it) {
                Function2 callback = onFailure;
                if (callback != null) {
                    // Stream errors reach onFailure with an empty code and the throwable's
                    // message, empty when it has none, as in subscribeData.
                    String message = it.getMessage() != null ? it.getMessage() : "";
                    callback.invoke("", message);
                }

            }
        });
        Intrinsics.checkNotNullExpressionValue(disposable,"subscribe({\n        if (\u2026(\"\", it.message!!)\n    })");
        return disposable;
    }

    /**
     * Bit 1 of mask clears onSuccess and bit 2 clears onFailure before delegating.
     */
    public static Disposable subscribeResponse$default(Observable observable,
                                                    Function1 onSuccess,
                                                    Function2 onFailure,
                                                    int mask,
                                                    Object unused) {
        if ((mask & 1) != 0) {
            onSuccess = null;
        }

        if ((mask & 2) != 0) {
            onFailure = null;
        }

        return subscribeResponse(observable, onSuccess, onFailure);
    }

    public static final <T> DisposableSingleObserver<T> subscribeObserver(Single<T> single,
                                                       @Nullable final Function1<? super T, Unit> onSuccess,
                                                       @Nullable final Function1<? super String, Unit> onFailure) {
        Intrinsics.checkNotNullParameter(single, "$this$subscribeData");
        // DisposableSingleObserver is itself a Disposable, so returning it after subscribe lets
        // the caller cancel the Single with dispose().
        final DisposableSingleObserver observer = new DisposableSingleObserver() {
            public void onSuccess(Object t) {
                Function1 callback = onSuccess;
                if (callback != null) {
                    callback.invoke(t);
                }
            }

            public void onError(@NonNull Throwable e) {
                Intrinsics.checkNotNullParameter(e, "e");

                Function1 callback = onFailure;
                if (callback != null) {
                    // As in subscribeData, a throwable without a message reaches onFailure as an
                    // empty string.
                    String message = e.getMessage() != null ? e.getMessage() : "";
                    callback.invoke(message);
                }

            }

        };
        single.subscribe(observer);
        return observer;
    }

    /**
     * Bit 1 of mask clears onSuccess and bit 2 clears onFailure.
     */
    public static DisposableSingleObserver subscribeObserver$default(Single single,
                                        Function1 onSuccess,
                                        Function1 onFailure,
                                        int mask,
                                        Object unused) {
        if ((mask & 1) != 0) {
            onSuccess = null;
        }

        if ((mask & 2) != 0) {
            onFailure = null;
        }

        return subscribeObserver(single, onSuccess, onFailure);
    }


    /**
     * Returns nothing, so the subscription can be disposed only through viewModel; with a null
     * viewModel the Disposable is kept nowhere.
     */
    public static final <T> void subscribeResponseObserver(Observable<ApiResponse<T>> observable,
                                                       final BaseViewModel viewModel,
                                                           @Nullable final Function1<? super T, Unit> onSuccess,
                                                           @Nullable final Function2<? super String, ? super String, Unit> onFailure) {
        Intrinsics.checkNotNullParameter(observable, "$this$subscribeData");
        observable.subscribe(new Observer<ApiResponse<T>>() {
            public void onSubscribe(Disposable d) {
                Intrinsics.checkNotNullParameter(d, "d");
                BaseViewModel model = viewModel;
                if (model != null) {
                    model.addSubscribe(d);
                }

            }

            public void onNext( ApiResponse<T> t) {
                Intrinsics.checkNotNullParameter(t, "t");
                if (t.getSuccess()) {
                    Function1 callback = onSuccess;
                    if (callback != null) {
                        callback.invoke(t.getData());
                    }
                } else {

                    Function2 callback = onFailure;
                    if (callback != null) {
                        String code;
                        // The code and message fall back as in subscribeResponse: a missing Msg or
                        // a null field becomes an empty string.
                        ApiResponse.Msg msg = t.getMsg();
                        if(msg!=null){
                            code = msg.getCode();
                            if (code == null) {
                                code = "";
                            }
                        }else {
                            code = "";
                        }

                        String message;
                        ApiResponse.Msg msg1 = t.getMsg();
                        if(msg1!=null){
                            message = msg1.getMessage();
                            if (message == null) {
                                message = "";
                            }
                        }else {
                            message = "";
                        }
                        callback.invoke(code,message);
                    }
                }

            }

            public void onError(Throwable e) {
                Intrinsics.checkNotNullParameter(e, "e");
                Function2 callback = onFailure;
                if (callback != null) {
                    String message = e.getMessage() != null ? e.getMessage() : "";
                    callback.invoke("", message);
                }


                // After onFailure runs, the stack trace is also printed, whether or not onFailure
                // was given.
                e.printStackTrace();
            }

            // onComplete does nothing, so no callback signals the end of the stream.
            public void onComplete() {
            }
        });
    }

    /**
     * Bits 1, 2 and 4 of mask clear viewModel, onSuccess and onFailure; for example, mask 1
     * subscribes without registering the Disposable anywhere.
     */
    public static void subscribeResponseObserver$default(Observable observable,
                                                         BaseViewModel viewModel,
                                         Function1 onSuccess,
                                         Function2 onFailure,
                                         int mask,
                                         Object unused) {
        if ((mask & 1) != 0) {
            viewModel = null;
        }

        if ((mask & 2) != 0) {
            onSuccess = null;
        }

        if ((mask & 4) != 0) {
            onFailure = null;
        }

        subscribeResponseObserver(observable, viewModel, onSuccess, onFailure);
    }
}
