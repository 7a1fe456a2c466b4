/*
 * Holds a single success flag for a row update.
 */
package com.galnevel.database.debug.model;

public class UpdateRowResponse {
    public boolean isSuccessful;
}
