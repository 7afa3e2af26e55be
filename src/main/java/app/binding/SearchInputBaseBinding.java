/*
 * Holds the search EditText, the result RecyclerView and the SearchCarNoViewModel of a search
 * screen; SearchCarNoBinding supplies the views and sets the view model.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvolin.soltaria.viewmodel.SearchCarNoViewModel;

public abstract class SearchInputBaseBinding extends ViewDataBinding {

    /**
     * Assigned by SearchCarNoBinding.setViewModel and read in its executeBindings; null until set.
     */
    public SearchCarNoViewModel mViewModel;

    public final EditText searchEdit;

    public final RecyclerView rvList;

    public SearchInputBaseBinding(Object bindingComponent, View root, int localFieldCount, EditText searchEdit, ImageView clearImage, LinearLayout searchLayout, RecyclerView recyclerView) {
        super(bindingComponent, root, localFieldCount);
        this.searchEdit = searchEdit;
        this.rvList = recyclerView;
    }
}
