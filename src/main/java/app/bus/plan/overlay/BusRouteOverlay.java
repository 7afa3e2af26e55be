/*
 * Draws one bus transfer plan on an AMap. addToMap builds a single textured polyline from the
 * start point through the stations of each ride to the target. It then adds start and end markers
 * and moves the camera to the start. The polyline and markers it creates are kept in public
 * fields.
 */
package app.bus.plan.overlay;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.busline.BusStationItem;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.BusStep;
import com.amap.api.services.route.RouteBusLineItem;
import com.fenvolin.ralnoto.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于显示一条公交换乘方案的overlay对象，高德地图：起点、终点，以及经各段公交所过车站的路线
 */
public final class BusRouteOverlay {
    public final Context context;
    public final AMap aMap;
    public final BusPath busPath;
    public final LatLonPoint startPoint;
    public final LatLonPoint targetPoint;
    public final List<Marker> markers = new ArrayList<>();
    public Polyline polyline;

    public BusRouteOverlay(Context context, AMap aMap, BusPath busPath, LatLonPoint startPoint, LatLonPoint targetPoint) {
        this.context = context;
        this.aMap = aMap;
        this.busPath = busPath;
        this.startPoint = startPoint;
        this.targetPoint = targetPoint;
    }

    public void addToMap() {
        // The line runs from the start through the stops of each ride to the target.
        List<LatLng> points = new ArrayList<>();
        points.add(toLatLng(startPoint));
        List<BusStep> steps = busPath.getSteps();
        if (steps != null) {
            for (BusStep step : steps) {
                // Only the first bus line of a step is followed. A step with no bus line adds no
                // points, so the line runs straight across that part of the trip.
                List<RouteBusLineItem> busLines = step.getBusLines();
                if (busLines != null && !busLines.isEmpty()) {
                    for (BusStationItem station : busLines.get(0).getBusStations()) {
                        points.add(toLatLng(station.getLatLonPoint()));
                    }
                }
            }
        }
        // Example: rides of five and three stations give 1 + 5 + 3 + 1 = 10 points. With null
        // steps, only the start and target are joined.
        points.add(toLatLng(targetPoint));
        polyline = aMap.addPolyline(new PolylineOptions().addAll(points)
                .setCustomTexture(BitmapDescriptorFactory.fromResource(R.drawable.img_road_huise2)).width(20f));
        // Each call appends two more markers to markers and reassigns polyline.
        markers.add(aMap.addMarker(new MarkerOptions().position(toLatLng(startPoint)).title("起点")
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_map_start))));
        markers.add(aMap.addMarker(new MarkerOptions().position(toLatLng(targetPoint)).title("终点")
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_map_end))));
        // Zoom 14 centres on the start point only, so the target may fall outside the view.
        aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(toLatLng(startPoint), 14f));
    }

    /**
     * Converts a search-service LatLonPoint to the map's LatLng; the point must be non-null.
     */
    private static LatLng toLatLng(LatLonPoint point) {
        return new LatLng(point.getLatitude(), point.getLongitude());
    }
}
