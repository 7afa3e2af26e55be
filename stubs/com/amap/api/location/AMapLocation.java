/*
 * Stand-in for the AMap location SDK (com.amap.api.location), which is not served by any registry:
 * only the members this app calls.
 */
package com.amap.api.location;

/** One location result. An error code of 0 means success. */
public class AMapLocation {
    int errorCode;
    String errorInfo = "success";
    double latitude;
    double longitude;
    String address;
    String province;
    String city;
    String cityCode;
    String district;
    String adCode;
    String street = "";
    String poiName = "";
    String aoiName = "";

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getAddress() {
        return address;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getDistrict() {
        return district;
    }

    public String getAdCode() {
        return adCode;
    }

    public String getStreet() {
        return street;
    }

    public String getPoiName() {
        return poiName;
    }

    public String getAoiName() {
        return aoiName;
    }
}
