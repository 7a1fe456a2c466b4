/*
 * One helper that rounds a double through BigDecimal.
 */
package com.telsavio.msr.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class NumberUtils {

    /**
     * Rounds half up to the given number of decimal places, on the value's shortest decimal form,
     * so 2.675 gives 2.68 and a float 4.99 gives 4.99.
     */
    public static double round(double value, int places) {
        // Building from the double directly would use its binary value, which is slightly below
        // 2.675, and round down to 2.67.
        return new BigDecimal(String.valueOf(value)).setScale(places, RoundingMode.HALF_UP).doubleValue();
    }
}
