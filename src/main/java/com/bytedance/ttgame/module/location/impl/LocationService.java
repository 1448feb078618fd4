/*
 * Provides location services on top of a location client and a Retrofit backend. It configures the
 * location SDK from remote settings, takes a one-shot GPS-and-network fix, and uses that fix to
 * report or query POI records; deleting records needs no fix. The report and near-query calls
 * check arguments, then permissions, then the GPS provider, then a non-empty unique id, and fail
 * through the LbsCallback with an ErrorCode ordinal at the first check that fails. The delete call
 * checks only its arguments and the unique id. Each private getLocationPoint overload builds a
 * fresh client per request and stops it after its first result.
 */
package com.bytedance.ttgame.module.location.impl;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.location.LocationManager;
import android.os.Build;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.bytedance.bdlocation.BDLocation;
import com.bytedance.bdlocation.client.BDLocationClient;
import com.bytedance.bdlocation.client.BDLocationConfig;
import com.bytedance.bdlocation.client.BDLocationException;
import com.bytedance.bdlocation.setting.LocationSetting;
import com.bytedance.retrofit2.Call;
import com.bytedance.ttgame.framework.module.network.AppExecutors;
import com.bytedance.ttgame.framework.module.network.IRetrofit;
import com.bytedance.ttgame.framework.module.network.IRetrofitService;
import com.bytedance.ttgame.framework.module.spi.ServiceManager;
import com.bytedance.ttgame.module.location.api.ILocationService;
import com.bytedance.ttgame.module.location.api.callback.LbsCallback;
import com.bytedance.ttgame.module.location.api.model.lbs.ErrorCode;
import com.bytedance.ttgame.module.location.api.model.lbs.ErrorRep;
import com.bytedance.ttgame.module.location.api.model.lbs.LocationDataResult;
import com.bytedance.ttgame.module.location.api.model.lbs.NearPoiDataResult;
import com.bytedance.ttgame.module.location.api.model.lbs.NoDataResult;
import com.bytedance.ttgame.module.location.api.model.lbs.PoiFilter;
import com.bytedance.ttgame.module.location.api.model.lbs.Response;
import com.bytedance.ttgame.module.location.impl.permission.LocationPermissionUtil;
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants;
import com.bytedance.ttgame.sdk.module.core.internal.GameSdkConfig;
import com.bytedance.ttgame.sdk.module.core.internal.SdkCoreData;
import com.bytedance.ttgame.sdk.module.location.model.Location;

import gsdk.main.LocationDataHelper;
import gsdk.main.NetResponse;
import gsdk.main.ResponseCallback;
import gsdk.main.SettingsProvider;
import gsdk.optional.location.LocationPointCallback;
import gsdk.optional.location.LocationSdkInitializer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import timber.log.Timber;

public class LocationService implements ILocationService {

    /**
     * Created once in the constructor. Each request builds a Request proxy from it with
     * retrofit.create.
     */
    IRetrofit retrofit;
    /**
     * 30 * 1000 = 30000. Both location requests pass this value to setLocationTimeOut.
     */
    private static final int LOCATION_TIMEOUT = 30 * 1000;
    public static String TAG = "LocationService";

    public LocationService() {
        // Looks up the retrofit service through ServiceManager at construction time, so that
        // service must be registered before a LocationService is created.
        retrofit = ServiceManager.get().getService(IRetrofitService.class).createNewRetrofit(ChannelConstants.GSDK_SERVER_URL);
    }

    @Override
    public void initLocationSDK(Application application) {
        LocationSdkInitializer.init(application);
        // When no setting is available, this whole block is skipped. Only the channel flag and
        // base URL below are then set, and the other config values stay as BDLocationConfig
        // already holds them.
        LocationSetting setting = SettingsProvider.obtain(LocationSetting.class);
        if (setting != null) {
            Timber.tag(TAG).i("get location setting success!");
            BDLocationConfig.setReportAtStart(setting.reportAtStart());
            BDLocationConfig.setUploadPoi(setting.reportPoi());
            BDLocationConfig.setUploadAoi(setting.reportAoi());
            BDLocationConfig.setUploadInterval(setting.reportIntervalSeconds());
            BDLocationConfig.setUploadMccAndSystemRegionInfo(setting.uploadMccAndSystemRegionInfo());
            // A positive maximum turns base-station upload on with that count. Zero or a negative
            // value turns it off and leaves the count untouched. For example, 5 enables upload
            // with count 5, and 0 disables it.
            if (setting.reportBssMax() > 0) {
                BDLocationConfig.setUploadBaseSite(true);
                BDLocationConfig.setBssNum(setting.reportBssMax());
            } else {
                BDLocationConfig.setUploadBaseSite(false);
            }

            // Same rule for Wi-Fi: reportWifiMax 10 enables upload with count 10, and 0 or less
            // disables it.
            if (setting.reportWifiMax() > 0) {
                BDLocationConfig.setUploadWIFI(true);
                BDLocationConfig.setWifiNum(setting.reportWifiMax());
            } else {
                BDLocationConfig.setUploadWIFI(false);
            }

            BDLocationConfig.setIsUploadGPS(setting.reportGPS());
        }

        BDLocationConfig.setChineseChannel(false);
        BDLocationConfig.setBaseUrl(ChannelConstants.GSDK_SERVER_URL);
        // Runs after all the setters above, so init sees the values they stored.
        BDLocationConfig.init(application);
    }

