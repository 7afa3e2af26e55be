/*
 * Exposes the empty-state layout's image and title views, plus the EmptyViewInfo last handed in,
 * which the subclass reads when it pushes values into those two views.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.fenvolin.basemodule.model.EmptyViewInfo;

public abstract class EmptyViewBinding extends ViewDataBinding {
    public final ImageView image;
    public final TextView title;
    public EmptyViewInfo mEmptyViewInfo;

    public EmptyViewBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView image, TextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.image = image;
        this.title = title;
    }
}
