/*
 * Turns an activity result from the gallery into a ResultCallback<Uri>. Any code other than -1
 * (RESULT_OK) reports failure "5"; otherwise the intent's data Uri is passed on.
 */
package app.common;

import android.content.Intent;
import android.net.Uri;

import app.activity.ActivityResultCallback;
import app.shared.base.callback.ResultCallback;

public final class GalleryResultListener implements ActivityResultCallback {
	public final ResultCallback<Uri> callBack;

	public GalleryResultListener(ResultCallback<Uri> callBack) {
		this.callBack = callBack;
	}

	@Override
	public final void onResult(int resultCode, Intent data) {
		if(resultCode != -1) {
			this.callBack.onFailure("5", "获取相册结果失败");
		} else {
			ResultCallback callback = this.callBack;
			Uri uri;
			if(data != null) {
				uri = data.getData();
			} else {
				uri = null;
			}

			// A missing intent yields onSuccess(null), so success does not promise a Uri.
			callback.onSuccess(uri);
		}

	}
}
