/*
 * Creates, opens, then runs debugDataBase on the MSR database through one MSRDatabase helper, in
 * that order. A creation IOException becomes an Error that stops the rest. An SQLException from
 * opening propagates to the caller. Any debugDataBase failure is only printed.
 */
package com.galnevel.database.config;

import android.content.Context;
import android.database.SQLException;

import com.galnevel.database.MSRDatabase;

import java.io.IOException;

public class DatabaseUtils {
    private static final String TAG = "Database";

    public static void createMSRDatabase(Context context){
        MSRDatabase myDbHelper = new MSRDatabase(context);

        try {
            myDbHelper.createDataBase();
        } catch (IOException ioe) {
            throw new Error("Unable to create database");
        }

        try {
            myDbHelper.openDataBase();
        } catch (SQLException sqle) {
            throw sqle;
        }

        try {
            myDbHelper.debugDataBase();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
