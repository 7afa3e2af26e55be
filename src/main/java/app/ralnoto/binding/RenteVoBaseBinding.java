/*
 * Base binding for a screen with a RenteVoHeaderView header, keeping the header view that the
 * subclass passes from slot 1 of its mapped views.
 */
package app.ralnoto.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import com.fenvolin.ralnoto.widget.RenteVoHeaderView;

public abstract class RenteVoBaseBinding extends ViewDataBinding {

    public final RenteVoHeaderView headerView;

    public RenteVoBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout contentLayout, RenteVoHeaderView headerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.headerView = headerView;
    }
}
