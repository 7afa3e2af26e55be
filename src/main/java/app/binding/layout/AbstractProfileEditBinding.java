/*
 * Exposes the profile editing screen's views to callers: the nickname input, the avatar, the three
 * gender radio buttons and their group, the phone text, and the rows named llAli and llWx. A
 * subclass builds the views into an index array and passes them in parameter order. The
 * constructor keeps nine of its fifteen view parameters and drops the save button, the nickname,
 * gender and phone rows, and the two binding texts.
 */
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
    public final EditText etNickName;

    @NonNull
    public final LinearLayout llAli;

    @NonNull
    public final LinearLayout llWx;

    @NonNull
    public final RCImageView ivAvatar;

    @NonNull
    public final RadioButton rbMan;

    @NonNull
    public final RadioButton rbWoman;

    @NonNull
    public final RadioButton rbSecret;

    @NonNull
    public final RadioGroup sexGroup;

    @NonNull
    public final TextView tvPhone;

    /**
     * The radio buttons arrive as man, secret, woman, which is not field order, and each is stored
     * under its own name. Keep rbSecret and rbWoman paired with the right parameters when editing
     * this list.
     */
    public AbstractProfileEditBinding(Object bindingComponent, View root, int localFieldCount, Button saveButton,
                                         EditText nickNameEdit, RCImageView avatarImage, LinearLayout aliLayout,
                                         LinearLayout nickNameLayout, LinearLayout sexLayout, LinearLayout phoneLayout,
                                         LinearLayout wxLayout, RadioButton manRadio, RadioButton secretRadio,
                                         RadioButton womanRadio, RadioGroup sexGroup, TextView aliBindingText,
                                         TextView phoneText, TextView wxbindingText) {
        super(bindingComponent, root, localFieldCount);
        this.etNickName = nickNameEdit;
        this.llAli = aliLayout;
        this.llWx = wxLayout;
        this.ivAvatar = avatarImage;
        this.rbMan = manRadio;
        this.rbWoman = womanRadio;
        this.rbSecret = secretRadio;
        this.sexGroup = sexGroup;
        this.tvPhone = phoneText;
    }
}
