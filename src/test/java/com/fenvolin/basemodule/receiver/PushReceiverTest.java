/*
 * Checks the push integration from two ends under Robolectric. First, once the launcher's consent
 * dialog is confirmed, the registration id from JPushInterface must be non-empty and must appear
 * both in AppPrefs and in the common request parameters. Second, when a delivered notification's
 * content intent fires, its extras must be stored in AppPrefs and LauncherActivity must start.
 * Each test drives the UI, then idles the main looper so posted work finishes before the asserts.
 */
package com.fenvolin.basemodule.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import com.fenvolin.basemodule.base.BaseRequestParam;
import com.fenvolin.basemodule.model.PushModel;
import com.fenvolin.zigongbus.R;
import com.fenvolin.zigongbus.testing.Backend;
import com.fenvolin.zigongbus.ui.activity.LauncherActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.common.AppPrefs;
import cn.jpush.android.api.JPushInterface;

@RunWith(RobolectricTestRunner.class)
public class PushReceiverTest {
    @Test
    public void theRegistrationIdGivenAfterConsentReachesTheRequestParameters() throws Exception {
        Backend.start();
        Context app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(LauncherActivity.class).setup();
        // Confirming the dialog shown on first launch comes before registration is checked; the
        // idle after it runs the work this click posts.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        String id = JPushInterface.getRegistrationID(app);
        assertFalse(id.isEmpty());
        assertEquals(id, AppPrefs.INSTANCE.getPushToken());
        // addCommonParamWithMap is given null and its result is read for pushToken, which must
        // carry the same id.
        assertEquals(id, BaseRequestParam.INSTANCE.addCommonParamWithMap(null).get("pushToken"));
    }

    @Test
    public void anOpenedNotificationIsKeptAndOpensTheApp() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        JPushInterface.deliverNotification(app, "线路调整", "3路临时改道", "{\"messageId\":\"m7\",\"detailUrl\":\"zigong://start/native/nearbyStop\"}");
        // The notification is read back from the shadow NotificationManager; index 0 expects it to
        // be the only one posted.
        Notification notification = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        notification.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();

        // The messageId and detailUrl from the extras JSON must survive the round trip through the
        // Base64 JSON stored under push_model.
        PushModel kept = AppPrefs.INSTANCE.readBase64Json("push_model", PushModel.class);
        assertEquals("m7", kept.getMessageId());
        assertEquals("zigong://start/native/nearbyStop", kept.getDetailUrl());
        assertEquals(LauncherActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
