/*
 * Singleton whose isPreferJson always returns true; it has no stored state.
 */
package com.draviza.mediation.network;

public class SettingsManager {

    private static SettingsManager instance = null;

    public static SettingsManager getInstance()
    {
        if (instance == null)
            instance = new SettingsManager();
        return instance;
    }

    public boolean isPreferJson() {
        return true;
    }
}
