package app.solbetor.ui;

import android.content.Context;
import android.telephony.TelephonyManager;

/** 设备信息 */
public final class DeviceInfo {
    /**
     * The phone's device id. Throws SecurityException without READ_PHONE_STATE, and may give null.
     */
    public static String getDeviceId(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return manager.getDeviceId();
    }
}
