/*
 * Declares, as public final fields, the views of a permission request screen: image views, select
 * markers, titles and descriptions for a location row and a storage row, plus the screen's title,
 * explanation, permission description and cancel and confirm texts. Subclasses build the views and
 * pass them to the protected constructor, which hands the component, root and local field count to
 * ViewDataBinding and stores each view once.
 */
package ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Views of the permission request screen: a location row and a storage row that can be
 * deselected, and the cancel and confirm buttons.
 */
public abstract class PermissionDialogBaseBinding extends ViewDataBinding {
    public final ImageView ivLocation;
    public final ImageView ivLocationSelect;
    public final ImageView ivStorage;
    public final ImageView ivStorageSelect;
    public final RelativeLayout rlLocation;
    public final RelativeLayout rlStorage;
    public final TextView tvCancel;
    public final TextView tvConfirm;
    public final TextView tvExplain;
    public final TextView tvLocationDesc;
    public final TextView tvLocationTitle;
    public final TextView tvPermissionDesc;
    public final TextView tvStorageDesc;
    public final TextView tvStorageTitle;
    public final TextView tvTitle;

    /**
     * Arguments arrive in the same order as the fields are declared, so a subclass that passes two
     * views of one type in swapped order compiles but binds the wrong view.
     */
    protected PermissionDialogBaseBinding(Object bindingComponent, View root, int localFieldCount, ImageView ivLocation,
            ImageView ivLocationSelect, ImageView ivStorage, ImageView ivStorageSelect, RelativeLayout rlLocation,
            RelativeLayout rlStorage, TextView tvCancel, TextView tvConfirm, TextView tvExplain, TextView tvLocationDesc,
            TextView tvLocationTitle, TextView tvPermissionDesc, TextView tvStorageDesc, TextView tvStorageTitle,
            TextView tvTitle) {
        super(bindingComponent, root, localFieldCount);
        this.ivLocation = ivLocation;
        this.ivLocationSelect = ivLocationSelect;
        this.ivStorage = ivStorage;
        this.ivStorageSelect = ivStorageSelect;
        this.rlLocation = rlLocation;
        this.rlStorage = rlStorage;
        this.tvCancel = tvCancel;
        this.tvConfirm = tvConfirm;
        this.tvExplain = tvExplain;
        this.tvLocationDesc = tvLocationDesc;
        this.tvLocationTitle = tvLocationTitle;
        this.tvPermissionDesc = tvPermissionDesc;
        this.tvStorageDesc = tvStorageDesc;
        this.tvStorageTitle = tvStorageTitle;
        this.tvTitle = tvTitle;
    }
}
