/*
 * One key of the keypad: the text it adds and an integer type, both fixed when it is made.
 */
package com.galnevel.keypad.models;

/**
 * One key of the keypad: the value it types and its type (0 digit, 3 done, 4 cancel, -1 empty).
 */
public class PasscodeItem {
    private String value;
    private int type;

    public PasscodeItem(String value, int type) {
        this.value = value;
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public int getType() {
        return type;
    }
}
