package app.ralnoto.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;

import com.fenvolin.ralnoto.R;
import com.fenvolin.soltaria.model.CommonlyAddress;

import com.fenvolin.ralnoto.BR;
import app.ui.binding.ViewUtils;

public class AddressAddBinding extends CommonlyAddressBaseBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;
    public final ConstraintLayout rootLayout;
    public final Group addGroup;
    public final Group emptyGroup;
    /**
     * Bits: 0b1 means the address was set, and 0b10 means a full invalidate. The initial -1 is
     * overwritten by invalidateAll() in the constructor.
     */
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_icon, 5);
        sViewsWithIds.put(R.id.tv_add_bg, 6);
        sViewsWithIds.put(R.id.tv_add, 7);
    }

    public AddressAddBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Eight slots: indexes 0 to 4 are the tagged bound views, and 5 to 7 are the views listed
        // in sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    public AddressAddBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order differs from the index order: bindings[2] becomes detailText and
        // bindings[1] becomes labelText. A local field count of 0 means nothing is observed, so
        // onFieldChange() always returns false.
        super(bindingComponent, root, 0, (ImageView) bindings[5], (TextView) bindings[7], (TextView) bindings[6], (TextView) bindings[2], (TextView) bindings[1]);
        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        addGroup = (Group) bindings[3];
        addGroup.setTag(null);
        emptyGroup = (Group) bindings[4];
        emptyGroup.setTag(null);
        detailText.setTag(null);
        labelText.setTag(null);
        setRootTag(root);
        // invalidate
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object values) {
        boolean variableFound = true;
        if (BR.address == variableId) {
            setAddress((CommonlyAddress) values);
        } else {
            variableFound = false;
        }
        return variableFound;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field declarations
        CommonlyAddress address = this.address;
        boolean addressViewVisible = false;
        String label = null;
        String detail = null;
        boolean emptyViewVisible = false;
        // With a null address, both strings stay null and the text views are cleared.
        if ((0b11 & dirtyFlags) != 0) {
            // data observer fields
            if (address != null) {
                label = address.getLabelText();
            }
            if (address != null) {
                detail = address.getLocationDetail();
            }
            // Exactly one of the two groups is visible: addGroup when an address exists,
            // emptyGroup when it is null.
            addressViewVisible = address != null;
            emptyViewVisible = address == null;
        }
        // group views bind
        if ((dirtyFlags & 0b11) != 0) {
            // bind view visibility
            ViewUtils.setVisible(this.addGroup, addressViewVisible);
            // bind view visibility
            ViewUtils.setVisible(this.emptyGroup, emptyViewVisible);
            // bind view text
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.detailText, detail);
            // bind view text
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.labelText, label);
        }
    }

    @Override
    public void setAddress(CommonlyAddress address) {
        // The field is assigned before the flag is set, so the next executeBindings() pass reads
        // the new address.
        this.address = address;
        synchronized (this) {
            mDirtyFlags |= 0b1L;
        }
        notifyPropertyChanged(BR.address);
        super.requestRebind();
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
            // Pending bits are replaced by 0b10, which lies inside the 0b11 mask, so every view is
            // rebound.
            mDirtyFlags = 0b10L;
        }
        requestRebind();
    }
}
