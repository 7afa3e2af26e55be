/*
 * Copies one asset to the fixed destination newPath as an RxJava map step. apply takes the asset
 * path, streams it in 1024-byte chunks, and returns Unit, so the stream emits one item per copied
 * file.
 */
package app.common;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import io.reactivex.rxjava3.functions.Function;
import kotlin.Unit;

public final class AssetFileCopier<T, R> implements Function {
	public final void copyAssetFile(String assetPath) throws IOException {
		InputStream input = this.context.getAssets().open(assetPath);
		// This replaces any existing file at newPath. The parent directory must already exist; for
		// entries inside an asset directory, the mkdirs in AssetCopier.copyAssets creates it.
		FileOutputStream output = new FileOutputStream(new File(this.newPath));
		byte[] buffer = new byte[1024];

		while(true) {
			int length = input.read(buffer);
			if(length == -1) {
				output.flush();
				input.close();
				output.close();
				break;
			}

			output.write(buffer, 0, length);
		}

	}

	@Override
	public Object apply(Object assetPath) throws IOException {
		this.copyAssetFile((String)assetPath);
		return Unit.INSTANCE;
	}

	public AssetFileCopier(Context context, String newPath) {
		this.context = context;
		this.newPath = newPath;
	}

	public final Context context;
	public final String newPath;
}
