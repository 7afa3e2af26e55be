/*
 * Declares the view fields of the home screen layout: banners, image ad views, a notice flipper,
 * two lists, refresh and scroll containers, top bar views and empty-state views.
 * HomeFragmentBinding resolves each view from its mapped array and passes it positionally to the
 * single constructor. The constructor stores the views in final fields that callers read directly.
 * Every field is marked @NonNull, which promises callers a view in each of them.
 */
package ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvolin.basemodule.widget.MarqueeTextView;
import com.fenvolin.basemodule.widget.roundcorner.RCImageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

public abstract class HomeFragmentBaseBinding extends ViewDataBinding {
    /**
     * Slot 5 of the mapped array, the view with id banner.
     */
    @NonNull
    public final Banner banner;
    /**
     * Slot 20, id banner2.
     */
    @NonNull
    public final Banner banner2;
    /**
     * Slot 32, id cl_empty.
     */
    @NonNull
    public final ConstraintLayout clEmpty;
    /**
     * Slot 23, id fr_top_bar.
     */
    @NonNull
    public final FrameLayout frTopBar;
    /**
     * Slot 4, id iv_default.
     */
    @NonNull
    public final ImageView ivDefault;
    /**
     * Slots 15, 16 and 17 fill ivImageAd1 to ivImageAd3, in id order iv_image_ad1 to iv_image_ad3.
     */
    @NonNull
    public final RCImageView ivImageAd1;
    @NonNull
    public final RCImageView ivImageAd2;
    @NonNull
    public final RCImageView ivImageAd3;
    /**
     * Slot 29, id iv_messages, sitting after rl_messages at slot 28.
     */
    @NonNull
    public final ImageView ivMessages;
    /**
     * Slot 11, id iv_notice_close.
     */
    @NonNull
    public final ImageView ivNoticeClose;
    @NonNull
    public final LinearLayout llImageAd;
    @NonNull
    public final LinearLayout llIndicator;
    @NonNull
    public final LinearLayout llNewUser;
    @NonNull
    public final LinearLayout llNewsTitle;
    /**
     * Slot 8, id ll_notice, listed before the flipper vfNotice at slot 10.
     */
    @NonNull
    public final LinearLayout llNotice;
    @NonNull
    public final LinearLayout llSearch;
    /**
     * Slot 2, id refresh_layout.
     */
    @NonNull
    public final SmartRefreshLayout refreshLayout;
    @NonNull
    public final RelativeLayout rlMessages;
    /**
     * Slot 12, id rv_home_gridView.
     */
    @NonNull
    public final RecyclerView rvHomeGridView;
    /**
     * Slot 22, id rv_news.
     */
    @NonNull
    public final RecyclerView rvNews;
    /**
     * Slot 3, resolved through the scroll_view id of the buscode module's R class.
     */
    @NonNull
    public final NestedScrollView scrollView;
    @NonNull
    public final MarqueeTextView tvNewUser;
    @NonNull
    public final TextView tvRefresh;
    /**
     * Slot 31, id tv_scroll_to_top.
     */
    @NonNull
    public final TextView tvScrollToTop;
    @NonNull
    public final TextView tvSettingNetwork;
    @NonNull
    public final TextView tvTopTitle;
    @NonNull
    public final TextView tvWether;
    /**
     * Slot 6, id v_level.
     */
    @NonNull
    public final View viewLevel;
    /**
     * Slot 1, id v_top_bg, the first entry in the id table.
     */
    @NonNull
    public final View viewTopBg;
    @NonNull
    public final ViewFlipper vfNotice;

    /**
     * Parameters run in alphabetical order by name, so the subclass's long cast list must keep
     * exactly this order; swapping two parameters of the same type would still compile but bind
     * the wrong view.
     */
    public HomeFragmentBaseBinding(Object _bindingComponent,
                                      View _root,
                                      int _localFieldCount,
                                      Banner banner,
                                      Banner banner2,
                                      ConstraintLayout clEmpty,
                                      FrameLayout frTopBar,
                                      ImageView ivDefault,
                                      ImageView ivEmpty,
                                      RCImageView ivImageAd1,
                                      RCImageView ivImageAd2,
                                      RCImageView ivImageAd3,
                                      ImageView ivMessages,
                                      ImageView ivNoticeClose,
                                      ImageView ivNoticeLogo,
                                      LinearLayout llCityInfo,
                                      LinearLayout llImageAd,
                                      LinearLayout llIndicator,
                                      LinearLayout llNewUser,
                                      LinearLayout llNewsTitle,
                                      LinearLayout llNineBtn,
                                      LinearLayout llNotice,
                                      LinearLayout llSearch,
                                      SmartRefreshLayout refreshLayout,
                                      RelativeLayout rlMessages,
                                      RecyclerView rvHomeGridView,
                                      RecyclerView rvNews,
                                      NestedScrollView scrollView,
                                      TextView tvEmptyTips,
                                      MarqueeTextView tvNewUser,
                                      TextView tvRefresh,
                                      TextView tvScrollToTop,
                                      TextView tvSettingNetwork,
                                      TextView tvTopTitle,
                                      TextView tvUnread,
                                      TextView tvWether,
                                      View viewLevel,
                                      View viewTopBg,
                                      ViewFlipper vfNotice
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.banner = banner;
        this.banner2 = banner2;
        this.clEmpty = clEmpty;
        this.frTopBar = frTopBar;
        this.ivDefault = ivDefault;
        this.ivImageAd1 = ivImageAd1;
        this.ivImageAd2 = ivImageAd2;
        this.ivImageAd3 = ivImageAd3;
        this.ivMessages = ivMessages;
        this.ivNoticeClose = ivNoticeClose;
        this.llImageAd = llImageAd;
        this.llIndicator = llIndicator;
        this.llNewUser = llNewUser;
        this.llNewsTitle = llNewsTitle;
        this.llNotice = llNotice;
        this.llSearch = llSearch;
        this.refreshLayout = refreshLayout;
        this.rlMessages = rlMessages;
        this.rvHomeGridView = rvHomeGridView;
        this.rvNews = rvNews;
        this.scrollView = scrollView;
        this.tvNewUser = tvNewUser;
        this.tvRefresh = tvRefresh;
        this.tvScrollToTop = tvScrollToTop;
        this.tvSettingNetwork = tvSettingNetwork;
        this.tvTopTitle = tvTopTitle;
        this.tvWether = tvWether;
        this.viewLevel = viewLevel;
        this.viewTopBg = viewTopBg;
        this.vfNotice = vfNotice;
    }
}
