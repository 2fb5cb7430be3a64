/*
 * Lazily created singleton that writes every message to Android's info log, tagged with the
 * caller's class name.
 */
package com.draviza.mediation;

import android.util.Log;

public class CALogManager {

    private static CALogManager instance = null;

    public enum LogType { INFO }

    public static CALogManager Instance()
    {
        if (instance == null)
            instance = new CALogManager();
        return instance;
    }

    public void Log(LogType type, String className, String methodName, String message, String value) {
        // Message and value are joined with no separator, so callers put their own leading space
        // in value.
        Log.i(className, type + " " + methodName + ": " + message + value);
    }
}
