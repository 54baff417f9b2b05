/*
 * Looks up resource ids by name in the app's own package, for the "id" and "drawable" types;
 * getIdentifier returns 0 when no such resource exists.
 */
package app.common;

import android.content.Context;

public final class ResourceUtil {
    public static int getViewId(Context context, String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }

    public static int getDrawableId(Context context, String name) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }
}
