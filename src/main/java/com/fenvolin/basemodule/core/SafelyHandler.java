/*
 * Stops delivering messages and callbacks once its host lifecycle is destroyed. The constructor
 * registers this handler as an observer of the host's lifecycle. onCreate opens the active flag,
 * and while it is open each message goes on to host.handleMessage. onDestroy closes the flag,
 * unregisters the observer and empties the queue.
 */
package com.fenvolin.basemodule.core;

import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import app.activity.LifecycleMessageHandler;

/**
 * 如果在页面销毁时，Handler中仍有未处理完成的Msg。这些Msg中持有的Message有可能会间接或直接持有Activity。导致Activity泄露。
 * 页面销毁时触发{@link Handler#removeCallbacksAndMessages}
 * 页面销毁后即使Msg被执行，{@link #dispatchMessage(Message)}也不在继续分发消息
 *
 */
public class SafelyHandler extends Handler implements DefaultLifecycleObserver {

    /**页面创建后、销毁前为true，仅在此期间分发消息*/
    public boolean active;
    /**宿主LifecycleOwner需要实现此接口*/
    public LifecycleMessageHandler host;

    public SafelyHandler(@NonNull LifecycleMessageHandler host) {
        this.host = host;
        this.host.getLifecycle().addObserver(this);
    }

    @Override
    public void dispatchMessage(@NonNull Message msg) {
        // Checking here, not only in handleMessage, also drops posted Runnables while inactive.
        if (!active){
            return;
        }
        super.dispatchMessage(msg);
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
        if (!active){
            return;
        }
        host.handleMessage(msg);
    }

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        active = true;
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        active = false;
        host.getLifecycle().removeObserver(this);
        // A null token removes every pending callback and message of this handler.
        removeCallbacksAndMessages(null);
    }
}
