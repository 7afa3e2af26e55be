/*
 * Checks sign-in flows of the login page. setUp starts the backend and logs out so every test
 * starts signed out. The tests cover phone login reached from the mine tab, with the stored token
 * and masked phone, and the refusals for a missing agreement, a bad number or a wrong code. They
 * also cover an Alipay user with no bound phone sent to bind one, and WeChat answers for a locked
 * and a known account.
 */
package com.fenvolin.usercenter.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.EditText;
import android.widget.TextView;

import com.fenvolin.basemodule.model.LoginInfo;
import com.fenvolin.usercenter.R;
import com.fenvolin.usercenter.viewmodel.UserViewModel;
import com.fenvolin.zigongbus.testing.Backend;
import com.fenvolin.zigongbus.testing.Login;
import com.fenvolin.zigongbus.testing.WeChat;
import com.fenvolin.zigongbus.ui.activity.MainActivity;
import com.fenvolin.zigongbus.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.common.AppPrefs;
import app.config.AppConfig;
import app.location.UserSession;
import backend.Accounts;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    @Before
    public void setUp() throws Exception {
        Backend.start();
        UserSession.instance.logout();
    }

    @Test
    public void logsInByPhoneFromTheMinePageAndFillsIt() throws Exception {
        HashMap<String, Object> params = new HashMap<>();
        // Tab 4 of MainActivity is the mine tab that shows the login prompt.
        params.put("navTabPosition", 4);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("route_params_map", params);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // The tab's views are added after setup, so the test waits for the nickname view to exist.
        Backend.until(() -> main.findViewById(R.id.tv_nick_name) != null);
        TextView nickName = main.findViewById(R.id.tv_nick_name);
        assertEquals("登录/注册", nickName.getText().toString());
        nickName.performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        LoginInfo info = Login.byPhone("13812345678");
        // Logging in stores the login info as base64 JSON under this key, with the same token.
        assertEquals(info.getLoginToken(), AppPrefs.INSTANCE.readBase64Json("USER_CENTER_LOGIN_ACCOUNT", LoginInfo.class).getLoginToken());
        // The phone is shown masked in groups of three and four digits, so 13812345678 becomes
        // "138 **** 5678".
        Backend.until(() -> "138 **** 5678".contentEquals(((TextView) main.findViewById(R.id.tv_login_name)).getText()));
        assertEquals("点击设置昵称", nickName.getText().toString());
    }

    @Test
    public void refusesWithoutTheAgreementABadPhoneAndAWrongCode() throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText phone = activity.findViewById(R.id.et_phone);
        phone.setText("13812345678");
        activity.findViewById(R.id.bt_verify_code).performClick();
        // Without the agreement ticked, asking for a code is refused before any number check.
        assertEquals("请阅读并同意用户协议和隐私协议", ShadowToast.getTextOfLatestToast());

        TextView protocol = activity.findViewById(R.id.tv_login_protocol);
        Spanned text = (Spanned) protocol.getText();
        // The first clickable span in the protocol text is invoked directly and must open the web
        // page at the protocol URL.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(protocol);
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AppConfig.instance.getProtocolUrl(), web.getStringExtra("web_view_url"));

        activity.findViewById(R.id.iv_check).performClick();
        activity.findViewById(R.id.alipay_login).performClick();
        // With the agreement ticked, Alipay login reports that the Alipay app is missing.
        assertEquals("未安装支付宝App，请先安装支付宝App", ShadowToast.getTextOfLatestToast());
        phone.setText("2381234567");
        activity.findViewById(R.id.bt_verify_code).performClick();
        assertEquals("手机号输入有误，请检查后重新输入", ShadowToast.getTextOfLatestToast());
        // A malformed number is refused and leaves the code button disabled.
        assertFalse(activity.findViewById(R.id.bt_verify_code).isEnabled());

        phone.setText("13812345678");
        activity.findViewById(R.id.bt_verify_code).performClick();
        // A valid number starts the countdown, shown as text ending in the retry suffix, and the
        // button stays disabled until it ends.
        Backend.until(() -> ((TextView) activity.findViewById(R.id.bt_verify_code)).getText().toString().endsWith("s后重新获取"));
        assertFalse(activity.findViewById(R.id.bt_verify_code).isEnabled());
        // Picks a code sure to differ from the one issued: 111111 if the issued code is 000000,
        // else 000000.
        String wrong = Accounts.smsCode("13812345678").equals("000000") ? "111111" : "000000";
        ((EditText) activity.findViewById(R.id.et_verify_code)).setText(wrong);
        // Entering the code alone triggers verification; no submit click is made.
        Backend.until(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(UserSession.instance.isLoggedIn());
        assertFalse(activity.isFinishing());
        // A failed code leaves no stored account, no session and an open page.
        assertNull(AppPrefs.INSTANCE.readBase64Json("USER_CENTER_LOGIN_ACCOUNT", LoginInfo.class));
    }

    /** WeChat answers the sign-in request the app sent it with the code it issued for the user. */
    private static void weChatAnswers(LoginActivity activity, String code) throws Exception {
        // Sign-in starts an activity in WeChat's package, which must be checked and consumed
        // before the answer is delivered to WXEntryActivity.
        activity.findViewById(R.id.wechat_login).performClick();
        assertEquals("com.tencent.mm", Backend.nextStartedActivity().getComponent().getPackageName());
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = code;
        WeChat.answer(WXEntryActivity.class, resp);
    }

    /**
     * Alipay's SDK hands the app Alipay's answer only from the Alipay app, which this machine lacks;
     * the run hands that answer (auth code and Alipay user id) in where the SDK's authV2 returns it.
     */
    @Test
    public void anAlipayUserWithoutAPhoneBindsWithItsAlipayUserId() throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((UserViewModel) activity.getMViewModel()).authThirdUser("ali-auth-0004", "2088000000000004", 1);
        // Channel 1 with an Alipay user that has no phone leads to the bind-phone page, which
        // receives the user id and channel.
        Intent bind = Backend.nextStartedActivity();
        assertEquals(ThirdAuthBindPhoneActivity.class.getName(), bind.getComponent().getClassName());
        assertEquals("2088000000000004", bind.getStringExtra("userId"));
        assertEquals(1, bind.getIntExtra("channel", 0));
    }

    @Test
    public void weChatRefusesALockedAccountAndLogsInAKnownOne() throws Exception {
        // WeChat is installed before the page opens, and the agreement is ticked, so the WeChat
        // button can start sign-in.
        WeChat.install();
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        activity.findViewById(R.id.iv_check).performClick();
        weChatAnswers(activity, "wx-auth-0003");
        // A locked account is refused with a toast and no session is created.
        Backend.until(() -> "账号被锁定".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(UserSession.instance.isLoggedIn());

        weChatAnswers(activity, "wx-auth-0001");
        // A known account logs in and finishes the login page, and the session takes the account's
        // nickname.
        Backend.until(() -> UserSession.instance.isLoggedIn() && activity.isFinishing());
        assertEquals("自贡乘客", UserSession.instance.getNickName());
    }
}
