/*
 * Holds the views of a layout with a back image, a container, an action image, two lists, two text
 * views and a divider; a subclass finds the views and passes them in.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class MultiViewBaseBinding extends ViewDataBinding {

    public final ImageView backImage;

    public final LinearLayout container;

    public final ImageView actionImage;

    public final RecyclerView rvPositive;

    public final RecyclerView rvNegative;

    public final TextView tvStation;

    public final TextView tvDistance;

    public final View divider;

    /**
     * Parameter names differ from field names: listView is stored as rvPositive, secondListView as
     * rvNegative, titleText as tvStation and subtitleText as tvDistance, so callers must order
     * arguments by parameter position.
     */
    public MultiViewBaseBinding(Object bindingComponent, View root, int localFieldCount, ImageView backImage, LinearLayout container, LinearLayout rootLayout, ImageView actionImage, RecyclerView listView, RecyclerView secondListView, ImageView extraImage, TextView extraText, TextView titleText, TextView subtitleText, View divider) {
        super(bindingComponent, root, localFieldCount);
        this.backImage = backImage;
        this.container = container;
        this.actionImage = actionImage;
        this.rvPositive = listView;
        this.rvNegative = secondListView;
        this.tvStation = titleText;
        this.tvDistance = subtitleText;
        this.divider = divider;
    }

}
