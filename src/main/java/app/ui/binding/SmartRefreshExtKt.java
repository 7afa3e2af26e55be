package app.ui.binding;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import k.q.a.b.c.c.g_2;

public final class SmartRefreshExtKt {
    public final static void bindRefreshListener(SmartRefreshLayout smartRefreshLayout, g_2 listener) {
        // A null listener leaves the layout's existing listener untouched.
        if (listener != null) {
            smartRefreshLayout.c(listener);
        }
    }
}
