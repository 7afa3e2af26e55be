/*
 * Holds typed references to four views of the ad screen, looked up once when the binding is made.
 */
package ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import app.ui.binding.ViewsBinding;

import com.fenvolin.zigongbus.R;

/**
 * Binding of activity_ad_info: the open-screen ad and its skip count-down.
 */
public class ActivityAdInfoBinding extends ViewsBinding {
    public final ImageView ivAd;
    public final LinearLayout llAd;
    public final LinearLayout llCountDown;
    public final TextView tvCountDown;

    public ActivityAdInfoBinding(DataBindingComponent bindingComponent, View root) {
        // The ids are passed in the order the private constructor reads them back, so views[1] is
        // the ad image and views[4] is the count-down text. Adding a view means adding its id here
        // and an index there.
        this(bindingComponent, root, mapViews(bindingComponent, root, R.id.iv_ad, R.id.ll_ad, R.id.ll_count_down, R.id.tv_count_down));
    }

    private ActivityAdInfoBinding(DataBindingComponent bindingComponent, View root, Object[] views) {
        super(bindingComponent, root);
        this.ivAd = (ImageView) views[1];
        this.llAd = (LinearLayout) views[2];
        this.llCountDown = (LinearLayout) views[3];
        this.tvCountDown = (TextView) views[4];
    }
}
