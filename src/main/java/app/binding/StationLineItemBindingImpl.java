/*
 * Renders one station-line row from a StationLineInfo. setStationLineInfo stores the item, sets
 * bit 1 of mDirtyFlags and requests a rebind, and invalidateAll sets bit 2. executeBindings takes
 * and clears those bits and reads the line name, end station, stop count, stop text, line id and
 * bus status. It then writes the name, the destination text, the stop text and its colour, and the
 * icon's drawable and visibility.
 */
package app.binding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.fenvolin.soltaria.R;
import com.fenvolin.soltaria.model.StationLineInfo;

import com.fenvolin.soltaria.BR;
import app.ui.binding.ViewUtils;

public class StationLineItemBindingImpl extends StationLineItemBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;
    public final ConstraintLayout mboundView0;
    public long mDirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // Only icon_bus is found by id, at slot 5; the other slots are filled from the layout's
        // binding tags, which the constructor clears with setTag(null).
        sparseIntArray.put(R.id.icon_bus, 5);
    }

    public void setStationLineInfo(StationLineInfo stationLineInfo) {
        this.stationLineInfo = stationLineInfo;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.stationLineInfo);
        super.requestRebind();
    }

    public StationLineItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public StationLineItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 5 (icon_bus) goes in as the image view the parent drops, slot 4 becomes iconView,
        // and slots 1 to 3 become nameText, stationName and tvPositiveDesc.
        super(bindingComponent, root, 0, (ImageView) bindings[5], (ImageView) bindings[4], (TextView) bindings[1], (TextView) bindings[2], (TextView) bindings[3]);
        this.mDirtyFlags = -1;
        this.iconView.setTag(null);
        this.nameText.setTag(null);
        ConstraintLayout constraintLayout = (ConstraintLayout) bindings[0];
        this.mboundView0 = constraintLayout;
        constraintLayout.setTag(null);
        this.stationName.setTag(null);
        this.tvPositiveDesc.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.stationLineInfo != variableId) {
            return false;
        }
        setStationLineInfo((StationLineInfo) variable);
        return true;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        int busStatus;
        String lineName;
        int positiveStops;
        String destinationText;
        boolean hasLineId;
        Drawable drawable;
        String positiveStopsText;
        // Copying and clearing under the lock leaves the bit of a setStationLineInfo that arrives
        // during this pass for the next one.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        StationLineInfo stationLineInfo = this.stationLineInfo;
        long changedFlags = dirtyFlags & 3;
        if (changedFlags != 0) {
            Integer positiveStopsFromCurrentStation;
            String positiveEndStationName;
            String positiveLineId;
            // With no item every value stays null or 0, which later makes the stop count 0 and
            // picks the arrive icon.
            if (stationLineInfo != null) {
                positiveStopsFromCurrentStation = stationLineInfo.getPositiveStopsFromCurrentStation();
                positiveEndStationName = stationLineInfo.getPositiveEndStationName();
                busStatus = stationLineInfo.getBusStatus();
                positiveStopsText = stationLineInfo.getPositiveStopsFromCurrentStationText();
                positiveLineId = stationLineInfo.getPositiveLineId();
                lineName = stationLineInfo.getLineName();
            } else {
                positiveStopsText = null;
                positiveStopsFromCurrentStation = null;
                positiveEndStationName = null;
                busStatus = 0;
                lineName = null;
                positiveLineId = null;
            }
            // safeUnbox turns a missing stop count into 0, so a null count is handled like zero
            // stops.
            positiveStops = ViewDataBinding.safeUnbox(positiveStopsFromCurrentStation);
            // String concatenation writes "null" after the prefix when the end station name is
            // missing.
            destinationText = "开往  " + positiveEndStationName;
            if (positiveLineId != null) {
                hasLineId = true;
            } else {
                hasLineId = false;
            }
            if (changedFlags != 0) {
                // Bits 8 and 4 live only in this local copy and record whether a line id was
                // present; the visibility check below tests bit 8.
                if (hasLineId) {
                    dirtyFlags |= 8;
                } else {
                    dirtyFlags |= 4;
                }
            }
            boolean arrived;
            // Only exactly zero stops counts as arrived: 0 picks the arrive drawable, while 3 or
            // -1 picks the signal drawable.
            if (positiveStops == 0) {
                arrived = true;
            } else {
                arrived = false;
            }
            if ((dirtyFlags & 3) != 0) {
                if (arrived) {
                    dirtyFlags |= 32;
                } else {
                    dirtyFlags |= 16;
                }
            }
            Context context;
            int iconRes;
            if (arrived) {
                context = this.iconView.getContext();
                iconRes = R.drawable.icon_nearby_station_arrive;
            } else {
                context = this.iconView.getContext();
                iconRes = R.drawable.icon_signal_bus;
            }
            drawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(context, iconRes);
        } else {
            lineName = null;
            positiveStops = 0;
            busStatus = 0;
            destinationText = null;
            hasLineId = false;
            drawable = null;
            positiveStopsText = null;
        }
        // Worked cases: a line id with 2 stops shows the signal icon, with 0 stops shows the
        // arrive icon, and with -1 stops hides it; with no line id the icon is hidden whatever the
        // count.
        long rebindFlags = dirtyFlags & 3;
        // The icon shows only when the line has an id and the stop count is not negative.
        boolean iconVisible = rebindFlags != 0 && hasLineId && (dirtyFlags & 8) != 0 && positiveStops >= 0;
        if (rebindFlags != 0) {
            ViewUtils.setVisible(this.iconView, iconVisible);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.iconView, drawable);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, lineName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.stationName, destinationText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPositiveDesc, positiveStopsText);
            // The colour of the stop text follows busStatus, which is 0 when there is no item.
            ViewUtils.setTextColorValue(this.tvPositiveDesc, null, busStatus);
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
            // Bit 2 alone still falls inside mask 3 in executeBindings, so an invalidation rereads
            // the item and rewrites every view.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        // No observed fields are declared, so field changes never mark anything dirty; a new item
        // has to come through setStationLineInfo.
        return false;
    }
}
