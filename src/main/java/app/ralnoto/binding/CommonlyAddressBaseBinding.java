/*
 * Base binding shared by address views, holding the bound address and the label and detail text
 * views that subclasses fill from their mapped view arrays.
 */
package app.ralnoto.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.fenvolin.soltaria.model.CommonlyAddress;

public abstract class CommonlyAddressBaseBinding extends ViewDataBinding {

    public CommonlyAddress address;
    public final TextView detailText;
    public final TextView labelText;

    public CommonlyAddressBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView iconView, TextView tvAdd, TextView tvAddBg, TextView detailText, TextView labelText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.detailText = detailText;
        this.labelText = labelText;
    }

    /**
     * AddressAddBinding implements this by storing the address, setting bit 0b1 and requesting a
     * rebind.
     */
    public abstract void setAddress(CommonlyAddress address);
}
