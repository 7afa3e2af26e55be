package app.common;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;

import app.shared.base.callback.ResultCallback;
import k.n.a.a.o.b0;

/**
 * Only the first result is used. A null or empty list and a cancel both fail with code "5", so
 * callers cannot tell them apart.
 */
public final class AlbumResultListener implements b0<LocalMedia> {
	public final ResultCallback<File> callBack;

	public AlbumResultListener(ResultCallback<File> callBack) {
		this.callBack = callBack;
	}

	@Override
	public void a(ArrayList<LocalMedia> result) {
		boolean empty;
		if(result != null && !result.isEmpty()) {
			empty = false;
		} else {
			empty = true;
		}

		if(!empty) {
			ResultCallback callback = this.callBack;
			Object first = result.get(0);
			String path = ((LocalMedia)first).l();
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
