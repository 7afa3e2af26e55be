/*
 * Holds an icon, a label and their LinearLayout container for a button layout, and
 * FunButtonBinding resolves the views and supplies them.
 */
package ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class FunButtonBaseBinding extends ViewDataBinding {
    public final ImageView ivFunBtn;
    public final LinearLayout rootLayout;
    public final TextView tvFunBtn;

    /**
     * rootLayout2 is slot 0 of the mapped array, ivFunBtn2 is slot 1 and tvFunBtn2 is slot 2.
     */
    public FunButtonBaseBinding(Object bindingComponent, View root, int localFieldCount, ImageView ivFunBtn2, LinearLayout rootLayout2, TextView tvFunBtn2) {
        super(bindingComponent, root, localFieldCount);
        this.ivFunBtn = ivFunBtn2;
        this.rootLayout = rootLayout2;
        this.tvFunBtn = tvFunBtn2;
    }
}
