/*
 * Finds the permissions not yet granted and, if there are none, calls back at once on the caller's
 * thread with true and an empty list. Otherwise it adds a headless PermissionFragment that carries
 * the callback and asks for the missing permissions. On the answer, the fragment removes itself
 * and calls back with whether all were granted, plus the denied ones. Example:
 * ACCESS_FINE_LOCATION granted and ACCESS_COARSE_LOCATION missing and then refused gives (false,
 * [ACCESS_COARSE_LOCATION]).
 */
package com.bytedance.ttgame.module.location.impl.permission;

import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Calls back (granted?, denied permissions) at once when all are granted; otherwise asks the user
 * for the missing ones through a headless fragment and calls back with the answer.
 */
public final class LocationPermissionUtil {
    public static final LocationPermissionUtil INSTANCE = new LocationPermissionUtil();
    public static final String FRAGMENT_TAG = "location_permission";
    private static final int REQUEST_CODE = 0x4C42;

    private LocationPermissionUtil() {
    }

    public void requestPermissions(Activity activity, String[] permissions, Function2<Boolean, List<String>, Unit> callback) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            callback.invoke(true, missing);
            return;
        }
        PermissionFragment fragment = new PermissionFragment();
        fragment.callback = callback;
        // commitNow attaches the fragment at once, which it must be before its requestPermissions
        // runs.
        activity.getFragmentManager().beginTransaction().add(fragment, FRAGMENT_TAG).commitNow();
        fragment.requestPermissions(missing.toArray(new String[0]), REQUEST_CODE);
    }

    public static class PermissionFragment extends Fragment {
        Function2<Boolean, List<String>, Unit> callback;

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            List<String> denied = new ArrayList<>();
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    denied.add(permissions[i]);
                }
            }
            // commitAllowingStateLoss, because the answer may arrive after the activity has saved
            // its state.
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            // callback is a plain field, so a fragment rebuilt from saved state has it null and
            // reports nothing.
            if (callback != null) {
                callback.invoke(denied.isEmpty(), denied);
            }
        }
    }
}
