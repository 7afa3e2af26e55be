/*
 * Holds the notice TextView of an item_notice row, found by R.id.tv_notice when the binding is
 * built.
 */
package ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import app.ui.binding.ViewsBinding;

import com.fenvolin.zigongbus.R;

/**
 * Binding of item_notice: one notice line.
 */
public class ItemNoticeBinding extends ViewsBinding {
    public final TextView tvNotice;

    public ItemNoticeBinding(DataBindingComponent bindingComponent, View root) {
        // The view array is built in the argument list because super must run first, yet the final
        // field needs the array.
        this(bindingComponent, root, mapViews(bindingComponent, root, R.id.tv_notice));
    }

    private ItemNoticeBinding(DataBindingComponent bindingComponent, View root, Object[] views) {
        super(bindingComponent, root);
        this.tvNotice = (TextView) views[1];
    }
}
