/*
 * Subclasses hand the root and the three row views to the constructor. It passes the binding
 * component, root and local field count to ViewDataBinding and keeps the views in public final
 * fields for direct access.
 */
package app.channel.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.fenvolin.buscode.model.ChannelInfoBodyEntity;

/**
 * Views of a channel row (item_channel) and the entity bound to it.
 */
public abstract class AbstractChannelInfoBinding extends ViewDataBinding {
    public final TextView openState;
    public final TextView payAppName;
    public final ImageView payIcon;

    /**
     * Null until a subclass or this package sets it.
     */
    protected ChannelInfoBodyEntity entity;

    public AbstractChannelInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView openState, TextView payAppName, ImageView payIcon) {
        super(_bindingComponent, _root, _localFieldCount);
        this.openState = openState;
        this.payAppName = payAppName;
        this.payIcon = payIcon;
    }
}
