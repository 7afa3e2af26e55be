/*
 * Runs the arrival reminder end to end on a fake backend: a user whose saved setting is 1 collects
 * a stop, the bus moves one stop closer, and one notification appears with the stop's text and an
 * intent to its line page. Then a second collected stop and a two-stop setting chosen on the
 * settings screen produce a second notification whose intent opens its own line, while the first
 * keeps its own.
 */
package app.busline.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import com.fenvolin.soltaria.R;
import com.fenvolin.soltaria.activity.LineCollectActivityTest;
import com.fenvolin.soltaria.activity.LineDetailActivity;
import com.fenvolin.usercenter.ui.activity.SettingActivity;
import com.fenvolin.usercenter.ui.activity.SettingActivityTest;
import com.fenvolin.zigongbus.testing.Backend;
import com.fenvolin.zigongbus.testing.Login;
import com.fenvolin.zigongbus.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.concurrent.atomic.AtomicReference;

import app.common.AppPrefs;
import backend.City;

@RunWith(RobolectricTestRunner.class)
public class StationAlarmManagerTest {
    @Test
    public void aReminderSetEarlierFiresOnceAfterTheStartWhenTheBusComesWithinTheSetStops() throws Exception {
        Backend.start();
        AtomicReference<DataSource> ring = new AtomicReference<>();
        // Captures the data source the ringtone player is given, so the test can prove a sound was
        // set; each source reports 10000 ms long with no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            ring.set(source);
            return new ShadowMediaPlayer.MediaInfo(10_000, 0);
        });
        AppPrefs.INSTANCE.saveUserCenterRemind(1);
        Login.byPhone("13800000022");
        // the nearest bus coming to 东方广场 is 川C10102, two stops away
        LineCollectActivityTest.collect("zg-line-1-up", "zg-stop-05", "东方广场", 1, "2024-05-01 08:00:00");
        Robolectric.buildActivity(MainActivity.class).setup();
        NotificationManager notifications = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        // Five seconds of polling with the bus two stops away, one more than the saved setting of
        // 1, must post nothing.
        Backend.idle(5_000);
        assertEquals(0, shadowOf(notifications).size());

        // One stop forward leaves the bus one stop out, within the setting, so the next poll fires
        // the reminder.
        City.move("川C10102", 1);
        Backend.idle(2_000);
        Backend.until(() -> shadowOf(notifications).size() == 1);
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("channel_id_station_notification", notification.getChannelId());
        assertEquals(R.drawable.ic_launcher_background, notification.getSmallIcon().getResId());
        assertEquals("1路离东方广场还有1站", notification.extras.getString(Notification.EXTRA_TEXT));
        Intent line = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(LineDetailActivity.class.getName(), line.getComponent().getClassName());
        assertEquals("zg-line-1-up", line.getStringExtra("line_id"));
        assertEquals("zg-stop-05", line.getStringExtra("station_id"));
        assertNotNull(ring.get());
        assertEquals("2", LineCollectActivityTest.reminders());

        // 提前两站 set in the settings counts from the next poll; each notification opens its own line
        LineCollectActivityTest.collect("zg-line-3-up", "zg-stop-16", "轻化工大学", 1, "2024-05-01 08:00:00");
        // Picks the two-stop option in the bus reminder row; the new collected stop's bus is then
        // within two stops, as the expected text shows.
        SettingActivityTest.pick(Robolectric.buildActivity(SettingActivity.class).setup().get(), com.fenvolin.usercenter.R.id.ll_bus_remind, 2);
        Backend.idle(5_000);
        Backend.until(() -> shadowOf(notifications).size() == 2);
        Notification second = shadowOf(notifications).getAllNotifications().get(1);
        assertEquals("3路离轻化工大学还有2站", second.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("zg-line-3-up", shadowOf(second.contentIntent).getSavedIntent().getStringExtra("line_id"));
        assertEquals("zg-line-1-up", shadowOf(notification.contentIntent).getSavedIntent().getStringExtra("line_id"));
    }
}
