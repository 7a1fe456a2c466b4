/*
 * Result of a database query: row values, column names, database version, error text and a success
 * flag.
 */
package com.galnevel.database.debug.model;

import java.util.ArrayList;
import java.util.List;

public class Response {

    public List<Object> rows = new ArrayList<>();
    public List<String> columns =  new ArrayList<>();
    public int dbVersion;
    public String error;
    public boolean isSuccessful;
}
