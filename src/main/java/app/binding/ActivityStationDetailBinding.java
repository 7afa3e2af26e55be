/*
 * Binds activity_station_detail to its views. The one-argument constructor walks the inflated tree
 * and collects the views whose ids are listed in sViewsWithIds into an 11-slot array. The second
 * constructor hands those views to MultiViewBaseBinding in a fixed order. With no variables and no
 * observed fields, the dirty-flag methods only track whether the first rebind has run.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenvolin.soltaria.R;

/**
 * Binding of activity_station_detail: passes the id-mapped views to MultiViewBaseBinding. Nothing
 * in the layout is bound to a variable.
 */
public class ActivityStationDetailBinding extends MultiViewBaseBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps each layout id to its slot in the bindings array. Slot 0 holds the root, so ids start
     * at 1, and the count passed to mapBindings is one more than the highest slot (10 + 1 = 11).
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.back_image, 1);
        sViewsWithIds.put(R.id.container, 2);
        sViewsWithIds.put(R.id.action_image, 3);
        sViewsWithIds.put(R.id.rv_positive, 4);
        sViewsWithIds.put(R.id.rv_negative, 5);
        sViewsWithIds.put(R.id.iv_direction, 6);
        sViewsWithIds.put(R.id.tv_direction, 7);
        sViewsWithIds.put(R.id.tv_station, 8);
        sViewsWithIds.put(R.id.tv_distance, 9);
        sViewsWithIds.put(R.id.v_divider, 10);
    }

    /**
     * -1 sets every bit, so the binding reports pending work until executeBindings first runs.
     */
    public long mDirtyFlags = -1;

    public ActivityStationDetailBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    public ActivityStationDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The root from slot 0 is passed as the third view, between the slot-2 container and the
        // slot-3 image, so this order must match the parameter order of MultiViewBaseBinding's
        // constructor.
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[1]
                , (android.widget.LinearLayout) bindings[2]
                , (android.widget.LinearLayout) bindings[0]
                , (android.widget.ImageView) bindings[3]
                , (androidx.recyclerview.widget.RecyclerView) bindings[4]
                , (androidx.recyclerview.widget.RecyclerView) bindings[5]
                , (android.widget.ImageView) bindings[6]
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[9]
                , (android.view.View) bindings[10]
        );
        ((android.view.View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
