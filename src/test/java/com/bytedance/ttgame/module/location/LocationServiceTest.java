/*
 * Tests ILocationService against what Host prepares: a started service, an activity and a
 * reachable SDK server. It covers current, IP-based and last-known locations, and reporting,
 * searching and deleting POIs. It also checks the error code for each failure: bad parameters,
 * denied permissions, GPS off, no login, server refusal, unreachable server and timeout.
 * Asynchronous calls follow one order: make the request, deliver the location with Host.fix, then
 * await. Failures the service finds before any fix are already set on the callback when the call
 * returns. Error codes are compared as ErrorCode ordinals.
 */
package com.bytedance.ttgame.module.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Looper;

import com.bytedance.ttgame.module.location.api.ILocationService;
import com.bytedance.ttgame.module.location.api.model.lbs.ErrorCode;
import com.bytedance.ttgame.module.location.api.model.lbs.LocationDataResult;
import com.bytedance.ttgame.module.location.api.model.lbs.NearPoiDataResult;
import com.bytedance.ttgame.module.location.api.model.lbs.NoDataResult;
import com.bytedance.ttgame.module.location.api.model.lbs.PoiFilter;
import com.bytedance.ttgame.module.location.impl.permission.LocationPermissionUtil;
import com.bytedance.ttgame.sdk.module.core.internal.GameSdkConfig;
import com.bytedance.ttgame.sdk.module.location.model.Location;

import gsdk.server.SdkServer;

