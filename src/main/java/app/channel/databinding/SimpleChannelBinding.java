/*
 * Binds a layout that has only a root LinearLayout and no child views. It accepts the entity
 * variable id, yet executeBindings only resets the dirty flags. A bind pass therefore changes
 * nothing on screen and only clears the pending state.
 */
package app.channel.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenvolin.buscode.BR;

import com.fenvolin.buscode.model.ChannelInfoBodyEntity;

public class SimpleChannelBinding extends BaseChannelBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    // views
    @NonNull
    public final LinearLayout mboundView0;
    // 1 dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;

    public SimpleChannelBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Maps only one view, the root at slot 0, and uses no id table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    public SimpleChannelBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
        );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();

    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x2 marks a full refresh, and no other bit is set anywhere in this class.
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

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Accepts only BR.entity and returns false for any other id; a non-null value of another
        // type fails with ClassCastException at the cast.
        if (BR.entity == variableId) {
            setEntity((ChannelInfoBodyEntity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setEntity(@Nullable ChannelInfoBodyEntity Entity) {
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Writes no views; the pass only clears the flag, so hasPendingBindings turns false.
            mDirtyFlags = 0;
        }
    }

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
}
