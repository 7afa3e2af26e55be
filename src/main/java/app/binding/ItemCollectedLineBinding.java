/*
 * Binds one collected-line list row. setItem stores a CollectedLine, marks bit 0x1 dirty and
 * schedules a rebind. executeBindings then reads the line name, end station, stops-away count and
 * remind flag, and writes the three texts and the reminder icon. The dirty flags are read and
 * cleared under the lock, so a setItem that arrives during a rebind sets its bit again and
 * schedules another pass instead of being lost.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.fenvolin.soltaria.BR;
import com.fenvolin.soltaria.R;
import com.fenvolin.soltaria.model.CollectedLine;

/**
 * Binding of item_collected_line: one collected line with its station, the live stops-away count
 * and the reminder icon (remind 1 = on).
 */
public class ItemCollectedLineBinding extends ViewDataBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.tv_line_name, 1);
        sViewsWithIds.put(R.id.tv_end_station, 2);
        sViewsWithIds.put(R.id.tv_station, 3);
        sViewsWithIds.put(R.id.iv_remind, 4);
    }

    public final TextView tvLineName;

    public final TextView tvEndStation;

    public final TextView tvStation;

    public final ImageView ivRemind;

    protected CollectedLine mItem;

    /**
     * Bit 0x1 means the item changed and bit 0x2 means a full rebind was requested;
     * executeBindings checks both through the mask 0x3. After construction the value is 0x2, and
     * after setItem it is 0x3.
     */
    public long mDirtyFlags = -1;

    public ItemCollectedLineBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    public ItemCollectedLineBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.tvLineName = (TextView) bindings[1];
        this.tvEndStation = (TextView) bindings[2];
        this.tvStation = (TextView) bindings[3];
        this.ivRemind = (ImageView) bindings[4];
        ((View) bindings[0]).setTag(null);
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
        if (BR.item == variableId) {
            setItem((CollectedLine) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setItem(CollectedLine item) {
        this.mItem = item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies property listeners of the new item before asking for the rebind that updates
        // the views.
        notifyPropertyChanged(BR.item);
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
        CollectedLine item = mItem;
        String lineName = null;
        String endStation = null;
        String station = null;
        boolean remind = false;
        // With a null item the locals keep their defaults. The texts are then set to null and the
        // default reminder icon is shown, so the previous row's values are not left behind.
        if ((dirtyFlags & 0x3L) != 0 && item != null) {
            lineName = item.getLineName();
            endStation = "开往 " + item.getEndBusStation();
            // -1 arriving, 0 arrived, more than 0 the stops still to go, -2 no bus out yet, else no data.
            int stops = item.getStopsFromCurrentStation();
            // Example with collection station X: stops 3 gives "X  还有3站", stops -1 gives "X
            // 即将到站", and stops -5 matches no case and falls through to "X  暂无车辆数据".
            station = item.getCollectionStation() + (stops == -1 ? "  即将到站" : stops == 0 ? "  已到站" : stops > 0 ? "  还有" + stops + "站"
                    : stops == -2 ? "  暂未发车" : "  暂无车辆数据");
            // Only a remind value of exactly 1 selects the focused icon; 0 or any other value
            // shows the default one.
            remind = item.getRemind() == 1;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.tvLineName, lineName);
            TextViewBindingAdapter.setText(this.tvEndStation, endStation);
            TextViewBindingAdapter.setText(this.tvStation, station);
            this.ivRemind.setImageResource(remind ? R.drawable.icon_remind_focus : R.drawable.icon_remind_default);
        }
    }
}
