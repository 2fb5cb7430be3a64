// Stand-in for SimpleLog (served by no registry here): writes to android.util.Log.
package com.simplelog.core;

import android.util.Log;

import com.simplelog.core.model.LogLevel;

public class Logger {

    private static Logger instance = null;

    public static Logger getInstance()
    {
        if (instance == null)
            instance = new Logger();
        return instance;
    }

    public void log(String message, LogLevel level) {
        Log.println(level == LogLevel.ERROR ? Log.ERROR : Log.DEBUG, "SimpleLog", message);
    }
}
