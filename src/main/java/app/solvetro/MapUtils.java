/*
 * Converts search-result points to map coordinates and formats durations for map screens. Loading
 * the class reads two custom style assets through the application context, so that context must be
 * available before MapUtils is first used.
 */
package app.solvetro;

import com.amap.api.maps.model.CustomMapStyleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.fenvolin.basemodule.base.BaseApp;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public final class MapUtils {
    public static final MapUtils INSTANCE = new MapUtils();

    static {
        // Any failure, including a missing asset, is rethrown unchanged by sneakyThrow and so
        // surfaces from class initialization.
        try {
            // Loads the custom map style from the app assets.
            CustomMapStyleOptions customMapStyleOptions = new CustomMapStyleOptions();
            customMapStyleOptions.setEnable(true);
            try (InputStream inputStream = BaseApp.Companion.getAppContext().getAssets().open("mapStyle/style.data")) {
                customMapStyleOptions.setStyleData(kotlin.io.ByteStreamsKt.readBytes(inputStream));
            }
            try (InputStream inputStream2 = BaseApp.Companion.getAppContext().getAssets().open("mapStyle/style_extra.data")) {
                customMapStyleOptions.setStyleExtraData(kotlin.io.ByteStreamsKt.readBytes(inputStream2));
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Keeps the input order; an empty list gives an empty result.
     */
    public final ArrayList<LatLng> toLatLngList(List<? extends LatLonPoint> list) {
        ArrayList<LatLng> arrayList = new ArrayList<>();
        for (LatLonPoint point : list) {
            arrayList.add(toLatLng(point));
        }
        return arrayList;
    }

    public final LatLng toLatLng(LatLonPoint latLonPoint) {
        return new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());
    }

    public final String formatDuration(int seconds) {
        // Exactly 3600 seconds falls to the minute branch and reads 60 minutes; 3725 gives 1 hour
        // and 2 minutes, and leftover seconds are dropped.
        if (seconds > 3600) {
            int hours = seconds / 3600;
            int minutes = (seconds % 3600) / 60;
            return hours + "小时" + minutes + "分钟";
        } else if (seconds >= 60) {
            return (seconds / 60) + "分钟";
        } else {
            // Values under 60, negative ones included, are shown as plain seconds.
            return seconds + "秒";
        }
    }

    // Rethrows the given throwable unchanged, checked or not.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
