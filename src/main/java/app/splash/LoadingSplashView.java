/*
 * Supplies the host's splash view as a white FrameLayout with centered black loading text. It
 * removes that view from the parent when the splash is closed.
 */
package app.splash;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import io.dcloud.feature.sdk.Interface.IDCUniMPAppSplashView;

public final class LoadingSplashView implements IDCUniMPAppSplashView {

    public FrameLayout splashLayout;

    @Override
    public View getSplashView(Context context, String appid, String version, String extra) {
        // Each call builds a new layout and overwrites splashLayout, so onCloseSplash removes only
        // the most recently built one.
        splashLayout = new FrameLayout(context);
        splashLayout.setBackgroundColor(Color.WHITE);
        TextView loadingView = new TextView(context);
        loadingView.setText("加载中...");
        loadingView.setTextColor(Color.BLACK);
        loadingView.setTextSize(20);
        loadingView.setGravity(Gravity.CENTER);
        // Width fills the parent, and the height of 100 is in raw pixels. The center gravity
        // places this text band in the middle of the frame.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100);
        lp.gravity = Gravity.CENTER;
        splashLayout.addView(loadingView, lp);
        return splashLayout;
    }

    @Override
    public void onCloseSplash(ViewGroup parent) {
        parent.removeView(splashLayout);
    }
}
