/*
 * Holds one background and one foreground color value.
 */
package com.telsavio.msr.logger;

public class Colors {

    int bg;
    int fg;

    public Colors(int bg, int fg) {
        this.bg = bg;
        this.fg = fg;
    }

}
