/*
 * Stand-in for the AMap search SDK (com.amap.api.services), a client of AMap's web service, which
 * can't be reached here: only the members this app calls, answering from the stand-in data file
 * (see core/CityData).
 */
package com.amap.api.services.busline;

import android.content.Context;

import com.amap.api.services.core.CityData;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds bus lines by name in the data file: the lines whose name is the query (with or without
 * "路"), else those whose name contains it, each in both directions.
 */
public class BusLineSearch {
    public interface OnBusLineSearchListener {
        void onBusLineSearched(BusLineResult result, int code);
    }

    private final BusLineQuery query;
    private OnBusLineSearchListener listener;

    public BusLineSearch(Context context, BusLineQuery query) {
        this.query = query;
    }

    public void setOnBusLineSearchListener(OnBusLineSearchListener listener) {
        this.listener = listener;
    }

    /** Answers on the main thread; an unreadable data file gives no lines and an error code. */
    public void searchBusLineAsyn() {
        List<BusLineItem> found = new ArrayList<>();
        int code = CityData.CODE_SUCCESS;
        try {
            found = search(CityData.get(), query.query);
        } catch (RuntimeException e) {
            code = CityData.CODE_ERROR;
        }
        BusLineResult result = new BusLineResult(found);
        int resultCode = code;
        CityData.onMainThread(() -> {
            if (listener != null) {
                listener.onBusLineSearched(result, resultCode);
            }
        });
    }

    private static List<BusLineItem> search(CityData data, String name) {
        List<CityData.Line> lines = new ArrayList<>();
        if (name != null && !name.trim().isEmpty()) {
            String key = lineNumber(name.trim());
            for (CityData.Line line : data.lines) {
                if (lineNumber(line.name).equals(key)) {
                    lines.add(line);
                }
            }
            if (lines.isEmpty()) {
                for (CityData.Line line : data.lines) {
                    if (line.name.contains(name.trim())) {
                        lines.add(line);
                    }
                }
            }
        }
        List<BusLineItem> items = new ArrayList<>();
        for (CityData.Line line : lines) {
            for (boolean reversed : new boolean[] {false, true}) {
                BusLineItem item = new BusLineItem();
                item.fill(line, reversed, 0, line.stops.size() - 1);
                items.add(item);
            }
        }
        return items;
    }

    private static String lineNumber(String name) {
        return name.endsWith("路") ? name.substring(0, name.length() - 1) : name;
    }
}
