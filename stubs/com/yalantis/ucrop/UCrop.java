/*
 * Stand-in for uCrop (com.yalantis.ucrop, the fork PictureSelector uses), which is not served by
 * any registry: only the members this app calls. There is no crop screen here: start copies the
 * source image unchanged to the output and delivers the result as a finished crop would.
 */
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/** One crop of a source image into a destination. */
public class UCrop {
    public static final String EXTRA_OUTPUT_URI = "com.yalantis.ucrop.OutputUri";
    public static final String EXTRA_ERROR = "com.yalantis.ucrop.Error";
    public static final int RESULT_ERROR = 96;

    private final Uri source;
    private final Uri destination;
    private Options options = new Options();
    private UCropImageEngine imageEngine;

    private UCrop(Uri source, Uri destination) {
        this.source = source;
        this.destination = destination;
    }

    public static UCrop of(Uri source, Uri destination, ArrayList<String> dataSource) {
        return new UCrop(source, destination);
    }

    public UCrop withOptions(Options options) {
        this.options = options;
        return this;
    }

    public void setImageEngine(UCropImageEngine engine) {
        this.imageEngine = engine;
    }

    /**
     * Copies the source to the output (the options' directory and file name when both are set,
     * else the destination), then hands the fragment's onActivityResult the output URI, or
     * RESULT_ERROR with the exception.
     */
    public void start(Context context, Fragment fragment, int requestCode) {
        Uri output = options.outputDir != null && options.outputFileName != null
                ? Uri.fromFile(new File(options.outputDir, options.outputFileName)) : destination;
        Intent data = new Intent();
        int resultCode = Activity.RESULT_OK;
        try {
            if ("file".equals(output.getScheme())) {
                new File(output.getPath()).getParentFile().mkdirs();
            }
            try (InputStream in = context.getContentResolver().openInputStream(source);
                 OutputStream out = "file".equals(output.getScheme()) ? new FileOutputStream(output.getPath())
                         : context.getContentResolver().openOutputStream(output)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            }
            data.putExtra(EXTRA_OUTPUT_URI, output);
        } catch (Exception e) {
            resultCode = RESULT_ERROR;
            data.putExtra(EXTRA_ERROR, e);
        }
        final int code = resultCode;
        new Handler(Looper.getMainLooper()).post(() -> fragment.onActivityResult(requestCode, code, data));
    }

    /** The crop options; the stand-in uses only the output directory and file name. */
    public static class Options {
        String outputDir;
        String outputFileName;
        private float maxScaleMultiplier;
        private int maxResultWidth;
        private int maxResultHeight;

        public void setCropOutputPathDir(String dir) {
            this.outputDir = dir;
        }

        public void setCropOutputFileName(String fileName) {
            this.outputFileName = fileName;
        }

        public void setMaxScaleMultiplier(float maxScaleMultiplier) {
            this.maxScaleMultiplier = maxScaleMultiplier;
        }

        public void withMaxResultSize(int width, int height) {
            this.maxResultWidth = width;
            this.maxResultHeight = height;
        }
    }
}
