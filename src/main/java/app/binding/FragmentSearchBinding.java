/*
 * Abstract binding for the search sheet. The subclass constructor passes in the thirteen views
 * located by id, which are kept as public final fields. The subclass also decides how setViewModel
 * stores the SearchViewModel that getViewModel returns.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvolin.soltaria.viewmodel.SearchViewModel;

/**
 * Base of the search sheet binding (fragment_search): search field, commonly used address cells,
 * history container and the result list.
 */
public abstract class FragmentSearchBinding extends ViewDataBinding {

    public final EditText etSearch;

    public final ImageView ivClear;

    public final LinearLayout llArrowDown;

    public final LinearLayout llCompany;

    public final LinearLayout llHistoryContainer;

    public final LinearLayout llHome;

    public final LinearLayout llOther;

    public final RecyclerView rvSearch;

    public final TextView tvCompanyDetail;

    public final TextView tvCompanyLabel;

    public final TextView tvHomeDetail;

    public final TextView tvHomeLabel;

    public final TextView tvOtherDetail;

    /**
     * Null until setViewModel stores a view model.
     */
    protected SearchViewModel mViewModel;

    /**
     * The view parameters are assigned to fields in the order given, so a subclass must pass them
     * in exactly this order. localFieldCount is forwarded to ViewDataBinding as the number of
     * observable fields the binding tracks.
     */
    public FragmentSearchBinding(Object bindingComponent, View root, int localFieldCount, EditText etSearch, ImageView ivClear, LinearLayout llArrowDown, LinearLayout llCompany, LinearLayout llHistoryContainer, LinearLayout llHome, LinearLayout llOther, RecyclerView rvSearch, TextView tvCompanyDetail, TextView tvCompanyLabel, TextView tvHomeDetail, TextView tvHomeLabel, TextView tvOtherDetail) {
        super(bindingComponent, root, localFieldCount);
        this.etSearch = etSearch;
        this.ivClear = ivClear;
        this.llArrowDown = llArrowDown;
        this.llCompany = llCompany;
        this.llHistoryContainer = llHistoryContainer;
        this.llHome = llHome;
        this.llOther = llOther;
        this.rvSearch = rvSearch;
        this.tvCompanyDetail = tvCompanyDetail;
        this.tvCompanyLabel = tvCompanyLabel;
        this.tvHomeDetail = tvHomeDetail;
        this.tvHomeLabel = tvHomeLabel;
        this.tvOtherDetail = tvOtherDetail;
    }

    public abstract void setViewModel(SearchViewModel viewModel);

    /**
     * Returns whatever was last stored, which may be null.
     */
    public SearchViewModel getViewModel() {
        return mViewModel;
    }
}
