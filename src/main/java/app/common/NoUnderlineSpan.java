/*
 * A clickable span base that keeps the default link drawing but turns the underline off;
 * subclasses supply onClick.
 */
package app.common;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

public abstract class NoUnderlineSpan extends ClickableSpan {
	@Override
	public void updateDrawState(TextPaint ds) {
		super.updateDrawState(ds);
		ds.setUnderlineText(false);
	}
}
