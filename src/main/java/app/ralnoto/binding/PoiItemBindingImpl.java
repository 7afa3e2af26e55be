/*
 * Binds one POI row. The PoiItem's title and snippet fill two text views. The history flag picks
 * the icon, and it decides whether the last text view shows the go-here string or the given
 * address text. Each setter stores its value, sets its dirty bit and requests a rebind.
 * executeBindings clears the flags under the lock and rewrites only the views whose inputs
 * changed. No observable fields are tracked, so changes inside a PoiItem after it is set are not
 * picked up.
 */
package app.ralnoto.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.fenvolin.ralnoto.BR;
import com.fenvolin.ralnoto.R;

public class PoiItemBindingImpl extends PoiItemBinding  {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 5 is the only view found by ID. Slots 0 to 4 are the row layout and the views that
        // receive bound values.
        sViewsWithIds.put(R.id.iv_go_here, 5);
    }
    // dirty flags: 0x1 poiItem, 0x2 addressText, 0x4 isHistory, 0x8 full rebind; 0x10 to 0x80 are branch bits set while binding
    public long mDirtyFlags = -1L;
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    public PoiItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public PoiItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observable slots, because the variables are plain objects and onFieldChange has
        // nothing to handle.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        this.addressText.setTag(null);
        this.itemLayout.setTag(null);
        this.goHereIcon.setTag(null);
        this.title.setTag(null);
        this.tvGoHere.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 alone triggers every block, since each mask in executeBindings (0x9, 0xc and
                // 0xe) includes it.
                mDirtyFlags = 0x8L;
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
        // BR.item maps to setPoiItem. An id that is none of the three returns false.
        if (BR.item == variableId) {
            setPoiItem((com.amap.api.services.core.PoiItem) variable);
        }
        else if (BR.addressText == variableId) {
            setAddressText((java.lang.String) variable);
        }
        else if (BR.isHistory == variableId) {
            setIsHistory((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setPoiItem(com.amap.api.services.core.PoiItem PoiItem) {
        this.mPoiItem = PoiItem;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }
    public void setAddressText(java.lang.String AddressText) {
        this.mAddressText = AddressText;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.addressText);
        super.requestRebind();
    }
    /**
     * isHistory drives both the icon and the last text, so its bit 0x4 is in both the 0xc and 0xe
     * masks.
     */
    public void setIsHistory(java.lang.Boolean IsHistory) {
        this.mIsHistory = IsHistory;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.isHistory);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and zeroed under the lock, so a setter called during the pass sets bits
        // for a later pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.amap.api.services.core.PoiItem poiItem = mPoiItem;
        boolean androidxDatabindingViewDataBindingSafeUnboxIsHistory = false;
        java.lang.String addressText = mAddressText;
        java.lang.Boolean isHistory = mIsHistory;
        java.lang.String poiItemTitle = null;
        java.lang.String poiItemSnippet = null;

        // 0x9 is a new PoiItem or a full rebind. A null PoiItem leaves title and snippet null,
        // which clears both text views.
        if ((dirtyFlags & 0x9L) != 0) {

                if (poiItem != null) {
                    // read poiItem.snippet
                    poiItemSnippet = poiItem.getSnippet();
                    // read poiItem.title
                    poiItemTitle = poiItem.getTitle();
                }
        }
        // 0xe covers addressText, isHistory and a full rebind, because the go-here text depends on
        // both variables. safeUnbox turns a null isHistory into false.
        if ((dirtyFlags & 0xeL) != 0) {

                // read androidx.databinding.ViewDataBinding.safeUnbox(isHistory)
                androidxDatabindingViewDataBindingSafeUnboxIsHistory = androidx.databinding.ViewDataBinding.safeUnbox(isHistory);
            // 0xc (isHistory or a full rebind) gates the icon, which depends on isHistory alone.
            // The 0x10/0x20 and 0x40/0x80 bits only record the branch taken in this pass.
            if((dirtyFlags & 0xcL) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxIsHistory) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            if((dirtyFlags & 0xeL) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxIsHistory) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
        }

        java.lang.String rentevoIconPoiHistoryGoHereTextResourcesGetStringIdTvGoHereAndroidStringRentevoIconPoiRentevoIconPoiHistoryAddressText = null;
        android.graphics.drawable.Drawable ivGoHereAndroidDrawableRentevoIconPoiHistoryAndroidDrawableRentevoIconPoi = null;

        // Example: isHistory TRUE shows R.string.s_go_here whatever addressText holds. FALSE or
        // null shows addressText, and a null addressText clears the view.
        if ((dirtyFlags & 0xeL) != 0) {

                // a history entry shows the "go here" text instead of the address text
                rentevoIconPoiHistoryGoHereTextResourcesGetStringIdTvGoHereAndroidStringRentevoIconPoiRentevoIconPoiHistoryAddressText = ((androidxDatabindingViewDataBindingSafeUnboxIsHistory) ? (tvGoHere.getResources().getString(R.string.s_go_here)) : (addressText));
        }
        // AppCompatResources loads the drawable with the icon's own context. The history or plain
        // POI icon is chosen by the flag computed above.
        if ((dirtyFlags & 0xcL) != 0) {

                if(androidxDatabindingViewDataBindingSafeUnboxIsHistory) {
                    ivGoHereAndroidDrawableRentevoIconPoiHistoryAndroidDrawableRentevoIconPoi = androidx.appcompat.content.res.AppCompatResources.getDrawable(goHereIcon.getContext(), R.drawable.line_plan_icon_poi_history);
                }
                else {
                    ivGoHereAndroidDrawableRentevoIconPoiHistoryAndroidDrawableRentevoIconPoi = androidx.appcompat.content.res.AppCompatResources.getDrawable(goHereIcon.getContext(), R.drawable.line_plan_icon_poi);
                }
        }
        // Title and snippet are written together because both come from the same PoiItem read.
        if ((dirtyFlags & 0x9L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.addressText, poiItemSnippet);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, poiItemTitle);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.goHereIcon, ivGoHereAndroidDrawableRentevoIconPoiHistoryAndroidDrawableRentevoIconPoi);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvGoHere, rentevoIconPoiHistoryGoHereTextResourcesGetStringIdTvGoHereAndroidStringRentevoIconPoiRentevoIconPoiHistoryAddressText);
        }
    }
}
