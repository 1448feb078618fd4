/*
 * Body of Request.deletePOIData: the table, the app id and access token, and the primary keys of
 * the points to delete.
 */
package com.bytedance.ttgame.module.location.impl;

import java.util.List;

public class DelDataRequest {
    public String tableName;
    public String appId;
    public String accessToken;
    public List<String> primaryKeys;

    public DelDataRequest(String tableName, String appId, String accessToken, List<String> primaryKeys) {
        this.tableName = tableName;
        this.appId = appId;
        this.accessToken = accessToken;
        this.primaryKeys = primaryKeys;
    }
}
