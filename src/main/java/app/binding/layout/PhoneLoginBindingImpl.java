/*
 * Binds the phone login layout. Its id table fills slots 1 to 12, mapBindings builds a 13-slot
 * array with the root at slot 0, and the constructor hands the slots to the parent by position.
 * Pending work is tracked in mDirtyFlags under this object's lock. invalidateAll marks it and
 * requests a rebind, executeBindings clears it, and hasPendingBindings reports whether it is
 * nonzero.
 */
package app.binding.layout;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.binding2.BindingIds;

import com.fenvolin.usercenter.R;
import com.fenvolin.usercenter.viewmodel.UserViewModel;

public class PhoneLoginBindingImpl extends AbstractPhoneLoginBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    // 视图 id 与 bindings 数组下标的对应关系
    static {
        sViewsWithIds.put(R.id.tv_login_title, 1);
        sViewsWithIds.put(R.id.tv_login_desc, 2);
        sViewsWithIds.put(R.id.rl_phone, 3);
        sViewsWithIds.put(R.id.iv_phone, 4);
        sViewsWithIds.put(R.id.et_phone, 5);
        sViewsWithIds.put(R.id.rl_verify_code, 6);
        sViewsWithIds.put(R.id.iv_verify_code, 7);
        sViewsWithIds.put(R.id.et_verify_code, 8);
        sViewsWithIds.put(R.id.ll_login_protocol, 9);
        sViewsWithIds.put(R.id.iv_check, 10);
        sViewsWithIds.put(R.id.tv_login_protocol, 11);
        sViewsWithIds.put(R.id.bt_verify_code, 12);
    }

    // 0就是root_view,即ConstraintLayout根布局
    @NonNull
    public final ConstraintLayout rootLayout;
    /**
     * -1 sets every bit, so hasPendingBindings() is true from construction; accessed only under this object's lock.
     */
    public long mDirtyFlags = -1L;

    public PhoneLoginBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 is the root slot plus the twelve ids in the table.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    public PhoneLoginBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Example: R.id.bt_verify_code maps to 12, so bindings[12] is the Button that becomes
        // btVerifyCode. The remaining casts follow the parent's parameter list in the same way.
        super(bindingComponent, root, 0, (Button) bindings[12], (EditText) bindings[5]
                , (EditText) bindings[8], (ImageView) bindings[10]
                , (ImageView) bindings[4], (ImageView) bindings[7]
                , (LinearLayout) bindings[9], (RelativeLayout) bindings[3]
                , (RelativeLayout) bindings[6],
                (TextView) bindings[2], (TextView) bindings[11]
                , (TextView) bindings[1]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Changes mDirtyFlags from -1 to 2 and schedules the first rebind, which executeBindings
        // answers by clearing the flags.
        invalidateAll();
    }

    /**
     * Resets the flags; hasPendingBindings() stays false until invalidateAll() sets them again.
     */
    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean onFieldChange(int i, Object o, int i1) {
        // No observed fields exist, because 0 was passed as the count, so this always reports no
        // change.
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
            // Written under the same lock that hasPendingBindings and executeBindings take.
            // requestRebind runs after the lock is released.
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable( int localFieldId, @Nullable Object value) {
        // Accepts only BindingIds.viewModelId (12); 11 or any other id returns false. A non-null
        // value that is not a UserViewModel fails the cast.
        boolean variableSet = true;
        if (BindingIds.viewModelId == localFieldId) {
            setViewModel((UserViewModel) value);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
