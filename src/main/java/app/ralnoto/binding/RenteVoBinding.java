/*
 * Binds a layout made of a header and a content frame that has no data expressions. A view model
 * passed through setVariable is accepted but not kept, so the dirty flags only record whether a
 * binding pass is still pending. mapBindings fills three slots: the root at 0, and the header and
 * content frame at 1 and 2, found by id.
 */
package app.ralnoto.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.fenvolin.ralnoto.R;
import com.fenvolin.ralnoto.viewmodel.RenteVoViewModel;
import com.fenvolin.ralnoto.widget.RenteVoHeaderView;

import com.fenvolin.ralnoto.BR;

public class RenteVoBinding extends RenteVoBaseBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;
    public final LinearLayout rootLayout;
    /**
     * Starts at -1, then the constructor's invalidateAll sets 0b10, and executeBindings resets it
     * to 0.
     */
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        // Both child views are found by id; the header goes to slot 1 and the content frame to
        // slot 2.
        sViewsWithIds.put(R.id.header_view, 1);
        sViewsWithIds.put(R.id.fr_content, 2);
    }

    public RenteVoBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The count of 3 covers the root and the two views listed in sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    public RenteVoBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 is passed as the content frame and slot 1 as the header, in the order the base
        // constructor expects.
        super(bindingComponent, root, 0, (FrameLayout) bindings[2], (RenteVoHeaderView) bindings[1]);
        rootLayout = (LinearLayout) bindings[0];
        rootLayout.setTag(null);
        setRootTag(root);
        // invalidate
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object values) {
        boolean variableFound = true;
        if (BR.viewModel == variableId) {
            setModel((RenteVoViewModel) values);
        } else {
            // Any other variable id returns false.
            variableFound = false;
        }
        return variableFound;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count of 0 means no observed field exists, so this always reports no
        // change.
        return false;
    }

    @Override
    public void executeBindings() {
        // Nothing is bound, so the only work is clearing the flags, which makes
        // hasPendingBindings() return false afterwards.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    /**
     * The model is neither stored nor flagged, yet setVariable still returns true for BR.viewModel.
     */
    public void setModel(RenteVoViewModel model) {
        // no bound expression depends on the view model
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
    public void invalidateAll() {
        synchronized (this) {
            // Setting 0b10 makes hasPendingBindings() report pending work until executeBindings() runs.
            mDirtyFlags = 0b10L;
        }
        // requestRebind schedules the pass that clears the flags.
        requestRebind();
    }
}
