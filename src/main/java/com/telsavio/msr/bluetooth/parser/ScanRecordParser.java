/*
 * Walks advertising data one structure at a time and turns each structure into a printable line.
 */
package com.telsavio.msr.bluetooth.parser;

import java.util.ArrayList;

/**
 * Splits advertising data into its structures: each is one byte of length, one byte of type and
 * length - 1 bytes of data. A zero length ends the data.
 */
public class ScanRecordParser {

    /**
     * @return one entry a structure, "0xTT: value": names (types 0x08, 0x09) as text, the rest as
     * hex. Never null; empty for empty or null data; a truncated last structure is dropped.
     */
    public static ArrayList<String> getAdvertisements(byte[] data) {
        ArrayList<String> advertisements = new ArrayList<>();
        int index = 0;
        while (data != null && index < data.length) {
            int length = data[index] & 0xFF;
            // Example: the bytes 02 01 06 give length 2 and type 0x01, with data running from
            // index 2 up to index 3. That yields the entry "0x01: 06", and the next structure
            // starts at index 3.
            if (length == 0 || index + 1 + length > data.length) {
                break;
            }
            int type = data[index + 1] & 0xFF;
            StringBuilder value = new StringBuilder();
            if (type == 0x08 || type == 0x09) {
                // Names are decoded with the platform default charset; all other types print every
                // byte as two hex digits.
                value.append(new String(data, index + 2, length - 1));
            } else {
                for (int i = index + 2; i < index + 1 + length; i++) {
                    value.append(String.format("%02X", data[i]));
                }
            }
            advertisements.add(String.format("0x%02X: %s", type, value));
            index += length + 1;
        }
        return advertisements;
    }
}
