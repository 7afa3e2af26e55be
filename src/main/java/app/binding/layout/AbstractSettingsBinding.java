/*
 * Gives callers the seven texts of the settings screen: push, location, refresh frequency, bus
 * remind, remind ring, user action and unregister. The constructor takes six row layouts and eight
 * texts. It keeps seven texts and drops the layouts and versionText.
 */
package app.binding.layout;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class AbstractSettingsBinding extends ViewDataBinding {

    @NonNull
    public final TextView tvBusRemind;

    @NonNull
    public final TextView tvLocationState;

    @NonNull
    public final TextView tvPushState;

    @NonNull
    public final TextView tvRefreshFrquency;

    @NonNull
    public final TextView tvRemindRing;

    @NonNull
    public final TextView tvUserAction;

    @NonNull
    public final TextView tvUserUnregister;

    /**
     * All six LinearLayouts come first, then the eight TextViews, in an order unlike the field
     * order. A subclass passing array slots by position must follow exactly this list.
     */
    public AbstractSettingsBinding(Object bindingComponent, View view, int localFieldCount, LinearLayout busRemindLayout, LinearLayout locationLayout, LinearLayout pushLayout, LinearLayout refreshFrequencyLayout, LinearLayout remindRingLayout, LinearLayout versionLayout, TextView busRemindText, TextView locationStateText, TextView pushStateText, TextView refreshFrequencyText, TextView remindRingText, TextView userActionText, TextView unregisterText, TextView versionText) {
        super(bindingComponent, view, localFieldCount);
        this.tvBusRemind = busRemindText;
        this.tvLocationState = locationStateText;
        this.tvPushState = pushStateText;
        this.tvRefreshFrquency = refreshFrequencyText;
        this.tvRemindRing = remindRingText;
        this.tvUserAction = userActionText;
        this.tvUserUnregister = unregisterText;
    }
}
