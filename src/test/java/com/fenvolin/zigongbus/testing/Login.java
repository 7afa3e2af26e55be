package com.fenvolin.zigongbus.testing;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.fenvolin.basemodule.model.LoginInfo;
import com.fenvolin.usercenter.R;
import com.fenvolin.usercenter.ui.activity.LoginActivity;

import org.robolectric.Robolectric;

import app.location.UserSession;
import backend.Accounts;

/**
 * Logs a user in the way the program does: the login screen with its agreement ticked, "get code",
 * the code the backend stand-in sent to the phone, the six digits typed. Call Backend.start() first.
 */
public final class Login {
    private Login() {
    }

    /** Logs in by phone (the stand-in creates the account on first login) and answers the stored session. */
    public static LoginInfo byPhone(String phone) throws InterruptedException {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        activity.findViewById(R.id.iv_check).performClick();
        ((EditText) activity.findViewById(R.id.et_phone)).setText(phone);
        activity.findViewById(R.id.bt_verify_code).performClick();
        Backend.until(() -> Accounts.smsCode(phone) != null);
        ((EditText) activity.findViewById(R.id.et_verify_code)).setText(Accounts.smsCode(phone));
        Backend.until(() -> UserSession.instance.isLoggedIn() && activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idle(); // delivers LOGIN_SUCCESS, posted to the main thread
        return UserSession.instance.getLoginInfo();
    }
}
