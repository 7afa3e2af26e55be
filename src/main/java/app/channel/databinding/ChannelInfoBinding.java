/*
 * Binds one channel entry to a row with an icon, a name and an open-state label. setEntity stores
 * the entity and sets bit 0x1, and invalidateAll sets bit 0x2; both request a rebind.
 * executeBindings later takes and clears the flags under the instance lock, reads the entity's
 * fields and pushes them to the three child views. The views are written only inside
 * executeBindings, so the setters never touch views directly.
 */
package app.channel.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.fenvolin.buscode.BR;
import app.ui.binding.ImageViewExtKt;

import com.fenvolin.buscode.R;
import com.fenvolin.buscode.model.ChannelInfoBody;
import com.fenvolin.buscode.model.ChannelInfoBodyEntity;

public class ChannelInfoBinding extends AbstractChannelInfoBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    public final LinearLayout mboundView0;
    // 1 dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;

    public ChannelInfoBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Maps four views, the root plus three children, without an id table, and hands the
        // resulting array to the other constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    public ChannelInfoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Index order matters here: slot 3 becomes the open-state label, slot 2 the name text and
        // slot 1 the icon, while slot 0 is the root layout assigned below.
        super(bindingComponent, root, 0
                , (TextView) bindings[3]
                , (TextView) bindings[2]
                , (ImageView) bindings[1]
        );
        // Removes the tags these views carried in the layout, so each view is left untagged once
        // it is bound.
        this.openState.setTag(null);
        this.payAppName.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.payIcon.setTag(null);
        setRootTag(root);
        // Schedules the first full pass, so the views are filled even before any entity is set.
        invalidateAll();

    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, so a pending 0x1 is folded into a full refresh; either bit
            // triggers the same work.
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

    /**
     * Returns false for any id other than BR.entity, so the caller can tell the value was not
     * consumed; a non-null value of another type fails with ClassCastException at the cast.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.entity == variableId) {
            setEntity((ChannelInfoBodyEntity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setEntity(@Nullable ChannelInfoBodyEntity Entity) {
        this.entity = Entity;
        synchronized(this) {
            // ORed in, so a full refresh still pending from invalidateAll is not lost.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.entity);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the flags in one locked step, so a setEntity arriving during this
            // pass sets its bit again and schedules another pass instead of being dropped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String entityOpenState = null;
        int openStateTextColor = 0;
        // Reads the field once into a local, so the whole pass works on one snapshot even if
        // setEntity swaps the field meanwhile.
        ChannelInfoBody entity = this.entity;
        boolean isOpened = false;
        java.lang.String entityPayIconUrl = null;
        java.lang.String entityChannelName = null;
        java.lang.String openStateText = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null entity, the name, icon URL and state stay null, and the views below
                // receive those nulls.
                if (entity != null) {
                    // read entity.openState
                    entityOpenState = entity.getOpenState();
                    // read entity.channelName
                    entityChannelName = entity.getChannelName();
                    // read entity.payIconUrl
                    entityPayIconUrl = entity.getPayIconUrl();
                }


                // read entity.openState.equals("1")
                isOpened = ((entityOpenState) != null) ? ((entityOpenState).equals("1")) : (false);
            if((dirtyFlags & 0x3L) != 0) {
                if(isOpened) {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x4L;
                        dirtyFlags |= 0x10L;
                }
            }


                // read entity.openState.equals("1") ? "已开通" : "去开通"
                openStateText = isOpened ? "已开通" : "去开通";
                // read entity.openState.equals("1") ? @color/text_normal_gray : @color/theme
                openStateTextColor = isOpened ? getColorFromResource(openState, R.color.text_normal_gray) : getColorFromResource(openState, R.color.theme);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.openState.setTextColor(openStateTextColor);
            TextViewBindingAdapter.setText(this.openState, openStateText);
            TextViewBindingAdapter.setText(this.payAppName, entityChannelName);
            ImageViewExtKt.load(this.payIcon, entityPayIconUrl, null, false, 0, false);
        }
    }
}
