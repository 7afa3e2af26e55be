/*
 * Holds the root LinearLayout and the SearchCarModel of a one-line item; the subclass assigns the
 * model and renders it.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.fenvolin.soltaria.model.SearchCarModel;

public abstract class SearchCarBaseBinding extends ViewDataBinding {

    /**
     * Written by SearchCarItemBinding.setSearchCarModel and read in its executeBindings; null
     * until set.
     */
    public SearchCarModel mSearchCarModel;

    public final LinearLayout rootLayout;

    public SearchCarBaseBinding(Object bindingComponent, View root, int localFieldCount, LinearLayout rootLayout) {
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
    }
}
