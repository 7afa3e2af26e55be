/*
 * Keeps typed references to the main screen's pager and tab bar, found once when the binding is
 * built.
 */
package ui.binding;

import android.view.View;
import androidx.viewpager2.widget.ViewPager2;
import com.fenvolin.basemodule.widget.TabBar;

import androidx.databinding.DataBindingComponent;

import app.ui.binding.ViewsBinding;

import com.fenvolin.zigongbus.R;

/**
 * Binding of activity_main: the page pager and the tab bar under it.
 */
public class ActivityMainBinding extends ViewsBinding {
    public final ViewPager2 viewpager;
    public final TabBar tabBar;

    public ActivityMainBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapViews(bindingComponent, root, R.id.viewpager, R.id.tab_bar));
    }

    private ActivityMainBinding(DataBindingComponent bindingComponent, View root, Object[] views) {
        super(bindingComponent, root);
        // The pager comes first and the tab bar second, matching the order of ids given to
        // mapViews; index 0 is not read.
        this.viewpager = (ViewPager2) views[1];
        this.tabBar = (TabBar) views[2];
    }
}
