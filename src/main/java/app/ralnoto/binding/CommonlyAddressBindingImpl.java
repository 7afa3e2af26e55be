/*
 * Binds a saved addresses view model to a single tip line. The binding observes the view model's
 * address LiveData and shows one string when the list is null or empty and another otherwise.
 * setViewModel or a LiveData change sets a dirty bit and asks for a rebind. executeBindings then
 * reads and clears the bits under the lock, re-registers the observer on slot 0 and writes
 * mboundView1. The RecyclerView and add row are only exposed as views and have no expressions.
 */
package app.ralnoto.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.fenvolin.ralnoto.BR;
import com.fenvolin.ralnoto.R;

public class CommonlyAddressBindingImpl extends CommonlyAddressBinding  {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 2 to 5 here line up with the casts in the constructor. Slots 0 and 1 are the root
        // scroll view and the tip TextView.
        sViewsWithIds.put(R.id.address_recycler_view, 2);
        sViewsWithIds.put(R.id.ll_add, 3);
        sViewsWithIds.put(R.id.tv_add_bg, 4);
        sViewsWithIds.put(R.id.tv_add, 5);
    }
    public final androidx.core.widget.NestedScrollView mboundView0;
    public final android.widget.TextView mboundView1;
    // dirty flags: 0x1 viewModel.addresses, 0x2 viewModel, 0x4 full rebind; 0x8 to 0x40 are branch bits set while binding
    public long mDirtyFlags = -1L;
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the LiveData registered in executeBindings through
                // updateLiveDataRegistration(0, ...), so any change to the address list arrives
                // here.
                return onChangeViewModelList((androidx.lifecycle.MutableLiveData<java.util.List<com.fenvolin.soltaria.model.CommonlyAddress>>) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeViewModelList(androidx.lifecycle.MutableLiveData<java.util.List<com.fenvolin.soltaria.model.CommonlyAddress>> ViewModelList, int fieldId) {
        // LiveData changes are reported with BR._all, so this is the only case that marks the list
        // dirty. Returning true tells the runtime a rebind is needed.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    public CommonlyAddressBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public CommonlyAddressBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 declares one observable slot, the address LiveData, in a bindings array of six
        // slots.
        super(bindingComponent, root, 1
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 alone is enough, because every block in executeBindings tests the mask 0x7.
                mDirtyFlags = 0x4L;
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
        // Any id other than BR.viewModel returns false, so callers can tell the layout has no such
        // variable.
        if (BR.viewModel == variableId) {
            setViewModel((com.fenvolin.ralnoto.viewmodel.CommonlyAddressViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Null is allowed. The next pass then unregisters slot 0 and shows the no-addresses tip.
     */
    public void setViewModel(com.fenvolin.ralnoto.viewmodel.CommonlyAddressViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and zeroed under the lock, so a change arriving during the pass
        // sets fresh bits for a later pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.fenvolin.ralnoto.viewmodel.CommonlyAddressViewModel viewModel = mViewModel;
        boolean noAddresses = true;
        java.lang.String mboundView1AndroidStringSRentevoNoCommonlyAddressTipsMboundView1AndroidStringSRentevoCommonlyAddressTips = null;
        boolean viewModelAddressesGetValueIsEmpty = false;
        java.util.List<com.fenvolin.soltaria.model.CommonlyAddress> viewModelAddressesGetValue = null;
        androidx.lifecycle.LiveData<java.util.List<com.fenvolin.soltaria.model.CommonlyAddress>> viewModelAddresses = null;
        boolean viewModelAddressesGetValueJavaUtilListNull = false;

        // 0x7 covers a list change, a new view model and a full rebind. Each of these needs the
        // list re-read, because the tip depends only on it.
        if ((dirtyFlags & 0x7L) != 0) {

                if (viewModel != null) {
                    // read viewModel.addresses
                    viewModelAddresses = viewModel.getAddresses();
                }
                // Registering even a null LiveData matters, because it drops the observer on any
                // previous list. An old view model can then no longer mark this binding dirty.
                updateLiveDataRegistration(0, viewModelAddresses);

                if (viewModelAddresses != null) {
                    // read viewModel.addresses.getValue()
                    viewModelAddressesGetValue = viewModelAddresses.getValue();
                }

                viewModelAddressesGetValueJavaUtilListNull = (viewModelAddressesGetValue) == (null);
            if((dirtyFlags & 0x7L) != 0) {
                if(viewModelAddressesGetValueJavaUtilListNull) {
                        // 0x10 and 0x8 record whether the list was null, and only 0x8 lets the
                        // isEmpty call below run.
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
        }
        if ((dirtyFlags & 0x8L) != 0 && viewModelAddressesGetValue != null) {
            viewModelAddressesGetValueIsEmpty = viewModelAddressesGetValue.isEmpty();
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // a missing list counts as no addresses
            if (!viewModelAddressesGetValueJavaUtilListNull) {
                // Example: a list of two addresses gives isEmpty false, so noAddresses becomes
                // false and the commonly-address tips string is chosen. An empty list or no list
                // keeps noAddresses true and picks the no-address tips.
                noAddresses = viewModelAddressesGetValueIsEmpty;
            }
            if ((dirtyFlags & 0x7L) != 0) {
                // 0x40 and 0x20 mark the chosen branch for this pass only; they are never stored
                // back into mDirtyFlags.
                dirtyFlags |= noAddresses ? 0x40L : 0x20L;
            }
            mboundView1AndroidStringSRentevoNoCommonlyAddressTipsMboundView1AndroidStringSRentevoCommonlyAddressTips = mboundView1.getResources().getString(noAddresses ? R.string.line_plan_s_no_commonly_address_tips : R.string.line_plan_s_commonly_address_tips);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, mboundView1AndroidStringSRentevoNoCommonlyAddressTipsMboundView1AndroidStringSRentevoCommonlyAddressTips);
        }
    }
}
