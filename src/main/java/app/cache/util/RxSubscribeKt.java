package app.cache.util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenvolin.basemodule.base.BaseViewModel;
import com.fenvolin.basemodule.network.ApiResponse;

import l.b.a.b.o_2;
import l.b.a.b.v;
import l.b.a.b.x;
import l.b.a.b.z;

import m.e0.c.l_2;
import m.e0.c.p_2;
import m.e0.d.k_2;

/**
 * 订阅扩展
 *
 */
public final class RxSubscribeKt {

    /**
     * Passes the observer to single.o and also returns that same instance. The disposable goes to
     * viewModel when one is given. A null onSuccess or onFailure means that event is dropped.
     */
    public static final <T> z<T> subscribeData(x<T> single,
                                               final BaseViewModel viewModel,
                                               @Nullable final l_2<? super T, m.x> onSuccess,
                                               @Nullable final l_2<? super String, m.x> onFailure) {
        k_2.e(single, "$this$subscribeData");
        final z<T> observer = new z() {
            public void onSubscribe(@NonNull l.b.a.c.c d) {
                k_2.e(d, "d");
                BaseViewModel model = viewModel;
                if (model != null) {
                    model.addSubscribe(d);
                }

            }

            public void a(Object t) {
                l_2 callback = onSuccess;
                if (callback != null) {
                    m.x result = (m.x) callback.invoke(t);
                }
            }

            public void onError(@NonNull Throwable e) {
                k_2.e(e, "e");
                l_2 callback = onFailure;
                if (callback != null) {
                    // getMessage() is null for throwables created without a message. The value
                    // goes through k_2.c before onFailure sees it.
                    String message = e.getMessage();
                    k_2.c(message);
                    m.x result = (m.x) callback.invoke(message);
                }
            }
        };
        single.o(observer);
        return observer;
    }

    /**
     * Bits 1, 2 and 4 of mask null out viewModel, onSuccess and onFailure. For example, mask 6
     * keeps viewModel and drops both callbacks.
     */
    public static z subscribeData$default(x single,
                                          BaseViewModel viewModel,
                                          l_2 onSuccess,
                                          l_2 onFailure,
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

    /**
     * No view model is involved here: the caller owns the returned disposable.
     */
    public static final <T> l.b.a.c.c subscribeResponse(o_2<ApiResponse<T>> observable,
                                                @Nullable final l_2<? super T, m.x> onSuccess,
                                                @Nullable final p_2<? super String, ? super String, m.x> onFailure) {
        k_2.e(observable, "$this$subscribeData");
        l.b.a.c.c disposable = observable.subscribe(new l.b.a.e.f<ApiResponse<T>>() {
            public final void accept(ApiResponse<T> it) {
                // A response whose getSuccess() is true goes to onSuccess with its data. Any other
                // response goes to onFailure with a code and a message.
                if (it.getSuccess()) {
                    l_2 callback = onSuccess;
                    if (callback != null) {
                        m.x result = (m.x) callback.invoke(it.getData());
                    }
                } else {
                    p_2 callback = onFailure;
                    if (callback != null) {
                        // A missing msg or a null field becomes "", so on this path onFailure
                        // never receives null for code or message.
                        String code;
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

                        m.x result = (m.x) callback.invoke(code,message);
                    }
                }

            }
        },new l.b.a.e.f<Throwable>() {
            public final void accept(@NonNull Throwable it) {
                p_2 callback = onFailure;
                if (callback != null) {
                    // Stream errors reach onFailure with an empty code and the throwable's
                    // message, which goes through k_2.c as in subscribeData.
                    String message = it.getMessage();
                    k_2.c(message);
                    m.x result = (m.x) callback.invoke("", message);
                }

            }
        });
        k_2.d(disposable,"subscribe({\n        if (\u2026(\"\", it.message!!)\n    })");
        return disposable;
    }

    /**
     * Bit 1 clears onSuccess and bit 2 clears onFailure, so mask 3 subscribes with no callbacks.
     */
    public static l.b.a.c.c subscribeResponse$default(o_2 observable,
                                                    l_2 onSuccess,
                                                    p_2 onFailure,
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

    /**
     * Works like subscribeData but without a view model, so the returned observer is the caller's
     * only handle.
     */
    public static final <T> l.b.a.h.d<T> subscribeObserver(x<T> single,
                                                       @Nullable final l_2<? super T, m.x> onSuccess,
                                                       @Nullable final l_2<? super String, m.x> onFailure) {
        k_2.e(single, "$this$subscribeData");
        final l.b.a.h.d observer = new l.b.a.h.d() {
            public void a(Object t) {
                l_2 callback = onSuccess;
                if (callback != null) {
                    m.x result = (m.x) callback.invoke(t);
                }
            }

            public void onError(@NonNull Throwable e) {
                k_2.e(e, "e");

                l_2 callback = onFailure;
                if (callback != null) {
                    String message = e.getMessage();
                    k_2.c(message);
                    m.x result = (m.x) callback.invoke(message);
                }

            }

        };
        single.o(observer);
        return observer;
    }

    /**
     * Bits 1 and 2 clear onSuccess and onFailure.
     */
    public static l.b.a.h.d subscribeObserver$default(x single,
                                        l_2 onSuccess,
                                        l_2 onFailure,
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
     * Returns nothing, so the subscription is reachable only through viewModel, when one is given.
     * Success and failure handling match subscribeResponse.
     */
    public static final <T> void subscribeResponseObserver(o_2<ApiResponse<T>> observable,
                                                       final BaseViewModel viewModel,
                                                           @Nullable final l_2<? super T, m.x> onSuccess,
                                                           @Nullable final p_2<? super String, ? super String, m.x> onFailure) {
        k_2.e(observable, "$this$subscribeData");
        observable.subscribe(new v<ApiResponse<T>>() {
            public void onSubscribe(l.b.a.c.c d) {
                k_2.e(d, "d");
                BaseViewModel model = viewModel;
                if (model != null) {
                    model.addSubscribe(d);
                }

            }

            public void onNext( ApiResponse<T> t) {
                k_2.e(t, "t");
                if (t.getSuccess()) {
                    l_2 callback = onSuccess;
                    if (callback != null) {
                        m.x result = (m.x) callback.invoke(t.getData());
                    }
                } else {

                    p_2 callback = onFailure;
                    if (callback != null) {
                        String code;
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
                        m.x result = (m.x) callback.invoke(code,message);
                    }
                }

            }

            public void onError(Throwable e) {
                k_2.e(e, "e");
                p_2 callback = onFailure;
                if (callback != null) {
                    String message = e.getMessage();
                    k_2.c(message);
                    m.x result = (m.x) callback.invoke("", message);
                }


                // The stack trace is printed after onFailure runs, whether or not a callback was
                // given.
                e.printStackTrace();
            }

            public void onComplete() {
            }
        });
    }

    /**
     * Bits 1, 2 and 4 clear viewModel, onSuccess and onFailure, as in subscribeData$default.
     */
    public static void subscribeResponseObserver$default(o_2 observable,
                                                         BaseViewModel viewModel,
                                         l_2 onSuccess,
                                         p_2 onFailure,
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