    @Override
    public void requestAndUpdateCurrentLocation(Activity activity, LbsCallback<LocationDataResult> locationDataResultLbsCallback) {
        String[] permissions = getLocationPermissions();
        // The result arrives later in the lambda. On grant, a fix is fetched and delivered to the
        // callback; on denial, the callback fails with PERMISSION_DENY_ERROR. The lambda returns
        // null only to satisfy its function type.
        LocationPermissionUtil.INSTANCE.requestPermissions(activity, permissions, (isGrant, deniedPermissions) -> {
            if (isGrant) {
                getLocationPoint(locationDataResultLbsCallback);
            } else {
                locationDataResultLbsCallback.onFailed(new ErrorRep(ErrorCode.PERMISSION_DENY_ERROR.ordinal(), "please enable gps-related permissions, includes READ_EXTERNAL_STORAGE and ACCESS_FINE_LOCATION"));
            }
            return null;
        });
    }

    private String[] getLocationPermissions() {
        // On API 28 (P) and up, coarse location is requested as well. Below that, only fine
        // location and external-storage read are requested.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.READ_EXTERNAL_STORAGE};
        } else {
            return new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.READ_EXTERNAL_STORAGE};
        }
    }

    @Override
    public Location getLocationByIp(Context context) {
        return LocationDataHelper.getLocationByIp(context);
    }

    @Override
    public Location getLocationInfo(Context context) {
        return LocationDataHelper.getLocationInfo(context);
    }

    @Override
    public void reportPoiData(Activity activity, String tableName, String primaryKey, Map<String, String> dataMap, LbsCallback<NoDataResult> callback) {
        // The order of checks decides which error the caller sees. An empty table name or primary
        // key fails with PARAM_INVALID_ERROR before any permission prompt, GPS check or login
        // check runs.
        if (TextUtils.isEmpty(tableName) || TextUtils.isEmpty(primaryKey)) {
            callback.onFailed(new ErrorRep(ErrorCode.PARAM_INVALID_ERROR.ordinal(), "dataSet or primaryKey should not be empty"));
            return;
        }
        // Shows the permission prompt as a side effect. The returned flag reflects the state at
        // the moment requestPermissions returns.
        if (isGPSPermissionDenied(activity)) {
            callback.onFailed(new ErrorRep(ErrorCode.PERMISSION_DENY_ERROR.ordinal(), "please enable gps-related permissions, includes READ_EXTERNAL_STORAGE and ACCESS_FINE_LOCATION"));
            return;
        }
        if (isGPSNotOpen(activity)) {
            callback.onFailed(new ErrorRep(ErrorCode.GPS_NOT_OPEN_ERROR.ordinal(), "please open gps"));
            return;
        }

        // An empty unique id counts as not logged in. The access token is read only after this
        // check passes.
        if (TextUtils.isEmpty(GameSdkConfig.getUniqueId())) {
            callback.onFailed(new ErrorRep(ErrorCode.NOT_LOGIN_ERROR.ordinal(), "please login"));
            return;
        }

        // This LocationPointCallback overload posts its results to the main thread, so the network
        // request below is enqueued from the main thread.
        getLocationPoint( new LocationPointCallback() {
            @Override
            public void onLocationReceived(BDLocation bdLocation) {
                List<Point> points = new ArrayList<>();
                // LatLng takes longitude first and latitude second; GetNearRequest below uses the
                // same order.
                points.add(new Point(primaryKey, dataMap, new LatLng(bdLocation.getLongitude(), bdLocation.getLatitude())));

                // One point per call. The request carries the table name, the configured app id,
                // the current access token and a one-element list.
                ReportDataRequest reportDataRequest = new ReportDataRequest(tableName, SdkCoreData.getInstance().getConfig().appId, GameSdkConfig.getAccessToken(), points);

                retrofit.create(Request.class).reportPOIData(reportDataRequest).enqueue(new ResponseCallback<Response<Object>>() {
                    @Override
                    public void onResponse(Call<Response<Object>> call, NetResponse<Response<Object>> response) {
                        // There are two failure layers. A null or unsuccessful HTTP response
                        // reports the status code, or the text "null" when the response itself is
                        // null. A successful HTTP response still fails unless the body code is 0.
                        if (response == null || !response.isSuccessful()) {
                            callback.onFailed(new ErrorRep(ErrorCode.REPORT_LOCATION_ERROR.ordinal(), "report data failed,http status:" + (response == null ? null : response.code())));
                        } else {
                            if (response.body().code == 0) {
                                callback.onSuccess(new NoDataResult(response.body().code, response.body().message));
                            } else {
                                // The message joins the body code and message with no separator;
                                // for example, code 1001 with message "bad" gives "1001bad".
                                callback.onFailed(new ErrorRep(ErrorCode.REPORT_LOCATION_ERROR.ordinal(), response.body().code + response.body().message));
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<Response<Object>> call, Throwable throwable) {
                        // Every transport failure maps to NET_ERROR with a fixed message; the
                        // throwable's own text is not passed on.
                        callback.onFailed(new ErrorRep(ErrorCode.NET_ERROR.ordinal(), "network abnormal,request failed"));
                    }

                });
            }

            @Override
            public void onLocationFailed(String failMsg) {
                // The location error is prefixed; for example, a failure message "timeout" becomes
                // "get location failed:timeout".
                callback.onFailed(new ErrorRep(ErrorCode.GET_LOCATION_FAILED_ERROR.ordinal(), "get location failed:" + failMsg));
            }
        });
    }

    private void getLocationPoint(LocationPointCallback locationCallback) {
        // A new client is created for each request and stopped in both callbacks, so each call
        // delivers a single result.
        BDLocationClient locationClient = new BDLocationClient("projectG-lbs");
        locationClient.setLocationMode(BDLocationClient.MODE_GPS_AND_NETWORK).setLocationTimeOut(LOCATION_TIMEOUT).getLocation(new BDLocationClient.Callback() {
            @Override
            public void onLocationChanged(@Nullable BDLocation bdLocation) {
                // Both outcomes are posted to the main thread, so the caller's callback, and any
                // network call it starts, run there. stopLocation below runs at once on the
                // delivering thread and does not wait for the posted task.
                AppExecutors.getInstance().mainThread().execute(() -> {
                    if (bdLocation == null) {
                        // A null fix is reported as a failure with a fixed message instead of
                        // being passed on.
                        locationCallback.onLocationFailed("get location failed");
                    } else {
                        locationCallback.onLocationReceived(bdLocation);
                    }
                });
                locationClient.stopLocation();
            }

            @Override
            public void onError(@Nullable BDLocationException e) {
                AppExecutors.getInstance().mainThread().execute(() -> {
                    if (e != null) {
                        locationCallback.onLocationFailed(e.getMessage());
                    } else {
                        // A null exception is reported with the literal text "null", which reaches
                        // POI callers as "get location failed:null".
                        locationCallback.onLocationFailed("null");
                    }
                });
                // 失败则直接退出
                locationClient.stopLocation();
            }
        });
    }

    /**
     * Used by requestAndUpdateCurrentLocation. It converts a fix to the SDK Location model, and
     * maps both a null fix and an error to NET_ERROR.
     */
    private void getLocationPoint(LbsCallback<LocationDataResult> locationDataResultLbsCallback) {
        BDLocationClient locationClient = new BDLocationClient("projectG-lbs");
        locationClient.setLocationMode(BDLocationClient.MODE_GPS_AND_NETWORK).setLocationTimeOut(LOCATION_TIMEOUT).getLocation(new BDLocationClient.Callback() {
            @Override
            public void onLocationChanged(@Nullable BDLocation bdLocation) {
                AppExecutors.getInstance().mainThread().execute(() -> {
                    if (bdLocation != null) {
                        Location sdkLocation = bdLocationToLocation(bdLocation);
                        locationDataResultLbsCallback.onSuccess(new LocationDataResult(ErrorCode.SUCCESS.ordinal(), sdkLocation));
                    } else {
                        locationDataResultLbsCallback.onFailed(new ErrorRep(ErrorCode.NET_ERROR.ordinal(), "network abnormal,request failed"));
                    }

                });
                locationClient.stopLocation();
            }

            @Override
            public void onError(@Nullable BDLocationException e) {
                // Here the client is stopped before the callback runs, and the failure is
                // delivered on the thread that called onError instead of being posted to the main
                // thread.
                locationClient.stopLocation();
                locationDataResultLbsCallback.onFailed(new ErrorRep(ErrorCode.NET_ERROR.ordinal(), "network abnormal,request failed"));
            }
        });
    }

    /**
     * Copies address fields one to one. The administrative area and subdivision name go into the
     * province fields.
     */
    private Location bdLocationToLocation(BDLocation bdLocation) {
        Location sdkLocation = new Location();
        sdkLocation.setCountry(bdLocation.getCountry());
        sdkLocation.setCountryCode(bdLocation.getCountryCode());
        sdkLocation.setProvince(bdLocation.getAdministrativeArea());
        sdkLocation.setCity(bdLocation.getCity());
        sdkLocation.setDistrict(bdLocation.getDistrict());
        sdkLocation.setDisputed(bdLocation.getIsDisputed());
        sdkLocation.setLatitude(bdLocation.getLatitude());
        sdkLocation.setLongitude(bdLocation.getLongitude());
        sdkLocation.setCountryAsci(bdLocation.getCountryAsciName());
        sdkLocation.setProvinceAsci(bdLocation.getSubdivisionAsciName());
        sdkLocation.setCityAsci(bdLocation.getCityAsciName());
        sdkLocation.setDistrictAsci(bdLocation.getDistrictAsciName());

        // GeoName ids are copied only when LocationDataHelper enables them; otherwise those fields
        // keep whatever a new Location holds.
        if (LocationDataHelper.isGeoNameIdEnabled()) {
            sdkLocation.setCountryGeoNameId(bdLocation.getCountryId());
            sdkLocation.setAdministrativeAreaGeoNameId(bdLocation.getSubdivisionId());
            sdkLocation.setCityGeoNameId(bdLocation.getCityId());
            sdkLocation.setDistrictGeoNameId(bdLocation.getDistrictId());
        }
        return sdkLocation;
    }


    @Override
    public void getNearPoiData(Activity activity, String tableName, double lat, double lng, int meters, List<PoiFilter> filters, LbsCallback<NearPoiDataResult> callback) {
        // Only the table name is checked; lat, lng, meters and filters are passed on unchecked.
        if (TextUtils.isEmpty(tableName)) {
            callback.onFailed(new ErrorRep(ErrorCode.PARAM_INVALID_ERROR.ordinal(), "dataSet should not be empty"));
            return;
        }
        if (isGPSPermissionDenied(activity)) {
            callback.onFailed(new ErrorRep(ErrorCode.PERMISSION_DENY_ERROR.ordinal(), "please enable gps-related permissions, includes READ_EXTERNAL_STORAGE and ACCESS_FINE_LOCATION"));
            return;
        }
        if (isGPSNotOpen(activity)) {
            callback.onFailed(new ErrorRep(ErrorCode.GPS_NOT_OPEN_ERROR.ordinal(), "please open gps"));
            return;
        }
        if (TextUtils.isEmpty(GameSdkConfig.getUniqueId())) {
            callback.onFailed(new ErrorRep(ErrorCode.NOT_LOGIN_ERROR.ordinal(), "please login"));
            return;
        }
        getLocationPoint(new LocationPointCallback() {
                             @Override
                             public void onLocationReceived(BDLocation location) {
                                 // The request carries both the caller's query point (lng, lat)
                                 // and the device's own fix as a LatLng, together with the radius
                                 // in meters and the filters.
                                 GetNearRequest nearRequest = new GetNearRequest(tableName, SdkCoreData.getInstance().getConfig().appId, GameSdkConfig.getAccessToken(), lng, lat, meters, new LatLng(location.getLongitude(), location.getLatitude()), filters);
                                 retrofit.create(Request.class).getPOIDataList(nearRequest).enqueue(new ResponseCallback<Response<NearPoiDataResult>>() {
                                     @Override
                                     public void onResponse(Call<Response<NearPoiDataResult>> call, NetResponse<Response<NearPoiDataResult>> response) {
                                         if (response != null && response.isSuccessful()) {
                                             if (response.body().code == 0) {
                                                 // Unlike the report and delete calls, success hands
                                                 // back the body's data object itself, not a
                                                 // NoDataResult built from code and message.
                                                 callback.onSuccess(response.body().data);
                                             } else {
                                                 callback.onFailed(new ErrorRep(ErrorCode.GET_NEAR_POI_DATA_ERROR.ordinal(), response.body().code + response.body().message));
                                             }
                                         } else {
                                             // A null response yields the text "get near poi data
                                             // failed,http status:null".
                                             callback.onFailed(new ErrorRep(ErrorCode.GET_NEAR_POI_DATA_ERROR.ordinal(), "get near poi data failed,http status:" + (response == null ? null : response.code())));
                                         }
                                     }

                                     @Override
                                     public void onFailure(Call<Response<NearPoiDataResult>> call, Throwable throwable) {
                                         callback.onFailed(new ErrorRep(ErrorCode.NET_ERROR.ordinal(), "network abnormal,request failed"));
                                     }

                                 });
                             }

                             @Override
                             public void onLocationFailed(String failMsg) {
                                 callback.onFailed(new ErrorRep(ErrorCode.GET_LOCATION_FAILED_ERROR.ordinal(), "get location failed:" + failMsg));
                             }
                         }
        );

    }

    @Override
    public void deletePoiPoint(String tableName, List<String> primaryKeys, LbsCallback<NoDataResult> callback) {
        // An empty table name, a null key list and an empty key list all fail with the same
        // PARAM_INVALID_ERROR. No permission or GPS check follows, and no location is fetched.
        if (TextUtils.isEmpty(tableName) || primaryKeys == null || primaryKeys.size() <= 0) {
            callback.onFailed(new ErrorRep(ErrorCode.PARAM_INVALID_ERROR.ordinal(), "dataSet and primaryKeys should not be empty"));
            return;
        }

        if (TextUtils.isEmpty(GameSdkConfig.getUniqueId())) {
            callback.onFailed(new ErrorRep(ErrorCode.NOT_LOGIN_ERROR.ordinal(), "please login"));
            return;
        }

        // The caller's key list goes into the request unchanged, together with the app id and the
        // current access token.
        DelDataRequest delRequest = new DelDataRequest(tableName, SdkCoreData.getInstance().getConfig().appId, GameSdkConfig.getAccessToken(), primaryKeys);
        retrofit.create(Request.class).deletePOIData(delRequest).enqueue(new ResponseCallback<Response<Object>>() {
            @Override
            public void onResponse(Call<Response<Object>> call, NetResponse<Response<Object>> response) {
                if (response == null || !response.isSuccessful()) {
                    // Same two-layer handling as reportPoiData, but failures use
                    // DEL_POI_DATA_ERROR.
                    callback.onFailed(new ErrorRep(ErrorCode.DEL_POI_DATA_ERROR.ordinal(), "delete poi data failed,http status:" + (response == null ? null : response.code())));
                } else {
                    if (response.body().code == 0) {
                        callback.onSuccess(new NoDataResult(response.body().code, response.body().message));
                    } else {
                        callback.onFailed(new ErrorRep(ErrorCode.DEL_POI_DATA_ERROR.ordinal(), response.body().code + response.body().message));
                    }
                }
            }

            @Override
            public void onFailure(Call<Response<Object>> call, Throwable throwable) {
                callback.onFailed(new ErrorRep(ErrorCode.NET_ERROR.ordinal(), "network abnormal,request failed"));
            }
        });

    }

    /**
     * Returns true when the GPS provider is off, so callers fail when this is true.
     */
    private boolean isGPSNotOpen(Activity activity) {
        LocationManager locationManager
                = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);

        // Only GPS_PROVIDER is checked, so a device with network location on and GPS off counts as
        // not open.
        boolean gpsStatus = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        return !gpsStatus;
    }

    /**
     * Returns true when permission is denied. The answer comes from the flag as it stands when
     * requestPermissions returns, so while the user is still being asked, true (denied) is
     * returned and the caller can try again once the permissions are granted.
     */
    private boolean isGPSPermissionDenied(Activity activity) {
        // An AtomicBoolean serves as a mutable holder, because the lambda cannot assign to a local
        // variable.
        AtomicBoolean isDeny = new AtomicBoolean(true);
        String[] permissions = getLocationPermissions();
        LocationPermissionUtil.INSTANCE.requestPermissions(activity, permissions, (isGrant, deniedPermissions) -> {
            if (isGrant) {
                isDeny.set(false);
            } else {
                isDeny.set(true);
            }
            return null;
        });
        return isDeny.get();
    }
}
