/*
 * Binds a ConstraintLayout root to StationListBaseBinding, passing the ll_search LinearLayout, the
 * refresh layout and the rv_stations RecyclerView, all found by id. No expression is evaluated.
 * The view model setter ignores its argument, and executeBindings only clears the dirty bit that
 * invalidateAll sets.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenvolin.soltaria.BR;
import com.fenvolin.soltaria.R;
import com.fenvolin.soltaria.viewmodel.NearByStationViewModel;

public class NearbyStationBinding extends StationListBaseBinding {

    public static final ViewDataBinding.IncludedLayouts INCLUDES = null;

    public static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        VIEW_IDS.put(R.id.ll_search, 1);
        VIEW_IDS.put(R.id.refresh_layout, 2);
        VIEW_IDS.put(R.id.rv_stations, 3);
    }
    // views
    public final ConstraintLayout root;

    public NearbyStationBinding(DataBindingComponent bindingComponent, View root) {
        // Four slots: the root at index 0 comes from its tag, and indexes 1 to 3 come from
        // VIEW_IDS.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, INCLUDES, VIEW_IDS));
    }
    public NearbyStationBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The ll_search view in slot 1 is what StationListBaseBinding stores as rootLayout; slot
        // 0, the actual root, is kept separately in root.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            );
        this.root = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Starts with every bit set but is reduced to 0x2 by the constructor's invalidateAll.
     */
    public long mDirtyFlags = -1;

    @Override
    public void executeBindings() {
        synchronized(this) {
                mDirtyFlags = 0;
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
            // Accepts only BR.viewModel; the cast throws ClassCastException if the value is of
            // another type.
            if (BR.viewModel == variableId) {
                    setViewModel((NearByStationViewModel) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    public void setViewModel(NearByStationViewModel viewModel) {
        // nothing in this layout is bound to the view model
    }
}
