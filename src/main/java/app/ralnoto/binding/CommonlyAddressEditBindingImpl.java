/*
 * Binds an address edit form. etAddress shows the view model's aoi name LiveData one way, while
 * etRemark shows labelText and writes typed text back through an inverse listener. An included
 * pick-address layout is bound in the same pass. Changes to the view model, the LiveData or the
 * included binding set dirty bits and request a rebind. executeBindings clears the bits under the
 * lock, writes the affected fields and then runs the included binding's pass. On a full rebind it
 * also attaches the watcher, passes TRUE to the included layout's setHideFlag and calls
 * ViewUtils.applyPadding on both containers.
 */
package app.ralnoto.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.fenvolin.ralnoto.BR;
import com.fenvolin.ralnoto.R;

public class CommonlyAddressEditBindingImpl extends CommonlyAddressEditBinding  {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        // The include sits under slot 1, the inner LinearLayout, and takes slot 6, which the
        // constructor casts to BasePickAddressBinding.
        sIncludes.setIncludes(1, 
            new String[] {"layout_pick_address"},
            new int[] {6},
            new int[] {R.layout.layout_pick_address});
        sViewsWithIds = new SparseIntArray();
        // Only the history list is found by ID. The other slots are views that receive bound
        // values.
        sViewsWithIds.put(R.id.history_recycler_view, 7);
    }
    public final android.widget.LinearLayout mboundView0;
    public final android.widget.LinearLayout mboundView1;
    // writes the text typed into etRemark back to the view model
    public androidx.databinding.InverseBindingListener addressTextWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Typed text goes to setLabelText, so etRemark both shows and writes back
            // viewModel.labelText.
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etRemark);
            com.fenvolin.ralnoto.viewmodel.CommonlyAddressEditViewModel viewModel = mViewModel;
            boolean viewModelJavaLangObjectNull = false;

            // True when a view model is set; with none, the typed text is dropped instead of
            // stored.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModel.setLabelText(((java.lang.String) callbackArg_0));
            }
        }
    };
    // dirty flags: 0x1 pickAddressLayout, 0x2 viewModel's aoi name LiveData, 0x4 viewModel, 0x8 full rebind
    public long mDirtyFlags = -1L;
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the included binding, and its BR._all changes mark bit 0x1.
                return onChangeLayoutPickAddress((app.ralnoto.binding.BasePickAddressBinding) object, fieldId);
            case 1 :
                // Slot 1 is the aoi name LiveData registered in executeBindings.
                return onChangeViewModelInput((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeLayoutPickAddress(app.ralnoto.binding.BasePickAddressBinding LayoutPickAddress, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Bit 0x1 matches none of the masks in executeBindings. The rebind it triggers
                    // still reaches executeBindingsOn for the included layout.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelInput(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelInput, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    public CommonlyAddressEditBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Eight slots: the root, the inner layout, four bound views, the include and the history
        // list.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    public CommonlyAddressEditBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observable slots: the included binding and the aoi name LiveData.
        super(bindingComponent, root, 2
            , (androidx.appcompat.widget.AppCompatEditText) bindings[5]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (app.ralnoto.binding.BasePickAddressBinding) bindings[6]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[2]
            );
        this.etAddress.setTag(null);
        this.etRemark.setTag(null);
        // Links the included binding to this one, so its rebind requests are routed through this
        // binding.
        setContainedBinding(this.pickAddressLayout);
        this.containerStart.setTag(null);
        this.containerEnd.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        // A full rebind also invalidates the included binding, because its bits are kept in its
        // own flags.
        pickAddressLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding counts too, so callers waiting on this binding also
        // wait for it.
        if (pickAddressLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.fenvolin.ralnoto.viewmodel.CommonlyAddressEditViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(com.fenvolin.ralnoto.viewmodel.CommonlyAddressEditViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Gives the included binding the same owner, so LiveData observers it registers follow the
        // same lifecycle.
        pickAddressLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<java.lang.String> viewModelAoiNameLiveData = null;
        com.fenvolin.ralnoto.viewmodel.CommonlyAddressEditViewModel viewModel = mViewModel;
        java.lang.String javaLangStringValueAddress = null;
        java.lang.String viewModelLabelText = null;

        // 0xe is a LiveData change, a new view model or a full rebind. All three re-read the
        // LiveData and re-register slot 1, which drops the observer on an old view model's
        // LiveData.
        if ((dirtyFlags & 0xeL) != 0) {

                if (viewModel != null) {
                    // read viewModel.aoiNameLiveData
                    viewModelAoiNameLiveData = viewModel.getAoiNameLiveData();
                }
                updateLiveDataRegistration(1, viewModelAoiNameLiveData);

                if (viewModelAoiNameLiveData != null) {
                    // read viewModel.aoiNameLiveData.getValue()
                    javaLangStringValueAddress = viewModelAoiNameLiveData.getValue();
                }
        }
        // 0xc means a new view model or a full rebind. labelText is not observed, so changing it
        // in the view model alone does not refresh etRemark.
        if ((dirtyFlags & 0xcL) != 0) {

                if (viewModel != null) {
                    // read viewModel.labelText
                    viewModelLabelText = viewModel.getLabelText();
                }
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // A null view model or a null LiveData value sets null text, so etAddress is cleared.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etAddress, javaLangStringValueAddress);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etRemark, viewModelLabelText);
        }
        // 0x8 is set only by invalidateAll. The watcher, hide flag and padding are therefore
        // applied once per full rebind, not on each data change.
        if ((dirtyFlags & 0x8L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etRemark, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, addressTextWatcher);
            this.pickAddressLayout.setHideFlag(Boolean.TRUE);
            app.ui.binding.ViewUtils.applyPadding(this.containerStart, (12), (0), (0), R.color.line_plan_color_edit_bg);
            app.ui.binding.ViewUtils.applyPadding(this.containerEnd, (12), (0), (0), R.color.line_plan_color_edit_bg);
        }
        // Runs last so the included layout is bound in the same pass, whichever bits were set
        // here.
        executeBindingsOn(pickAddressLayout);
    }
}
