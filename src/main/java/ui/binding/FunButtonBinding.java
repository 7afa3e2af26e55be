/*
 * Resolves a three-view button layout through mapBindings and hands the icon, container and label
 * to FunButtonBaseBinding. Its root LinearLayout lives in the base class field, so the constructor
 * clears that field's tag instead of assigning a root of its own. The dirty flags only mark
 * whether a rebind is pending, since nothing is bound.
 */
package ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenvolin.zigongbus.R;

public class FunButtonBinding extends FunButtonBaseBinding {
    public FunButtonBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    public FunButtonBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The LinearLayout argument is bindings[0], the root slot, so rootLayout is the layout
        // root itself and must be cast before setTag reads it.
        super(bindingComponent, root, 0, (ImageView) bindings[1], (LinearLayout) bindings[0], (TextView) bindings[2]);
        mDirtyFlags = -1L;
        rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Reports every variable id as accepted and keeps no value.
        return true;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    public long mDirtyFlags;

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_fun_btn, 1);
        sViewsWithIds.put(R.id.tv_fun_btn, 2);
    }
}
