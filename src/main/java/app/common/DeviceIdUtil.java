/*
 * Looks up the ANDROID_ID setting through the context's content resolver and returns nothing.
 */
package app.common;

import android.content.Context;
import android.provider.Settings;

public final class DeviceIdUtil {
    public static void readAndroidId(Context context) {
        Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
