/*
 * Holds the user center screen's views for callers. These are the custom scroll view, the avatar,
 * the nickname and login name texts with the guide image, the eight menu rows, the title bar with
 * its placeholder, the title and the setting icon. A subclass looks the views up into an index
 * array and passes them in this constructor's order. Seventeen of the eighteen views are kept as
 * public final fields, so they cannot be reassigned after construction.
 */
package app.binding.layout;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.fenvolin.basemodule.widget.roundcorner.RCImageView;
import com.fenvolin.usercenter.widget.CustomScrollView;

public abstract class AbstractUserCenterBinding extends ViewDataBinding {

    @NonNull
    public final RCImageView ivAvatar;

    @NonNull
    public final LinearLayout llMyAbout;

    @NonNull
    public final LinearLayout llMyCard;

    @NonNull
    public final LinearLayout llMyCollection;

    @NonNull
    public final LinearLayout llMyHotline;

    @NonNull
    public final LinearLayout llMyLine;

    @NonNull
    public final LinearLayout llMyShare;

    @NonNull
    public final ImageView ivNickNameGuide;

    @NonNull
    public final TextView tvLoginName;

    @NonNull
    public final TextView tvNickName;

    /**
     * Typed as CustomScrollView, so the subclass's cast throws if the layout puts another view
     * type at that id.
     */
    @NonNull
    public final CustomScrollView scrollView;

    @NonNull
    public final ImageView ivSetting;

    /**
     * Typed as plain View, so any widget type at that id fits, but only View methods are available
     * without a cast.
     */
    @NonNull
    public final View vStatusBarPalcehoder;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final LinearLayout llRideRecord;

    @NonNull
    public final LinearLayout titleBarLayout;

    @NonNull
    public final LinearLayout llUserHelp;

    /**
     * Arguments are positional and UserCenterBindingImpl passes them by index, so reordering
     * parameters means reordering the casts. loginNamePhoneText is stored as tvLoginName and
     * centerPlaceholder as vStatusBarPalcehoder. topPlaceholder is accepted but not kept. Every
     * other argument becomes a field of the same meaning, so a field is null only if the layout
     * lacks that view.
     */
    public AbstractUserCenterBinding(Object bindingComponent, View view, int localFieldCount, CustomScrollView scrollView,
                                        RCImageView avatarImage, ImageView nickNameGuideImage,
                                        ImageView settingImage, LinearLayout myAboutLayout, LinearLayout myCardLayout,
                                        LinearLayout myCollectionLayout, LinearLayout myHotlineLayout,
                                        LinearLayout myLineLayout, LinearLayout myShareLayout,
                                        LinearLayout rideRecordLayout, LinearLayout topBarLayout,
                                        LinearLayout userHelpLayout, Space topPlaceholder, TextView loginNamePhoneText,
                                        TextView nickNameText, TextView titleText, View centerPlaceholder) {
        // The assignments are independent of one another, so their order here has no effect and
        // need not follow the parameter order.
        super(bindingComponent, view, localFieldCount);
        this.scrollView = scrollView;
        this.ivAvatar = avatarImage;
        this.ivNickNameGuide = nickNameGuideImage;
        this.ivSetting = settingImage;
        this.llUserHelp = userHelpLayout;
        this.llMyCard = myCardLayout;
        this.llMyCollection = myCollectionLayout;
        this.llMyLine = myLineLayout;
        this.llMyShare = myShareLayout;
        this.llRideRecord = rideRecordLayout;
        this.llMyAbout = myAboutLayout;
        this.llMyHotline = myHotlineLayout;
        this.titleBarLayout = topBarLayout;
        this.tvNickName = nickNameText;
        this.tvLoginName = loginNamePhoneText;
        this.tvTitle =titleText;
        this.vStatusBarPalcehoder = centerPlaceholder;
    }
}
