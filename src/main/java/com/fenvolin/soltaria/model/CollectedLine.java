/*
 * A Room row for one line saved at one station. The key combines the line, the station id and
 * appKey, so the same line saved at two stations, or under two app keys, gives two rows. Room
 * reads and fills the private fields through the getters and setters, which copy values without
 * any checks.
 */
package com.fenvolin.soltaria.model;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.Ignore;

/**
 * A line collected at one station. remind is 1 when the arrival reminder is on, 2 when it is off.
 * stopsFromCurrentStation is filled from the real-time query and not stored.
 */
@Entity(tableName = "collected_line_table", primaryKeys = {"lineId", "collectionStationId", "appKey"})
public class CollectedLine {
    // All three key columns carry @NonNull because Room requires non-null primary key fields, but
    // the setters still accept null, so lineId, collectionStationId and appKey have to be supplied
    // by the caller.
    @NonNull
    private String lineId;
    private String lineName;
    private String collectionStation;
    @NonNull
    private String collectionStationId;
    // Latitude and longitude are stored as text exactly as they were set.
    private String latitudeInfo;
    private String longitudeInfo;
    private String endBusStation;
    private String price;
    @NonNull
    private String appKey;
    private String loginAccountId;
    // Creation and update times are kept as text, and this class neither fills nor parses them.
    private String createTime;
    private String updateTime;
    // An int column, so a row that was never given a remind value holds 0, which is neither the on
    // value nor the off value.
    private int remind;
    @Ignore
    private int stopsFromCurrentStation;

    public String getLineId() {
        return lineId;
    }

    public void setLineId(String lineId) {
        this.lineId = lineId;
    }

    public String getLineName() {
        return lineName;
    }

    public void setLineName(String lineName) {
        this.lineName = lineName;
    }

    public String getCollectionStation() {
        return collectionStation;
    }

    public void setCollectionStation(String collectionStation) {
        this.collectionStation = collectionStation;
    }

    public String getCollectionStationId() {
        return collectionStationId;
    }

    public void setCollectionStationId(String collectionStationId) {
        this.collectionStationId = collectionStationId;
    }

    public String getLatitudeInfo() {
        return latitudeInfo;
    }

    public void setLatitudeInfo(String latitudeInfo) {
        this.latitudeInfo = latitudeInfo;
    }

    public String getLongitudeInfo() {
        return longitudeInfo;
    }

    public void setLongitudeInfo(String longitudeInfo) {
        this.longitudeInfo = longitudeInfo;
    }

    public String getEndBusStation() {
        return endBusStation;
    }

    public void setEndBusStation(String endBusStation) {
        this.endBusStation = endBusStation;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getLoginAccountId() {
        return loginAccountId;
    }

    public void setLoginAccountId(String loginAccountId) {
        this.loginAccountId = loginAccountId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public int getRemind() {
        return remind;
    }

    public void setRemind(int remind) {
        this.remind = remind;
    }

    public int getStopsFromCurrentStation() {
        return stopsFromCurrentStation;
    }

    // Room ignores this field, so the count reads 0 on each loaded row until this setter is
    // called.
    public void setStopsFromCurrentStation(int stopsFromCurrentStation) {
        this.stopsFromCurrentStation = stopsFromCurrentStation;
    }
}
