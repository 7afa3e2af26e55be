/*
 * Computes the distance in metres between two longitude/latitude points and formats whole-metre
 * distances for display. calculateDistance turns each point into a unit vector, measures the
 * straight chord between them and converts that into an arc on a sphere whose diameter is r0.
 */
package app.busline.map;

import java.text.DecimalFormat;

/**
 * 距离计算
 */
public final class DistanceUtils {
    public static final DistanceUtils INSTANCE = new DistanceUtils();

    /**
     * 计算两个点之间的距离
     *
     * @param longitude1 第一个点的经度
     * @param latitude1  第一个点的纬度
     * @param longitude2 第二个点的经度
     * @param latitude2  第二个点的纬度
     */
    public static int calculateDistance(double longitude1, double latitude1, double longitude2, double latitude2) {
        //将经纬度角度转换为弧度
        double Lat1 = (double) (longitude1 * 0.01745329251994329);
        // The names are swapped: Lat1 and Lat2 hold longitudes and Lng1 and Lng2 hold latitudes,
        // each converted to radians by multiplying by π/180.
        double Lng1 = (double) (latitude1 * 0.01745329251994329);
        double Lat2 = (double) (longitude2 * 0.01745329251994329);
        double Lng2 = (double) (latitude2 * 0.01745329251994329);

        double d1 = Math.sin(Lat1);
        double h1 = Math.sin(Lng1);
        double h2 = Math.cos(Lat1);
        double h5 = Math.cos(Lng1);
        double o1 = Math.sin(Lat2);
        double d2 = Math.sin(Lng2);
        double o2 = Math.cos(Lat2);
        double h6 = Math.cos(Lng2);

        double r0 = 1.27420015798544E07;
        double[] psi = new double[3];
        double[] psi1 = new double[3];
        // Each array is a point's unit vector (cos lat·cos lon, cos lat·sin lon, sin lat).
        psi[0] = h2 * h5;
        psi[1] = h5 * d1;
        psi[2] = h1;
        psi1[0] = o2 * h6;
        psi1[1] = h6 * o1;
        psi1[2] = d2;
        // Chord between the two unit vectors. asin(chord/2) is half the central angle, so
        // multiplying by r0, twice the earth's radius in metres, gives the arc length. Identical
        // points give 0, and the int cast truncates.
        double s = Math.sqrt((psi[0] - psi1[0]) * (psi[0] - psi1[0]) + (psi[1] - psi1[1]) * (psi[1] - psi1[1])
                + (psi[2] - psi1[2]) * (psi[2] - psi1[2]));
        s = Math.asin(s / 2);
        return (int) (s * r0);
    }

    /**
     * 格式化距离
     *
     * @param distance 距离
     */
    public static String formatDistance(int distance) {
        // Values from 1000 up are divided by 1000 and formatted with "#.0", so 1234 becomes
        // "1.2km". Smaller values, including negatives, print as plain metres, so 850 becomes
        // "850m".
        StringBuilder result = new StringBuilder("");
        String km = "km";
        if (distance >= 1000) {
            result.append(new DecimalFormat("#.0").format((float) distance / 1000));
            result.append(km);
        } else {
            result.append(distance);
            result.append("m");
        }
        return result.toString();
    }
}
