package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Same fields and constructor shape as LineHeaderBinding. Only the second image view and the later
 * parameters are stored.
 */
public abstract class LineHeaderAltBinding extends ViewDataBinding {
    public final ImageView ivPositiveFirstSignal;

    public final TextView lineName;

    public final LinearLayout llHeader;

    public final TextView nextStation;

    public final TextView tvPositiveDesc;

    public final TextView tvPositiveFirstBusDesc;

    // The first image view is passed in but not kept.
    public LineHeaderAltBinding(Object obj, View view, int localFieldCount, ImageView imageView, ImageView imageView2, TextView textView, LinearLayout linearLayout, TextView textView2, TextView textView3, TextView textView4) {
        super(obj, view, localFieldCount);
        this.ivPositiveFirstSignal = imageView2;
        this.lineName = textView;
        this.llHeader = linearLayout;
        this.nextStation = textView2;
        this.tvPositiveDesc = textView3;
        this.tvPositiveFirstBusDesc = textView4;
    }
}
