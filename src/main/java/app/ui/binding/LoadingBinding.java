/*
 * Holds the loading layout's image and title views, which the subclass constructor passes in and
 * which stay fixed after that.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class LoadingBinding extends ViewDataBinding {
    public final ImageView image;
    public final TextView tvTitle;

    public LoadingBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView image, TextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.image = image;
        this.tvTitle = title;
    }
}
