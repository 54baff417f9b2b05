/*
 * Checks and requests runtime permissions for an Activity. checkAndRequestPermissions collects the
 * phone-state and external-write permissions not yet granted into a static list and asks for all
 * of them in one request with code 100. The result arrives in the Activity's
 * onRequestPermissionsResult, whose grant array verifyPermissions can check.
 */
package com.telriren.ylzb;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import java.util.ArrayList;
import java.util.List;

public class AccessRequest {
    /**
     * The list is static and never cleared here, so permissions added by an earlier call remain
     * and are requested again on the next call.
     */
    private static List<String> neededPermissions = new ArrayList<>();

    /**
     * True only if both external-storage read and write are granted.
     */
    public static boolean hasNecessaryPMSGranted(Activity activity) {
        return ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    public static void checkAndRequestPermissions(Activity activity) {
        Log.e("SDK", "checkAndRequestPermissions");
        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            neededPermissions.add(Manifest.permission.READ_PHONE_STATE);
        }

        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            neededPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        if (neededPermissions.size() != 0) {
            //把集合转化成数组
            String[] permissions = new String[neededPermissions.size()];
            neededPermissions.toArray(permissions);

            ActivityCompat.requestPermissions(activity, permissions, 100);
        }
    }

    public static boolean verifyPermissions(int[] grantResults) {
        // Verify that each required permission has been granted, otherwise return false.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        // An empty result array yields true.
        return true;
    }
}
