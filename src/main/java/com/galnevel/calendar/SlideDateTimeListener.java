/*
 * Callback base class for SlideDateTimePicker results; only onDateTimeSet must be implemented.
 */
package com.galnevel.calendar;

import java.util.Date;

/**
 * Receives the outcome of a SlideDateTimePicker.
 */
public abstract class SlideDateTimeListener {

    public abstract void onDateTimeSet(Date date);

    /**
     * Does nothing unless overridden.
     */
    public void onDateTimeCancel() {
    }
}
