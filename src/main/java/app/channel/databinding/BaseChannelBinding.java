/*
 * Declares the shared base type for channel layout bindings and passes construction straight to
 * ViewDataBinding.
 */
package app.channel.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class BaseChannelBinding extends ViewDataBinding {
    public BaseChannelBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
