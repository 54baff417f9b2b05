package core;

import android.content.Context;

/**
 * The game's key and context, set by HMApi.initGame and read by the rating prompts.
 */
public final class SdkConfig {
    public static SdkConfig instance;
    public String appKey;
    public Context context;
}
