/*
 * Converts AMap search-service LatLonPoint coordinates into map LatLng values, either one point or
 * a whole list, keeping latitude, longitude and list order.
 */
package app.busline.map;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

public class LatLonConverterKt {
    /**
     * 把集合中的LatLonPoint转换为LatLng
     */
    public static ArrayList<LatLng> convertToLatLngList(List<LatLonPoint> lonPoints){
        // A null list or null element throws NullPointerException; the result is always a new
        // list.
        ArrayList<LatLng> lst =new ArrayList<>();
        for (LatLonPoint point : lonPoints) {
            lst.add(convertToLatLng(point));
        }
        return  lst;
    }
    /**
     * 把LatLonPoint对象转化为LatLng对象
     */
    public static LatLng convertToLatLng(LatLonPoint latLonPoint){
        return new LatLng(latLonPoint.getLatitude(),latLonPoint.getLongitude());
    }

}
