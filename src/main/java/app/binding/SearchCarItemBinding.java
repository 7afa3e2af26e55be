/*
 * Shows a SearchCarModel's bus id in a TextView inside a LinearLayout item. setSearchCarModel
 * stores the model, sets dirty bit 0x1 and schedules a rebind, while invalidateAll sets bit 0x2.
 * executeBindings snapshots and clears the flags. If either bit is set, it copies getBusId into
 * the text view, or null when no model is set.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.fenvolin.soltaria.BR;
import com.fenvolin.soltaria.model.SearchCarModel;

public class SearchCarItemBinding extends SearchCarBaseBinding {
    public static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    /**
     * Null because nothing is matched by id; both slots are filled from binding tags in the
     * layout.
     */
    public static final SparseIntArray VIEW_IDS = null;
    public final TextView mboundView1;
    /**
     * Bit 0x1 means the model changed and bit 0x2 means a full invalidation. It starts at -1, but
     * the constructor sets it to 2.
     */
    public long mDirtyFlags = -1;

    public SearchCarItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, INCLUDES, VIEW_IDS));
    }

    public SearchCarItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (LinearLayout) bindings[0]);
        this.rootLayout.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public boolean setVariable(int variableId, Object variable) {
        boolean z = true;
        if (BR.searchCarModel == variableId) {
            setSearchCarModel((SearchCarModel) variable);
        } else {
            z = false;
        }
        return z;
    }

    public void setSearchCarModel(SearchCarModel SearchCarModel) {
        this.mSearchCarModel = SearchCarModel;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        // Tells callbacks observing this binding that searchCarModel changed, before the rebind is
        // requested.
        notifyPropertyChanged(BR.searchCarModel);
        super.requestRebind();
    }

    public void executeBindings() {
        long dirtyFlags;
        String str = null;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        SearchCarModel searchCarModel = this.mSearchCarModel;
        // Example: right after construction the flags are 2, and 2 & 3 is nonzero with a null
        // model, so the text is set to null. After setSearchCarModel(m) bit 1 is set, and m's bus
        // id is shown on the next pass.
        if ((3 & dirtyFlags) != 0 && searchCarModel != null) {
            str = searchCarModel.getBusId();
        }
        if ((dirtyFlags & 3) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, str);
        }
    }
}
