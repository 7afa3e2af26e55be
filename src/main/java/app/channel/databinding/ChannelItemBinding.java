/*
 * Holds the three child views of a channel row, an icon, a name and a selection marker, for
 * concrete bindings to fill; it declares no variables or binding logic of its own.
 */
package app.channel.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ChannelItemBinding extends ViewDataBinding {
      public ChannelItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView channelIcon, TextView channelName, ImageView selectedChannel) {
        super(_bindingComponent, _root, _localFieldCount);
        this.channelIcon = channelIcon;
        this.channelName = channelName;
        this.selectedChannel = selectedChannel;
    }

    public final ImageView channelIcon;
    public final TextView channelName;
    public final ImageView selectedChannel;

}
