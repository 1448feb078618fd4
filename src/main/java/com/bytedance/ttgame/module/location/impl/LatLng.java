package com.bytedance.ttgame.module.location.impl;

/**
 * A position, longitude first as the callers build it.
 */
public class LatLng {
    public double lng;
    public double lat;

    /**
     * Longitude first: new LatLng(116.4, 39.9) has lat 39.9.
     */
    public LatLng(double lng, double lat) {
        this.lng = lng;
        this.lat = lat;
    }
}
