/*
 * The public constructor collects the nine listed ids of root through mapViews. The private one
 * casts slots 1 to 9 of the array, in the same order as the ids, into typed final fields, and slot
 * 0 is not read. An id added to one list must go at the same position in the other.
 */
package app.feature.buscode.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.fenvolin.basemodule.widget.NoScrollViewPager;
import net.lucode.hackware.magicindicator.MagicIndicator;

import androidx.databinding.DataBindingComponent;

import com.fenvolin.buscode.R;

import app.ui.binding.ViewsBinding;

/**
 * Binding of fragment_code_main: the status bar placeholder, the two top tabs, the indicator and
 * the pages, found by id. It binds no variables.
 */
public class CodeMainBindingImpl extends ViewsBinding {
    public final ImageView ivTabBus;
    public final ImageView ivTabCustomBus;
    public final View llTabBus;
    public final View llTabCustomBus;
    public final MagicIndicator mgIndicators;
    public final TextView tvTabBus;
    public final TextView tvTabCustomBus;
    public final View vStatusBarPalcehoder;
    public final NoScrollViewPager vpPages;

    public CodeMainBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Order fixes the slots: iv_tab_bus is views[1] and vp_pages is views[9].
        this(bindingComponent, root, mapViews(bindingComponent, root, R.id.iv_tab_bus, R.id.iv_tab_custom_bus, R.id.ll_tab_bus, R.id.ll_tab_custom_bus, R.id.mg_indicators, R.id.tv_tab_bus, R.id.tv_tab_custom_bus, R.id.v_status_bar_palcehoder, R.id.vp_pages));
    }

    private CodeMainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] views) {
        super(bindingComponent, root);
        this.ivTabBus = (ImageView) views[1];
        this.ivTabCustomBus = (ImageView) views[2];
        this.llTabBus = (View) views[3];
        this.llTabCustomBus = (View) views[4];
        // The indicator and pager casts need those classes or their subclasses at these ids, or
        // the binding throws ClassCastException when it is built.
        this.mgIndicators = (MagicIndicator) views[5];
        this.tvTabBus = (TextView) views[6];
        this.tvTabCustomBus = (TextView) views[7];
        this.vStatusBarPalcehoder = (View) views[8];
        this.vpPages = (NoScrollViewPager) views[9];
    }
}
