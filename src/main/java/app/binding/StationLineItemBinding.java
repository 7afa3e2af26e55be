/*
 * Holds the views of one station-line row and the StationLineInfo it shows;
 * StationLineItemBindingImpl sets that field and turns it into texts, an icon and the icon's
 * visibility.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.fenvolin.soltaria.model.StationLineInfo;

public abstract class StationLineItemBinding extends ViewDataBinding {
    public final ImageView iconView;

    public final TextView nameText;

    public final TextView stationName;

    public final TextView tvPositiveDesc;

    public StationLineInfo stationLineInfo;

    // The first image view (icon_bus) is passed in but not kept.
    public StationLineItemBinding(Object obj, View view, int localFieldCount, ImageView imageView, ImageView imageView2, TextView textView, TextView textView2, TextView textView3) {
        super(obj, view, localFieldCount);
        // iconView takes the second image view; nameText, stationName and tvPositiveDesc take the
        // three text views in order.
        this.iconView = imageView2;
        this.nameText = textView;
        this.stationName = textView2;
        this.tvPositiveDesc = textView3;
    }
}
