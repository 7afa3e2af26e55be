/*
 * Holds the typed view references of the dialog layout: an icon, a title, content text, a button
 * row with negative and positive buttons, and two separator views. A subclass casts each view from
 * its mapped array and passes it through this constructor once. The fields are final, so the
 * references never change after construction.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class DialogBinding extends ViewDataBinding {
    public final ImageView ivIcon;
    public final LinearLayout llBtnContainer;
    public final TextView tvContent;
    public final TextView tvNegative;
    public final TextView tvPositive;
    public final TextView tvTitle;
    public final View vBtnDivider;
    public final View vBtnLine;

    /**
     * Receives views already cast by the subclass; _localFieldCount goes to the base class
     * unchanged.
     */
    public DialogBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout container,
                            ImageView icon, LinearLayout buttonContainer, TextView content, TextView negativeButton,
                            TextView positiveButton, TextView title, View buttonDivider, View buttonLine) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivIcon = icon;
        this.llBtnContainer = buttonContainer;
        this.tvContent = content;
        this.tvNegative = negativeButton;
        this.tvPositive = positiveButton;
        this.tvTitle = title;
        this.vBtnDivider = buttonDivider;
        this.vBtnLine = buttonLine;
    }
}
