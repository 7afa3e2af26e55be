package app.ralnoto.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.amap.api.maps.MapView;
import com.fenvolin.ralnoto.R;
import com.fenvolin.ralnoto.model.MapPickLocationInfo;
import com.fenvolin.ralnoto.viewmodel.MapLocationPickViewModel;

import com.fenvolin.ralnoto.BR;
import app.module.ralnoto.generated.callback.BindingClickListener;
import app.ui.binding.ViewUtils;

/**
 * The unchecked cast in onFieldChange() relies on local field 0 always holding a MutableLiveData of
 * MapPickLocationInfo.
 */
@SuppressWarnings("unchecked")
public class MapLocationPickBindingImpl extends MapLocationPickBinding implements BindingClickListener.BindingClickHandler {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;
    public final ConstraintLayout rootLayout;
    public final TextView tipsText;
    public final TextView titleText;
    public final TextView detailText;
    public final View.OnClickListener clickListener;
    /**
     * Bits: 0b1 means the data LiveData changed, 0b10 means a view model was set, and 0b100 means
     * a full invalidate. The initial -1 is overwritten by the call to invalidateAll() in the constructor.
     */
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.mapView, 7);
    }

    public MapLocationPickBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Eight slots cover indexes 0 to 7. Index 7 is the map view listed in sViewsWithIds, and 0
        // to 6 are the tagged views read below.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    public MapLocationPickBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 1 because one observed field exists: the LiveData that
        // executeBindings() passes with id 0.
        super(bindingComponent, root, 1, (Button) bindings[5], (LinearLayout) bindings[1], (ImageView) bindings[6], (MapView) bindings[7]);
        button.setTag(null);
        bottomContainer.setTag(null);
        pinIcon.setTag(null);
        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        tipsText = (TextView) bindings[2];
        tipsText.setTag(null);
        titleText = (TextView) bindings[3];
        titleText.setTag(null);
        detailText = (TextView) bindings[4];
        detailText.setTag(null);
        setRootTag(root);
        // listeners
        clickListener = new BindingClickListener(this, 1);
        // invalidate
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object values) {
        boolean variableFound = true;
        if (BR.viewModel == variableId) {
            setModel((MapLocationPickViewModel) values);
        } else {
            variableFound = false;
        }
        return variableFound;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Id 0 matches the first argument given to updateLiveDataRegistration in
                // executeBindings(). Any other id is not observed and returns false.
                return onChangeModelData((MutableLiveData<MapPickLocationInfo>) object, fieldId);
        }
        return false;
    }

    public final boolean onChangeModelData(MutableLiveData<MapPickLocationInfo> modelData, int fieldId) {
        // Only a change to BR._all marks the binding dirty. Other field ids leave the flags
        // untouched and return false.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0b1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Flags are read and cleared under the lock. A change that arrives while views are being
        // bound sets a fresh bit for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field declarations
        MapPickLocationInfo info = null;
        String btnText = null;
        boolean isExistTips = false;
        String tips = null;
        String title = null;
        String detail = null;
        final MapLocationPickViewModel model = viewModel;
        // Any of the three bits re-reads the LiveData from the view model. With no model, or no
        // value, every string stays null and the bottom container is hidden.
        if ((0b111 & dirtyFlags) != 0) {
            // data liveData
            final LiveData<MapPickLocationInfo> modelData = model != null ? model.getData() : null;
            // data liveData observers
            updateLiveDataRegistration(0, modelData);
            // data observer variables
            info = modelData != null ? modelData.getValue() : null;
            // data observer fields
            if (info != null) {
                btnText = info.getButtonText();
            }
            if (info != null) {
                tips = info.getTips();
            }
            if (info != null) {
                title = info.getTitle();
            }
            if (info != null) {
                detail = info.getDetail();
            }
            // Visibility follows whether a value exists, not whether its tips text is empty.
            isExistTips = info != null;
        }
        // group views bind
        if ((dirtyFlags & 0b111) != 0) {
            // bind view text
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.button, btnText);
            // bind view visibility
            ViewUtils.setVisible(this.bottomContainer, isExistTips);
            // bind view text
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tipsText, tips);
            // bind view text
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, title);
            // bind view text
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.detailText, detail);
        }
        // Only the full-invalidate bit attaches the click listener, so it is set once after
        // invalidateAll(), not on every data change.
        if ((dirtyFlags & 0b100) != 0) {
            // pinIcon setOnClickListener
            ViewUtils.setOnClickDebounced(this.pinIcon, clickListener);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int _viewId, View v) {
        // viewmodel clicked
        MapLocationPickViewModel model = viewModel;
        // When no view model is set, a click does nothing.
        if (model != null ? true : false) {
            model.onLocateClick();
        }
    }

    public void setModel(MapLocationPickViewModel model) {
        this.viewModel = model;
        synchronized (this) {
            // Bit 0b10 makes executeBindings() fetch the LiveData again, so a new model's data
            // replaces the previous one at local field 0.
            mDirtyFlags |= 0b10L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs. Pending bits are replaced by 0b100, which still falls
            // inside the 0b111 mask, so every view is rebound.
            mDirtyFlags = 0b100L;
        }
        requestRebind();
    }
}
