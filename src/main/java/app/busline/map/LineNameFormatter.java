/*
 * Joins the line names of a StationLineInfo list with "、" and adds "路" to any name that lacks it,
 * so names "10" and "K2路" give "10路、K2路". Each name is read through component3, and null or empty
 * names are skipped.
 */
package app.busline.map;

import android.text.TextUtils;

import com.fenvolin.soltaria.model.StationLineInfo;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * 线路名称格式化工具
 */
public final class LineNameFormatter {
    public static final LineNameFormatter INSTANCE = new LineNameFormatter();

    /**
     * 合并连接
     */
    public static String joinLineNames(List<StationLineInfo> infos) {
        Intrinsics.checkNotNullParameter(infos, "infos");
        StringBuilder lines = new StringBuilder();
        for (StationLineInfo stationInfo : infos) {
            String lineName = stationInfo.component3();
            if (!TextUtils.isEmpty(lineName)) {
                Intrinsics.checkNotNull(lineName);
                if (!StringsKt.contains(lineName, "路", false)) {
                    lines.append(lineName + "路、");
                } else {
                    lines.append(lineName + "、");
                }
            }
        }
        // Drops the trailing "、". Every appended entry is at least two characters, so a single
        // name survives; with no usable names the result is "".
        String busLines = lines.length() > 1 ? lines.substring(0, lines.length() - 1) : "";
        Intrinsics.checkNotNullExpressionValue(busLines, "lines.substring(0, lines.length - 1)");
        return busLines;
    }
}
