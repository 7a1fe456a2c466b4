/*
 * Lists the ways AwesomeValidation can show a failed field, each with a fixed integer that value()
 * returns; the integers run 0 to 3 in declaration order.
 */
package com.galnevel.awesomeformvalidation;

/**
 * How AwesomeValidation shows a failed field. value() is the style's index in the app's "styles"
 * array, whose entries are these names.
 */
public enum ValidationStyle {
    BASIC(0), COLORATION(1), UNDERLABEL(2), TEXT_INPUT_LAYOUT(3);

    private final int mValue;

    ValidationStyle(int value) {
        mValue = value;
    }

    public int value() {
        return mValue;
    }
}
