/*
 * Checked exception that carries only a message, passed on to Exception.
 */
package com.telsavio.msr.crash;

/**
 * The app's checked exception, e.g. for a Bluetooth engine that is not there yet.
 */
public class MSRException extends Exception {
    public MSRException(String message) {
        super(message);
    }
}
