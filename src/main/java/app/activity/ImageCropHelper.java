/*
 * A crop engine for the picture selector that runs a UCrop session on a chosen image. onStartCrop
 * gets options from createCropOptions and attaches an image engine that loads pictures through
 * Glide. It then starts the crop from the given fragment, so the result returns to that fragment
 * under requestCode. Each crop writes a PNG, named after the current time, into the app's external
 * Pictures directory, capped at 480 by 480 pixels.
 */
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

import com.luck.picture.lib.engine.CropFileEngine;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropImageEngine;

public class ImageCropHelper implements CropFileEngine {
    @Override // CropFileEngine
    public void onStartCrop(Fragment fragment, Uri uri, Uri uri2, ArrayList<String> arrayList, int requestCode) {
        // Options are built fresh for each crop, so every session gets a new timestamped output
        // file name.
        UCrop.Options createCropOptions = createCropOptions();
        UCrop crop = UCrop.of(uri, uri2, arrayList);
        crop.withOptions(createCropOptions);
        crop.setImageEngine(new UCropImageEngine() {

            @Override // UCropImageEngine
            public void loadImage(Context context, String url, ImageView imageView) {
                if (context != null) {
                    // Thumbnails are requested at 180 by 180 pixels; with a null context nothing
                    // loads and the view keeps its current image.
                    RequestBuilder<Drawable> override = Glide.with(context).load(url).override(180, 180);
                    override.into(imageView);
                }
            }

            @Override // UCropImageEngine
            public void loadImage(Context context, Uri uri, int width, int height, UCropImageEngine.OnCallbackListener<Bitmap> callback) {
                RequestBuilder<Bitmap> load = Glide.with(context).asBitmap().load(uri);
                // Decodes at exactly the width and height UCrop asks for, not at the image's full
                // size.
                load.override(width, height).into(new CustomTarget<Bitmap>() {

                    @Override
                    public void onLoadCleared(Drawable drawable) {
                        if (callback != null) {
                            callback.onCall(null);
                        }
                    }

                    @Override
                    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                        if (callback != null) {
                            callback.onCall(bitmap);
                        }
                    }
                });
            }
        });
        // requireActivity throws if the fragment is not attached, so it must be attached when the
        // crop starts.
        crop.start(fragment.requireActivity(), fragment, requestCode);
    }

    public final UCrop.Options createCropOptions() {
        UCrop.Options options = new UCrop.Options();
        String absolutePath = BaseApp.Companion.getAppContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath();
        options.setCropOutputPathDir(absolutePath);
        // Example: a clock reading of 1234 ms gives the file name crop1234.png.
        options.setCropOutputFileName("crop" + System.currentTimeMillis() + ".png");
        // Lets the user zoom up to a hundredfold while framing the crop.
        options.setMaxScaleMultiplier(100.0f);
        // Larger results are scaled down to fit within 480 by 480 pixels.
        options.withMaxResultSize(480, 480);
        return options;
    }
}
