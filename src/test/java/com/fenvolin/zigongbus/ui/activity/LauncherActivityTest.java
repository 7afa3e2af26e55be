/*
 * Checks the first start of LauncherActivity, with a fresh backend before each test. Accepting
 * consent stores version code 105, shows a three-page guide whose last page opens the permission
 * onboarding, and skipping that reaches the main screen. Refusing consent asks once more and exits
 * without storing the version. Within the first test the stored prefs let a second launch skip all
 * of it.
 */
package com.fenvolin.zigongbus.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.fenvolin.basemodule.widget.TabBar;
import com.fenvolin.zigongbus.R;
import com.fenvolin.zigongbus.testing.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.common.AppPrefs;

@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {
    @Before
    public void setUp() throws Exception {
        Backend.start();
    }

    @Test
    public void acceptedConsentShowsTheGuideThenThePermissionOnboardingThenTheMainScreenWithFiveTabs() throws Exception {
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        Dialog consent = ShadowDialog.getLatestDialog();
        consent.findViewById(R.id.btn_confirm).performClick();
        assertEquals(105, AppPrefs.INSTANCE.getVersionCode());

        ViewPager guide = launcher.findViewById(R.id.viewpager);
        assertEquals(View.VISIBLE, guide.getVisibility());
        assertEquals(3, guide.getAdapter().getCount());
        // Jumping to the last page and idling lays that page out; being the last page, it is taken
        // as the pager's last child.
        guide.setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        View page = guide.getChildAt(guide.getChildCount() - 1);
        page.findViewById(R.id.btn_confirm_open).performClick();

        Intent onboarding = shadowOf(launcher).getNextStartedActivity();
        assertEquals(RequestPermissionsActivity.class.getName(), onboarding.getComponent().getClassName());
        // The launcher finishes itself on handing over to onboarding, so back does not return to
        // it.
        assertTrue(launcher.isFinishing());
        // Cancel routes to the main screen through ARouter's interceptor thread, so the start is
        // waited for rather than read from the shadow at once.
        Robolectric.buildActivity(RequestPermissionsActivity.class, onboarding).setup().get().findViewById(R.id.tv_cancel).performClick();
        Intent next = Backend.nextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // the second start goes straight to the main screen
        LauncherActivity second = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // With 105 now stored, this launch shows no consent dialog and no guide.
        assertEquals(MainActivity.class.getName(), shadowOf(second).getNextStartedActivity().getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // The pager's five pages and the tab bar's five children must agree, one tab per page.
        assertEquals(5, ((ViewPager2) main.findViewById(R.id.viewpager)).getAdapter().getItemCount());
        assertEquals(5, ((ViewGroup) main.findViewById(R.id.tab_bar)).getChildCount());
    }

    @Test
    public void refusedConsentAsksToConfirmAndExits() {
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
        // Idling lets the fragment transaction commit, so the confirm dialog can be found by its
        // tag.
        shadowOf(Looper.getMainLooper()).idle();

        DialogFragment confirm = (DialogFragment) launcher.getSupportFragmentManager().findFragmentByTag("CommonAlertDialog");
        assertNotNull(confirm);
        confirm.requireView().findViewById(R.id.tv_negative).performClick();
        assertTrue(launcher.isFinishing());
        // Refusal must leave the version code below 105, the state in which the first test saw the
        // consent dialog.
        assertTrue(AppPrefs.INSTANCE.getVersionCode() < 105);
    }
}
