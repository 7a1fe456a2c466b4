/*
 * Shared constants for the app package name, log tag, and debug switch.
 */
package com.galnevel.database.config;

public interface Config {
    String PACKAGE_NAME = "com.telsavio.msr";
    String TAG_APP = "Debug: MSR";
    boolean DEBUG = Boolean.parseBoolean("true");
}
