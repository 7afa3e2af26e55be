/*
 * Runs the app's start-up screens in order under Robolectric. Each activity is built from the
 * intent the previous screen started. Visible texts are printed by walking the view tree depth
 * first. The PNG is drawn and saved only when os.arch is amd64 or x86_64.
 */
package com.fenvolin.zigongbus;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.fenvolin.zigongbus.testing.Backend;
import com.fenvolin.zigongbus.ui.activity.LauncherActivity;
import com.fenvolin.zigongbus.ui.activity.MainActivity;
import com.fenvolin.zigongbus.ui.activity.RequestPermissionsActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app as a user would (README: the start command): the backend stand-in, then the
 * launcher, the privacy consent, the guide, the permission onboarding and the main screen. It
 * prints what each screen shows and saves the main screen to target/main-screen.png where native
 * graphics run.
 */
@RunWith(RobolectricTestRunner.class)
public class AppRunner {
    @Test
    public void run() throws Exception {
        Backend.start();
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // The privacy consent is a dialog on the launcher, and tapping its btn_confirm continues
        // to the guide.
        print("privacy consent", ShadowDialog.getLatestDialog().getWindow().getDecorView());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        ViewPager guide = launcher.findViewById(R.id.viewpager);
        // Jumping straight to the last guide page without animation, then idling, lets the pager
        // attach that page. Its last attached child is taken as the page holding btn_confirm_open.
        guide.setCurrentItem(guide.getAdapter().getCount() - 1, false);
        shadowOf(Looper.getMainLooper()).idle();
        guide.getChildAt(guide.getChildCount() - 1).findViewById(R.id.btn_confirm_open).performClick();

        // The intent the launcher started opens the permission onboarding. Tapping tv_cancel there
        // leads to the main screen's intent.
        Activity onboarding = Robolectric.buildActivity(RequestPermissionsActivity.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
        print("permission onboarding", onboarding.getWindow().getDecorView());
        onboarding.findViewById(R.id.tv_cancel).performClick();
        Intent next = Backend.nextStartedActivity();
        Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Idling gives the main screen's asynchronous loading time to finish before its texts are
        // printed and drawn.
        Backend.idle(3_000);
        View screen = main.getWindow().getDecorView();
        print("main screen", screen);
        if (System.getProperty("os.arch").matches("amd64|x86_64")) {
            // createBitmap throws IllegalArgumentException for a zero width or height, so this
            // step depends on the decor view having been laid out.
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            // The path is relative to the working directory, so the target directory must exist or
            // FileOutputStream throws FileNotFoundException.
            File png = new File("target/main-screen.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                // PNG is lossless, so the quality argument of 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("saved " + png.getAbsolutePath());
        }
    }

    private static void print(String title, View root) {
        System.out.println("== " + title);
        printTexts(root);
    }

    private static void printTexts(View view) {
        // A view that is not VISIBLE is skipped together with its whole subtree, so hidden texts
        // are never printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // TextViews with empty text print nothing, but their children are still visited when they
        // are ViewGroups.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
