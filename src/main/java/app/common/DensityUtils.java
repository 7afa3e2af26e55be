/*
 * Converts sp to whole pixels with the app's scaledDensity, rounding to nearest: 10.3 sp at 2.0
 * gives 21.
 */
package app.common;

import com.fenvolin.basemodule.base.BaseApp;

public class DensityUtils {
    /**
     * sp转换成px
     */
    public static int spToPx(float spValue) {
        final float scale = BaseApp.Companion.getAppContext().getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * scale + 0.5f);
    }
}
