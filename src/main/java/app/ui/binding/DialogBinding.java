package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Binding for a dialog with an icon, a title, content and a two-button row. The container
 * FrameLayout is taken by the constructor but not kept as a field.
 */
public abstract class DialogBinding extends ViewDataBinding {
    public final ImageView icon;
    public final LinearLayout buttonContainer;
    public final TextView content;
    public final TextView negativeButton;
    public final TextView positiveButton;
    public final TextView title;
    public final View buttonDivider;
    public final View buttonLine;

    public DialogBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout container,
                            ImageView icon, LinearLayout buttonContainer, TextView content, TextView negativeButton,
                            TextView positiveButton, TextView title, View buttonDivider, View buttonLine) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
        this.buttonContainer = buttonContainer;
        this.content = content;
        this.negativeButton = negativeButton;
        this.positiveButton = positiveButton;
        this.title = title;
        this.buttonDivider = buttonDivider;
        this.buttonLine = buttonLine;
    }
}
