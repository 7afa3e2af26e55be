/*
 * Starts image capture or selection and reports the outcome through a ResultCallback. pickImage
 * picks the route by source code. The permission wrappers check CAMERA or WRITE_EXTERNAL_STORAGE
 * and, when it is not held, show a prompt whose positive button CameraPermissionListener or
 * StoragePermissionListener handles. takePhoto and pickAlbum set up the picture selector with a
 * crop engine and hand its result to CameraResultListener or AlbumResultListener. pickGalleryUri
 * is a separate route that returns a Uri rather than a File.
 */
package app.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.net.Uri;
import android.os.Environment;

import androidx.fragment.app.FragmentManager;

import com.fenvolin.basemodule.base.BaseActivity;
import com.fenvolin.basemodule.base.BaseApp;

import java.io.File;

import app.activity.ImageCropHelper;
import app.shared.base.callback.ResultCallback;
import app.dialog2.BaseDialogFragment;
import app.dialog2.PickerDialogs;
import com.luck.picture.lib.basic.PictureSelectionCameraModel;
import com.luck.picture.lib.basic.PictureSelectionSystemModel;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.tbruyelle.rxpermissions3.RxPermissions;

public final class ImagePicker {
	/**
	 * Shared instance; the permission listeners reach the picker through it.
	 */
	public static final ImagePicker instance;

	public ImagePicker() {
	}

	static {
		ImagePicker picker = new ImagePicker();
		instance = picker;
	}

	/**
	 * Static entry points that the permission listeners use to re-enter the flow once the
	 * permission is granted.
	 */
	public static final void takePhotoDelegate(ImagePicker picker, BaseActivity activity, ResultCallback<File> callBack) {
		picker.takePhoto(activity, callBack);
	}

	public static final void pickAlbumDelegate(ImagePicker picker, BaseActivity activity, ResultCallback<File> callBack) {
		picker.pickAlbum(activity, callBack);
	}

	public final void takePhoto(BaseActivity activity, ResultCallback<File> callBack) {
		PictureSelectionCameraModel builder = PictureSelector.create(activity).openCamera(SelectMimeType.ofImage());
		builder.setCropEngine(new ImageCropHelper());
		builder.setCameraImageFormat("png");
		builder.setCameraImageFormatForQ("png");
		File picturesDir = BaseApp.Companion.getAppContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
		// getExternalFilesDir returns null when shared storage is unavailable, and then null is
		// passed as the output directory.
		builder.setOutputCameraDir(picturesDir != null ? picturesDir.getPath() : null);
		// The millisecond timestamp gives each capture a distinct file name, so later captures do
		// not overwrite earlier ones in the same directory.
		builder.setOutputCameraImageFileName("temp" + System.currentTimeMillis() + ".png");
		builder.forResult(new CameraResultListener(callBack));
	}

	public final void pickAlbum(BaseActivity activity, ResultCallback<File> callBack) {
		PictureSelectionSystemModel builder = PictureSelector.create(activity).openSystemGallery(SelectMimeType.ofImage());
		builder.setSelectionMode(1);
		builder.setCropEngine(new ImageCropHelper());
		builder.forSystemResult(new AlbumResultListener(callBack));
	}

	/**
	 * This route skips the permission check and cropping; GalleryResultListener delivers the raw
	 * Uri.
	 */
	public final void pickGalleryUri(Activity activity, ResultCallback<Uri> callBack) {
		SettingsNavigator.INSTANCE.openGallery(activity, new GalleryResultListener(callBack));
	}

	@SuppressLint({"CheckResult"})
	public final void takePhotoWithPermission(BaseActivity activity, ResultCallback<File> callBack) {
		RxPermissions permissions = new RxPermissions(activity);
		// When CAMERA is already held, the prompt is skipped and the camera opens at once.
		if (permissions.isGranted("android.permission.CAMERA")) {
			takePhoto(activity, callBack);
		} else {
			// If the negative button is chosen, callBack gets no result, since
			// CameraPermissionListener.onNegativeClick is empty.
			BaseDialogFragment dialog = PickerDialogs.buildMessageDialog("提示", "拍照需要获取您的相机权限", "去开启", "取消",
					new CameraPermissionListener(permissions, activity, callBack), true, true, null, null);
			FragmentManager fragmentManager = activity.getSupportFragmentManager();
			dialog.showWithDefaultTag(fragmentManager);
		}
	}

	public final void pickAlbumWithPermission(BaseActivity activity, ResultCallback<File> callBack) {
		RxPermissions permissions = new RxPermissions(activity);
		// The storage permission gates the album route the same way CAMERA gates the camera route.
		if (permissions.isGranted("android.permission.WRITE_EXTERNAL_STORAGE")) {
			pickAlbum(activity, callBack);
		} else {
			BaseDialogFragment dialog = PickerDialogs.buildMessageDialog("提示", "访问相册需要获取您的存储权限", "去开启", "取消",
					new StoragePermissionListener(permissions, activity, callBack), true, true, null, null);
			FragmentManager fragmentManager = activity.getSupportFragmentManager();
			dialog.showWithDefaultTag(fragmentManager);
		}
	}

	/**
	 * A source of 0 opens the camera and 1 opens the album; any other value does nothing, and
	 * callBack is never invoked.
	 */
	public final void pickImage(BaseActivity activity, int source, ResultCallback<File> callBack) {
		if (source == 0) {
			this.takePhotoWithPermission(activity, callBack);
		} else if (source == 1) {
			this.pickAlbumWithPermission(activity, callBack);
		}
	}
}
