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
    public final RCImageView avatarImage;

    @NonNull
    public final LinearLayout myAboutLayout;

    @NonNull
    public final LinearLayout myCardLayout;

    @NonNull
    public final LinearLayout myCollectionLayout;

    @NonNull
    public final LinearLayout myHotlineLayout;

    @NonNull
    public final LinearLayout myLineLayout;

    @NonNull
    public final LinearLayout myShareLayout;

    @NonNull
    public final ImageView nickNameGuideImage;

    @NonNull
    public final TextView loginNameText;

    @NonNull
    public final TextView nickNameText;

    @NonNull
    public final CustomScrollView scrollView;

    @NonNull
    public final ImageView settingImage;

    @NonNull
    public final View statusBarPlaceholder;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final LinearLayout rideRecordLayout;

    @NonNull
    public final LinearLayout topBarLayout;

    @NonNull
    public final LinearLayout userHelpLayout;

    /**
     * Arguments are positional and UserCenterBindingImpl passes them by index, so reordering
     * parameters means reordering the casts. loginNamePhoneText is stored as loginNameText and
     * centerPlaceholder as statusBarPlaceholder. topPlaceholder is accepted but not kept. Every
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
        super(bindingComponent, view, localFieldCount);
        this.scrollView = scrollView;
        this.avatarImage = avatarImage;
        this.nickNameGuideImage = nickNameGuideImage;
        this.settingImage = settingImage;
        this.userHelpLayout = userHelpLayout;
        this.myCardLayout = myCardLayout;
        this.myCollectionLayout = myCollectionLayout;
        this.myLineLayout = myLineLayout;
        this.myShareLayout = myShareLayout;
        this.rideRecordLayout = rideRecordLayout;
        this.myAboutLayout = myAboutLayout;
        this.myHotlineLayout = myHotlineLayout;
        this.topBarLayout = topBarLayout;
        this.nickNameText = nickNameText;
        this.loginNameText = loginNamePhoneText;
        this.titleText =titleText;
        this.statusBarPlaceholder = centerPlaceholder;
    }
}
