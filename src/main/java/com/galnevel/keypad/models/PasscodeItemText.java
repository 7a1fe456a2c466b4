/*
 * Keypad item drawn with the text layout and labelled by its value.
 */
package com.galnevel.keypad.models;

public class PasscodeItemText extends PasscodeItem {
    public PasscodeItemText(String value, int type) {
        super(value, type);
    }
}
