/*
 * Robolectric tests of the settings screen. Each test builds SettingActivity, drives its rows by
 * clicks, and checks the results in AppPrefs, UserSession, the started intents and the row texts.
 * Picker rows go through pick, which depends on the picker dialog's view layout. Confirm dialogs
 * and backend answers arrive asynchronously, so those tests poll with Backend.until. The ringtone
 * test registers Ringtones under the MediaStore authority before building the activity, so the
 * screen's ringtone lookup is answered by that provider.
 */
package com.fenvolin.usercenter.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.fenvolin.basemodule.model.LoginInfo;
import com.fenvolin.usercenter.R;
import com.fenvolin.zigongbus.testing.Backend;
import com.fenvolin.zigongbus.testing.Login;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import app.common.AppPrefs;
import backend.BackendServer;
import app.location.UserSession;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    @Before
    public void setUp() throws Exception {
        // Restarting the backend and then logging out of the shared UserSession singleton means
        // each test starts signed out. No test relies on a login left by an earlier one.
        Backend.start();
        UserSession.instance.logout();
    }

    /** The device's media store, holding one ringtone on internal storage. */
    public static class Ringtones extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        /**
         * Every query gets the same single row, whatever the uri, selection or sort order. The row
         * has three values, so MatrixCursor.addRow throws IllegalArgumentException unless the
         * projection names exactly three columns.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[] {"Chime", "/system/media/audio/ringtones/Chime.ogg", "Chime.ogg"});
            return cursor;
        }

        /**
         * The remaining provider methods do nothing and return null or 0, so only query affects
         * the screen.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Turns the picker that the row opens to the option and confirms it. */
    public static void pick(SettingActivity activity, int row, int option) {
        // The click opens a picker dialog, and ShadowDialog.getLatestDialog takes the most
        // recently shown one. The helper therefore only works when no other dialog opens between
        // the click and this line. The content view's first child is split in two. Child 1 holds
        // the NumberPicker at index 0. Child 0 is a header whose child 2 is the confirm button. A
        // layout change makes these casts fail or getChildAt return null.
        activity.findViewById(row).performClick();
        ViewGroup container = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        ((NumberPicker) ((ViewGroup) container.getChildAt(1)).getChildAt(0)).setValue(option);
        ((ViewGroup) container.getChildAt(0)).getChildAt(2).performClick();
    }

    @Test
    public void storesTheRefreshFrequencyTheReminderStopsAndTheRingtone() {
        // The provider is registered before the activity is built, so any ringtone query the
        // screen makes reaches Ringtones.
        Robolectric.setupContentProvider(Ringtones.class, MediaStore.AUTHORITY);
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Worked through the three pickers: option 2 on the refresh row stores 15, and option 3 on
        // the reminder row stores 3. Option 1 on the ring row takes the Chime row and stores its
        // title and path joined by a comma.
        pick(activity, R.id.ll_refresh_frquency, 2);
        pick(activity, R.id.ll_bus_remind, 3);
        pick(activity, R.id.ll_remind_ring, 1);
        assertEquals(15, AppPrefs.INSTANCE.getUserCenterRefresh());
        assertEquals(3, AppPrefs.INSTANCE.getUserCenterRemind());
        assertEquals("Chime,/system/media/audio/ringtones/Chime.ogg", AppPrefs.INSTANCE.getUserCenterRemindRing());

        // A fresh activity shows that the screen reads the saved preferences back into its row
        // texts when it is created.
        SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("自动刷新（15秒）", ((TextView) again.findViewById(R.id.tv_refresh_frquency)).getText().toString());
        assertEquals("提前三站", ((TextView) again.findViewById(R.id.tv_bus_remind)).getText().toString());
        assertEquals("Chime", ((TextView) again.findViewById(R.id.tv_remind_ring)).getText().toString());
        // Option 0 on the ring row stores an empty string rather than a ringtone.
        pick(again, R.id.ll_remind_ring, 0);
        assertEquals("", AppPrefs.INSTANCE.getUserCenterRemindRing());
    }

    @Test
    public void thePushRowOpensTheNotificationSettingsAndShowsWhatTheyLeft() {
        NotificationManager notifications = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        // Notifications are switched off before the activity is built, so the row starts in its
        // "点击设置" state.
        shadowOf(notifications).setNotificationsEnabled(false);
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        TextView state = activity.findViewById(R.id.tv_push_state);
        assertEquals("点击设置", state.getText().toString());

        activity.findViewById(R.id.ll_push_state).performClick();
        // The row starts the system notification settings for a result. The test switches
        // notifications on and then delivers the result. The same TextView updates to "已开通"
        // without the activity being rebuilt.
        Intent settings = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.getAction());
        shadowOf(notifications).setNotificationsEnabled(true);
        shadowOf(activity).receiveResult(settings, Activity.RESULT_OK, null);
        assertEquals("已开通", state.getText().toString());
    }

    @Test
    public void logsOutAfterConfirming() throws Exception {
        LoginInfo info = Login.byPhone("13812345678");
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        TextView action = activity.findViewById(R.id.tv_user_action);
        assertEquals("退出当前帐号", action.getText().toString());
        action.performClick();
        // The confirm dialog is a fragment added under the tag "CommonAlertDialog" some time after
        // the click, so the test polls for it before tapping its tv_positive button.
        Backend.until(() -> activity.getSupportFragmentManager().findFragmentByTag("CommonAlertDialog") != null);
        ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("CommonAlertDialog")).requireView().findViewById(R.id.tv_positive).performClick();
        Backend.until(() -> !UserSession.instance.isLoggedIn());
        // Logging out also clears the account stored under "USER_CENTER_LOGIN_ACCOUNT", not just
        // the in-memory session.
        assertNull(AppPrefs.INSTANCE.readBase64Json("USER_CENTER_LOGIN_ACCOUNT", LoginInfo.class));
        Backend.until(() -> "登录账号".contentEquals(action.getText()));
    }

    @Test
    public void anAnswerThatTheSessionIsGoneLogsOut() throws Exception {
        Login.byPhone("13812345678");
        Backend.start(); // the stand-in starts afresh from its data file: the session is gone
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Unregistering reaches a backend that no longer knows the session. The app treats that
        // answer as a logout: it shows a toast, ends the session and hides the unregister row.
        activity.findViewById(R.id.tv_user_unregister).performClick();
        Backend.until(() -> activity.getSupportFragmentManager().findFragmentByTag("CommonAlertDialog") != null);
        ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("CommonAlertDialog")).requireView().findViewById(R.id.tv_positive).performClick();
        Backend.until(() -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(UserSession.instance.isLoggedIn());
        assertFalse(activity.findViewById(R.id.tv_user_unregister).isShown());
    }

    @Test
    public void theVersionRowLeavesTheDownloadToTheBrowserOnMobileDataAndOpensTheInstallerOnWiFi() throws Exception {
        BackendServer.setLatestVersion(106, "1.0.6", false);
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The first update runs on the shadow's default active network, which this test treats as
        // mobile data. There the download is handed to an ACTION_VIEW intent on the APK URL.
        Intent browser = update(activity);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(BackendServer.baseUrl() + "files/zigongbus.apk", browser.getDataString());

        ConnectivityManager network = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // Once the active network reports TYPE_WIFI, the same flow opens an install intent with
        // the APK MIME type on a FileProvider content URI.
        shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        Intent install = update(activity);
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content://com.fenvolin.zigongbus.fileprovider/cache/update.apk", install.getDataString());
    }

    /** Taps the version row and "立即更新" in the update dialog; answers the screen that opens. */
    private static Intent update(SettingActivity activity) throws Exception {
        // Flushing pending main-thread work first lets the tap start from a settled screen. This
        // matters because the helper runs twice on the same activity.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.ll_version).performClick();
        Backend.until(() -> activity.getSupportFragmentManager().findFragmentByTag("CommonAlertDialog") != null);
        ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("CommonAlertDialog")).requireView().findViewById(R.id.tv_positive).performClick();
        // peekNextStartedActivity waits without consuming the intent. getNextStartedActivity then
        // consumes it, so a second call of update sees only its own intent.
        Backend.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }
}
