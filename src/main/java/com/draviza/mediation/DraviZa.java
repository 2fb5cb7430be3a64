/*
 * Process-wide entry point for mediation. initialize stores the application context and the dev
 * flag and opens the preference store; the identifier getters then read from that context. The
 * onAd* callbacks only log load, show and close events through CALogManager.
 */
package com.draviza.mediation;

import android.content.Context;
import android.provider.Settings;

import com.draviza.mediation.constants.AdFormat;
import com.draviza.mediation.constants.AdNetworkName;
import com.draviza.mediation.constants.StoreType;
import com.draviza.mediation.helper.PreferenceHelper;

public class DraviZa {

    private static DraviZa instance = null;
    public StoreType platform = StoreType.Google;
    private Context context;
    private boolean devMode;

    public static DraviZa Instance()
    {
        if (instance == null)
            instance = new DraviZa();
        return instance;
    }

    /**
     * Must run before the identifier getters or any PreferenceHelper call, since until then
     * context and the preference store are null.
     */
    public void initialize(Context context, boolean devMode) {
        // Keeps the application context, so an Activity passed in is not retained.
        this.context = context.getApplicationContext();
        this.devMode = devMode;
        PreferenceHelper.initialize(this.context);
    }

    public String getBundleIdentifier() {
        return context.getPackageName();
    }

    public String getDeviceUniqueIdentifier() {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public boolean isDevMode() {
        return devMode;
    }

    public void onAdLoadSuccess(AdNetworkName network, AdFormat format, int index) {
        // For example, CONSOLIADSNATIVE, NATIVE and index 2 log "INFO onAdLoadSuccess:
        // CONSOLIADSNATIVE NATIVE 2".
        CALogManager.Instance().Log(CALogManager.LogType.INFO, "DraviZa", "onAdLoadSuccess", network + " " + format, " " + index);
    }

    public void onAdLoadFailed(AdNetworkName network, AdFormat format, int index) {
        CALogManager.Instance().Log(CALogManager.LogType.INFO, "DraviZa", "onAdLoadFailed", network + " " + format, " " + index);
    }

    public void onAdShowSuccess(AdNetworkName network, AdFormat format) {
        // format.name() throws NullPointerException when format is null.
        CALogManager.Instance().Log(CALogManager.LogType.INFO, "DraviZa", "onAdShowSuccess", network + " ", format.name());
    }

    public void onAdClosed(AdNetworkName network, AdFormat format) {
        CALogManager.Instance().Log(CALogManager.LogType.INFO, "DraviZa", "onAdClosed", network + " ", format.name());
    }
}
