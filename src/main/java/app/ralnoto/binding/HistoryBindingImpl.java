/*
 * Binds the history layout, whose only data work is driving the included pick-address binding.
 * Invalidation, pending-work checks, the lifecycle owner and rebinds are all forwarded to
 * pickAddressBinding, and a change reported by that child only sets bit 0x1 here. executeBindings
 * writes no views of its own; it clears the flags and rebinds the child.
 */
package app.ralnoto.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvolin.ralnoto.R;

import com.fenvolin.ralnoto.BR;

public class HistoryBindingImpl extends BaseHistoryBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        // The include named layout_pick_address sits under the root (group 0) and fills slot 1 of
        // the three-slot bindings array; the RecyclerView is found by id in slot 2.
        String[] includeNames = {"layout_pick_address"};
        int[] includeIndexes = {1};
        int[] includeLayouts = {R.layout.layout_pick_address};
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, includeNames, includeIndexes, includeLayouts);
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.history_recycler_view, 2);
    }
    // views
    public final LinearLayout mboundView0;

    public HistoryBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public HistoryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves one observed field, id 0, which onFieldChange maps to
        // the included binding.
        super(bindingComponent, root, 1
            , (RecyclerView) bindings[2]
            , (BasePickAddressBinding) bindings[1]
        );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Attaches the included binding as a child of this one.
        setContainedBinding(this.pickAddressBinding);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // Invalidating the parent also invalidates the child, so one call refreshes the whole
        // layout.
        pickAddressBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A parent with no flags of its own still reports pending work while the child has some.
        if (pickAddressBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        pickAddressBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangePickAddressBinding((BasePickAddressBinding) object, fieldId);
        }
        return false;
    }
    public final boolean onChangePickAddressBinding(BasePickAddressBinding PickAddressBinding, int fieldId) {
        // Only a whole-object change (BR._all) marks this binding dirty; any other field id is
        // ignored and returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // Clears the flags without reading them, because no view here depends on them, then
        // rebinds the child.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(pickAddressBinding);
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
