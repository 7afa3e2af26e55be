/*
 * Binds one StationLineInfo to a row of views: line name, next station, destination, bus status
 * text and an indicator image. The setter and invalidateAll() set low bits in mDirtyFlags under
 * the object lock and request a rebind. executeBindings() later takes and clears the flags, then
 * calls only the getters for the direction it picks. Whether a positive line id exists decides
 * that direction, and the next station text, destination text, stop text and indicator all follow
 * the same choice.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.fenvolin.soltaria.model.StationLineInfo;

import com.fenvolin.soltaria.BR;
import app.ui.binding.ViewUtils;

/**
 * Holds the root layout and the indicator image itself; the four text views come in through the
 * base-class constructor.
 */
public class StationLineInfoBinding extends BaseStationLineBinding {

    /**
     * Both static values are null and are passed to mapBindings() by the first constructor.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;
    public final ConstraintLayout mboundView0;
    public final ImageView mboundView5;
    /**
     * Bit 1 marks a new StationLineInfo and bit 2 a full rebind. Higher bits are set only inside
     * executeBindings() to record which fields to read. Starting at -1 sets every bit, so the first
     * check reports pending work.
     */
    public long mDirtyFlags = -1L;

    public StationLineInfoBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Collects six views by their binding tags; the array order fixes what each index means in
        // the constructor below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    /**
     * Index 0 is the root layout, indexes 1 to 4 go to the base class as text views, and index 5
     * is the image. Once each view is held, its tag is cleared. The closing invalidateAll()
     * schedules the first full bind.
     */
    public StationLineInfoBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (TextView) bindings[4]
                , (TextView) bindings[2]
                , (TextView) bindings[1]
                , (TextView) bindings[3]
        );
        this.busStatusText.setTag(null);
        this.destinationText.setTag(null);
        this.lineNameText.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView5 = (ImageView) bindings[5];
        this.mboundView5.setTag(null);
        this.nextStationText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean handled;
        if (BR.lineInfo == variableId) {
            setStationLineInfo((StationLineInfo) variable);
            handled = true;
        } else {
            handled = false;
        }
        return handled;
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the flags under the same lock that the setter, invalidateAll() and
        // executeBindings() use to change them.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces all bits with the full-rebind bit before requestRebind() runs.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Stores the info, sets bit 1 under the lock and notifies BR.lineInfo listeners before asking
     * for a rebind, so the next executeBindings() rereads every getter.
     */
    public void setStationLineInfo(StationLineInfo info) {
        this.mStationLineInfo = info;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(BR.lineInfo);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Snapshots and clears the flags in one locked step, so a setter call that arrives
        // meanwhile marks new work instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        StationLineInfo stationLineInfo = mStationLineInfo;
        boolean showNegativeIndicator = true;
        // Bits 1 and 2 are the only outside inputs; every higher bit tested below is set within
        // this call.
        long infoDirtyFlags = dirtyFlags & 3L;
        int busStatus;
        boolean noPositiveLine;
        String lineName;
        if (infoDirtyFlags != 0L) {
            String positiveLineId;
            if (stationLineInfo != null) {
                busStatus = stationLineInfo.getBusStatus();
                positiveLineId = stationLineInfo.getPositiveLineId();
                lineName = stationLineInfo.getLineName();
            } else {
                busStatus = 0;
                positiveLineId = null;
                lineName = null;
            }
            // without a positive line the negative direction is shown
            noPositiveLine = positiveLineId == null;
            // Picks one direction's four reads: the negative next name, stop count, stop text and
            // end name bits when there is no positive line id, else the positive ones. A null info
            // gives a null id and so the negative bits, whose reads then yield null and 0.
            if (infoDirtyFlags != 0L) {
                if (noPositiveLine) {
                    dirtyFlags = dirtyFlags | 0x20L | 0x200L | 0x800L | 0x2000L;
                } else {
                    dirtyFlags = dirtyFlags | 0x10L | 0x100L | 0x400L | 0x1000L;
                }
            }
        } else {
            lineName = null;
            busStatus = 0;
            noPositiveLine = false;
        }
        int positiveStops;
        boolean hasPositiveStops;
        String positiveStopsText;
        String negativeEndStationName;
        String negativeNextStationName;
        String positiveEndStationName;
        int negativeStops;
        boolean hasNegativeStops;
        String nextStationName;
        String stopsText;
        // 0x3f30 is exactly the eight direction bits set above, so this block runs whenever a
        // direction was picked.
        if ((dirtyFlags & 0x3f30L) != 0L) {
            long positiveStopsFlag = dirtyFlags & 0x100L;
            if (positiveStopsFlag != 0L) {
                // safeUnbox turns a null count into 0. Bit 8 then records a count above zero, and
                // bit 4 records any other count.
                positiveStops = safeUnbox(stationLineInfo != null ? stationLineInfo.getPositiveStopsFromCurrentStation() : null);
                hasPositiveStops = positiveStops > 0;
                if (positiveStopsFlag != 0L) {
                    if (hasPositiveStops) {
                        dirtyFlags |= 8L;
                    } else {
                        dirtyFlags |= 4L;
                    }
                }
            } else {
                positiveStops = 0;
                hasPositiveStops = false;
            }
            positiveStopsText = (dirtyFlags & 0x400L) != 0L && stationLineInfo != null ? stationLineInfo.getPositiveStopsFromCurrentStationText() : null;
            negativeEndStationName = (dirtyFlags & 0x2000L) != 0L && stationLineInfo != null ? stationLineInfo.getNegativeEndStationName() : null;
            negativeNextStationName = (dirtyFlags & 0x20L) != 0L && stationLineInfo != null ? stationLineInfo.getNegativeNextStationName() : null;
            positiveEndStationName = (dirtyFlags & 0x1000L) != 0L && stationLineInfo != null ? stationLineInfo.getPositiveEndStationName() : null;
            long negativeStopsFlag = dirtyFlags & 0x200L;
            if (negativeStopsFlag != 0L) {
                // Same pattern for the negative count: 0x80 for a count above zero, 0x40
                // otherwise.
                negativeStops = safeUnbox(stationLineInfo != null ? stationLineInfo.getNegativeStopsFromCurrentStation() : null);
                hasNegativeStops = negativeStops > 0;
                if (negativeStopsFlag != 0L) {
                    if (hasNegativeStops) {
                        dirtyFlags |= 0x80L;
                    } else {
                        dirtyFlags |= 0x40L;
                    }
                }
            } else {
                negativeStops = 0;
                hasNegativeStops = false;
            }
            nextStationName = (dirtyFlags & 0x10L) != 0L && stationLineInfo != null ? stationLineInfo.getPositiveNextStationName() : null;
            if ((dirtyFlags & 0x800L) != 0L && stationLineInfo != null) {
                stopsText = stationLineInfo.getNegativeStopsFromCurrentStationText();
            } else {
                stopsText = null;
            }
        } else {
            stopsText = null;
            negativeStops = 0;
            positiveStops = 0;
            nextStationName = null;
            positiveEndStationName = null;
            negativeNextStationName = null;
            negativeEndStationName = null;
            hasNegativeStops = false;
            positiveStopsText = null;
            hasPositiveStops = false;
        }
        long bindDirtyFlags = dirtyFlags & 3L;
        String destination;
        String nextStation;
        // Merges the two directions into single texts. Each prefix is a fixed literal followed by
        // two spaces and the chosen name, and Java concatenation appends a null name as the word
        // null.
        if (bindDirtyFlags != 0L) {
            if (noPositiveLine) {
                nextStationName = negativeNextStationName;
            }
            if (!noPositiveLine) {
                stopsText = positiveStopsText;
            }
            String endStationName = noPositiveLine ? negativeEndStationName : positiveEndStationName;
            nextStation = "\u4e0b\u4e00\u7ad9  " + nextStationName;
            destination = "\u5f00\u5f80  " + endStationName;
        } else {
            stopsText = null;
            nextStation = null;
            destination = null;
        }
        // a stop count of -1 also shows the indicator
        boolean negativeStopsUnknown = (dirtyFlags & 0x40L) != 0L && negativeStops == -1;
        // Positive indicator: shown for a count above 0 or exactly -1. Example: 3 sets bit 8 and
        // hasPositiveStops, giving true; 0 sets bit 4 but fails the -1 test, giving false.
        boolean showIndicator = (dirtyFlags & 4L) != 0L && positiveStops == -1;
        if ((dirtyFlags & 0x100L) != 0L) {
            if (hasPositiveStops) {
                showIndicator = true;
            }
        } else {
            showIndicator = false;
        }
        // The negative value starts true and stays true for a count above zero; otherwise it is
        // true only for -1. Without bit 0x200 it is false.
        if ((dirtyFlags & 0x200L) != 0L) {
            if (!hasNegativeStops) {
                showNegativeIndicator = negativeStopsUnknown;
            }
        } else {
            showNegativeIndicator = false;
        }
        if (bindDirtyFlags != 0L) {
            // On the negative path bit 0x100 was never set, so the positive result is false and is
            // replaced here.
            if (noPositiveLine) {
                showIndicator = showNegativeIndicator;
            }
        } else {
            showIndicator = false;
        }
        // Views are written only when bit 1 or 2 was pending. busStatus goes to ViewUtils as the
        // colour value, and the image's visibility follows showIndicator.
        if (bindDirtyFlags != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(busStatusText, stopsText);
            ViewUtils.setTextColorValue(busStatusText, null, busStatus);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(destinationText, destination);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(lineNameText, lineName);
            ViewUtils.setVisible(mboundView5, showIndicator);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(nextStationText, nextStation);
        }
    }
}
