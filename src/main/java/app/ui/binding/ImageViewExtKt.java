/*
 * Image helpers for ImageView. load sends an asynchronous Coil request with crossfade, a
 * placeholder and an optional shape transform. bindImageResource sets a resource id directly and
 * is the call EmptyViewBindingImpl uses.
 */
package app.ui.binding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import app.cache.util.AppUtils;

public final class ImageViewExtKt {


    public static final void load(ImageView $this$load, String uri, Drawable placeholder, boolean centerCrop, int radius, boolean centerInside) {
        Context context = $this$load.getContext();
        coil.ImageLoader imageLoader = coil.Coil.imageLoader(context);
        Context context2 = $this$load.getContext();
        coil.request.ImageRequest.Builder builder = new coil.request.ImageRequest.Builder(context2);
        builder.data(uri);
        builder.target($this$load);
        builder.crossfade(true);
        builder.placeholder(placeholder);

        // centerCrop takes precedence and gives a circle crop. Otherwise, a radius of 0 means no
        // transform, and a radius of 8 gives rounded corners of dpToPx(8) pixels.
        if (centerCrop) {
            builder.transformations(new coil.transform.CircleCropTransformation());
        } else {
            if (radius != 0) {
                builder.transformations(new coil.transform.Transformation[]{new coil.transform.RoundedCornersTransformation(AppUtils.dpToPx(radius))});
            }
        }
        imageLoader.enqueue(builder.build());
    }

    public static final void bindImageResource(ImageView view, int resId) {
        view.setImageResource(resId);
    }
}
