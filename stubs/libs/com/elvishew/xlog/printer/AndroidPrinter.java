/*
 * Stand-in for the xLog library (com.elvishew:xlog), which no registry here serves: prints to the
 * Android log.
 */
package com.elvishew.xlog.printer;

public class AndroidPrinter implements Printer {
    @Override
    public void println(int logLevel, String tag, String msg) {
        // Passes the whole message in one call, whereas real AndroidPrinter splits a long message
        // into chunks.
        android.util.Log.println(logLevel, tag, msg);
    }
}
