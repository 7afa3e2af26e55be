/*
 * Implements the search sheet binding. The two-argument constructor collects the 13 id-mapped
 * views plus the root into a 14-slot array. The second constructor passes slots 1 to 13 to
 * FragmentSearchBinding in the same order the ids are numbered. setVariable routes the viewModel
 * variable to setViewModel, which only stores it; since no expression reads it, executeBindings
 * has nothing to write and just clears the dirty flags.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenvolin.soltaria.BR;
import com.fenvolin.soltaria.R;
import com.fenvolin.soltaria.viewmodel.SearchViewModel;

/**
 * Binding of fragment_search. The view model is held for the fragment; no view is bound to it.
 */
public class FragmentSearchBindingImpl extends FragmentSearchBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.et_search, 1);
        sViewsWithIds.put(R.id.iv_clear, 2);
        sViewsWithIds.put(R.id.ll_arrow_down, 3);
        sViewsWithIds.put(R.id.ll_company, 4);
        sViewsWithIds.put(R.id.ll_history_container, 5);
        sViewsWithIds.put(R.id.ll_home, 6);
        sViewsWithIds.put(R.id.ll_other, 7);
        sViewsWithIds.put(R.id.rv_search, 8);
        sViewsWithIds.put(R.id.tv_company_detail, 9);
        sViewsWithIds.put(R.id.tv_company_label, 10);
        sViewsWithIds.put(R.id.tv_home_detail, 11);
        sViewsWithIds.put(R.id.tv_home_label, 12);
        sViewsWithIds.put(R.id.tv_other_detail, 13);
    }

    /**
     * Starts with every bit set. The constructor's invalidateAll then narrows it to 0x2, and it
     * stays nonzero until a rebind runs executeBindings.
     */
    public long mDirtyFlags = -1;

    public FragmentSearchBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    public FragmentSearchBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.EditText) bindings[1]
                , (android.widget.ImageView) bindings[2]
                , (android.widget.LinearLayout) bindings[3]
                , (android.widget.LinearLayout) bindings[4]
                , (android.widget.LinearLayout) bindings[5]
                , (android.widget.LinearLayout) bindings[6]
                , (android.widget.LinearLayout) bindings[7]
                , (androidx.recyclerview.widget.RecyclerView) bindings[8]
                , (android.widget.TextView) bindings[9]
                , (android.widget.TextView) bindings[10]
                , (android.widget.TextView) bindings[11]
                , (android.widget.TextView) bindings[12]
                , (android.widget.TextView) bindings[13]
        );
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the full-rebind flag. No other bit is ever set in this class, because
            // setViewModel marks nothing dirty.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true only for BR.viewModel. Any other id leaves the binding unchanged and
        // returns false, and a value that is not a SearchViewModel throws ClassCastException at
        // the cast.
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((SearchViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(SearchViewModel viewModel) {
        // No dirty flag or rebind is requested, because no view depends on the view model.
        this.mViewModel = viewModel;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
