/*
 * Singleton that owns one CASdk and starts it. initialize sets SdkConfig.context before calling
 * CASdk.initialize, which needs that context to build its Volley queue, so the two steps must stay
 * in this order.
 */
package com.draviza.mediation.draviza;

import android.app.Activity;

import com.draviza.sdk.CASdk;
import com.draviza.sdk.SdkConfig;

public class CAManager {

    private static CAManager instance = null;
    private final CASdk caSdk = new CASdk();

    public static CAManager Instance()
    {
        if (instance == null)
            instance = new CAManager();
        return instance;
    }

    public void initialize(Activity activity, String appID, boolean isTestMode) {
        SdkConfig.context = activity.getApplicationContext();
        caSdk.initialize(appID, isTestMode);
    }

    public CASdk getCAInstance() {
        return caSdk;
    }
}
