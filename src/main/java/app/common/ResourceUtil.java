package app.common;

import android.content.Context;
import android.content.res.Resources;

public final class ResourceUtil {
    /**
     * Looks up a resource id by name in this app's package. Returns 0 when no such resource
     * exists.
     */
    public static int getViewId(Context paramContext, String paramString) {
        Resources localResources = paramContext.getResources();
        String str = paramContext.getPackageName();
        return localResources.getIdentifier(paramString, "id", str);
    }

    public static int getDrawableId(Context paramContext, String paramString) {
        Resources localResources = paramContext.getResources();
        String str = paramContext.getPackageName();
        return localResources.getIdentifier(paramString, "drawable", str);
    }
}
