/*
 * Holds the four TextViews of a list item so callers can set them directly, while subclasses
 * resolve the views and pass them in.
 */
package ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.fenvolin.basemodule.widget.roundcorner.RCImageView;

public abstract class ConfigItemBaseBinding extends ViewDataBinding {
    public final TextView tvCreateTime;
    public final TextView tvIntegral;
    public final TextView tvSecondType;
    public final TextView tvType;

    /**
     * Parameters are positional: ConfigItemBinding passes slots 5, 4, 3 and 2 to tvCreateTime2,
     * tvIntegral2, tvSecondType2 and tvType2.
     */
    public ConfigItemBaseBinding(Object bindingComponent, View root, int localFieldCount, RCImageView RCImageView2, TextView tvCreateTime2, TextView tvIntegral2, TextView tvSecondType2, TextView tvType2) {
        super(bindingComponent, root, localFieldCount);
        this.tvCreateTime = tvCreateTime2;
        this.tvIntegral = tvIntegral2;
        this.tvSecondType = tvSecondType2;
        this.tvType = tvType2;
    }
}
