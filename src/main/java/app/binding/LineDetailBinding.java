/*
 * Binds a LinearLayout root holding 42 id-mapped views (a banner, image views, layouts, a
 * RecyclerView, text views and two plain dividers) and hands each of them to HomeBinding's
 * constructor. No expression in the layout is evaluated: executeBindings only clears the dirty
 * flags, and setModel ignores the view model it receives. The dirty-flag cycle still runs, so
 * hasPendingBindings reports true between construction or invalidateAll and the next
 * executeBindings.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenvolin.soltaria.BR;
import com.fenvolin.soltaria.R;
import com.fenvolin.soltaria.viewmodel.LineDetailViewModel;

public class LineDetailBinding extends HomeBinding {

    public static final ViewDataBinding.IncludedLayouts INCLUDES = null;

    /**
     * Maps each view id to its slot in the array built by mapBindings. Slots 1 through 42 are
     * filled this way, while slot 0, the root, is found by its layout tag. Id-matched views carry
     * no binding tag, so only root has its tag cleared in the constructor.
     */
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        // Slot numbers must stay unique and below the count passed to mapBindings; adding a view
        // means taking slot 43 and raising that count to 44.
        VIEW_IDS.put(R.id.ll_switch, 1);
        VIEW_IDS.put(R.id.tv_line_name, 2);
        VIEW_IDS.put(R.id.tv_line_notice, 3);
        VIEW_IDS.put(R.id.tv_depart_name, 4);
        VIEW_IDS.put(R.id.iv_arrow_right, 5);
        VIEW_IDS.put(R.id.tv_arrive_name, 6);
        VIEW_IDS.put(R.id.tv_run_time, 7);
        VIEW_IDS.put(R.id.rl_card, 8);
        VIEW_IDS.put(R.id.ll_current_stop, 9);
        VIEW_IDS.put(R.id.tv_prefix, 10);
        VIEW_IDS.put(R.id.tv_current_stop, 11);
        VIEW_IDS.put(R.id.tv_suffix, 12);
        VIEW_IDS.put(R.id.tv_collect, 13);
        VIEW_IDS.put(R.id.ll_live_data, 14);
        VIEW_IDS.put(R.id.ll_first_bus, 15);
        VIEW_IDS.put(R.id.iv_first_signal, 16);
        VIEW_IDS.put(R.id.tv_first_distance, 17);
        VIEW_IDS.put(R.id.v_first_divider, 18);
        VIEW_IDS.put(R.id.tv_fisrt_time, 19);
        VIEW_IDS.put(R.id.tv_first_bus_distance, 20);
        VIEW_IDS.put(R.id.ll_second_bus, 21);
        VIEW_IDS.put(R.id.iv_second_signal, 22);
        VIEW_IDS.put(R.id.tv_second_distance, 23);
        VIEW_IDS.put(R.id.v_second_divider, 24);
        VIEW_IDS.put(R.id.tv_second_time, 25);
        VIEW_IDS.put(R.id.tv_second_bus_distance, 26);
        VIEW_IDS.put(R.id.tv_nodata_desc, 27);
        VIEW_IDS.put(R.id.rv_list, 28);
        VIEW_IDS.put(R.id.ll_left_float_stop, 29);
        VIEW_IDS.put(R.id.tv_left_float_stop, 30);
        VIEW_IDS.put(R.id.ll_right_float_stop, 31);
        VIEW_IDS.put(R.id.tv_right_float_stop, 32);
        VIEW_IDS.put(R.id.banner, 33);
        VIEW_IDS.put(R.id.iv_close_banner, 34);
        VIEW_IDS.put(R.id.ll_error_correction, 35);
        VIEW_IDS.put(R.id.ll_refresh, 36);
        VIEW_IDS.put(R.id.iv_refresh, 37);
        VIEW_IDS.put(R.id.ll_remind, 38);
        VIEW_IDS.put(R.id.iv_remind, 39);
        VIEW_IDS.put(R.id.tv_remind, 40);
        VIEW_IDS.put(R.id.ll_take_bus, 41);
        VIEW_IDS.put(R.id.iv_take_bus, 42);
    }
    // views
    public final LinearLayout root;

    public LineDetailBinding(DataBindingComponent bindingComponent, View root) {
        // The count 43 covers slots 0 to 42: the highest mapped slot is 42 (iv_take_bus), plus one
        // for zero-based indexing.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 43, INCLUDES, VIEW_IDS));
    }
    public LineDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow HomeBinding's parameter order, grouped by view type, not slot order, so
        // each cast index must match its parameter. For example, slot 33 (banner) goes first, and
        // slot 1 (ll_switch) sits between slots 21 and 41. A wrong index either throws
        // ClassCastException for a mismatched type or silently wires the wrong view of the same
        // type. The leading 0 is the local field count, since no observable is tracked.
        super(bindingComponent, root, 0
            , (com.youth.banner.Banner) bindings[33]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[34]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[37]
            , (android.widget.ImageView) bindings[39]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.ImageView) bindings[42]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[35]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[29]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[36]
            , (android.widget.LinearLayout) bindings[38]
            , (android.widget.LinearLayout) bindings[31]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[41]
            , (android.widget.RelativeLayout) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[28]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[40]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[12]
            , (android.view.View) bindings[18]
            , (android.view.View) bindings[24]
            );
        // Slot 0 holds the root LinearLayout. Clearing its binding tag and then calling setRootTag
        // lets DataBindingUtil.getBinding on the root return this instance.
        this.root = (android.widget.LinearLayout) bindings[0];
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Initialised to -1, every bit set, but overwritten with 0x2 by the constructor's
     * invalidateAll; no method here sets any other bit.
     */
    public long mDirtyFlags = -1;

    @Override
    public void executeBindings() {
        // Nothing is bound, so the pass only clears the flags, under the same lock that guards
        // every other access to them.
        synchronized(this) {
                mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only the viewModel id is accepted; anything else returns false and the value is dropped.
        boolean variableSet = true;
            if (BR.viewModel == variableId) {
                    setModel((LineDetailViewModel) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    /**
     * Reached through setVariable with a cast, so passing an object that is not a
     * LineDetailViewModel under BR.viewModel throws ClassCastException there.
     */
    public void setModel(LineDetailViewModel Model) {
        // nothing in this layout is bound to the view model
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Marks the binding dirty, then requestRebind schedules executeBindings for the next
            // frame, or it runs sooner when executePendingBindings is called.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

}
