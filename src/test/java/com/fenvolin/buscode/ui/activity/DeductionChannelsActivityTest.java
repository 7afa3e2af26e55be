/*
 * Drives the deduction-channel flow end to end against the test Backend. From MainActivity's
 * ride-code tab with no channel, the action opens DeductionChannelsActivity, whose two-row list is
 * polled until its state text settles. The first row is signed through an alipays scheme link once
 * the package manager can resolve that scheme, marked signed on the backend, then closed through
 * the same row's dialog. The second row's single action only toasts, because nothing resolves its
 * app. openState and dialogList return empty or null while views are missing, so polling can go
 * on.
 */
package com.fenvolin.buscode.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvolin.buscode.R;
import com.fenvolin.payment.core.ThirdPayManager;
import com.fenvolin.zigongbus.testing.Backend;
import com.fenvolin.zigongbus.testing.Login;
import com.fenvolin.zigongbus.ui.activity.MainActivity;

import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import app.location.UserSession;
import backend.Payments;

@RunWith(RobolectricTestRunner.class)
public class DeductionChannelsActivityTest {
    @Before
    public void setUp() throws Exception {
        Backend.start();
        // Each test starts logged out, so Login.byPhone decides the user.
        UserSession.instance.logout();
    }

    @Test
    public void opensThenClosesAlipayDeductionFromTheRideCodeTabWhileWeChatNeedsItsApp() throws Exception {
        Login.byPhone("13812345678");
        HashMap<String, Object> params = new HashMap<>();
        // navTabPosition 2 in route_params_map starts MainActivity on its third tab, the ride-code
        // one.
        params.put("navTabPosition", 2);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("route_params_map", params);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        String noChannel = main.getString(R.string.has_no_channel_please_pay_first);
        // Waits for the no-channel title; the null check keeps the poll from throwing while that
        // view is not yet inflated.
        Backend.until(() -> main.findViewById(R.id.tv_exception_title) != null
                && noChannel.contentEquals(((TextView) main.findViewById(R.id.tv_exception_title)).getText()));
        main.findViewById(R.id.tv_action).performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DeductionChannelsActivity.class.getName(), started.getComponent().getClassName());

        ActivityController<DeductionChannelsActivity> controller = Robolectric.buildActivity(DeductionChannelsActivity.class, started).setup();
        DeductionChannelsActivity activity = controller.get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Two rows are expected, one per channel, with the first in its not-yet-opened state.
        Backend.until(() -> list.getChildCount() == 2 && "去开通".contentEquals(openState(list, 0)));

        ResolveInfo alipay = new ResolveInfo();
        alipay.activityInfo = new ActivityInfo();
        alipay.activityInfo.packageName = "com.eg.android.AlipayGphone";
        alipay.activityInfo.name = "AlipayEntry";
        // Registering a resolver entry for the alipays scheme makes the app appear installed, so
        // the sign link can start; WeChat gets no such entry.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("alipays://platformapi/startApp")), alipay);
        list.getChildAt(0).performClick();
        Backend.until(() -> dialogList(activity) != null && dialogList(activity).getChildCount() == 1);
        assertEquals("开通免密支付", ((TextView) dialogList(activity).getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        dialogList(activity).getChildAt(0).findViewById(R.id.tv_name).performClick();
        Uri sign = Backend.nextStartedActivity().getData();
        assertEquals("alipays", sign.getScheme());
        // sign_params holds a query string of its own, so prefixing '?' lets Uri.parse split it;
        // return_url and external_agreement_no are read from it.
        Uri signParams = Uri.parse("?" + sign.getQueryParameter("sign_params"));
        assertEquals("zigong://start/native/paySign", signParams.getQueryParameter("return_url"));
        // a caller that leaves the activity out signs too
        ThirdPayManager.Companion.getInstance().doSign("alipay", sign.toString(), null);
        // Passing null as the activity must still start the same sign URI as the dialog did.
        assertEquals(sign, Backend.nextStartedActivity().getData());

        // The agreement number from the sign link tells the backend which signing to mark done;
        // pausing and resuming the screen lets the row show the signed state.
        Payments.signed(signParams.getQueryParameter("external_agreement_no"));
        controller.pause().resume();
        Backend.until(() -> "已开通".contentEquals(openState(list, 0)));

        // Tapping the signed row again must offer only the close action, and tapping that returns
        // the row to its unopened state.
        list.getChildAt(0).performClick();
        Backend.until(() -> dialogList(activity) != null && dialogList(activity).getChildCount() == 1
                && "关闭免密支付".contentEquals(((TextView) dialogList(activity).getChildAt(0).findViewById(R.id.tv_name)).getText()));
        dialogList(activity).getChildAt(0).findViewById(R.id.tv_name).performClick();
        Backend.until(() -> "去开通".contentEquals(openState(list, 0)));

        // The second row's action must end in the not-installed toast, since no activity is
        // registered for WeChat.
        list.getChildAt(1).performClick();
        Backend.until(() -> dialogList(activity) != null && dialogList(activity).getChildCount() == 1);
        dialogList(activity).getChildAt(0).findViewById(R.id.tv_name).performClick();
        Backend.until(() -> "未安装微信App，请先安装微信App".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Returns a row's open-state text, or an empty string while the row is not laid out, so
     * contentEquals stays false instead of throwing.
     */
    private static CharSequence openState(RecyclerView list, int row) {
        View item = list.getChildAt(row);
        return item == null ? "" : ((TextView) item.findViewById(R.id.tv_open_state)).getText();
    }

    /**
     * Returns the rv_items list of the first DialogFragment whose dialog is showing, or null when
     * none is showing yet.
     */
    private static RecyclerView dialogList(FragmentActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DialogFragment && ((DialogFragment) fragment).getDialog() != null
                    && ((DialogFragment) fragment).getDialog().isShowing()) {
                return ((DialogFragment) fragment).getDialog().findViewById(R.id.rv_items);
            }
        }
        return null;
    }
}
