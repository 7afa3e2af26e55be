/*
 * Base data binding for one address list row. It keeps the close icon, the delete, edit and
 * move-to-top layouts and the label and detail text views that a subclass passes in from its
 * mapped view array.
 */
package app.ralnoto.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.fenvolin.soltaria.model.CommonlyAddress;

public abstract class AddressListItemBaseBinding extends ViewDataBinding {

    public final ImageView ivClose;
    public final LinearLayout llAddressDelete;
    public final LinearLayout llAddressEdit;
    public final TextView labelText;
    public final TextView detailText;
    public final LinearLayout llAddressToTop;
    /**
     * Not final and not set by this constructor. It stays null until the subclass setter assigns
     * it, and executeBindings() treats null as empty text.
     */
    public CommonlyAddress address;

    /**
     * AddressListItemBinding passes slot 1 as labelText and slot 2 as detailText, so callers must
     * keep this parameter order in step with the subclass's slot order.
     */
    public AddressListItemBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView closeIcon, ImageView homeIcon, LinearLayout deleteLayout, LinearLayout editLayout, LinearLayout topLayout, TextView labelText, TextView detailText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivClose = closeIcon;
        this.llAddressDelete = deleteLayout;
        this.llAddressEdit = editLayout;
        this.llAddressToTop = topLayout;
        this.labelText = labelText;
        this.detailText = detailText;
    }
}
