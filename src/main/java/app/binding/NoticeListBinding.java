/*
 * Binds a LinearLayout root holding a refresh layout and a RecyclerView, both found by id, into
 * RefreshListBinding. Nothing is evaluated: executeBindings just clears the single dirty bit, 0x1,
 * that invalidateAll sets.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenvolin.soltaria.R;

public class NoticeListBinding extends RefreshListBinding {

    public static final ViewDataBinding.IncludedLayouts INCLUDES = null;

    public static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        VIEW_IDS.put(R.id.smartRefreshLayout, 1);
        VIEW_IDS.put(R.id.rv_notice_list, 2);
    }
    // views
    public final LinearLayout root;

    public NoticeListBinding(DataBindingComponent bindingComponent, View root) {
        // Three slots: 0 is the root found by tag, 1 is the refresh layout and 2 is the
        // RecyclerView.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, INCLUDES, VIEW_IDS));
    }
    public NoticeListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // RefreshListBinding takes the RecyclerView before the refresh layout, so the slots are
        // passed as 2 then 1.
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[1]
            );
        this.root = (android.widget.LinearLayout) bindings[0];
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Replaced with 0x1 by invalidateAll in the constructor before any pass runs.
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
            return variableSet;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

}
