/*
 * Binds a permission dialog layout with a ConstraintLayout root. mapBindings fills a 16-slot
 * array, which is cast slot by slot into PermissionDialogBaseBinding as image, relative layout and
 * text views, including cancel and confirm texts. No variable or observable field is bound, so the
 * dirty flags only record whether a rebind is pending.
 */
package ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenvolin.payment.R;

public class PermissionDialogBinding extends PermissionDialogBaseBinding {
    public PermissionDialogBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 is the root slot plus the 15 ids in sViewsWithIds, whose highest index is 15.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }

    public PermissionDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments are grouped by type, not by slot: the four ImageViews are slots 4, 7, 9 and
        // 12, the two RelativeLayouts are slots 3 and 8, and the nine TextViews follow, starting
        // with slots 14 and 15 and ending with slot 1.
        super(bindingComponent, root, 0, (ImageView) bindings[4], (ImageView) bindings[7], (ImageView) bindings[9], (ImageView) bindings[12], (RelativeLayout) bindings[3], (RelativeLayout) bindings[8], (TextView) bindings[14], (TextView) bindings[15], (TextView) bindings[2], (TextView) bindings[6], (TextView) bindings[5], (TextView) bindings[13], (TextView) bindings[11], (TextView) bindings[10], (TextView) bindings[1]);
        this.mDirtyFlags = -1L;
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every variable id is reported as accepted, and nothing is kept.
        return true;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public long mDirtyFlags;
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final ConstraintLayout rootLayout;

    static {
        // Ids come from the R classes of several modules, starting with the imported payment R for
        // tv_title. SparseIntArray keys only on the integer, so each id must match the one used in
        // the inflated layout.
        sViewsWithIds.put(R.id.tv_title, 1);
        sViewsWithIds.put(com.fenvolin.zigongbus.R.id.tv_explain, 2);
        sViewsWithIds.put(com.fenvolin.zigongbus.R.id.rl_location, 3);
        sViewsWithIds.put(com.fenvolin.zigongbus.R.id.iv_location, 4);
        sViewsWithIds.put(com.fenvolin.zigongbus.R.id.tv_location_title, 5);
        sViewsWithIds.put(com.fenvolin.zigongbus.R.id.tv_location_desc, 6);
        sViewsWithIds.put(com.fenvolin.zigongbus.R.id.iv_location_select, 7);
        sViewsWithIds.put(com.fenvolin.zigongbus.R.id.rl_storage, 8);
        sViewsWithIds.put(com.fenvolin.zigongbus.R.id.iv_storage, 9);
        sViewsWithIds.put(com.fenvolin.zigongbus.R.id.tv_storage_title, 10);
        sViewsWithIds.put(com.fenvolin.zigongbus.R.id.tv_storage_desc, 11);
        sViewsWithIds.put(com.fenvolin.zigongbus.R.id.iv_storage_select, 12);
        sViewsWithIds.put(com.fenvolin.zigongbus.R.id.tv_permission_desc, 13);
        sViewsWithIds.put(com.taobao.weex.R.id.tv_cancel, 14);
        sViewsWithIds.put(com.fenvolin.zigongbus.R.id.tv_confirm, 15);
    }
}
