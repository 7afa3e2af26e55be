/*
 * End-to-end Robolectric test of a WeChat login for an account with no phone. The login screen
 * starts WeChat, and the test hands an auth response to WXEntryActivity through WeChat.answer. The
 * app then opens the bind screen with the openid and channel as extras. The test types a phone
 * number and the SMS code it reads from Accounts. It then polls until the session is logged in and
 * both screens are finishing.
 */
package com.fenvolin.usercenter.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.fenvolin.basemodule.model.LoginInfo;
import com.fenvolin.usercenter.R;
import com.fenvolin.zigongbus.testing.Backend;
import com.fenvolin.zigongbus.testing.WeChat;
import com.fenvolin.zigongbus.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.location.UserSession;
import backend.Accounts;

@RunWith(RobolectricTestRunner.class)
public class ThirdAuthBindPhoneActivityTest {
    @Test
    public void aWeChatUserWithoutAPhoneBindsOneAndIsLoggedIn() throws Exception {
        Backend.start();
        WeChat.install();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.iv_check).performClick();
        login.findViewById(R.id.wechat_login).performClick();
        assertEquals("com.tencent.mm", Backend.nextStartedActivity().getComponent().getPackageName());

        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = 0;
        resp.code = "wx-auth-0002";
        resp.state = "app_wechat_auth";
        // The auth code is resolved by the backend to the openid asserted below. That openid
        // reaches the bind screen as "userId", along with channel 2.
        WeChat.answer(WXEntryActivity.class, resp);
        Intent bind = Backend.nextStartedActivity();
        assertEquals(ThirdAuthBindPhoneActivity.class.getName(), bind.getComponent().getClassName());
        assertEquals("wx-openid-0002", bind.getStringExtra("userId"));
        assertEquals(2, bind.getIntExtra("channel", 0));

        ThirdAuthBindPhoneActivity activity = Robolectric.buildActivity(ThirdAuthBindPhoneActivity.class, bind).setup().get();
        ((EditText) activity.findViewById(R.id.et_phone)).setText("13812345678");
        activity.findViewById(R.id.bt_verify_code).performClick();
        // The code is sent asynchronously, so the test polls until the backend has recorded one
        // for the number.
        Backend.until(() -> Accounts.smsCode("13812345678") != null);
        ((EditText) activity.findViewById(R.id.et_verify_code)).setText(Accounts.smsCode("13812345678"));
        // All three conditions are polled together: the login is stored, and both the bind screen
        // and the login screen are finishing.
        Backend.until(() -> UserSession.instance.isLoggedIn() && activity.isFinishing() && login.isFinishing());
        LoginInfo info = UserSession.instance.getLoginInfo();
        assertEquals("13812345678", info.getLoginAccount().getLoginName());
        assertTrue(info.getBindWechat());
    }
}
