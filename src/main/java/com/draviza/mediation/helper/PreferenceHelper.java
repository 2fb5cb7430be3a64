/*
 * Static wrapper over the private "DraviZa" SharedPreferences file. initialize must run first,
 * which DraviZa.initialize does; otherwise getString and setString dereference a null field.
 */
package com.draviza.mediation.helper;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceHelper {

    private static SharedPreferences preferences;

    public static void initialize(Context context) {
        preferences = context.getSharedPreferences("DraviZa", Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public static void setString(String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background.
        preferences.edit().putString(key, value).apply();
    }
}
