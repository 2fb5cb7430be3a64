// Stand-in for SimpleLog (served by no registry here): log levels.
package com.simplelog.core.model;

public enum LogLevel { DEBUG, ERROR }
