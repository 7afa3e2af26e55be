/*
 * Keeps typed references to the five views of the carbon credits screen, found once when the
 * binding is built.
 */
package ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.tabs.TabLayout;

import androidx.databinding.DataBindingComponent;

import app.ui.binding.ViewsBinding;

import com.fenvolin.zigongbus.R;

/**
 * Binding of activity_carbon_credits: score, ranking tabs and pages.
 */
public class ActivityCarbonCreditsBinding extends ViewsBinding {
    public final ImageView ivScoreRule;
    public final LinearLayout llDetails;
    public final TabLayout tabLayout;
    public final TextView tvIntegralValue;
    public final ViewPager vpContent;

    public ActivityCarbonCreditsBinding(DataBindingComponent bindingComponent, View root) {
        // The order of these ids fixes the indices the private constructor reads, from views[1]
        // for the rule icon to views[5] for the pager.
        this(bindingComponent, root, mapViews(bindingComponent, root, R.id.iv_score_rule, R.id.ll_details, R.id.tab_layout, R.id.tv_integral_value, R.id.vp_content));
    }

    private ActivityCarbonCreditsBinding(DataBindingComponent bindingComponent, View root, Object[] views) {
        super(bindingComponent, root);
        this.ivScoreRule = (ImageView) views[1];
        this.llDetails = (LinearLayout) views[2];
        // Each cast fails with a ClassCastException if the layout holds another view type under
        // that id.
        this.tabLayout = (TabLayout) views[3];
        this.tvIntegralValue = (TextView) views[4];
        this.vpContent = (ViewPager) views[5];
    }
}
