/*
 * Opens the login screen through ARouter and, when a callback is given, waits for the next value
 * on the LiveDataBus "LOGIN_SUCCESS" channel to report the result. Each call that carries a
 * callback registers its own observer. That observer detaches itself on the first change. It then
 * reads the login data from UserSession rather than from the delivered value, and always reports
 * success as true.
 */
package app.common;

import androidx.lifecycle.Observer;

import com.alibaba.android.arouter.launcher.ARouter;
import com.fenvolin.basemodule.model.LoginInfo;

import org.jetbrains.annotations.Nullable;

import app.location.UserSession;
import app.util.activity.LiveDataBus;

public final class LoginHelper {
    public static final LoginHelper INSTANCE = new LoginHelper();

    private LoginHelper() {
    }

    public static void login(@Nullable LoginCallback callback) {
        navigateToLogin(callback);
    }

    public static void login() {
        login(null);
    }

    public static void navigateToLogin() {
        navigateToLogin(null);
    }

    /**
     * Navigation starts before the observer is registered; a null callback just opens the screen
     * with nothing listening for the result.
     */
    public static void navigateToLogin(@Nullable LoginCallback callback) {
        ARouter.getInstance()
                .build("/user_center/LoginActivity")
                .navigation();

        if (callback != null) {
            LiveDataBus.getInstance()
                    .getChannel("LOGIN_SUCCESS", LoginInfo.class)
                    .observeForever(new LoginObserver(callback));
        }
    }

    public interface LoginCallback {
        void onLoginResult(boolean success, LoginInfo data);
    }

    /**
     * 封装 LiveDataBus 观察者
     */
    private static final class LoginObserver<T> implements Observer<LoginInfo> {
        private final LoginCallback callback;

        public LoginObserver(LoginCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onChanged(@Nullable LoginInfo loginInfo) {
            // Each callback answers one login only.
            LiveDataBus.getInstance().getChannel("LOGIN_SUCCESS", LoginInfo.class).removeObserver(this);
            if (callback != null) {
                // The loginInfo argument is not used; the callback gets whatever UserSession holds
                // at this moment.
                callback.onLoginResult(true, UserSession.instance.getLoginInfo());
            }
        }
    }
}
