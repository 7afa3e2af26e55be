/*
 * Binds one CommonlyAddress to a list row. setVariable routes BR.addressItem to setAddress, which
 * stores the address, sets dirty bit 0b1 and requests a rebind. executeBindings then copies the
 * label, top text and detail into three TextViews. The views come from a 9-slot array built by
 * mapBindings, and the dirty flags are shared between the setter and the binding pass under the
 * object's lock.
 */
package app.ralnoto.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.fenvolin.ralnoto.R;
import com.fenvolin.soltaria.model.CommonlyAddress;

import com.fenvolin.ralnoto.BR;

public class AddressListItemBinding extends AddressListItemBaseBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views with no bound expression are found by id and placed at slots 4 to 8, while slots 0 to
     * 3 hold the root and the three bound text views.
     */
    public static final SparseIntArray sViewsWithIds;
    public final LinearLayout rootLayout;
    public final TextView topText;
    /**
     * Bits: 0b1 means the address was set, and 0b10 means a full invalidate. The initial -1 is
     * overwritten by invalidateAll() in the constructor.
     */
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_home, 4);
        sViewsWithIds.put(R.id.iv_close, 5);
        sViewsWithIds.put(R.id.ll_address_edit, 6);
        sViewsWithIds.put(R.id.ll_address_to_top, 7);
        sViewsWithIds.put(R.id.ll_address_delete, 8);
    }

    public AddressListItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The count of 9 covers slots 0 to 8: the root, three bound text views and the five views
        // listed in sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    public AddressListItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots map to arguments as 5 to the close icon, 4 to the home icon, 8 to delete, 6 to
        // edit, 7 to move-to-top, 1 to the label and 2 to the detail.
        super(bindingComponent, root, 0, (ImageView) bindings[5], (ImageView) bindings[4], (LinearLayout) bindings[8], (LinearLayout) bindings[6], (LinearLayout) bindings[7], (TextView) bindings[1], (TextView) bindings[2]);
        rootLayout = (LinearLayout) bindings[0];
        rootLayout.setTag(null);
        topText = (TextView) bindings[3];
        topText.setTag(null);
        labelText.setTag(null);
        detailText.setTag(null);
        setRootTag(root);
        // invalidate
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object values) {
        boolean variableFound = true;
        if (BR.addressItem == variableId) {
            setAddress((CommonlyAddress) values);
        } else {
            // Any other id returns false, so the caller knows this binding does not accept that
            // variable.
            variableFound = false;
        }
        return variableFound;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0 nothing is observed, so no field change can mark this
        // binding dirty.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Reading and clearing under the lock means a setAddress that runs during the pass sets a
        // fresh bit for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field declarations
        CommonlyAddress address = this.address;
        String label = null;
        String topTextValue = null;
        String detail = null;
        // The mask 0b11 accepts either bit; after setAddress on a settled binding the flags are
        // 0b1, and 0b11 & 0b1 is 1, so the texts are rebound.
        if ((0b11 & dirtyFlags) != 0) {
            // data observer fields
            if (address != null) {
                label = address.getLabelText();
            }
            if (address != null) {
                // isTopText returns the text shown in topText, and it stays null when the address
                // is null.
                topTextValue = address.isTopText();
            }
            if (address != null) {
                detail = address.getLocationDetail();
            }
        }
        // group views bind
        if ((dirtyFlags & 0b11) != 0) {
            // bind view text
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.topText, topTextValue);
            // bind view text
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.labelText, label);
            // bind view text
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.detailText, detail);
        }
    }

    public void setAddress(CommonlyAddress address) {
        this.address = address;
        synchronized (this) {
            mDirtyFlags |= 0b1L;
        }
        // This notifies BR.addressItem to match the id accepted in setVariable.
        notifyPropertyChanged(BR.addressItem);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts as pending, whether it came from setAddress, invalidateAll or
            // both.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0b10L;
        }
        // requestRebind schedules executeBindings; without it the new flag would wait until
        // something else requested a pass.
        requestRebind();
    }
}
