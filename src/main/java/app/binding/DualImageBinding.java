/*
 * Holds two image views for a two-image layout; subclasses such as CurrentLocationBinding find the
 * views and pass them in, first then second.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

/**
 * 两个imageview layout
 */
public abstract class DualImageBinding extends ViewDataBinding {

    public final ImageView firstImage;

    public final ImageView secondImage;

    public DualImageBinding(Object bindingComponent, View root, int localFieldCount, ImageView firstImage, ImageView secondImage) {
        super(bindingComponent, root, localFieldCount);
        this.firstImage = firstImage;
        this.secondImage = secondImage;
    }

}
