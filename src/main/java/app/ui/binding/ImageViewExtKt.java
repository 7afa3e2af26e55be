package app.ui.binding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import app.cache.util.AppUtils;

public final class ImageViewExtKt {


    /**
     * The radius is given in dp and converted to pixels. It applies only when centerCrop is false
     * and the radius is nonzero.
     */
    public static final void load(ImageView $this$load, String uri, Drawable placeholder, boolean centerCrop, int radius, boolean centerInside) {
        Context context = $this$load.getContext();
        j.d imageLoader = j.a_2.a(context);
        Context context2 = $this$load.getContext();
        j.q.h_2.a_2 builder = new j.q.h_2.a_2(context2);
        builder.d(uri);
        builder.l($this$load);
        builder.c(true);
        builder.f(placeholder);

        if (centerCrop) {
            builder.o(new j.t.a_2());
        } else {
            if (radius != 0) {
                builder.o(new j.t.c[]{new j.t.b(AppUtils.dpToPx(radius))});
            }
        }
        imageLoader.a(builder.a());
    }

    public static final void bindImageResource(ImageView view, int resId) {
        view.setImageResource(resId);
    }
}
