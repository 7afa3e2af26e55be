/*
 * Sets a refresh listener on a SmartRefreshLayout only when one is given, so a null listener
 * leaves any existing listener in place.
 */
package app.ui.binding;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public final class SmartRefreshExtKt {
    public final static void bindRefreshListener(SmartRefreshLayout smartRefreshLayout, OnRefreshListener listener) {
        if (listener != null) {
            smartRefreshLayout.setOnRefreshListener(listener);
        }
    }
}
