package app.feature.buscode.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import app.ui.binding.ViewsBinding;

/**
 * Binding of fragment_custom_bus: an empty page; only the root is collected. It binds no
 * variables.
 */
public class CustomBusBindingImpl extends ViewsBinding {
    public CustomBusBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
