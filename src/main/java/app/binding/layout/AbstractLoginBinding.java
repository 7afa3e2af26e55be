/*
 * Holds typed references to five login views that callers use: the agreement check image, the
 * phone and code inputs, the code button and the agreement text. A subclass maps the layout's
 * views into an array and passes them by position to the constructor. The constructor keeps these
 * five views and drops the rest.
 */
package app.binding.layout;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class AbstractLoginBinding extends ViewDataBinding {

    @NonNull
    public final ImageView ivCheck;

    @NonNull
    public final EditText etPhone;

    @NonNull
    public final Button btVerifyCode;

    @NonNull
    public final EditText etVerifyCode;

    @NonNull
    public final TextView tvLoginProtocol;

    /**
     * Only five of the fifteen view parameters are stored. Arguments of the same widget type can
     * be swapped without a compile error, so a mismatched super call binds the wrong view.
     */
    public AbstractLoginBinding(Object bindingComponent, View view, int localFieldCount, ImageView alipayLogin, Button verifyCodeButton, EditText phoneEdit, EditText verifyCodeEdit, ImageView checkImage, ImageView phoneImage, ImageView verifyCodeImage, LinearLayout protocolLayout, TextView otherLogin, RelativeLayout phoneLayout, RelativeLayout verifyCodeLayout, TextView loginDesc, TextView protocolText, TextView loginTitle, ImageView wechatLogin) {
        super(bindingComponent, view, localFieldCount);
        this.btVerifyCode = verifyCodeButton;
        this.etPhone = phoneEdit;
        this.etVerifyCode = verifyCodeEdit;
        this.ivCheck = checkImage;
        this.tvLoginProtocol = protocolText;
    }
}
