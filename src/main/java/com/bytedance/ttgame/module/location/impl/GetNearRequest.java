/*
 * Body of Request.getPOIDataList, whose reply lists the points found as NearPoiDataResult.
 */
package com.bytedance.ttgame.module.location.impl;

import com.bytedance.ttgame.module.location.api.model.lbs.PoiFilter;

import java.util.List;

/**
 * A near query: the points within meters of (lng, lat); current is where the device is.
 */
public class GetNearRequest {
    public String tableName;
    public String appId;
    public String accessToken;
    public double lng;
    public double lat;
    public int meters;
    public LatLng current;
    /**
     * Each PoiFilter narrows the points by one key and value of their data.
     */
    public List<PoiFilter> filters;

    /**
     * Longitude comes before latitude; both are double, so swapped arguments still compile and
     * silently move the query centre.
     */
    public GetNearRequest(String tableName, String appId, String accessToken, double lng, double lat, int meters, LatLng current, List<PoiFilter> filters) {
        this.tableName = tableName;
        this.appId = appId;
        this.accessToken = accessToken;
        this.lng = lng;
        this.lat = lat;
        this.meters = meters;
        this.current = current;
        this.filters = filters;
    }
}
