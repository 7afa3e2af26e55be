package app.payment;

import android.app.Activity;

import com.fenvolin.payment.core.PayCallBack;

import org.json.JSONException;

/**
 * 支付代理
 */
public interface PaymentService {
    /**
     * 用户签约
     */
    public void doSign(String orderInfo, Activity activity);

    /**
     * 支付代理.
     */
    public void doPay(String orderInfo, final Activity activity, PayCallBack callBack) throws JSONException;
}
