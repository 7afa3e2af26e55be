/*
 * Binds a LinearLayout item root to LineHeaderAltBinding, passing seven views found by id: a
 * header layout, two image views and four text views. No expression is evaluated.
 * setStationLineInfo ignores its argument, and executeBindings only clears the dirty flags set by
 * invalidateAll.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenvolin.soltaria.BR;
import com.fenvolin.soltaria.R;
import com.fenvolin.soltaria.model.StationLineInfo;

public class StationLineItemBinding2 extends LineHeaderAltBinding {

    public static final ViewDataBinding.IncludedLayouts INCLUDES = null;

    /**
     * Ids fill slots 1 to 7; slot 0, the root, is found by its binding tag and is the only view
     * whose tag is cleared.
     */
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        VIEW_IDS.put(R.id.ll_header, 1);
        VIEW_IDS.put(R.id.line_name, 2);
        VIEW_IDS.put(R.id.icon_bus, 3);
        VIEW_IDS.put(R.id.tv_positive_desc, 4);
        VIEW_IDS.put(R.id.iv_positive_first_signal, 5);
        VIEW_IDS.put(R.id.tv_positive_first_bus_desc, 6);
        VIEW_IDS.put(R.id.next_station, 7);
    }
    // views
    public final LinearLayout root;

    public StationLineItemBinding2(DataBindingComponent bindingComponent, View root) {
        // Eight slots, indexes 0 to 7.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, INCLUDES, VIEW_IDS));
    }
    public StationLineItemBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow LineHeaderAltBinding's parameter order, not slot order. A mismatched
        // index throws ClassCastException or wires the wrong view of the same type.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            );
        this.root = (android.widget.LinearLayout) bindings[0];
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Starts with every bit set; the constructor's invalidateAll reduces it to 0x2.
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
            // Only BR.stationLineInfo is accepted; other ids return false.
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
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

}
