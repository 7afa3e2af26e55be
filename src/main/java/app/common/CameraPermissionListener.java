/*
 * Handles the buttons of the camera-permission prompt that ImagePicker.takePhotoWithPermission
 * shows. The negative button does nothing, so callBack hears nothing of that choice. The positive
 * button asks for CAMERA through RxPermissions, and the Consumer either opens the camera through
 * ImagePicker or reports a failure code to callBack.
 */
package app.common;

import android.view.View;

import com.fenvolin.basemodule.base.BaseActivity;

import java.io.File;
import java.util.Arrays;

import app.shared.base.callback.ResultCallback;
import app.dialog2.CommonAlertDialog;
import io.reactivex.rxjava3.functions.Consumer;
import com.tbruyelle.rxpermissions3.Permission;
import com.tbruyelle.rxpermissions3.RxPermissions;

public final class CameraPermissionListener implements CommonAlertDialog.ButtonClickListener {
	public final RxPermissions permissions;
	public final BaseActivity activity;
	public final ResultCallback<File> callBack;

	public CameraPermissionListener(RxPermissions permissions, BaseActivity activity, ResultCallback<File> callBack) {
		this.permissions = permissions;
		this.activity = activity;
		this.callBack = callBack;
	}

	/**
	 * An empty handler, so declining the prompt ends the flow with no callback.
	 */
	@Override
	public void onNegativeClick(View view) {
	}

	@Override
	public void onPositiveClick(View view) {
		String[] requested = new String[]{"android.permission.CAMERA"};
		// requestEachCombined merges the states of all requested permissions into one Permission;
		// with only CAMERA requested, it carries that permission's state.
		this.permissions.requestEachCombined(Arrays.copyOf(requested, requested.length)).subscribe(new Consumer<Permission>() {
			@Override
			public final void accept(Permission permission) {
				// Flag granted is tested before shouldShowRequestPermissionRationale. The first
				// branch re-enters the photo flow, shouldShowRequestPermissionRationale reports
				// code "1", and neither set reports code "2".
				if(permission.granted) {
					ImagePicker.takePhotoDelegate(ImagePicker.instance, activity, callBack);
				} else if(permission.shouldShowRequestPermissionRationale) {
					callBack.onFailure("1", "权限本次被拒");
				} else {
					callBack.onFailure("2", "权限永久被拒");
				}

			}
		});
	}
}
