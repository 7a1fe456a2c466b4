package com.telsavio.msr.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class NumberUtilsTest {

    @Test
    public void roundsHalfUpOnTheShownDecimalsOfDoublesAndFloats() {
        assertEquals(2.68, NumberUtils.round(2.675, 2), 0);
        assertEquals(1.01, NumberUtils.round(1.005, 2), 0);
        assertEquals(-1.01, NumberUtils.round(-1.005, 2), 0);
        assertEquals(4.99, NumberUtils.round(4.99f, 2), 0);
        assertEquals(12.0, NumberUtils.round(11.996, 2), 0);
    }
}
