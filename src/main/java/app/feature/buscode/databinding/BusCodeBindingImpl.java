/*
 * The public constructor asks mapViews for the views of root with the nineteen ids listed. The
 * private constructor casts slots 1 to 19 of the returned array, in that same order, into typed
 * final fields, and slot 0 is never read here. Adding a view means adding its id and its field at
 * the same position in both lists and shifting the later indices.
 */
package app.feature.buscode.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.fenvolin.buscode.R;

import app.ui.binding.ViewsBinding;

/**
 * Binding of fragment_bus_code: the code, payment, guide and exception panels, found by id. It
 * binds no variables.
 */
public class BusCodeBindingImpl extends ViewsBinding {
    /**
     * Fields typed View, such as llCode, accept any view class the layout uses for that id. The
     * ImageView and TextView fields need those types or their subclasses.
     */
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

    public BusCodeBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The id order here fixes the slots: iv_code is read from views[1] and tv_payment_hint
        // from views[19].
        this(bindingComponent, root, mapViews(bindingComponent, root, R.id.iv_code, R.id.iv_code_refresh, R.id.iv_logo, R.id.iv_payment, R.id.iv_tip, R.id.ll_code, R.id.ll_code_refresh, R.id.ll_code_view, R.id.ll_exception_view, R.id.ll_guide_view, R.id.ll_payment, R.id.ll_ride_order, R.id.tv_action, R.id.tv_code_refresh, R.id.tv_exception_detail, R.id.tv_exception_title, R.id.tv_guide, R.id.tv_payment, R.id.tv_payment_hint));
    }

    private BusCodeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] views) {
        super(bindingComponent, root);
        // A null slot passes the cast and leaves its field null. A view of another type throws
        // ClassCastException while the binding is built.
        this.ivCode = (ImageView) views[1];
        this.ivCodeRefresh = (ImageView) views[2];
        this.ivLogo = (ImageView) views[3];
        this.ivPayment = (ImageView) views[4];
        this.ivTip = (ImageView) views[5];
        this.llCode = (View) views[6];
        this.llCodeRefresh = (View) views[7];
        this.llCodeView = (View) views[8];
        this.llExceptionView = (View) views[9];
        this.llGuideView = (View) views[10];
        this.llPayment = (View) views[11];
        this.llRideOrder = (View) views[12];
        this.tvAction = (TextView) views[13];
        this.tvCodeRefresh = (TextView) views[14];
        this.tvExceptionDetail = (TextView) views[15];
        this.tvExceptionTitle = (TextView) views[16];
        this.tvGuide = (TextView) views[17];
        this.tvPayment = (TextView) views[18];
        this.tvPaymentHint = (TextView) views[19];
    }
}
