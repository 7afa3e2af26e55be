package app.feature.buscode.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenvolin.buscode.R;
import com.fenvolin.basemodule.widget.NoScrollViewPager;
import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Binding of fragment_code_main: the status bar placeholder, the two top tabs, the indicator and
 * the pages, found by id. It binds no variables.
 */
public class CodeMainBindingImpl extends ViewDataBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_tab_bus, 1);
        sViewsWithIds.put(R.id.iv_tab_custom_bus, 2);
        sViewsWithIds.put(R.id.ll_tab_bus, 3);
        sViewsWithIds.put(R.id.ll_tab_custom_bus, 4);
        sViewsWithIds.put(R.id.mg_indicators, 5);
        sViewsWithIds.put(R.id.tv_tab_bus, 6);
        sViewsWithIds.put(R.id.tv_tab_custom_bus, 7);
        sViewsWithIds.put(R.id.v_status_bar_palcehoder, 8);
        sViewsWithIds.put(R.id.vp_pages, 9);
    }
    // views
    public final ImageView ivTabBus;
    public final ImageView ivTabCustomBus;
    public final View llTabBus;
    public final View llTabCustomBus;
    public final MagicIndicator mgIndicators;
    public final TextView tvTabBus;
    public final TextView tvTabCustomBus;
    public final View vStatusBarPalcehoder;
    public final NoScrollViewPager vpPages;

    public long mDirtyFlags = -1;

    public CodeMainBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    public CodeMainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.ivTabBus = (ImageView) bindings[1];
        this.ivTabCustomBus = (ImageView) bindings[2];
        this.llTabBus = (View) bindings[3];
        this.llTabCustomBus = (View) bindings[4];
        this.mgIndicators = (MagicIndicator) bindings[5];
        this.tvTabBus = (TextView) bindings[6];
        this.tvTabCustomBus = (TextView) bindings[7];
        this.vStatusBarPalcehoder = (View) bindings[8];
        this.vpPages = (NoScrollViewPager) bindings[9];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // The layout declares the viewModel variable but no expression reads it.
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
