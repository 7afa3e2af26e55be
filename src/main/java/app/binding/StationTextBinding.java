/*
 * Binds a layout that is a single TextView, passing it to SingleTextBinding as textView.
 * setStationLineInfo ignores its argument, and executeBindings only clears the flag set by
 * invalidateAll, so this binding never writes the text.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenvolin.soltaria.BR;
import com.fenvolin.soltaria.model.StationLineInfo;

public class StationTextBinding extends SingleTextBinding {

    public static final ViewDataBinding.IncludedLayouts INCLUDES = null;

    /**
     * Null because no view is found by id; the one slot is filled from the root's layout tag.
     */
    public static final SparseIntArray VIEW_IDS = null;

    public StationTextBinding(DataBindingComponent bindingComponent, View root) {
        // One slot, since the root is itself the TextView.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, INCLUDES, VIEW_IDS));
    }
    public StationTextBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[0]
            );
        // textView and the root are the same view, so its binding tag is cleared and then replaced
        // by the root tag.
        this.textView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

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
            if (BR.stationLineInfo == variableId) {
                    setStationLineInfo((StationLineInfo) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    public void setStationLineInfo(StationLineInfo StationLineInfo) {
        // nothing in this layout is bound to the station line
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Marks the binding dirty and schedules a pass; the pass just clears this bit again.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

}
