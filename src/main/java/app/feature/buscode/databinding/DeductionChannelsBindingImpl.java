/*
 * The constructor collects recycler_view from root through mapViews. The private constructor takes
 * it from slot 1 of the returned array as a RecyclerView, and slot 0 is not read.
 */
package app.feature.buscode.databinding;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.DataBindingComponent;

import com.fenvolin.buscode.R;

import app.ui.binding.ViewsBinding;

/**
 * Binding of activity_deduction_channels: the channel list, found by id. It binds no variables.
 */
public class DeductionChannelsBindingImpl extends ViewsBinding {
    public final RecyclerView recyclerView;

    public DeductionChannelsBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapViews(bindingComponent, root, R.id.recycler_view));
    }

    private DeductionChannelsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] views) {
        super(bindingComponent, root);
        // A view of another class at this id throws ClassCastException here.
        this.recyclerView = (RecyclerView) views[1];
    }
}
