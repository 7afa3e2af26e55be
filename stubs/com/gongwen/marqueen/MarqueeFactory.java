/*
 * Stand-in for MarqueeView (com.gongwen.marqueen), which is not served by any registry: only the
 * members this app calls. A marquee is a ViewFlipper of the views its factory makes from its data.
 */
package com.gongwen.marqueen;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/** Makes one view for each data item; the marquee showing them is refilled when data is set. */
public abstract class MarqueeFactory<T extends View, E> {
    protected final Context mContext;
    final List<T> views = new ArrayList<>();
    SimpleMarqueeView<E> marqueeView;

    public MarqueeFactory(Context context) {
        mContext = context;
    }

    protected abstract T generateMarqueeItemView(E data);

    public void setData(List<E> data) {
        views.clear();
        if (data != null) {
            for (E item : data) {
                views.add(generateMarqueeItemView(item));
            }
        }
        if (marqueeView != null) {
            marqueeView.refill();
        }
    }
}
