/*
 * Turns the picture selector's album result into a ResultCallback<File>: the first item's crop
 * path becomes the success File, while a null or empty list, or a cancel, reports failure code
 * "5".
 */
package app.common;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;

import app.shared.base.callback.ResultCallback;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

public final class AlbumResultListener implements OnResultCallbackListener<LocalMedia> {
	public final ResultCallback<File> callBack;

	public AlbumResultListener(ResultCallback<File> callBack) {
		this.callBack = callBack;
	}

	@Override
	public void onResult(ArrayList<LocalMedia> result) {
		boolean empty;
		if(result != null && !result.isEmpty()) {
			empty = false;
		} else {
			empty = true;
		}

		if(!empty) {
			ResultCallback callback = this.callBack;
			Object first = result.get(0);
			// Only index 0 is read; getCutPath is the crop output path, and any further items are
			// ignored.
			String path = ((LocalMedia)first).getCutPath();
			callback.onSuccess(new File(path));
		} else {
			this.callBack.onFailure("5", "获取相册结果失败");
		}

	}

	@Override
	public void onCancel() {
		this.callBack.onFailure("5", "获取相册结果失败");
	}
}
