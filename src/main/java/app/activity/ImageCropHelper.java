package app.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.fenvolin.basemodule.base.BaseApp;

import java.util.ArrayList;

import k.n.a.a.l.d;
import k.t.a.b;
import k.t.a.g_2;

/**
 * Builds fresh options, hooks Glide in as the image loader, then starts the flow with the caller's
 * request code.
 */
public class ImageCropHelper implements d {
    @Override // k.n.a.a.l.d
    public void a(Fragment fragment, Uri uri, Uri uri2, ArrayList<String> arrayList, int requestCode) {
        b.a_2 createCropOptions = createCropOptions();
        b crop = b.i(uri, uri2, arrayList);
        crop.l(createCropOptions);
        crop.j(new g_2() {

            @Override // k.t.a.g_2
            public void a(Context context, String url, ImageView imageView) {
                if (context != null) {
                    // Images are decoded at 180x180, and a null context skips loading entirely.
                    RequestBuilder<Drawable> override = Glide.with(context).load(url).override(180, 180);
                    override.into(imageView);
                }
            }

            @Override // k.t.a.g_2
            public void b(Context context, Uri uri, int width, int height, g_2.a_2<Bitmap> callback) {
                // Decodes at the requested size. The callback receives null when the target is
                // cleared, so receivers must accept null.
                RequestBuilder<Bitmap> load = Glide.with(context).asBitmap().load(uri);
                load.override(width, height).into(new CustomTarget<Bitmap>() {

                    @Override
                    public void onLoadCleared(Drawable drawable) {
                        if (callback != null) {
                            callback.a(null);
                        }
                    }

                    @Override
                    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                        if (callback != null) {
                            callback.a(bitmap);
                        }
                    }
                });
            }
        });
        // requireActivity throws if the fragment is not attached, so call this only while it is
        // attached.
        crop.k(fragment.requireActivity(), fragment, requestCode);
    }

    public final b.a_2 createCropOptions() {
        b.a_2 options = new b.a_2();
        String absolutePath = BaseApp.Companion.getAppContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath();
        options.c(absolutePath);
        // The millisecond timestamp gives each call its own name, for example crop<millis>.png.
        options.b("crop" + System.currentTimeMillis() + ".png");
        options.d(100.0f);
        options.e(480, 480);
        return options;
    }
}
