/*
 * Holds the advertising bytes given to the constructor. getBytes returns that same array, so a
 * caller's changes to it show through.
 */
package com.telsavio.msr.bluetooth.scanner;

/**
 * The raw advertising data of one scan result (a sequence of length-type-data structures).
 */
public class ScanRecord {

    private final byte[] bytes;

    /**
     * @param bytes the advertised bytes; null is kept as an empty record.
     */
    public ScanRecord(byte[] bytes) {
        this.bytes = bytes == null ? new byte[0] : bytes;
    }

    public byte[] getBytes() {
        return bytes;
    }
}
