/*
 * Keypad digit item that also carries the letters shown under the digit, such as "ABC" for 2.
 */
package com.galnevel.keypad.models;

public class PasscodeItemNumber extends PasscodeItem {
    private String characters;

    public PasscodeItemNumber(String value, int type, String characters) {
        super(value, type);
        this.characters = characters;
    }

    public String getCharacters() {
        return characters;
    }
}
