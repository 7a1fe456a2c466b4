/*
 * Keypad item that adds an icon resource id, which the adapter sets on an ImageView.
 */
package com.galnevel.keypad.models;

public class PasscodeItemImage extends PasscodeItem {
    private int iconRes;

    public PasscodeItemImage(String value, int type, int iconRes) {
        super(value, type);
        this.iconRes = iconRes;

    }

    public int getIconRes() {
        return iconRes;
    }
}
