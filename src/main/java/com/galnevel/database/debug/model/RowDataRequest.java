/*
 * Holds one value with its data type, title and isPrimary flag.
 */
package com.galnevel.database.debug.model;

public class RowDataRequest {
    public String value;
    public String dataType;
    public String title;

    public boolean isPrimary;
}
