/*
 * Prints JSON strings through the XLog library only when Config.DEBUG is set, configuring XLog on
 * the first such call. Output goes to logcat and to date-named files in the app's files directory,
 * under the same tag that Log uses.
 */
package com.telsavio.msr.logger;

import com.elvishew.xlog.LogConfiguration;
import com.elvishew.xlog.LogLevel;
import com.elvishew.xlog.XLog;
import com.elvishew.xlog.printer.AndroidPrinter;
import com.elvishew.xlog.printer.SystemPrinter;
import com.elvishew.xlog.printer.file.FilePrinter;
import com.elvishew.xlog.printer.file.naming.DateFileNameGenerator;
import com.telsavio.msr.app.AppController;
import com.telsavio.msr.constants.Config;

import java.io.File;

public class JsonLoger {
    private static boolean loggerNotInitialized = true;

    protected static void showJson(String data) {
        if (Config.DEBUG) {
            if (loggerNotInitialized) {
                initXLOG();
            }
            // Any exception from XLog.json is dropped, so a failed log line never reaches the
            // caller.
            try {
                XLog.json(data);
            } catch (Exception e) {
            }
        }
    }


    private static void initXLOG() {
        // Cleared before configuring, so initialization is attempted only once even if a later
        // step throws.
        loggerNotInitialized = false;

        // We can set log configuration
        LogConfiguration config = new LogConfiguration.Builder()
                .tag("Debug: MSR")                                        // Specify TAG
                .nt()                                                   // Disable thread information
                .nst()                                                  // Disable stack trace info
                .nb()                                                   // Disable border
                .build();

        // Printer that print the log using android.util.Log
        AndroidPrinter androidPrinter = new AndroidPrinter();

        // Printer that print the log to console using System.out
        SystemPrinter systemPrinter = new SystemPrinter();

        // Printer that print the log to the file system
        File directory=AppController.getInstance().getFilesDir();
        FilePrinter filePrinter = new FilePrinter
                .Builder(directory.toString())
                .fileNameGenerator(new DateFileNameGenerator())
                .build();

        // VERBOSE lets every level through; the config drops thread, stack trace and border
        // decoration.
        XLog.init(LogLevel.VERBOSE, config, androidPrinter,filePrinter);

    }




}
