package app.binding.layout;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class AbstractSettingsBinding extends ViewDataBinding {

    @NonNull
    public final TextView busRemindText;

    @NonNull
    public final TextView locationStateText;

    @NonNull
    public final TextView pushStateText;

    @NonNull
    public final TextView refreshFrequencyText;

    @NonNull
    public final TextView remindRingText;

    @NonNull
    public final TextView userActionText;

    @NonNull
    public final TextView unregisterText;

    /**
     * Parameters are positional and SettingsBindingImpl fills them by array index, so keep both in
     * step. The six layouts and versionText are accepted but not stored; only seven text views
     * become fields.
     */
    public AbstractSettingsBinding(Object bindingComponent, View view, int localFieldCount, LinearLayout busRemindLayout, LinearLayout locationLayout, LinearLayout pushLayout, LinearLayout refreshFrequencyLayout, LinearLayout remindRingLayout, LinearLayout versionLayout, TextView busRemindText, TextView locationStateText, TextView pushStateText, TextView refreshFrequencyText, TextView remindRingText, TextView userActionText, TextView unregisterText, TextView versionText) {
        super(bindingComponent, view, localFieldCount);
        this.busRemindText = busRemindText;
        this.locationStateText = locationStateText;
        this.pushStateText = pushStateText;
        this.refreshFrequencyText = refreshFrequencyText;
        this.remindRingText = remindRingText;
        this.userActionText = userActionText;
        this.unregisterText = unregisterText;
    }
}
