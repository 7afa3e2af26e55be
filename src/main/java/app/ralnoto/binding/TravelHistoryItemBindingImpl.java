/*
 * Binds one TravelHistory row. setTravelHistory stores the item, marks bit 0x1 and requests a
 * rebind, and executeBindings copies the item's start and end positions into the two text views.
 * The item is a plain object with no observable slots. Edits to it after it is set therefore show
 * only after setTravelHistory or invalidateAll runs again.
 */
package app.ralnoto.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.fenvolin.ralnoto.BR;
import com.fenvolin.ralnoto.R;
import com.fenvolin.ralnoto.model.TravelHistory;

public class TravelHistoryItemBindingImpl extends TravelHistoryItemBinding  {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 3 and 4 are found by ID. Slot 0 is the root FrameLayout, and slots 1 and 2 are the
        // start and end text views.
        sViewsWithIds.put(R.id.item_view, 3);
        sViewsWithIds.put(R.id.iv_arrow, 4);
    }
    public final android.widget.FrameLayout mboundView0;
    // dirty flags: 0x1 travelHistory, 0x2 full rebind
    public long mDirtyFlags = -1L;
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    public TravelHistoryItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Five slots: the root, the two text views and the two ID-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public TravelHistoryItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.ImageView) bindings[4]
            );
        this.endPositionText.setTag(null);
        this.startPositionText.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 alone satisfies the 0x3 mask, so the first pass writes both texts even
                // before an item is set and leaves them empty.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // BR.item is the only id accepted; any other returns false.
        if (BR.item == variableId) {
            setTravelHistory((TravelHistory) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setTravelHistory(TravelHistory TravelHistory) {
        this.mTravelHistory = TravelHistory;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared under the lock, so a setTravelHistory call during the pass
        // sets a new bit for a later pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.fenvolin.ralnoto.model.TravelHistory travelHistory = mTravelHistory;
        java.lang.String travelHistoryEndPosition = null;
        java.lang.String travelHistoryStartPosition = null;

        // Both texts are read and written together. With a null item both become null, which
        // clears the views.
        if ((dirtyFlags & 0x3L) != 0) {

                if (travelHistory != null) {
                    // read travelHistory.startPosition
                    travelHistoryStartPosition = travelHistory.getStartPosition();
                    // read travelHistory.endPosition
                    travelHistoryEndPosition = travelHistory.getEndPosition();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.endPositionText, travelHistoryEndPosition);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.startPositionText, travelHistoryStartPosition);
        }
    }
}
