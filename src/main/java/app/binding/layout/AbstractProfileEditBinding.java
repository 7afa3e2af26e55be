package app.binding.layout;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.fenvolin.basemodule.widget.roundcorner.RCImageView;

public abstract class AbstractProfileEditBinding extends ViewDataBinding {

    @NonNull
    public final EditText nickNameEdit;

    @NonNull
    public final LinearLayout aliLayout;

    @NonNull
    public final LinearLayout wxLayout;

    @NonNull
    public final RCImageView avatarImage;

    @NonNull
    public final RadioButton manRadio;

    @NonNull
    public final RadioButton womanRadio;

    @NonNull
    public final RadioButton secretRadio;

    @NonNull
    public final RadioGroup sexGroup;

    @NonNull
    public final TextView phoneText;

    /**
     * Parameters are positional and ProfileEditBindingImpl fills them by index. The radio buttons
     * come in the order man, secret, woman, so the casts pass indices 4, 6, 5. Save button, the
     * nick name, sex and phone layouts, and both binding texts are accepted but not stored.
     */
    public AbstractProfileEditBinding(Object bindingComponent, View root, int localFieldCount, Button saveButton,
                                         EditText nickNameEdit, RCImageView avatarImage, LinearLayout aliLayout,
                                         LinearLayout nickNameLayout, LinearLayout sexLayout, LinearLayout phoneLayout,
                                         LinearLayout wxLayout, RadioButton manRadio, RadioButton secretRadio,
                                         RadioButton womanRadio, RadioGroup sexGroup, TextView aliBindingText,
                                         TextView phoneText, TextView wxbindingText) {
        super(bindingComponent, root, localFieldCount);
        this.nickNameEdit = nickNameEdit;
        this.aliLayout = aliLayout;
        this.wxLayout = wxLayout;
        this.avatarImage = avatarImage;
        this.manRadio = manRadio;
        this.womanRadio = womanRadio;
        this.secretRadio = secretRadio;
        this.sexGroup = sexGroup;
        this.phoneText = phoneText;
    }
}
