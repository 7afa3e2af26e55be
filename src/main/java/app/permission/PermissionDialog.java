/*
 * Two-button dialog for permission prompts. The constructor inflates the layout and binds the
 * title, content and both buttons, so setContent, setTitle and setListener can be chained before
 * show. onCreate attaches the inflated view. Both buttons route through onClick, which dismisses
 * the dialog before telling the listener.
 */
package app.permission;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.fenvolin.basemodule.R;

public class PermissionDialog extends Dialog implements View.OnClickListener {
    public TextView contentView;
    public TextView titleView;
    public PermissionDialogListener listener;
    public TextView okButton;
    public TextView cancelButton;
    public View rootView;

    public PermissionDialog(Context context) {
        super(context, R.style.RoundCornerDialogStyle);

        rootView = LayoutInflater.from(context).inflate(R.layout.permission_dialogsingle_title_with_two_btns, null);
        bindViews(rootView);
    }

    public final void bindViews(View rootView) {
        titleView = rootView.findViewById(R.id.tv_title);
        contentView = rootView.findViewById(R.id.tv_content);
        cancelButton = rootView.findViewById(R.id.tv_cancel);
        okButton = rootView.findViewById(R.id.tv_ok);

        cancelButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
    }

    public PermissionDialog setContent(String content){
        contentView.setText(content);
        return this;
    }

    /**
     * The listener is optional; with none set, the buttons only dismiss the dialog.
     */
    public PermissionDialog setListener(PermissionDialogListener listener){
        this.listener = listener;
        return this;
    }

    public PermissionDialog setTitle(String title){
        titleView.setText(String.format("", title));
        return this;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_cancel) {
            dismiss();

            if(listener != null){
                listener.onCancel();
            }
        } else if (id == R.id.tv_ok) {
            dismiss();

            if(listener != null){
                // onConfirm receives this dialog itself, while onCancel gets no arguments.
                listener.onConfirm(this);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(rootView);
        // Not cancelable, so the back key and taps outside don't close it; only the two buttons
        // do.
        setCancelable(false);
    }

    /**
     * Listener for the two buttons; each method is called after the dialog has been dismissed.
     */
    public interface PermissionDialogListener {
        void onConfirm(Dialog dialogInterface);

        void onCancel();
    }
}
