/*
 * Keeps a typed reference to the launcher screen's pager, found once when the binding is built.
 */
package ui.binding;

import android.view.View;
import androidx.viewpager.widget.ViewPager;

import androidx.databinding.DataBindingComponent;

import app.ui.binding.ViewsBinding;

import com.fenvolin.zigongbus.R;

/**
 * Binding of activity_launcher: the guide pager.
 */
public class ActivityLauncherBinding extends ViewsBinding {
    public final ViewPager viewpager;

    public ActivityLauncherBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapViews(bindingComponent, root, R.id.viewpager));
    }

    private ActivityLauncherBinding(DataBindingComponent bindingComponent, View root, Object[] views) {
        super(bindingComponent, root);
        // Index 1 holds the view for the first and only id passed to mapViews; index 0 is not
        // read.
        this.viewpager = (ViewPager) views[1];
    }
}
