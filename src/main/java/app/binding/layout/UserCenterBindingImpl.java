/*
 * Binds the user center layout, which has a FrameLayout root. The id table assigns the scroll
 * view, top placeholder, avatar, nickname and login texts to slots 1 to 6, eight menu rows to 7 to
 * 14, and the title bar views to 15 to 18. mapBindings fills a 19-slot array, and the constructor
 * hands the slots to the parent. mDirtyFlags, guarded by this object's lock, marks pending work
 * from invalidateAll until executeBindings clears it. setVariable accepts BindingIds.viewModelId.
 */
package app.binding.layout;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.binding2.BindingIds;

import com.fenvolin.basemodule.widget.roundcorner.RCImageView;
import com.fenvolin.usercenter.R;
import com.fenvolin.usercenter.viewmodel.UserViewModel;
import com.fenvolin.usercenter.widget.CustomScrollView;

public class UserCenterBindingImpl extends AbstractUserCenterBinding{
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    // 视图 id 与 bindings 数组下标的对应关系
    static {
        sViewsWithIds.put(R.id.custom_scrollview, 1);
        sViewsWithIds.put(R.id.s_top_placeholder, 2);
        sViewsWithIds.put(R.id.iv_avatar, 3);
        sViewsWithIds.put(R.id.tv_nick_name, 4);
        sViewsWithIds.put(R.id.iv_nick_name_guide, 5);
        sViewsWithIds.put(R.id.tv_login_name, 6);

        // Slots 7 to 14 are the menu rows. The parent takes them in a different order than these
        // indices.
        sViewsWithIds.put(R.id.ll_ride_record, 7);
        sViewsWithIds.put(R.id.ll_my_card, 8);
        sViewsWithIds.put(R.id.ll_my_collection, 9);
        sViewsWithIds.put(R.id.ll_my_line, 10);
        sViewsWithIds.put(R.id.ll_my_share, 11);
        sViewsWithIds.put(R.id.ll_user_help, 12);
        sViewsWithIds.put(R.id.ll_my_about, 13);
        sViewsWithIds.put(R.id.ll_my_hotline, 14);

        // Slots 15 to 18 make up the title bar group.
        sViewsWithIds.put(R.id.ll_top_bar, 15);
        sViewsWithIds.put(R.id.v_status_bar_palcehoder, 16);
        sViewsWithIds.put(R.id.tv_title, 17);
        sViewsWithIds.put(R.id.iv_setting, 18);
    }

    // 0就是root_view,即FrameLayout根布局
    @NonNull
    public final FrameLayout rootLayout;
    public long mDirtyFlags = -1L;

    public UserCenterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 19 is root slot 0 plus the 18 ids above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent,root, 19,sIncludes,sViewsWithIds));
    }

    /**
     * Example: R.id.iv_setting maps to 18, so bindings[18] is the fourth view argument,
     * settingImage, and is stored as ivSetting.
     */
    public UserCenterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
            // Order follows AbstractUserCenterBinding's parameters. Index 16 is cast to plain View
            // and becomes vStatusBarPalcehoder, and index 2 is the Space that is dropped. A cast
            // that does not match the layout throws.
            super(bindingComponent, root, 0, (CustomScrollView) bindings[1], (RCImageView) bindings[3],
                (ImageView) bindings[5],(ImageView) bindings[18], (LinearLayout) bindings[13]
                ,(LinearLayout) bindings[8],(LinearLayout) bindings[9]
                ,(LinearLayout) bindings[14],(LinearLayout) bindings[10]
                ,(LinearLayout) bindings[11],(LinearLayout) bindings[7]
                ,(LinearLayout) bindings[15],(LinearLayout) bindings[12],
                (Space) bindings[2],(TextView) bindings[6],
                (TextView) bindings[4],(TextView) bindings[17],(View)bindings[16]);
        this.rootLayout = (FrameLayout) bindings[0];
        // Clears the slot-0 tag, then setRootTag ties this binding to the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Flags go from -1 to 2 and a rebind is requested. Until executeBindings runs,
        // hasPendingBindings returns true.
        invalidateAll();
    }


    @Override
    public boolean onFieldChange(int i, Object o, int i1) {
        // No observable fields exist, because 0 was passed to the parent, so nothing ever counts
        // as changed.
        return false;
    }

    /**
     * Clears all flags; hasPendingBindings() returns false until invalidateAll() sets them again.
     */
    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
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
            // hasPendingBindings checks only for nonzero. requestRebind stays outside the
            // synchronized block.
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable( int localFieldId, @Nullable Object value) {
        // Accepts only BindingIds.viewModelId (12); 11 or any other id returns false. The value is
        // cast to UserViewModel, so a wrong type throws while null passes.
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
