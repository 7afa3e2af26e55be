package app.common;

import android.content.Context;

import com.fenvolin.basemodule.base.BaseApp;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;

public final class AssetCopier {
	public static final AssetCopier instance;
	private static final File WEEX_INNER_PATH;

	/**
	 * Copies an asset file or directory tree to newPath. An empty asset directory also lists no
	 * children and is treated as a file. No error consumer is passed, so an IOException goes to
	 * RxJava's global error handler and copyBack is not called for it.
	 * A null copyBack copies on the calling thread; else copyBack runs once, after all is written.
	 */
	public final void copyAssets(Context context, String oldPath, String newPath, CopyCallback copyBack) throws IOException {
		String[] children = context.getAssets().list(oldPath);
		Observable observable;
		// a non-empty listing means oldPath is a directory: copy each entry recursively
		if (children != null && children.length != 0) {
			(new File(newPath)).mkdirs();
			observable = Observable.fromArray(Arrays.copyOf(children, children.length)).map(new AssetDirCopyMapper<>(context, oldPath, newPath, copyBack)).takeLast(1);
		} else {
			observable = Observable.just(oldPath).map(new AssetFileCopier<>(context, newPath));
		}
		if (copyBack == null) { observable.blockingSubscribe(); return; }

		observable.subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new CopyCompleteObserver(copyBack));
	}

	public AssetCopier() {
	}

	static {
		AssetCopier copier = new AssetCopier();
		instance = copier;
		Context appContext = BaseApp.Companion.getAppContext();
		String dirName = "uni_app";
		// getExternalFilesDir returns null when external storage is unavailable.
		WEEX_INNER_PATH = appContext.getExternalFilesDir(dirName);
	}
}
