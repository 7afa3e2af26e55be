/*
 * Maps the indicator layout to its views and binds no data. invalidateAll and executeBindings only
 * set and clear bit 0x1, and setVariable reports every id as handled without storing it.
 */
package app.ralnoto.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvolin.ralnoto.R;

public class RenteVoIndicatorBindingImpl extends BaseRenteVoListBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Both views are found by id, in slots 1 and 2 of a three-slot array; slot 0 is the root
        // LinearLayout.
        sViewsWithIds.put(R.id.ll_indicator, 1);
        sViewsWithIds.put(R.id.rv_plan_list, 2);
    }
    // views
    public final LinearLayout mboundView0;

    public RenteVoIndicatorBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public RenteVoIndicatorBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // ll_indicator in slot 1 is passed as llIndicator, so llIndicator is not the view in slot 0.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[1]
            , (RecyclerView) bindings[2]
            );
        // The root gets its own reference, separate from llIndicator, and its tag is reset before
        // setRootTag tags it.
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the only flag; hasPendingBindings reports true until the next
                // executeBindings clears it.
                mDirtyFlags = 0x1L;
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
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // No views depend on data, so a rebind only empties the flags.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
