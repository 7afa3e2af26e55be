/*
 * Maps a ConstraintLayout item layout onto ConfigItemBaseBinding. The static table gives each id a
 * slot, mapBindings fills a six-slot array, and the second constructor casts the slots in the base
 * class's parameter order. A ConfigBlock can be handed in through setVariable under id 8, and the
 * dirty flags record whether a rebind is pending.
 */
package ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenvolin.basemodule.model.ConfigBlock;
import com.fenvolin.basemodule.widget.roundcorner.RCImageView;
import com.fenvolin.zigongbus.R;

public class ConfigItemBinding extends ConfigItemBaseBinding {
    public ConfigItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    public ConfigItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots follow sViewsWithIds, not parameter order: tv_type is slot 2, so bindings[2] goes
        // to tvType2 in the last position, and tv_create_time at slot 5 goes first.
        super(bindingComponent, root, 0, (RCImageView) bindings[1], (TextView) bindings[5], (TextView) bindings[4], (TextView) bindings[3], (TextView) bindings[2]);
        mDirtyFlags = -1L;
        rootLayout = (ConstraintLayout) bindings[0];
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
            // Any nonzero value keeps hasPendingBindings true until executeBindings clears it; 2
            // is the value this class uses for a full invalidate.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 8 is the only accepted variable. The cast throws ClassCastException if the value
        // isn't a ConfigBlock, and any other id returns false.
        if (8 == variableId) {
            setConfigBlock((ConfigBlock) variable);
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    public void setConfigBlock(@Nullable ConfigBlock configBlock) {
    }

    public long mDirtyFlags;
    public final ConstraintLayout rootLayout;

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.RCImageView, 1);
        sViewsWithIds.put(R.id.tv_type, 2);
        sViewsWithIds.put(R.id.tv_second_type, 3);
        sViewsWithIds.put(R.id.tv_integral, 4);
        sViewsWithIds.put(R.id.tv_create_time, 5);
    }
}
