/*
 * Stand-in for MarqueeView (com.gongwen.marqueen), which is not served by any registry: only the
 * members this app calls. A marquee is a ViewFlipper of the views its factory makes from its data.
 */
package com.gongwen.marqueen;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/** Makes a one-line text view for each text. */
public class SimpleMF<E extends CharSequence> extends MarqueeFactory<TextView, E> {
    public SimpleMF(Context context) {
        super(context);
    }

    @Override
    protected TextView generateMarqueeItemView(E data) {
        TextView view = new TextView(mContext);
        view.setSingleLine(true);
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setText(data);
        return view;
    }
}
