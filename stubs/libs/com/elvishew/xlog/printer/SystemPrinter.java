/*
 * Stand-in for the xLog library (com.elvishew:xlog), which no registry here serves: prints to the
 * console (System.out).
 */
package com.elvishew.xlog.printer;

public class SystemPrinter implements Printer {
    @Override
    public void println(int logLevel, String tag, String msg) {
        System.out.println(tag + ": " + msg);
    }
}
