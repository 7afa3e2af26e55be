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

public final class ImagePicker {
	public static final ImagePicker instance;

	public ImagePicker() {
	}

	static {
		ImagePicker picker = new ImagePicker();
		instance = picker;
	}

	public static final void takePhotoDelegate(ImagePicker picker, BaseActivity activity, ResultCallback<File> callBack) {
		picker.takePhoto(activity, callBack);
	}

	public static final void pickAlbumDelegate(ImagePicker picker, BaseActivity activity, ResultCallback<File> callBack) {
		picker.pickAlbum(activity, callBack);
	}

	/**
	 * The output name is "temp" plus the current milliseconds plus ".png". getExternalFilesDir
	 * returns null when external storage is unavailable, and null is then passed on as the
	 * directory.
	 */
	public final void takePhoto(BaseActivity activity, ResultCallback<File> callBack) {
		k.n.a.a.h.j_2 builder = k.n.a.a.h.l_2.a(activity).c(k.n.a.a.i.e_2.c());
		builder.c(new ImageCropHelper());
		builder.a("png");
		builder.b("png");
		File picturesDir = BaseApp.Companion.getAppContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
		builder.d(picturesDir != null ? picturesDir.getPath() : null);
		builder.e("temp" + System.currentTimeMillis() + ".png");
		builder.forResult(new CameraResultListener(callBack));
	}

	public final void pickAlbum(BaseActivity activity, ResultCallback<File> callBack) {
		k.n.a.a.h.k_2 builder = k.n.a.a.h.l_2.a(activity).d(k.n.a.a.i.e_2.c());
		builder.b(1);
		builder.a(new ImageCropHelper());
		builder.forSystemResult(new AlbumResultListener(callBack));
	}

	public final void pickGalleryUri(Activity activity, ResultCallback<Uri> callBack) {
		SettingsNavigator.instance.openGallery(activity, new GalleryResultListener(callBack));
	}

	/**
	 * When the check on the camera permission string passes, the camera opens at once. Otherwise
	 * an explanation dialog is shown, and its positive button continues in
	 * CameraPermissionListener.
	 */
	@SuppressLint({"CheckResult"})
	public final void takePhotoWithPermission(BaseActivity activity, ResultCallback<File> callBack) {
		k.s.a.b permissions = new k.s.a.b(activity);
		if (permissions.i("android.permission.CAMERA")) {
			takePhoto(activity, callBack);
		} else {
			BaseDialogFragment dialog = PickerDialogs.buildMessageDialog("提示", "拍照需要获取您的相机权限", "去开启", "取消",
					new CameraPermissionListener(permissions, activity, callBack));
			FragmentManager fragmentManager = activity.getSupportFragmentManager();
			dialog.showWithDefaultTag(fragmentManager);
		}
	}

	/**
	 * Same flow as the camera path, checking WRITE_EXTERNAL_STORAGE and continuing in
	 * StoragePermissionListener.
	 */
	public final void pickAlbumWithPermission(BaseActivity activity, ResultCallback<File> callBack) {
		k.s.a.b permissions = new k.s.a.b(activity);
		if (permissions.i("android.permission.WRITE_EXTERNAL_STORAGE")) {
			pickAlbum(activity, callBack);
		} else {
			BaseDialogFragment dialog = PickerDialogs.buildMessageDialog("提示", "访问相册需要获取您的存储权限", "去开启", "取消",
					new StoragePermissionListener(permissions, activity, callBack));
			FragmentManager fragmentManager = activity.getSupportFragmentManager();
			dialog.showWithDefaultTag(fragmentManager);
		}
	}

	/**
	 * Source 0 opens the camera and 1 the album. Any other value returns without calling the
	 * callback.
	 */
	public final void pickImage(BaseActivity activity, int source, ResultCallback<File> callBack) {
		if (source == 0) {
			this.takePhotoWithPermission(activity, callBack);
		} else if (source == 1) {
			this.pickAlbumWithPermission(activity, callBack);
		}
	}
}
