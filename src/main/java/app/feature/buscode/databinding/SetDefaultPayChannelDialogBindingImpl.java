/*
 * The three ids go to mapViews in the order close button, list, title. The private constructor
 * reads slots 1 to 3 in that same order into typed fields, and slot 0 is not read.
 */
package app.feature.buscode.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.DataBindingComponent;

import com.fenvolin.buscode.R;

import app.ui.binding.ViewsBinding;

/**
 * Binding of dialog_set_default_pay_channel: the title, the close button and the channel list,
 * found by id. It binds no variables.
 */
public class SetDefaultPayChannelDialogBindingImpl extends ViewsBinding {
    public final ImageView ivClose;
    public final RecyclerView rvItems;
    public final TextView tvTitle;

    public SetDefaultPayChannelDialogBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Reordering these ids without reordering the reads below would put each view in the wrong
        // field or fail the cast.
        this(bindingComponent, root, mapViews(bindingComponent, root, R.id.iv_close, R.id.rv_items, R.id.tv_title));
    }

    private SetDefaultPayChannelDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] views) {
        super(bindingComponent, root);
        this.ivClose = (ImageView) views[1];
        this.rvItems = (RecyclerView) views[2];
        this.tvTitle = (TextView) views[3];
    }
}
