/*
 * Keeps typed references to the cover, title and info views of one news card, found once when the
 * binding is built.
 */
package ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import app.ui.binding.ViewsBinding;

import com.fenvolin.zigongbus.R;

/**
 * Binding of item_home_news: one news card.
 */
public class ItemHomeNewsBinding extends ViewsBinding {
    public final ImageView ivCover;
    public final TextView tvTitle;
    public final TextView tvInfo;

    public ItemHomeNewsBinding(DataBindingComponent bindingComponent, View root) {
        // The cover, title and info ids are passed in the order the private constructor reads
        // them, as views[1] to views[3].
        this(bindingComponent, root, mapViews(bindingComponent, root, R.id.iv_cover, R.id.tv_title, R.id.tv_info));
    }

    private ItemHomeNewsBinding(DataBindingComponent bindingComponent, View root, Object[] views) {
        super(bindingComponent, root);
        this.ivCover = (ImageView) views[1];
        this.tvTitle = (TextView) views[2];
        this.tvInfo = (TextView) views[3];
    }
}