import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LocationServiceTest {
    /**
     * Both fields are rebuilt in setUp before every test.
     */
    private ILocationService service;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        service = Host.start();
        activity = Host.activity();
    }

    /**
     * The fix is given after the request, so the reported point takes the position (lat, lng). The
     * helper returns the value, which is null if the callback got an error instead.
     */
    private NoDataResult report(String table, String key, Map<String, String> data, double lat, double lng) throws Exception {
        Host.Result<NoDataResult> result = new Host.Result<>();
        service.reportPoiData(activity, table, key, data, result);
        Host.fix(lat, lng);
        return result.await().value;
    }

    /**
     * The fix is given at the search centre. The whole Result is returned so callers can read
     * either the value or the error.
     */
    private Host.Result<NearPoiDataResult> near(String table, double lat, double lng, int meters, List<PoiFilter> filters) throws Exception {
        Host.Result<NearPoiDataResult> result = new Host.Result<>();
        service.getNearPoiData(activity, table, lat, lng, meters, filters, result);
        Host.fix(lat, lng);
        return result.await();
    }

    @Test
    public void currentLocationIsThePlaceOfTheFix() throws Exception {
        Host.Result<LocationDataResult> result = new Host.Result<>();
        service.requestAndUpdateCurrentLocation(activity, result);
        Host.fix(35.68, 139.76);
        // await() returns once the fix has produced a value. The asserted fields show the place is
        // resolved from the fix coordinates, not from the IP.
        Location location = result.await().value.location;
        assertEquals("日本", location.getCountry());
        assertEquals("Tokyo", location.getCityAsci());
        assertEquals("1850147", location.getCityGeoNameId());
        assertEquals(139.76, location.getLongitude(), 0);
    }

    @Test
    public void locationByIpIsThePlaceOfTheLoopbackRange() {
        assertEquals("Singapore", service.getLocationByIp(activity).getCountry());
    }

    @Test
    public void locationInfoIsThePlaceOfTheLastFixAndNullWithout() {
        // Without any fix in this test there is no last location, so the call gives null. It is
        // synchronous and answers from the last fix only.
        assertNull(service.getLocationInfo(activity));
        Host.fix(34.0, -118.2);
        assertEquals("California", service.getLocationInfo(activity).getProvince());
    }

    @Test
    public void reportedPointsAreFoundNearestFirstWithinTheRadiusAndFilters() throws Exception {
        // A code of 0 means the report succeeded. Distances are measured from the search centre at
        // 1.2790, where 0.001 degrees of latitude is about 111 m. "far" at 1.2900 is about 1223 m
        // away, inside 2000 m. "outside" at 1.4000 is about 13.5 km away, so the radius drops it.
        // "cafe" is dropped by the kind filter.
        assertEquals(0, report("shops", "far", Collections.singletonMap("kind", "shop"), 1.2900, 103.8500).code);
        report("shops", "near", Collections.singletonMap("kind", "shop"), 1.2800, 103.8500);
        report("shops", "cafe", Collections.singletonMap("kind", "cafe"), 1.2801, 103.8500);
        report("shops", "outside", Collections.singletonMap("kind", "shop"), 1.4000, 103.8500);

        List<NearPoiDataResult.PoiData> points = near("shops", 1.2790, 103.8500, 2000,
                Collections.singletonList(new PoiFilter("kind", "shop"))).value.points;
        // Two points pass both the radius and the filter, nearest first. "near" is 0.0010 degrees
        // away, about 111 m, which is checked to within 1 m.
        assertEquals(2, points.size());
        assertEquals("near", points.get(0).primaryKey);
        assertEquals(111, points.get(0).distance, 1);
        assertEquals("far", points.get(1).primaryKey);
    }

    @Test
    public void deletedPointsAreGone() throws Exception {
        // Null data is accepted for a report.
        report("trees", "oak", null, 1.28, 103.85);
        Host.Result<NoDataResult> deleted = new Host.Result<>();
        service.deletePoiPoint("trees", Collections.singletonList("oak"), deleted);
        assertEquals(0, deleted.await().value.code);
        // A 100 m search around the deleted point's own position, with no filters, finds nothing.
        assertEquals(0, near("trees", 1.28, 103.85, 100, null).value.points.size());
    }

    @Test
    public void emptyTableOrKeysAreRejected() {
        Host.Result<NoDataResult> report = new Host.Result<>();
        // An empty key, an empty table name and an empty key list are each rejected during the
        // call itself. That is why the errors are read without await and without any fix.
        service.reportPoiData(activity, "trees", "", null, report);
        Host.Result<NearPoiDataResult> near = new Host.Result<>();
        service.getNearPoiData(activity, "", 0, 0, 10, null, near);
        Host.Result<NoDataResult> delete = new Host.Result<>();
        service.deletePoiPoint("trees", Collections.emptyList(), delete);
        assertEquals(ErrorCode.PARAM_INVALID_ERROR.ordinal(), report.error.code);
        assertEquals(ErrorCode.PARAM_INVALID_ERROR.ordinal(), near.error.code);
        assertEquals(ErrorCode.PARAM_INVALID_ERROR.ordinal(), delete.error.code);
    }

    @Test
    public void deniedPermissionsAreReported() {
        Application application = RuntimeEnvironment.getApplication();
        shadowOf(application).denyPermissions(Host.PERMISSIONS);
        Host.Result<LocationDataResult> result = new Host.Result<>();
        service.requestAndUpdateCurrentLocation(activity, result);
        // With permissions missing, the request neither fails nor succeeds at once. It waits for
        // the answer to the permission request.
        assertNull(result.error);

        int[] denied = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};
        // The module shows its permission request through a fragment added under FRAGMENT_TAG.
        // Calling onRequestPermissionsResult directly plays the system's answer, here every
        // permission denied.
        activity.getFragmentManager().findFragmentByTag(LocationPermissionUtil.FRAGMENT_TAG)
                .onRequestPermissionsResult(0, Host.PERMISSIONS, denied);
        assertEquals(ErrorCode.PERMISSION_DENY_ERROR.ordinal(), result.error.code);

        Host.Result<NoDataResult> report = new Host.Result<>();
        // Once the permissions are denied, a later report fails at once with
        // PERMISSION_DENY_ERROR, before any fix.
        service.reportPoiData(activity, "trees", "oak", null, report);
        assertEquals(ErrorCode.PERMISSION_DENY_ERROR.ordinal(), report.error.code);
    }

    @Test
    public void gpsOffAndNoLoginAreReported() {
        // Turning off the GPS provider on the shadow LocationManager makes the report fail during
        // the call with GPS_NOT_OPEN_ERROR.
        shadowOf(Host.locationManager()).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        Host.Result<NoDataResult> gpsOff = new Host.Result<>();
        service.reportPoiData(activity, "trees", "oak", null, gpsOff);
        assertEquals(ErrorCode.GPS_NOT_OPEN_ERROR.ordinal(), gpsOff.error.code);

        // An empty unique id counts as not logged in, so the delete is refused before any network
        // call.
        GameSdkConfig.login("", "");
        Host.Result<NoDataResult> noLogin = new Host.Result<>();
        service.deletePoiPoint("trees", Collections.singletonList("oak"), noLogin);
        assertEquals(ErrorCode.NOT_LOGIN_ERROR.ordinal(), noLogin.error.code);
    }

    @Test
    public void serverRefusalIsPassedOn() throws Exception {
        // An id is set but the token is empty, so the report passes the local checks and reaches
        // the server. The server refuses it. The error is REPORT_LOCATION_ERROR, and its message
        // carries the server's answer.
        GameSdkConfig.login("player-1", "");
        Host.Result<NoDataResult> result = new Host.Result<>();
        service.reportPoiData(activity, "trees", "oak", null, result);
        Host.fix(1.28, 103.85);
        assertEquals(ErrorCode.REPORT_LOCATION_ERROR.ordinal(), result.await().error.code);
        assertEquals("40001access token is empty", result.error.message);
    }

    @Test
    public void unreachableServerIsANetError() throws Exception {
        // The server is restarted in finally, so later tests can still reach it even if this
        // assertion fails.
        SdkServer.stop();
        try {
            Host.Result<NoDataResult> result = new Host.Result<>();
            service.deletePoiPoint("trees", Collections.singletonList("oak"), result);
            assertEquals(ErrorCode.NET_ERROR.ordinal(), result.await().error.code);
        } finally {
            SdkServer.start();
        }
    }

    @Test
    public void noFixBeforeTheTimeoutFailsTheReport() throws Exception {
        Host.Result<NoDataResult> result = new Host.Result<>();
        service.reportPoiData(activity, "trees", "oak", null, result);
        // No fix ever arrives. Advancing the main looper by 30 seconds lets the module's pending
        // timeout run out, and the report fails with GET_LOCATION_FAILED_ERROR.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals(ErrorCode.GET_LOCATION_FAILED_ERROR.ordinal(), result.await().error.code);
    }
}
