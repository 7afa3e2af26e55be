/*
 * Binds a ranking list item rooted in a LinearLayout. mapBindings fills a five-slot array from the
 * static table, and the second constructor casts the slots in RankItemBaseBinding's parameter
 * order. A Month value is accepted through variable id 8, and the dirty flags record whether a
 * rebind is pending.
 */
package ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenvolin.basemodule.model.Month;
import com.fenvolin.zigongbus.R;

public class RankItemBinding extends RankItemBaseBinding {
    public RankItemBinding(DataBindingComponent bindingComponent, View root) {
        // 5 is the root slot plus the four table entries, so it must stay one above the highest
        // index, which is 4.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    public RankItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // tv_rank is slot 1 in the table, yet its argument comes last, because the base
        // constructor lists tvRank2 after tvIntegral2 and tvMobile2.
        super(bindingComponent, root, 0, (ImageView) bindings[2], (TextView) bindings[4], (TextView) bindings[3], (TextView) bindings[1]);
        mDirtyFlags = -1L;
        rootLayout = (LinearLayout) bindings[0];
        rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 2 marks a full invalidate; hasPendingBindings reports true until executeBindings
            // sets the flags back to 0.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 8 is the only accepted variable. A value that isn't a Month throws
        // ClassCastException, and any other id returns false.
        if (8 == variableId) {
            setMonth((Month) variable);
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    public void setMonth(@Nullable Month month) {
    }

    public long mDirtyFlags;
    public final LinearLayout rootLayout;

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_rank, 1);
        sViewsWithIds.put(R.id.iv_rank, 2);
        sViewsWithIds.put(R.id.tv_mobile, 3);
        sViewsWithIds.put(R.id.tv_integral, 4);
    }
}
