/*
 * Holds the views of a line header for LineHeaderBindingImpl: a signal icon, the line name, the
 * header layout, a next-station text and two description texts.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class LineHeaderBinding extends ViewDataBinding {
    public final ImageView signalIcon;

    public final TextView lineNameText;

    public final LinearLayout headerLayout;

    public final TextView nextStationText;

    public final TextView positiveDescText;

    public final TextView firstBusDescText;

    // The first image view (icon_bus) is passed in but not kept.
    public LineHeaderBinding(Object obj, View view, int localFieldCount, ImageView imageView, ImageView imageView2, TextView textView, LinearLayout linearLayout, TextView textView2, TextView textView3, TextView textView4) {
        super(obj, view, localFieldCount);
        // signalIcon takes the second image view; lineNameText, nextStationText, positiveDescText
        // and firstBusDescText take the four text views in order, and headerLayout takes the
        // layout.
        this.signalIcon = imageView2;
        this.lineNameText = textView;
        this.headerLayout = linearLayout;
        this.nextStationText = textView2;
        this.positiveDescText = textView3;
        this.firstBusDescText = textView4;
    }
}
