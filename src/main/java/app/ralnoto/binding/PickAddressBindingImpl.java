/*
 * Binds the pick-address panel to a nullable hideFlag. setHideFlag stores the flag and sets bit
 * 0x1, and invalidateAll sets 0x2. On either bit, executeBindings shows the indicator and the
 * commonly-address row unless the flag is Boolean.TRUE. The current-location and map-pick rows are
 * only located here and get no data value.
 */
package app.ralnoto.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenvolin.ralnoto.R;

import app.ui.binding.ViewUtils;

import com.fenvolin.ralnoto.BR;

public class PickAddressBindingImpl extends BasePickAddressBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // These two rows are found by id (slots 3 and 4); the content row and the indicator in
        // slots 1 and 2 are expression-bound views found by binding tag.
        sViewsWithIds.put(R.id.ll_map_location_pick, 3);
        sViewsWithIds.put(R.id.ll_current_location, 4);
    }
    // views
    public final LinearLayout mboundView0;

    public PickAddressBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public PickAddressBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[1] becomes commonlyAddressLayout and bindings[4] becomes currentLocationLayout,
        // because the constructor takes the content row before the two location rows.
        super(bindingComponent, root, 0
            , (View) bindings[2]
            , (LinearLayout) bindings[1]
            , (LinearLayout) bindings[4]
            , (LinearLayout) bindings[3]
            );
        // Only the two expression-bound views have their mapping tags reset; the rows found by id
        // are left as they are.
        this.pickIndicator.setTag(null);
        this.commonlyAddressLayout.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
        // Any other variable id is rejected and returns false.
        if (BR.hideFlag == variableId) {
            setHideFlag((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHideFlag(Boolean hideFlag) {
        // The field is written before the bit is set, so a rebind that sees bit 0x1 reads the new
        // value.
        this.hideFlag = hideFlag;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.hideFlag);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Snapshot of the field; safeUnbox turns null into false, so null and FALSE both make the
        // two views visible and only Boolean.TRUE hides them.
        Boolean hideFlag = this.hideFlag;
        boolean booleanNotHideFlagTrue1 = false;

        if ((dirtyFlags & 0x3L) != 0) {
            // shown only while the hide flag is not set
            booleanNotHideFlagTrue1 = !ViewDataBinding.safeUnbox(hideFlag);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            ViewUtils.setVisible(this.pickIndicator, booleanNotHideFlagTrue1);
            ViewUtils.setVisible(this.commonlyAddressLayout, booleanNotHideFlagTrue1);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
