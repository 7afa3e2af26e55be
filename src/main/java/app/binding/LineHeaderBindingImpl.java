/*
 * Inflates a line header whose views are found by id and get their content only from layout
 * resources. The id table puts the root at slot 0 and the seven child views at slots 1 to 7. The
 * constructor hands those slots to LineHeaderBinding. A rebind only clears mDirtyFlags, so no view
 * content is changed from code here.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.fenvolin.soltaria.R;
import com.fenvolin.soltaria.model.StationLineInfo;

import com.fenvolin.soltaria.BR;

public class LineHeaderBindingImpl extends  LineHeaderBinding  {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;
    public final LinearLayout mboundView0;
    public long mDirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // Each id's slot number is the index the constructor later reads back from the bindings
        // array.
        sparseIntArray.put(R.id.ll_header,1);
        sViewsWithIds.put(R.id.line_name, 2);
        sViewsWithIds.put(R.id.icon_bus,3);
        sViewsWithIds.put(R.id.tv_positive_desc, 4);
        sViewsWithIds.put(R.id.iv_positive_first_signal, 5);
        sViewsWithIds.put(R.id.tv_positive_first_bus_desc, 6);
        sViewsWithIds.put(R.id.next_station, 7);
    }

    public LineHeaderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    public LineHeaderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 3 (icon_bus) is the image view LineHeaderBinding drops. Slot 5 becomes signalIcon,
        // slot 2 the name, slot 1 the header layout and slot 7 the next-station text, while slots
        // 4 and 6 become the two descriptions.
        super(bindingComponent, root, 0, (ImageView) bindings[3],(ImageView) bindings[5], (TextView) bindings[2], (LinearLayout) bindings[1], (TextView) bindings[7], (TextView) bindings[4], (TextView) bindings[6]);
        this.mDirtyFlags = -1;
        LinearLayout linearLayout = (LinearLayout) bindings[0];
        this.mboundView0 = linearLayout;
        linearLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true only for the stationLineInfo id, after passing the value to
        // setStationLineInfo; any other id gives false.
        if (BR.stationLineInfo != variableId) {
            return false;
        }
        setStationLineInfo((StationLineInfo) variable);
        return true;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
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
            // Bit 2 marks a full invalidation; hasPendingBindings stays true until the next
            // executeBindings clears it.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        return false;
    }

    public void setStationLineInfo(StationLineInfo stationLineInfo) {
    }
}
