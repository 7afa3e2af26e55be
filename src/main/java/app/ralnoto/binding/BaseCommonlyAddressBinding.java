/*
 * Declares the abstract binding for a CommonlyAddress row: the bound item plus the top icon and
 * two text views, which a subclass such as CommonlyAddressBindingImpl2 fills in its
 * executeBindings.
 */
package app.ralnoto.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.fenvolin.soltaria.model.CommonlyAddress;

public abstract class BaseCommonlyAddressBinding extends ViewDataBinding {
    /**
     * Item last handed to the binding; it may be null, and CommonlyAddressBindingImpl2 then passes
     * null texts to both text views.
     */
    public CommonlyAddress mCommonlyAddress;
    public final ImageView topIcon;
    public final TextView detailText;
    public final TextView labelText;

    public BaseCommonlyAddressBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView icon, ImageView topIcon, ImageView operationIcon,
            TextView detailText, TextView labelText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.topIcon = topIcon;
        this.detailText = detailText;
        this.labelText = labelText;
    }
}
