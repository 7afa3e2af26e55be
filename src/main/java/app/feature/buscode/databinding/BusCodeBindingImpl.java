package app.feature.buscode.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenvolin.buscode.R;

/**
 * Binding of fragment_bus_code: the code, payment, guide and exception panels, found by id. It binds
 * no variables.
 */
public class BusCodeBindingImpl extends ViewDataBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_code, 1);
        sViewsWithIds.put(R.id.iv_code_refresh, 2);
        sViewsWithIds.put(R.id.iv_logo, 3);
        sViewsWithIds.put(R.id.iv_payment, 4);
        sViewsWithIds.put(R.id.iv_tip, 5);
        sViewsWithIds.put(R.id.ll_code, 6);
        sViewsWithIds.put(R.id.ll_code_refresh, 7);
        sViewsWithIds.put(R.id.ll_code_view, 8);
        sViewsWithIds.put(R.id.ll_exception_view, 9);
        sViewsWithIds.put(R.id.ll_guide_view, 10);
        sViewsWithIds.put(R.id.ll_payment, 11);
        sViewsWithIds.put(R.id.ll_ride_order, 12);
        sViewsWithIds.put(R.id.tv_action, 13);
        sViewsWithIds.put(R.id.tv_code_refresh, 14);
        sViewsWithIds.put(R.id.tv_exception_detail, 15);
        sViewsWithIds.put(R.id.tv_exception_title, 16);
        sViewsWithIds.put(R.id.tv_guide, 17);
        sViewsWithIds.put(R.id.tv_payment, 18);
        sViewsWithIds.put(R.id.tv_payment_hint, 19);
    }
    // views
    public final ImageView ivCode;
    public final ImageView ivCodeRefresh;
    public final ImageView ivLogo;
    public final ImageView ivPayment;
    public final ImageView ivTip;
    public final View llCode;
    public final View llCodeRefresh;
    public final View llCodeView;
    public final View llExceptionView;
    public final View llGuideView;
    public final View llPayment;
    public final View llRideOrder;
    public final TextView tvAction;
    public final TextView tvCodeRefresh;
    public final TextView tvExceptionDetail;
    public final TextView tvExceptionTitle;
    public final TextView tvGuide;
    public final TextView tvPayment;
    public final TextView tvPaymentHint;

    public long mDirtyFlags = -1;

    public BusCodeBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }

    public BusCodeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.ivCode = (ImageView) bindings[1];
        this.ivCodeRefresh = (ImageView) bindings[2];
        this.ivLogo = (ImageView) bindings[3];
        this.ivPayment = (ImageView) bindings[4];
        this.ivTip = (ImageView) bindings[5];
        this.llCode = (View) bindings[6];
        this.llCodeRefresh = (View) bindings[7];
        this.llCodeView = (View) bindings[8];
        this.llExceptionView = (View) bindings[9];
        this.llGuideView = (View) bindings[10];
        this.llPayment = (View) bindings[11];
        this.llRideOrder = (View) bindings[12];
        this.tvAction = (TextView) bindings[13];
        this.tvCodeRefresh = (TextView) bindings[14];
        this.tvExceptionDetail = (TextView) bindings[15];
        this.tvExceptionTitle = (TextView) bindings[16];
        this.tvGuide = (TextView) bindings[17];
        this.tvPayment = (TextView) bindings[18];
        this.tvPaymentHint = (TextView) bindings[19];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // The layout declares the viewModel variable but no expression reads it.
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
