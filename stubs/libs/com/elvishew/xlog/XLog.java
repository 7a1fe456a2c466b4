/*
 * Stand-in for the xLog library (com.elvishew:xlog), which no registry here serves: init() sets the
 * lowest level logged, the configuration and the printers; json() pretty-prints a JSON object or
 * array (other text as it is) at DEBUG level to every printer.
 */
package com.elvishew.xlog;

import com.elvishew.xlog.printer.Printer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class XLog {
    private static int sLogLevel = LogLevel.VERBOSE;
    private static LogConfiguration sConfiguration = new LogConfiguration.Builder().build();
    /**
     * With no printers before init, json logs nothing, whereas real XLog throws
     * IllegalStateException when it is used before init.
     */
    private static Printer[] sPrinters = new Printer[0];

    public static void init(int logLevel, LogConfiguration configuration, Printer... printers) {
        sLogLevel = logLevel;
        sConfiguration = configuration;
        sPrinters = printers;
    }

    public static void json(String json) {
        if (LogLevel.DEBUG < sLogLevel) {
            return;
        }
        String message = format(json);
        for (Printer printer : sPrinters) {
            printer.println(LogLevel.DEBUG, sConfiguration.tag, message);
        }
    }

    private static String format(String json) {
        String text = json == null ? "" : json.trim();
        try {
            if (text.startsWith("{")) {
                return new JSONObject(text).toString(4);
            }
            if (text.startsWith("[")) {
                return new JSONArray(text).toString(4);
            }
        } catch (JSONException ignored) {
        }
        return String.valueOf(json);
    }
}
