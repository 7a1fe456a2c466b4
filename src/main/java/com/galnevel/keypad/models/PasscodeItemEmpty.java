/*
 * Keypad item with a null value and type -1, which the adapter draws invisible.
 */
package com.galnevel.keypad.models;

public class PasscodeItemEmpty extends PasscodeItem {
    public PasscodeItemEmpty() {
        super(null, -1);
    }
}
