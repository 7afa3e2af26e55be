/*
 * Binds the profile editing layout. The id table places the avatar, gender views, nickname, phone,
 * the llAli and llWx rows and the save button in slots 1 to 15. mapBindings fills a 16-slot array
 * with the root at 0, and the constructor casts the slots into the parent's parameters. A
 * dirty-flag long under this object's lock records pending work between invalidateAll and
 * executeBindings. Unlike the login bindings, setVariable matches BindingIds.userDataModelId.
 */
package app.binding.layout;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.binding2.BindingIds;

import com.fenvolin.basemodule.widget.roundcorner.RCImageView;
import com.fenvolin.usercenter.R;
import com.fenvolin.usercenter.viewmodel.UserViewModel;

public class ProfileEditBindingImpl extends AbstractProfileEditBinding{
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    // 视图 id 与 bindings 数组下标的对应关系
    static {
        sViewsWithIds.put(R.id.iv_avatar, 1);
        sViewsWithIds.put(R.id.ll_sex, 2);
        sViewsWithIds.put(R.id.rg_sex, 3);
        sViewsWithIds.put(R.id.rb_man, 4);
        sViewsWithIds.put(R.id.rb_woman, 5);
        sViewsWithIds.put(R.id.rb_secret, 6);
        sViewsWithIds.put(R.id.ll_nick_name, 7);
        sViewsWithIds.put(R.id.et_nick_name, 8);
        sViewsWithIds.put(R.id.ll_phone, 9);
        sViewsWithIds.put(R.id.tv_phone, 10);
        sViewsWithIds.put(R.id.ll_ali, 11);
        sViewsWithIds.put(R.id.tv_ali_binding, 12);
        sViewsWithIds.put(R.id.ll_wx, 13);
        sViewsWithIds.put(R.id.tv_wx_binding, 14);
        sViewsWithIds.put(R.id.bt_save, 15);
    }

    // 0就是root_view,即ConstraintLayout根布局
    @NonNull
    public final ConstraintLayout rootLayout;
    public long mDirtyFlags = -1L;

    public ProfileEditBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 is root slot 0 plus the fifteen ids in the table.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }

    public ProfileEditBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Example: R.id.rb_secret maps to 6, and bindings[6] is passed in the secretRadio
        // position, ahead of womanRadio at slot 5. This follows the parent's parameter order
        // rather than the slot order.
        super(bindingComponent, root, 0, (Button) bindings[15], (EditText) bindings[8],
                (RCImageView) bindings[1], (LinearLayout) bindings[11],
                (LinearLayout) bindings[7], (LinearLayout) bindings[9],
                (LinearLayout) bindings[2],(LinearLayout) bindings[13],
                (RadioButton) bindings[4], (RadioButton) bindings[6],
                (RadioButton) bindings[5], (RadioGroup) bindings[3],
                (TextView) bindings[12],
                (TextView) bindings[10],
                (TextView) bindings[14]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the tag on the root at slot 0, then setRootTag attaches this binding to the root
        // view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Moves mDirtyFlags from its initial -1 to 2 and asks for a rebind.
        invalidateAll();
    }

    /**
     * Clears the flags so hasPendingBindings() reports false until invalidateAll() runs again.
     */
    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean onFieldChange(int i, Object o, int i1) {
        // The parent got 0 local fields, so there is nothing observed to report on.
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
            // hasPendingBindings tests only for nonzero, so the exact value 2 carries no further
            // meaning there.
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable( int localFieldId, @Nullable Object value) {
        // Accepts only BindingIds.userDataModelId (11); viewModelId (12) or any other id returns
        // false. The cast throws for a non-null value of another type.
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
