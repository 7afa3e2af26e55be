/*
 * Stand-in for MagicIndicator (net.lucode.hackware.magicindicator), which is not served by any
 * registry: only the members this app calls. The navigator is a row of title views that are told
 * when their page is selected.
 */
package net.lucode.hackware.magicindicator;

import androidx.viewpager.widget.ViewPager;

public class ViewPagerHelper {
    /** Tells the indicator each page the pager selects. */
    public static void bind(MagicIndicator indicator, ViewPager viewPager) {
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                indicator.onPageSelected(position);
            }
        });
    }
}
