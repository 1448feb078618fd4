/*
 * Body of Request.reportPOIData: the table, the app id and access token, and the points to store.
 */
package com.bytedance.ttgame.module.location.impl;

import java.util.List;

public class ReportDataRequest {
    public String tableName;
    public String appId;
    public String accessToken;
    public List<Point> points;

    public ReportDataRequest(String tableName, String appId, String accessToken, List<Point> points) {
        this.tableName = tableName;
        this.appId = appId;
        this.accessToken = accessToken;
        this.points = points;
    }
}
