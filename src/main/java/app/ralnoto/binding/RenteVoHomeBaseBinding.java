/*
 * Base binding for a home screen. It holds two nested CommonlyAddressBaseBinding instances for
 * address blocks, along with the title and subtitle texts, back and more icons, a recycler view, a
 * bottom layout and two side panels. All views arrive through the constructor from a subclass, and
 * mModel holds the view model once a subclass assigns it.
 */
package app.ralnoto.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvolin.ralnoto.viewmodel.RenteVoHomeViewModel;

public abstract class RenteVoHomeBaseBinding extends ViewDataBinding {

    /**
     * These are child bindings, so their texts change through their own setAddress and rebind
     * passes rather than through this binding's flags.
     */
    public final CommonlyAddressBaseBinding address1;
    public final CommonlyAddressBaseBinding address2;
    public final ConstraintLayout rootLayout;
    public final ImageView backIcon;
    public final ImageView moreIcon;
    /**
     * This field is filled from the addressList constructor parameter.
     */
    public final RecyclerView renteVoRecyclerView;
    public final LinearLayout bottomLayout;
    public final RelativeLayout leftPanel;
    public final RelativeLayout rightPanel;
    public final TextView titleText;
    public final TextView subtitleText;
    /**
     * Not final and not set by this constructor, so it stays null until a subclass setter assigns
     * it.
     */
    public RenteVoHomeViewModel mModel;

    /**
     * Arguments are matched by position to the fields below, so a subclass must pass its mapped
     * views in exactly this order.
     */
    public RenteVoHomeBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, CommonlyAddressBaseBinding firstAddress, CommonlyAddressBaseBinding secondAddress, ConstraintLayout rootLayout, ImageView backIcon, ImageView moreIcon, ImageView addressItem, RecyclerView addressList, LinearLayout bottomLayout, RelativeLayout leftPanel, RelativeLayout rightPanel, TextView titleText, TextView subtitleText, TextView homeCommuteText, TextView officeCommuteText, TextView shoppingMallText, TextView scenicAreaText, TextView nextStopText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.address1 = firstAddress;
        this.address2 = secondAddress;
        this.rootLayout = rootLayout;
        this.backIcon = backIcon;
        this.moreIcon = moreIcon;
        this.renteVoRecyclerView = addressList;
        this.bottomLayout = bottomLayout;
        this.leftPanel = leftPanel;
        this.rightPanel = rightPanel;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }
}
