package com.telriren.ylzb;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import java.util.ArrayList;
import java.util.List;

public class AccessRequest {
    private static List<String> mNeedRequestPMSList = new ArrayList<>();

    /**
     * Checks only storage read and write. Phone state is not part of this test.
     */
    public static boolean hasNecessaryPMSGranted(Activity mContext) {
        return ActivityCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Collects the missing phone-state and write-storage permissions and asks for all of them in
     * one request.
     */
    public static void checkAndRequestPermissions(Activity mContext) {
        Log.e("SDK", "checkAndRequestPermissions");
        if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            mNeedRequestPMSList.add(Manifest.permission.READ_PHONE_STATE);
        }

        if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            mNeedRequestPMSList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        if (mNeedRequestPMSList.size() != 0) {
            //把集合转化成数组
            String[] permissions = new String[mNeedRequestPMSList.size()];
            mNeedRequestPMSList.toArray(permissions);

            // Results come back to the activity's onRequestPermissionsResult with request code
            // 100.
            ActivityCompat.requestPermissions(mContext, permissions, 100);
        }
    }

    /**
     * Returns true for an empty results array, as happens when the request is cancelled.
     */
    public static boolean verifyPermissions(int[] grantResults) {
        // Verify that each required permission has been granted, otherwise return false.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
