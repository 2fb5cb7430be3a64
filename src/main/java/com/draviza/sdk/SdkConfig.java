/*
 * Shared SDK settings; maxCacheDurationMs defaults to 86,400,000 ms, one day.
 */
package com.draviza.sdk;

import android.content.Context;

public class SdkConfig {
    public static Context context;
    public static String serverUrl;
    public static long maxCacheDurationMs = 86400000L;
}
