/*
 * Binds one EmptyViewInfo to an image and a title. setEmptyViewInfo stores the value, raises flag
 * 0x1 and requests a rebind, while invalidateAll raises flag 0x2. executeBindings snapshots and
 * clears the flags under the lock, then, if either bit was set, reads the image resource id and
 * the title and applies them. A null EmptyViewInfo binds resource id 0 and a null title.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.fenvolin.basemodule.BR;

public class EmptyViewBindingImpl extends EmptyViewBinding  {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Both tables are null, so mapBindings places the views by their binding tags rather than
        // by id.
        sViewsWithIds = null;
    }
    // views
    public final LinearLayout rootLayout;

    public long mDirtyFlags = -1;

    public EmptyViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Three slots: root, image and title.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public EmptyViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (TextView) bindings[2]
            );
        // Tags are cleared after mapping for the image, the root and the title.
        this.image.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 0x2, the whole-binding bit; bit 0x1 belongs to emptyViewInfo.
                mDirtyFlags = 2;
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
            // Any id other than BR.emptyViewInfo returns false, so the caller knows the value was
            // not taken.
            if (BR.emptyViewInfo == variableId) {
                setEmptyViewInfo((com.fenvolin.basemodule.model.EmptyViewInfo) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    public void setEmptyViewInfo(com.fenvolin.basemodule.model.EmptyViewInfo EmptyViewInfo) {
        this.mEmptyViewInfo = EmptyViewInfo;
        synchronized(this) {
            // OR keeps a pending 0x2 bit. For example, flags 2 become 3, and executeBindings still
            // sees 3 & 0x3 as nonzero.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.emptyViewInfo);
        super.requestRebind();
    }
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false ;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and resetting under the lock means a set that arrives during binding raises
            // a fresh bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field Variables
        int emptyViewInfoImageResId = 0;
        com.fenvolin.basemodule.model.EmptyViewInfo emptyViewInfo = mEmptyViewInfo;
        // other field Variables
        java.lang.String emptyViewInfoEmptyTitle = null;

        // The 0x3 mask covers both bits, so either a change of the info or a full invalidate leads
        // to a read.
        if ((dirtyFlags & 0x3L) != 0) {



                if (emptyViewInfo != null) {
                    // read emptyViewInfo.imageResId
                    emptyViewInfoImageResId = emptyViewInfo.getImageResId();
                    // read emptyViewInfo.emptyTitle
                    emptyViewInfoEmptyTitle = emptyViewInfo.getEmptyTitle();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Views are updated only when a bit was set; with no EmptyViewInfo, the defaults 0 and
            // null are applied.
            ImageViewExtKt.bindImageResource(this.image, emptyViewInfoImageResId);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, emptyViewInfoEmptyTitle);
        }
    }
    /* flag mapping
        flag 0 (0x1L): emptyViewInfo
        flag 1 (0x2L): null
    flag mapping end*/
}
