/*
 * Connects the login layout's views to this binding. A static table maps each view id to an array
 * slot, ViewDataBinding.mapBindings fills a 16-slot array from the root, and the second
 * constructor casts the slots into the parent's fields. A dirty-flag long, guarded by this
 * object's lock, records a pending rebind. invalidateAll sets the flag and schedules a rebind, and
 * executeBindings clears it. setVariable accepts only the view model id.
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

public class LoginBindingImpl extends AbstractLoginBinding {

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
        sViewsWithIds.put(R.id.wechat_login, 13);
        sViewsWithIds.put(R.id.alipay_login, 14);
        sViewsWithIds.put(R.id.other_login, 15);
    }
    // 0就是root_view,即ConstraintLayout根布局
    @NonNull
    public final ConstraintLayout rootLayout;
    public long mDirtyFlags = -1L;

    public LoginBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 is slot 0 for the root plus the fifteen ids in sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }

    public LoginBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Example: R.id.et_phone maps to 5, so bindings[5] is cast to EditText, passed as
        // phoneEdit and stored as etPhone. A slot holding a view of another type throws
        // ClassCastException.
        super(bindingComponent, root, 0, (ImageView) bindings[14]
                , (Button) bindings[12], (EditText) bindings[5]
                , (EditText) bindings[8], (ImageView) bindings[10]
                , (ImageView) bindings[4], (ImageView) bindings[7]
                , (LinearLayout) bindings[9],
                (TextView) bindings[15], (RelativeLayout) bindings[3]
                , (RelativeLayout) bindings[6],
                (TextView) bindings[2], (TextView) bindings[11]
                , (TextView) bindings[1], (ImageView) bindings[13]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the tag on the slot-0 view, then setRootTag records this binding on the root so
        // it can be looked up from that view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Runs after the field initializer has set mDirtyFlags to -1. It moves the flags to 2, and
        // the first scheduled rebind later clears them.
        invalidateAll();
    }

    /**
     * True while any flag bit is set, including before the first invalidateAll() call.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only nonzero matters to hasPendingBindings, so 2 just marks pending work.
            // requestRebind is called after the lock is released.
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int i) {
        // The parent received 0 local fields, so no observable is tracked and no change is
        // reported.
        return false;
    }

    /**
     * Clears all flags, so hasPendingBindings() returns false until invalidateAll() runs again.
     */
    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int localFieldId, @Nullable Object value) {
        // Returns true only for BindingIds.viewModelId (12). The value is cast to UserViewModel,
        // so another type throws while null passes. Any other id, such as 11, returns false.
        boolean variableSet = true;
        if (BindingIds.viewModelId == localFieldId) {
            setViewModel((UserViewModel) value);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable UserViewModel ViewModel) {

    }

}
