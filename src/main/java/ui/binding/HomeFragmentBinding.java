/*
 * Builds the home screen binding. mapBindings walks the root view and fills a 37-slot array: slot
 * 0 holds the root ConstraintLayout and slots 1 to 36 hold the views whose ids the static table
 * lists. The second constructor then casts each slot and passes it positionally to
 * HomeFragmentBaseBinding. A HomeViewModel can be set through variable id 12, and the dirty flags
 * only record whether a rebind is pending.
 */
package ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvolin.basemodule.widget.MarqueeTextView;
import com.fenvolin.basemodule.widget.roundcorner.RCImageView;
import com.fenvolin.zigongbus.R;
import com.fenvolin.zigongbus.viewmodel.HomeViewModel;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

public class HomeFragmentBinding extends HomeFragmentBaseBinding {

    public void setViewModel(@Nullable HomeViewModel viewModel) {

    }

    public HomeFragmentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 37 must stay one above the highest index in sViewsWithIds, which is 36, because the
        // mapped array has exactly this length and a larger index would not fit.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 37, sIncludes, sViewsWithIds));
    }

    public HomeFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast pairs a slot with the base constructor's alphabetical parameter list, not with
        // slot order. The first argument is bindings[5] because banner sorts first and sits at
        // slot 5, and viewTopBg, the second-to-last parameter, takes slot 1.
        super(bindingComponent, root, 0, (Banner) bindings[5], (Banner) bindings[20], (ConstraintLayout) bindings[32], (FrameLayout) bindings[23], (ImageView) bindings[4], (ImageView) bindings[33], (RCImageView) bindings[15], (RCImageView) bindings[16], (RCImageView) bindings[17], (ImageView) bindings[29], (ImageView) bindings[11], (ImageView) bindings[9], (LinearLayout) bindings[24], (LinearLayout) bindings[14], (LinearLayout) bindings[13], (LinearLayout) bindings[18], (LinearLayout) bindings[21], (LinearLayout) bindings[7], (LinearLayout) bindings[8], (LinearLayout) bindings[27], (SmartRefreshLayout) bindings[2], (RelativeLayout) bindings[28], (RecyclerView) bindings[12], (RecyclerView) bindings[22], (NestedScrollView) bindings[3], (TextView) bindings[34], (MarqueeTextView) bindings[19], (TextView) bindings[36], (TextView) bindings[31], (TextView) bindings[35], (TextView) bindings[25], (TextView) bindings[30], (TextView) bindings[26], (View) bindings[6], (View) bindings[1], (ViewFlipper) bindings[10]);
        this.mDirtyFlags = -1L;
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the tag mapBindings used to find the root, then setRootTag stores this binding on
        // the root view so it can be looked up from the view later.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 2 marks a full invalidate; any nonzero value keeps hasPendingBindings true until
            // executeBindings resets it.
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only id 12 is accepted and routed to setViewModel. A value that isn't a HomeViewModel
        // throws ClassCastException, and any other id makes the method return false.
        if (12 == variableId) {
            setViewModel((com.fenvolin.zigongbus.viewmodel.HomeViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public long mDirtyFlags;
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final ConstraintLayout rootLayout;

    static {
        // Slot numbers run from 1 to 36 with no gaps. Two ids, scroll_view and tv_unread, come
        // from the buscode module's R class, and the table keys only on the integer id value.
        sViewsWithIds.put(R.id.v_top_bg, 1);
        sViewsWithIds.put(R.id.refresh_layout, 2);
        sViewsWithIds.put(com.fenvolin.buscode.R.id.scroll_view, 3);
        sViewsWithIds.put(R.id.iv_default, 4);
        sViewsWithIds.put(R.id.banner, 5);
        sViewsWithIds.put(R.id.v_level, 6);
        sViewsWithIds.put(R.id.ll_nine_btn, 7);
        sViewsWithIds.put(R.id.ll_notice, 8);
        sViewsWithIds.put(R.id.iv_notice_logo, 9);
        sViewsWithIds.put(R.id.vf_notice, 10);
        sViewsWithIds.put(R.id.iv_notice_close, 11);
        sViewsWithIds.put(R.id.rv_home_gridView, 12);
        sViewsWithIds.put(R.id.ll_indicator, 13);
        sViewsWithIds.put(R.id.ll_image_ad, 14);
        sViewsWithIds.put(R.id.iv_image_ad1, 15);
        sViewsWithIds.put(R.id.iv_image_ad2, 16);
        sViewsWithIds.put(R.id.iv_image_ad3, 17);
        sViewsWithIds.put(R.id.ll_new_user, 18);
        sViewsWithIds.put(R.id.tv_new_user, 19);
        sViewsWithIds.put(R.id.banner2, 20);
        sViewsWithIds.put(R.id.ll_news_title, 21);
        sViewsWithIds.put(R.id.rv_news, 22);
        sViewsWithIds.put(R.id.fr_top_bar, 23);
        sViewsWithIds.put(R.id.ll_city_info, 24);
        sViewsWithIds.put(R.id.tv_top_title, 25);
        sViewsWithIds.put(R.id.tv_wether, 26);
        sViewsWithIds.put(R.id.ll_search, 27);
        sViewsWithIds.put(R.id.rl_messages, 28);
        sViewsWithIds.put(R.id.iv_messages, 29);
        sViewsWithIds.put(com.fenvolin.buscode.R.id.tv_unread, 30);
        sViewsWithIds.put(R.id.tv_scroll_to_top, 31);
        sViewsWithIds.put(R.id.cl_empty, 32);
        sViewsWithIds.put(R.id.iv_empty, 33);
        sViewsWithIds.put(R.id.tv_empty_tips, 34);
        sViewsWithIds.put(R.id.tv_setting_network, 35);
        sViewsWithIds.put(R.id.tv_refresh, 36);
    }
}
