/*
 * Binds the settings layout, whose root is a LinearLayout. The id table maps six row layouts,
 * their state texts and two action texts to slots 1 to 14, and mapBindings fills a 15-slot array.
 * The constructor passes the slots to the parent in its layouts-then-texts order. Pending state
 * lives in mDirtyFlags under this object's lock, and setVariable accepts
 * BindingIds.userDataModelId.
 */
package app.binding.layout;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.binding2.BindingIds;

import com.fenvolin.usercenter.R;
import com.fenvolin.usercenter.viewmodel.UserViewModel;

public class SettingsBindingImpl extends AbstractSettingsBinding{
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    // 视图 id 与 bindings 数组下标的对应关系
    static {
        sViewsWithIds.put(R.id.ll_push_state, 1);
        sViewsWithIds.put(R.id.tv_push_state, 2);
        sViewsWithIds.put(R.id.ll_location_state, 3);
        sViewsWithIds.put(R.id.tv_location_state, 4);
        sViewsWithIds.put(R.id.ll_refresh_frquency, 5);
        sViewsWithIds.put(R.id.tv_refresh_frquency, 6);
        sViewsWithIds.put(R.id.ll_bus_remind, 7);
        sViewsWithIds.put(R.id.tv_bus_remind, 8);
        sViewsWithIds.put(R.id.ll_remind_ring, 9);
        sViewsWithIds.put(R.id.tv_remind_ring, 10);
        sViewsWithIds.put(R.id.ll_version, 11);
        sViewsWithIds.put(R.id.tv_version, 12);
        sViewsWithIds.put(R.id.tv_user_action, 13);
        sViewsWithIds.put(R.id.tv_user_unregister, 14);
    }

    // 0就是root_view,即LinearLayout根布局
    @NonNull
    public final LinearLayout rootLayout;
    public long mDirtyFlags = -1L;

    public SettingsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 is the root plus 14 ids. Slot 0 is cast to LinearLayout, unlike the roots of the
        // other screens.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    public SettingsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Example: R.id.ll_bus_remind maps to 7, so bindings[7] goes first as busRemindLayout. The
        // texts follow, ending with slot 12, tv_version, as versionText.
        super(bindingComponent, root, 0, (LinearLayout) bindings[7], (LinearLayout) bindings[3],
                (LinearLayout) bindings[1], (LinearLayout) bindings[5],
                (LinearLayout) bindings[9], (LinearLayout) bindings[11],
                (TextView) bindings[8],(TextView) bindings[4]
                , (TextView) bindings[2], (TextView) bindings[6], (TextView) bindings[10]
                , (TextView) bindings[13],(TextView) bindings[14]
                ,(TextView) bindings[12]);
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the slot-0 tag, then records this binding on the root with setRootTag.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Leaves mDirtyFlags at 2 and schedules the first rebind.
        invalidateAll();
    }

    /**
     * Clears the flags under the same lock that hasPendingBindings() and invalidateAll() use.
     */
    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean onFieldChange(int i, Object o, int i1) {
        // No local fields are observed, because 0 was passed to the parent, so it returns false.
        return false;
    }

    public void setViewModel(@Nullable UserViewModel ViewModel) {

    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Set under the lock; requestRebind then runs outside it.
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable( int localFieldId, @Nullable Object value) {
        // True only for BindingIds.userDataModelId (11); any other id gives false. The cast throws
        // for a non-null value that is not a UserViewModel.
        boolean variableSet = true;
        if (BindingIds.userDataModelId == localFieldId) {
            setViewModel((UserViewModel) value);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
