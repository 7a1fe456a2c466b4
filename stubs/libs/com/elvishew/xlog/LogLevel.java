/*
 * Stand-in for the xLog library (com.elvishew:xlog), which no registry here serves: the log levels
 * the app's JsonLoger uses, with android.util.Log's values.
 */
package com.elvishew.xlog;

public class LogLevel {
    public static final int VERBOSE = 2;
    public static final int DEBUG = 3;
}
