/*
 * Binds a search screen whose RecyclerView shows the list held by a SearchCarNoViewModel.
 * setViewModel stores the view model and sets bit 0x2. executeBindings reads its page state, a
 * RecyclerConfig, to get an adapter and a LiveData list. It observes that LiveData as local field
 * 0 and hands the current list and adapter to RecyclerViewExtKt.bindRecyclerAdapter. When the
 * LiveData emits, onFieldChange sets bit 0x1 so the next pass rebinds with the new value;
 * invalidateAll sets bit 0x4, and any of the three bits triggers the same full rebind.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.RecyclerViewExtKt;
import app.view.adapter.BaseBindingAdapter;
import app.list.binder.RecyclerConfig;
import com.fenvolin.soltaria.BR;
import com.fenvolin.soltaria.R;
import com.fenvolin.soltaria.model.SearchCarModel;
import com.fenvolin.soltaria.viewmodel.SearchCarNoViewModel;

import java.util.List;

public class SearchCarNoBinding extends SearchInputBaseBinding {

    public static final ViewDataBinding.IncludedLayouts INCLUDES = null;

    /**
     * Slots 2 to 4 are found by id, while slot 1 (the RecyclerView) and slot 0 (the root) come
     * from binding tags, which is why only those two have their tags cleared.
     */
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        VIEW_IDS.put(R.id.ll_search, 2);
        VIEW_IDS.put(R.id.et_search, 3);
        VIEW_IDS.put(R.id.iv_clear, 4);
    }
    // views
    public final LinearLayout root;

    public SearchCarNoBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, INCLUDES, VIEW_IDS));
    }

    public SearchCarNoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count: one observable slot, used for the list LiveData.
        super(bindingComponent, root, 1, (EditText) bindings[3]
                , (ImageView) bindings[4]
                , (LinearLayout) bindings[2]
                , (RecyclerView) bindings[1]);
        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);
        this.rvList.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Bit 0x1 means the LiveData changed, 0x2 that the view model was set and 0x4 a full
     * invalidation.
     */
    public long mDirtyFlags = -1;

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        SearchCarNoViewModel viewModel = mViewModel;
        LiveData<List<SearchCarModel>> viewModelA = null;
        BaseBindingAdapter viewModelAdapter = null;
        List<SearchCarModel> viewModelList = null;

        // Any of the three bits rereads everything. With a null view model or page state, the
        // adapter and LiveData stay null, and registering null drops any earlier observer. A
        // registered LiveData is only observed once a lifecycle owner has been set on the binding.
        if ((dirtyFlags & 0x7L) != 0) {

            if (viewModel != null) {
                RecyclerConfig<SearchCarModel, SearchCarBaseBinding> recyclerConfig = viewModel.getPageState();

                if (recyclerConfig != null) {
                    viewModelAdapter = recyclerConfig.getAdapter();

                    viewModelA = recyclerConfig.getData();
                }
            }
            // local field 0 observes the list LiveData
            this.updateLiveDataRegistration(0, viewModelA);

            // The value is read after registration, so the list handed on is the one current at
            // this pass; a null LiveData leaves the list null.
            if (viewModelA != null) {
                viewModelList = viewModelA.getValue();
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Runs on every dirty pass, including when the view model is null, in which case both
            // the list and the adapter arguments are null.
            RecyclerViewExtKt.bindRecyclerAdapter(this.rvList, viewModelList, viewModelAdapter, null, null);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the only one registered; any other id returns false, so no rebind is
        // requested.
        switch (localFieldId) {
            case 0:
                return onListLiveDataChanged((LiveData<List<SearchCarModel>>) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((SearchCarNoViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Returning true makes ViewDataBinding request a rebind. Only the whole-object notification
     * BR._all, which is what a LiveData emission reports, sets bit 0x1.
     */
    private boolean onListLiveDataChanged(LiveData<List<SearchCarModel>> liveData, int maskedFieldIndex) {
        switch (maskedFieldIndex) {
            case BR._all: {
                if (maskedFieldIndex == BR._all) {
                    synchronized (this) {
                        mDirtyFlags |= 0x1L;
                    }
                    return true;
                }
                return false;
            }
        }
        return false;
    }

    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    /**
     * Setting the same view model again still marks the binding dirty and schedules a rebind.
     */
    public void setViewModel(SearchCarNoViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 2;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
}
