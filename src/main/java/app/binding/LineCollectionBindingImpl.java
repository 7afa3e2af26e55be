/*
 * Connects a collection view model to a pull-to-refresh layout and a list. Setting the model, a
 * change in the observed list data, or invalidateAll each sets a bit in mDirtyFlags and requests a
 * rebind. executeBindings then takes and clears the bits, reads the page state's adapter, data and
 * refresh listener, and pushes them into the views. The data LiveData is registered as local field
 * 0, so its updates come back through onFieldChange and onChangeData.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvolin.soltaria.model.CollectedLine;
import com.fenvolin.soltaria.viewmodel.LineCollectionViewModel;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.List;

import com.fenvolin.soltaria.BR;
import app.list.binder.RecyclerConfig;
import app.view.adapter.BaseBindingAdapter;
import app.ui.binding.RecyclerViewExtKt;
import app.ui.binding.SmartRefreshExtKt;

public class LineCollectionBindingImpl extends LineCollectionBinding  {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;
    /**
     * Bit 1 marks a data change, bit 2 a new view model and bit 4 a full invalidation.
     */
    public long mDirtyFlags;

    public LineCollectionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // With no include or id tables, the two slots are filled from the layout's binding tags;
        // the other constructor reads the refresh layout from slot 0 and the list from slot 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    public LineCollectionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1, (SmartRefreshLayout) bindings[0], (RecyclerView) bindings[1]);
        this.mDirtyFlags = -1;
        this.refreshLayout.setTag(null);
        this.rvCollected.setTag(null);
        setRootTag(root);
        // invalidateAll replaces the all-ones start value with bit 4, so the first pass takes
        // every branch.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.viewModel != variableId) {
            return false;
        }
        setViewModel((LineCollectionViewModel) variable);
        return true;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        BaseBindingAdapter baseBindingAdapter;
        List<CollectedLine> list;
        com.scwang.smart.refresh.layout.listener.OnRefreshListener refreshListener;
        // Copying and clearing under the lock leaves any bit set while the views update for the
        // next pass instead of losing it.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        LineCollectionViewModel lineCollectionViewModel = this.viewModel;
        long changedFlags = dirtyFlags & 7;
        if (changedFlags != 0) {
            RecyclerConfig<CollectedLine, ?> recyclerConfig = null;
            if (lineCollectionViewModel != null) {
                recyclerConfig = lineCollectionViewModel.getPageState();
            }
            LiveData<List<CollectedLine>> data;
            if (recyclerConfig != null) {
                baseBindingAdapter = recyclerConfig.getAdapter();
                data = recyclerConfig.getData();
            } else {
                baseBindingAdapter = null;
                data = null;
            }
            // Pointing slot 0 at the current data keeps later updates of that LiveData reaching
            // onFieldChange.
            updateLiveDataRegistration(0, data);
            if (data != null) {
                list = data.getValue();
            } else {
                list = null;
            }
            // The listener is read only for bits 2 or 4; a pass caused only by new data (flags 1)
            // leaves it null, and the guard below then skips the refresh layout.
            if ((dirtyFlags & 6) != 0 && recyclerConfig != null) {
                refreshListener = recyclerConfig.getRefreshListener();
            } else {
                refreshListener = null;
            }
        } else {
            baseBindingAdapter = null;
            list = null;
            refreshListener = null;
        }
        if ((dirtyFlags & 6) != 0) {
            SmartRefreshExtKt.bindRefreshListener(this.refreshLayout, refreshListener);
        }
        if (changedFlags != 0) {
            // Runs for any of the three bits, so new data alone (flags 1) still refreshes the
            // list, with the adapter reread from the page state.
            RecyclerViewExtKt.bindRecyclerAdapter(this.rvCollected, list, baseBindingAdapter, null, null);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        if (localFieldId != 0) {
            return false;
        }
        return onChangeData((LiveData) obj, fieldId);
    }

    public final boolean onChangeData(LiveData<List<CollectedLine>> liveData, int fieldId) {
        // Only a whole-object change of the data marks bit 1; other field ids report no change.
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    public void setViewModel(LineCollectionViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        // Bit 2 makes the next pass reread the page state and also rebind the refresh listener.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
}
