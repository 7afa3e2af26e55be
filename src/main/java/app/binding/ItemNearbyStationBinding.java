/*
 * Binds one nearby-station row. The constructor collects the root and eight id-mapped views into a
 * nine-slot array and keeps each as a public field. setStationData stores a NearStationData, marks
 * it dirty and schedules a rebind. executeBindings then writes only the station name, so the other
 * fields are exposed for code outside the binding to fill.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.fenvolin.soltaria.BR;
import com.fenvolin.soltaria.R;
import com.fenvolin.soltaria.model.NearStationData;
import com.google.android.flexbox.FlexboxLayout;

/**
 * Binding of item_nearby_station: the station name is bound from stationData; the adapter fills
 * the distance, the line rows (header station) and the line-name tags (other stations).
 */
public class ItemNearbyStationBinding extends ViewDataBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.station_name, 1);
        sViewsWithIds.put(R.id.distance_text, 2);
        sViewsWithIds.put(R.id.header_layout, 3);
        sViewsWithIds.put(R.id.divider_view, 4);
        sViewsWithIds.put(R.id.lines_container, 5);
        sViewsWithIds.put(R.id.flex_lines, 6);
        sViewsWithIds.put(R.id.expand_layout, 7);
        sViewsWithIds.put(R.id.expand_text, 8);
    }

    /**
     * The root, taken from slot 0 of the mapped array rather than from sViewsWithIds.
     */
    public final LinearLayout stationLayout;

    public final TextView stationName;

    public final TextView distanceText;

    public final LinearLayout headerLayout;

    public final View dividerView;

    public final LinearLayout linesContainer;

    public final FlexboxLayout flexLines;

    public final LinearLayout expandLayout;

    public final TextView expandText;

    protected NearStationData mStationData;

    /**
     * Bit 0x1 marks a new stationData and bit 0x2 a full rebind. The constructor's invalidateAll
     * leaves the value at 0x2, and setStationData then adds 0x1.
     */
    public long mDirtyFlags = -1;

    public ItemNearbyStationBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    public ItemNearbyStationBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.stationLayout = (LinearLayout) bindings[0];
        this.stationName = (TextView) bindings[1];
        this.distanceText = (TextView) bindings[2];
        this.headerLayout = (LinearLayout) bindings[3];
        this.dividerView = (View) bindings[4];
        this.linesContainer = (LinearLayout) bindings[5];
        this.flexLines = (FlexboxLayout) bindings[6];
        this.expandLayout = (LinearLayout) bindings[7];
        this.expandText = (TextView) bindings[8];
        this.stationLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
        boolean variableSet = true;
        if (BR.stationData == variableId) {
            setStationData((NearStationData) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Each call requests a rebind even when the same object is set again, so the name is rewritten
     * from the object's current value.
     */
    public void setStationData(NearStationData stationData) {
        this.mStationData = stationData;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.stationData);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        NearStationData stationData = mStationData;
        String name = null;
        // Trace: after construction and one setStationData the flags are 0x3, the mask matches,
        // and the name is read. A later executeBindings with no new calls sees 0 and writes
        // nothing.
        if ((dirtyFlags & 0x3L) != 0 && stationData != null) {
            name = stationData.getStationName();
        }
        // Runs even when stationData is null, so a cleared row shows no name instead of the
        // previous station's.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.stationName, name);
        }
    }
}
