/*
 * Stand-in for the xLog library (com.elvishew:xlog), which no registry here serves: names the log
 * file a line goes to.
 */
package com.elvishew.xlog.printer.file.naming;

/**
 * Only the naming method is declared, whereas real xLog's interface also has isFileNameChangeable.
 */
public interface FileNameGenerator {
    String generateFileName(int logLevel, long timestamp);
}
