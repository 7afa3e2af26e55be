/*
 * Stand-in for MagicIndicator (net.lucode.hackware.magicindicator), which is not served by any
 * registry: only the members this app calls. The navigator is a row of title views that are told
 * when their page is selected.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.content.Context;

/** Makes the navigator's title views, one for each page. */
public abstract class CommonNavigatorAdapter {
    public abstract int getCount();

    /** Must return a View. */
    public abstract IPagerTitleView getTitleView(Context context, int index);

    public abstract IPagerIndicator getIndicator(Context context);
}
