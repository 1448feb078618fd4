/*
 * Declares the module's entry points: setup with the Application, two look-ups that return a
 * Location directly, and callback calls for the current location and for reporting, querying and
 * deleting points of interest in a named table.
 */
package com.bytedance.ttgame.module.location.api;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.bytedance.ttgame.module.location.api.callback.LbsCallback;
import com.bytedance.ttgame.module.location.api.model.lbs.LocationDataResult;
import com.bytedance.ttgame.module.location.api.model.lbs.NearPoiDataResult;
import com.bytedance.ttgame.module.location.api.model.lbs.NoDataResult;
import com.bytedance.ttgame.module.location.api.model.lbs.PoiFilter;
import com.bytedance.ttgame.sdk.module.location.model.Location;

import java.util.List;
import java.util.Map;

/**
 * The location module as the game sees it: ServiceManager.get().getService(ILocationService.class).
 */
public interface ILocationService {

    void initLocationSDK(Application application);

    void requestAndUpdateCurrentLocation(Activity activity, LbsCallback<LocationDataResult> locationDataResultLbsCallback);

    /**
     * getLocationByIp and getLocationInfo return their result rather than using a callback, so
     * callers wait for it.
     */
    Location getLocationByIp(Context context);

    Location getLocationInfo(Context context);

    void reportPoiData(Activity activity, String tableName, String primaryKey, Map<String, String> dataMap, LbsCallback<NoDataResult> callback);

    /**
     * lat and lng centre the query and meters is its radius, as in GetNearRequest.
     */
    void getNearPoiData(Activity activity, String tableName, double lat, double lng, int meters, List<PoiFilter> filters, LbsCallback<NearPoiDataResult> callback);

    void deletePoiPoint(String tableName, List<String> primaryKeys, LbsCallback<NoDataResult> callback);
}
