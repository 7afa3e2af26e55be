/*
 * A stateless one-argument Kotlin function that takes a SelfOpenCardResponse and does nothing.
 * UserSession.refreshUserInfo passes the shared instance as its success handler, so the response
 * is discarded.
 */
package app.location;

import com.fenvolin.basemodule.model.SelfOpenCardResponse;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class NoOpResponseHandler extends Lambda implements Function1 {
	public static final NoOpResponseHandler instance;

	@Override
	public Object invoke(Object response) {
		this.onResponse((SelfOpenCardResponse)response);
		return Unit.INSTANCE;
	}

	public NoOpResponseHandler() {
		super(1);
	}

	static {
		NoOpResponseHandler handler = new NoOpResponseHandler();
		instance = handler;
	}

	public final void onResponse(SelfOpenCardResponse response) {
	}
}
