package app.common;

import io.reactivex.rxjava3.functions.Consumer;
import kotlin.Unit;

/**
 * Runs once per emitted Unit; a copy emits one, after its file or whole directory is written.
 */
public final class CopyCompleteObserver<T> implements Consumer<Unit> {
	@Override
	public final void accept(Unit result) {
		this.copyBack.onComplete();
	}

	public CopyCompleteObserver(CopyCallback copyBack) {
		this.copyBack = copyBack;
	}

	public final CopyCallback copyBack;
}
