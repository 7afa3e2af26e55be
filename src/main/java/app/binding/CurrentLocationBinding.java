/*
 * Binds a layout whose root is a ConstraintLayout holding two image views, exposed through
 * DualImageBinding's firstImage and secondImage. The constructor fills a three-slot view array,
 * clears the binding tags it used and marks everything dirty. executeBindings then takes one
 * snapshot of the dirty flags per pass. After a full invalidation it calls ViewUtils.setVisible
 * with false on firstImage. The location and view model setters accept values but store nothing,
 * so only invalidateAll leads to that call.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.binding.ViewUtils;
import app.config.AppConfig;
import com.fenvolin.soltaria.BR;
import com.fenvolin.soltaria.R;
import com.fenvolin.soltaria.viewmodel.NearByStationViewModel;

public class CurrentLocationBinding extends DualImageBinding {

    public static final ViewDataBinding.IncludedLayouts INCLUDES = null;

    /**
     * Views listed here are found by id rather than by binding tag: iv_get_current lands in slot
     * 2, which becomes secondImage. Slot 1 is filled from its tag, which is why only firstImage
     * and root have their tags cleared.
     */
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        VIEW_IDS.put(R.id.iv_get_current, 2);
    }
    // views
    public final ConstraintLayout root;

    public CurrentLocationBinding(DataBindingComponent bindingComponent, View root) {
        // Three slots: index 0 is the root, 1 the tagged image and 2 the id-mapped image.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, INCLUDES, VIEW_IDS));
    }
    public CurrentLocationBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            );
        this.firstImage.setTag(null);
        this.root = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Starts at -1, with every bit set, but the constructor's invalidateAll replaces it with 0x4
     * before any pass runs.
     */
    public long mDirtyFlags = -1;

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing under the lock means a flag set by another thread during the pass
        // is kept for the next pass rather than wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // bit 2 is only set by invalidateAll
        if ((dirtyFlags & 0x4L) != 0) {
                ViewUtils.setVisible(this.firstImage, false);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
            // Returns true for both the viewModel and location ids, even though neither setter
            // keeps the value; any other id returns false.
            if (BR.viewModel == variableId) {
                    setViewModel((NearByStationViewModel) variable);
            }
            else if (BR.location == variableId) {
                    setLocation((AppConfig) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    public void setLocation(AppConfig location) {
    }
    public void setViewModel(NearByStationViewModel viewModel) {
    }
}
