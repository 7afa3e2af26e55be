package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of a layout that binds no variables: its views are found by id, in the order given.
 */
public abstract class ViewsBinding extends ViewDataBinding {
    protected ViewsBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        setRootTag(root);
    }

    /**
     * Slot 0 is the root; slot i holds the view with ids[i - 1].
     */
    protected static Object[] mapViews(DataBindingComponent bindingComponent, View root, int... ids) {
        SparseIntArray viewsWithIds = new SparseIntArray(ids.length);
        for (int i = 0; i < ids.length; i++) {
            viewsWithIds.put(ids[i], i + 1);
        }
        return mapBindings(bindingComponent, root, ids.length + 1, null, viewsWithIds);
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
