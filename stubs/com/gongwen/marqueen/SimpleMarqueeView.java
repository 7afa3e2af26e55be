/*
 * Stand-in for MarqueeView (com.gongwen.marqueen), which is not served by any registry: only the
 * members this app calls. A marquee is a ViewFlipper of the views its factory makes from its data.
 */
package com.gongwen.marqueen;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;
import android.widget.ViewFlipper;

/** Flips through the text views of its factory, one at a time (startFlipping / stopFlipping). */
public class SimpleMarqueeView<E> extends ViewFlipper {
    private MarqueeFactory<TextView, E> factory;

    public SimpleMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(3000);
    }

    public void setMarqueeFactory(MarqueeFactory<TextView, E> factory) {
        if (this.factory != null) {
            this.factory.marqueeView = null;
        }
        this.factory = factory;
        factory.marqueeView = this;
        refill();
    }

    void refill() {
        removeAllViews();
        for (TextView view : factory.views) {
            if (view.getParent() == null) {
                addView(view);
            }
        }
    }
}
