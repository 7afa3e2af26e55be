package app.common;

import android.content.Context;

import java.io.IOException;

import io.reactivex.rxjava3.functions.Function;
import kotlin.Unit;

/**
 * Copies one child of an asset directory by recursing into copyAssets. The nested call copies on
 * this thread, so this returns after that copy finishes.
 */
public final class AssetDirCopyMapper<T, R> implements Function {
	public final void copyAssetEntry(String itemPath) throws IOException {
		// Joins with "/": oldPath "www" and item "a.js" give "www/a.js".
		String source = this.oldPath + "/" + itemPath;
		String target = this.newPath + "/" + itemPath;
		AssetCopier.instance.copyAssets(this.context, source, target, null);
	}

	@Override
	public Object apply(Object item) throws IOException {
		this.copyAssetEntry((String)item);
		return Unit.INSTANCE;
	}

	public AssetDirCopyMapper(Context context, String oldPath, String newPath, CopyCallback copyBack) {
		this.context = context;
		this.oldPath = oldPath;
		this.newPath = newPath;
		this.copyBack = copyBack;
	}

	public final Context context;
	public final String oldPath;
	public final String newPath;
	public final CopyCallback copyBack;
}
