/*
 * Exercises the mini program's pay bridge. After logging in and opening the ride-order mini
 * program from MainActivity's third tab, pay events are sent through DCUniMPSDK with a callback
 * that collects each JSON answer. A channel 1 request carrying an Alipay order string is answered
 * as cancelled. A channel 2 request stays unanswered until a WeChat PayResp reaches
 * WXPayEntryActivity, and its error becomes a failed answer. Both answers carry status "0".
 */
package com.fenvolin.payment.core;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fenvolin.buscode.R;
import com.fenvolin.zigongbus.testing.Backend;
import com.fenvolin.zigongbus.testing.Login;
import com.fenvolin.zigongbus.testing.WeChat;
import com.fenvolin.zigongbus.ui.activity.MainActivity;
import com.fenvolin.zigongbus.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.common.AppPrefs;
import io.dcloud.feature.sdk.DCUniMPSDK;
import io.dcloud.feature.unimp.DCUniMPJSCallback;

@RunWith(RobolectricTestRunner.class)
public class ThirdPayManagerTest {
    @Test
    public void aMiniProgramsPayRequestEndsUnpaidWithNeitherPayAppHere() throws Exception {
        Backend.start();
        Login.byPhone("13990000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        DCUniMPSDK host = DCUniMPSDK.getInstance();
        // Waits for the mini program list in AppPrefs before tapping the tab.
        Backend.until(() -> AppPrefs.instance.getUniAppInfoList() != null);
        ((ViewGroup) main.findViewById(com.fenvolin.zigongbus.R.id.tab_bar)).getChildAt(2).performClick();
        Backend.until(() -> main.findViewById(R.id.ll_ride_order) != null);
        main.findViewById(R.id.ll_ride_order).performClick();
        // host.opened gains an entry once the mini program is launched; its appId addresses both
        // pay events.
        Backend.until(() -> !host.opened.isEmpty());
        List<JSONObject> answers = new ArrayList<>();
        // Collects every answer sent back to the page, in arrival order.
        DCUniMPJSCallback page = new DCUniMPJSCallback() {
            @Override
            public void invoke(Object data) {
                answers.add((JSONObject) data);
            }
        };
        host.sendNativeEvent(host.opened.get(0).appId, "pay",
                JSON.parseObject("{\"channel\":1,\"data\":\"app_id=2021000000000001&method=alipay.trade.app.pay&sign=x\"}"), page);
        Backend.until(() -> answers.size() == 1);
        assertEquals("支付取消", answers.get(0).getString("msg"));
        assertEquals("0", answers.get(0).getString("status"));

        // WeChat answers at the app's wxapi entry, as WeChat sends it
        host.sendNativeEvent(host.opened.get(0).appId, "pay",
                JSON.parseObject("{\"channel\":2,\"data\":{\"partnerid\":\"1900000109\",\"prepayid\":\"wx2024010110000001\"}}"), page);
        // Still one answer: the WeChat request waits for the response at the wxapi entry.
        assertEquals(1, answers.size());
        PayResp resp = new PayResp();
        // ERR_COMM must map to a failed answer rather than a cancelled one.
        resp.errCode = BaseResp.ErrCode.ERR_COMM;
        WeChat.answer(WXPayEntryActivity.class, resp);
        Backend.until(() -> answers.size() == 2);
        assertEquals("支付失败", answers.get(1).getString("msg"));
        assertEquals("0", answers.get(1).getString("status"));
    }
}
