/*
 * Builds the dialog binding from an inflated view tree. A static table gives each known view id a
 * slot, mapBindings collects the views into a ten-slot array, and the constructor casts the slots
 * into the parent's fields. No data is bound, so the flag methods only track whether a rebind is
 * pending: invalidateAll sets one flag and executeBindings clears it without touching any view.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.fenvolin.basemodule.R;
import com.fenvolin.basemodule.widget.roundcorner.RCRelativeLayout;

public class DialogBindingImpl extends DialogBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Slot numbers here must match the indices the constructor reads. Slot 0 is left for the
        // root layout, which has no entry in this table.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_icon, 1);
        sViewsWithIds.put(R.id.tv_title, 2);
        sViewsWithIds.put(R.id.tv_content, 3);
        sViewsWithIds.put(R.id.fr_custom_container, 4);
        sViewsWithIds.put(R.id.v_btn_line, 5);
        sViewsWithIds.put(R.id.ll_btn_container, 6);
        sViewsWithIds.put(R.id.tv_negative, 7);
        sViewsWithIds.put(R.id.v_btn_divider, 8);
        sViewsWithIds.put(R.id.tv_positive, 9);
    }

    // views
    public final RCRelativeLayout rootLayout;

    public long mDirtyFlags = -1;

    public DialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 10 is the array size: the root in slot 0 plus the nine ids above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    public DialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (FrameLayout) bindings[4]
                , (ImageView) bindings[1]
                , (LinearLayout) bindings[6]
                , (TextView) bindings[3]
                , (TextView) bindings[7]
                , (TextView) bindings[9]
                , (TextView) bindings[2]
                , (View) bindings[8]
                , (View) bindings[5]
        );
        // The root comes from slot 0 and its tag is cleared after mapping. setRootTag then ties
        // this binding to root so it can be found from the view.
        this.rootLayout = (RCRelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A single 0x1 flag is enough because this binding holds no variables;
            // hasPendingBindings reads it under the same lock.
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        /* flag mapping
            flag 0 (0x1L): null
        flag mapping end*/
    }
}
