/*
 * A point to report: its primary key, its string data and its position as a LatLng.
 */
package com.bytedance.ttgame.module.location.impl;

import java.util.Map;

public class Point {
    public String primaryKey;
    public Map<String, String> data;
    public LatLng location;

    public Point(String primaryKey, Map<String, String> data, LatLng location) {
        this.primaryKey = primaryKey;
        this.data = data;
        this.location = location;
    }
}
