/*
 * Holds the views of a line header: an icon, a name, the header layout, a next-station text and
 * two description texts, all fixed once the constructor has run.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class LineHeaderAltBinding extends ViewDataBinding {
    public final ImageView iconView;

    public final TextView nameText;

    public final LinearLayout headerLayout;

    public final TextView nextStationText;

    public final TextView positiveDescText;

    public final TextView firstBusDescText;

    // The first image view is passed in but not kept.
    public LineHeaderAltBinding(Object obj, View view, int localFieldCount, ImageView imageView, ImageView imageView2, TextView textView, LinearLayout linearLayout, TextView textView2, TextView textView3, TextView textView4) {
        super(obj, view, localFieldCount);
        // iconView takes the second image view; nameText, nextStationText, positiveDescText and
        // firstBusDescText take the four text views in order, and headerLayout takes the layout.
        this.iconView = imageView2;
        this.nameText = textView;
        this.headerLayout = linearLayout;
        this.nextStationText = textView2;
        this.positiveDescText = textView3;
        this.firstBusDescText = textView4;
    }
}
