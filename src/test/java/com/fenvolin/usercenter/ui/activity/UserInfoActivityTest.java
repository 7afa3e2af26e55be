/*
 * Robolectric tests of the user info screen. One test changes the avatar from the album plus the
 * nickname and gender. It checks that the mine page shows them and that a fresh login returns them
 * from the backend. The other test unbinds the Alipay and WeChat rows of a pre-bound account and
 * follows the session's binding flags. setUp restarts the backend and logs out the shared
 * UserSession before each test.
 */
package com.fenvolin.usercenter.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvolin.basemodule.model.LoginInfo;
import com.fenvolin.usercenter.R;
import com.fenvolin.zigongbus.testing.Backend;
import com.fenvolin.zigongbus.testing.Login;
import com.fenvolin.zigongbus.ui.activity.MainActivity;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.URL;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.location.UserSession;

@RunWith(RobolectricTestRunner.class)
public class UserInfoActivityTest {
    @Before
    public void setUp() throws Exception {
        Backend.start();
        UserSession.instance.logout();
    }

    @Test
    public void anAvatarFromTheAlbumAndANicknameAreSavedAndShowOnTheMinePage() throws Exception {
        Login.byPhone("13812345678");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(com.fenvolin.zigongbus.R.id.tab_bar)).getChildAt(4).performClick();
        Backend.until(() -> main.findViewById(R.id.iv_avatar) != null);
        main.findViewById(R.id.iv_avatar).performClick();
        UserInfoActivity activity = Robolectric.buildActivity(UserInfoActivity.class, Backend.nextStartedActivity()).setup().get();

        // The storage and media permissions are granted up front, so choosing the album does not
        // stop at a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_IMAGES);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // PictureSelector ignores taps in its first 0.6 s
        activity.findViewById(R.id.iv_avatar).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView choices = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("SimpleSelectDialog")).requireView().findViewById(R.id.rv_items);
        // A RecyclerView creates its item views only during layout. Without measure and layout,
        // getChildAt(1) would return null.
        choices.measure(0, 0);
        choices.layout(0, 0, 1000, 1000);
        choices.getChildAt(1).findViewById(R.id.tv_name).performClick(); // 从相册中获取
        shadowOf(Looper.getMainLooper()).idle();
        // the gallery hands back a picture of the device's media store
        Intent gallery = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        byte[] picture = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        Uri uri = Uri.parse("content://media/external/images/media/7");
        // When the app opens this uri through the content resolver, it reads the test bytes, which
        // lets the upload be compared byte for byte.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(picture));
        shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(uri));
        Backend.until(() -> !UserSession.instance.getAvatar().isEmpty());
        // The avatar URL set after the upload is fetched directly, and must serve exactly the
        // bytes picked from the gallery.
        try (InputStream served = new URL(UserSession.instance.getAvatar()).openStream()) {
            assertArrayEquals(picture, served.readAllBytes());
        }

        ((EditText) activity.findViewById(R.id.et_nick_name)).setText("小自");
        // Choosing rb_woman is what makes the backend later report gender "2".
        activity.findViewById(R.id.rb_woman).performClick();
        activity.findViewById(R.id.bt_save).performClick();
        Backend.until(activity::isFinishing);
        Backend.until(() -> "小自".contentEquals(((TextView) main.findViewById(R.id.tv_nick_name)).getText()));

        // the backend kept them: a new login answers them
        String avatar = UserSession.instance.getAvatar();
        UserSession.instance.logout();
        // Logging out and in again proves that the nickname, gender and avatar were stored by the
        // backend, not only held in the session.
        LoginInfo again = Login.byPhone("13812345678");
        assertEquals("小自", again.getLoginAccount().getNickName());
        assertEquals("2", again.getLoginAccount().getGender());
        assertEquals(avatar, again.getLoginAccount().getAvatar());
    }

    @Test
    public void showsTheBoundChannelsRowsAndUnbindingHidesThem() throws Exception {
        // As the assertions show, this account starts with both Alipay and WeChat bound. Tapping a
        // bound row unbinds it with no confirm dialog.
        Login.byPhone("13990000001");
        UserInfoActivity activity = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        View alipay = activity.findViewById(R.id.ll_ali);
        assertTrue(alipay.isShown());
        alipay.performClick();
        Backend.until(() -> alipay.getVisibility() == View.GONE);
        Backend.until(() -> !UserSession.instance.getLoginInfo().getBindAlipay());
        assertTrue(UserSession.instance.getLoginInfo().getBindWechat());
        assertTrue(activity.findViewById(R.id.ll_wx).isShown());
        activity.finish();

        // the account has WeChat bound only
        UserInfoActivity again = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        assertFalse(again.findViewById(R.id.ll_ali).isShown());
        View weChat = again.findViewById(R.id.ll_wx);
        assertTrue(weChat.isShown());
        assertEquals("已绑定", ((TextView) again.findViewById(R.id.tv_wx_binding)).getText().toString());
        weChat.performClick();
        Backend.until(() -> weChat.getVisibility() == View.GONE);
        // Once both channels are unbound, the session's list of third-party bindings is empty.
        Backend.until(() -> UserSession.instance.getLoginInfo().getThirdUserList().isEmpty());
    }
}
